/*
 * Geometry made of other geometries. It keeps the given array as is, returns that same array from
 * getGeometries, and lists only type and geometries in @F_2.
 */
package org.wololo.geojson;

import V3.D_2;
import V3.F_2;
import V3.j_2;

@F_2({"type", "geometries"})
public class GeometryCollection extends Geometry {

  private final Geometry[] geometries;

  @j_2
  public GeometryCollection(@D_2("geometries") Geometry[] geometries) {
    this.geometries = geometries;
  }

  public Geometry[] getGeometries() {
    return geometries;
  }
}
