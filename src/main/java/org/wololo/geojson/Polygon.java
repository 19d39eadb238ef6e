/*
 * Polygon geometry whose coordinates nest rings, then positions, then numbers. The constructor
 * sets the final bbox to null, so getBbox always returns null.
 */
package org.wololo.geojson;

import V3.D_2;
import V3.j_2;
import V3.x;
import V3.z_2;

@z_2(x.NON_NULL)
public class Polygon extends Geometry {

  private final double[] bbox;
  private final double[][][] coordinates;

  @j_2
  public Polygon(@D_2("coordinates") double[][][] coordinates) {
    this.coordinates = coordinates;
    bbox = null;
  }

  public double[] getBbox() {
    return bbox;
  }

  public double[][][] getCoordinates() {
    return coordinates;
  }

}
