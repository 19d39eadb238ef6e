/*
 * Abstract base for the GeoJSON geometry types. The @K_2 entries pair each class with its type
 * name, including Feature and FeatureCollection, which extend GeoJSON rather than Geometry. @Q
 * selects the subtype by name from the existing "type" property, so a type name without a matching
 * @K_2 entry maps to no class here.
 */
package org.wololo.geojson;

import V3.F_2;
import V3.K_2;
import V3.L_2;
import V3.N_2;
import V3.O_2;
import V3.Q;
import V3.j_2;

@F_2({"type", "coordinates", "bbox"})
@L_2({
  @K_2(value = Point.class, name = "Point"),
  @K_2(value = LineString.class, name = "LineString"),
  @K_2(value = Polygon.class, name = "Polygon"),
  @K_2(value = MultiPoint.class, name = "MultiPoint"),
  @K_2(value = MultiLineString.class, name = "MultiLineString"),
  @K_2(value = MultiPolygon.class, name = "MultiPolygon"),
  @K_2(value = Feature.class, name = "Feature"),
  @K_2(value = FeatureCollection.class, name = "FeatureCollection"),
  @K_2(value = GeometryCollection.class, name = "GeometryCollection")
})
@Q(use = O_2.NAME, include = N_2.EXISTING_PROPERTY, property = "type")
public abstract class Geometry extends GeoJSON {

  @j_2
  public Geometry() {

  }

}
