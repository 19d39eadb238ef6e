/*
 * Builds a table from GeoJSONSourceData.Type ordinals to switch case numbers 1 to 4 for FEATURE,
 * GEOMETRY, LIST and STRING.
 */
package app.cache;

import com.mapbox.maps.GeoJSONSourceData;

public abstract class GeoJsonSourceTypeMap {
   public static final int[] $SwitchMap$com$mapbox$maps$GeoJSONSourceData$Type;

   // Maps each source data type to its switch case, skipping constants missing at runtime.
   static {
      // The table is sized from values() at runtime, so a type with no entry keeps 0, which
      // matches none of the cases.
      int[] map = new int[GeoJSONSourceData.Type.values().length];
      try {
         map[GeoJSONSourceData.Type.FEATURE.ordinal()] = 1;
      } catch (NoSuchFieldError ignored) {}
      try {
         map[GeoJSONSourceData.Type.GEOMETRY.ordinal()] = 2;
      } catch (NoSuchFieldError ignored) {}
      try {
         map[GeoJSONSourceData.Type.LIST.ordinal()] = 3;
      } catch (NoSuchFieldError ignored) {}
      try {
         map[GeoJSONSourceData.Type.STRING.ordinal()] = 4;
      } catch (NoSuchFieldError ignored) {}
      $SwitchMap$com$mapbox$maps$GeoJSONSourceData$Type = map;
   }
}
