// Stand-in for Mapbox Common's DeviceLocationProvider (the Mapbox SDK is not served here): it
// answers from Android's LocationManager, the newest last-known fix of its providers.
package com.mapbox.common.location;

import android.location.LocationManager;

public final class DeviceLocationProvider {
    private final LocationManager manager;

    DeviceLocationProvider(LocationManager manager) {
        this.manager = manager;
    }

    public void getLastLocation(GetLocationCallback callback) {
        android.location.Location best = null;
        try {
            for (String provider : manager.getProviders(true)) {
                android.location.Location fix = manager.getLastKnownLocation(provider);
                if (fix != null && (best == null || fix.getTime() > best.getTime())) best = fix;
            }
        } catch (SecurityException denied) {
            best = null;
        }
        callback.run(best == null ? null : new Location(best.getLatitude(), best.getLongitude()));
    }
}
