/*
 * Builds the ParcelsAPI client once, when the holder is constructed, from the Retrofit instance
 * that ServiceLocator holds.
 */
package com.telvavo.trackntrail.data;

import app.settings.ServiceLocator;

public final class ParcelsApiHolder {
    public final ParcelsAPI parcelsApi;

    public ParcelsApiHolder() {
        this.parcelsApi = ServiceLocator.retrofit.getValue().create(ParcelsAPI.class);
    }
}
