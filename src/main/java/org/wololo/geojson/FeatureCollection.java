/*
 * Collection of features that keeps the array passed to its constructor. getFeatures returns that
 * same array, so element changes are seen by both holder and caller.
 */
package org.wololo.geojson;

import V3.D_2;
import V3.F_2;
import V3.j_2;

@F_2({"type", "features"})
public class FeatureCollection extends GeoJSON {

  private final Feature[] features;

  @j_2
  public FeatureCollection(@D_2("features") Feature[] features) {
    this.features = features;
  }

  public Feature[] getFeatures() {
    return features;
  }

}
