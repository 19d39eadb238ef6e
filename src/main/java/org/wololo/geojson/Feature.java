/*
 * GeoJSON Feature holding an optional id, a geometry and a properties map, listed in @F_2 in the
 * order type, id, geometry, properties. The id field carries an x.NON_EMPTY setting.
 */
package org.wololo.geojson;

import V3.D_2;
import V3.F_2;
import V3.j_2;
import V3.x;
import V3.z_2;

import java.util.Map;

@F_2({"type", "id", "geometry", "properties"})
public class Feature extends GeoJSON {

  @z_2(x.NON_EMPTY)
  private final Object id;

  private final Geometry geometry;

  private final Map<String, Object> properties;

  // Convenience for features without an id; it delegates with id set to null.
  public Feature(@D_2("geometry") Geometry geometry,
          @D_2("properties") Map<String, Object> properties) {
    this(null, geometry, properties);
  }

  // Keeps the given references as they are with no checks, so the caller and this feature share
  // the same properties map and geometry.
  @j_2
  public Feature(@D_2("id") Object id,
          @D_2("geometry") Geometry geometry,
          @D_2("properties") Map<String, Object> properties) {
    this.id = id;
    this.geometry = geometry;
    this.properties = properties;
  }

  public Geometry getGeometry() {
    return geometry;
  }

  public Object getId() {
    return id;
  }

  public Map<String, Object> getProperties() {
    return properties;
  }

}
