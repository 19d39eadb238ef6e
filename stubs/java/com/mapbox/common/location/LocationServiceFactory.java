// Stand-in for Mapbox Common's LocationServiceFactory (the Mapbox SDK is not served here). Like
// the SDK, it finds the application itself, here through ActivityThread.
package com.mapbox.common.location;

import android.content.Context;

public final class LocationServiceFactory {
    private static LocationService service;

    private LocationServiceFactory() {
    }

    public static synchronized LocationService getOrCreate() {
        try {
            Context app = (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            // A new application (Robolectric starts one per test) gets a service of its own.
            if (service == null || service.context != app) service = new LocationService(app);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no application", e);
        }
        return service;
    }
}
