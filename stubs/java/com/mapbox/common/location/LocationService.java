// Stand-in for Mapbox Common's LocationService (the Mapbox SDK is not served here).
package com.mapbox.common.location;

import android.content.Context;
import android.location.LocationManager;
import com.mapbox.bindgen.Expected;

public final class LocationService {
    final Context context;

    LocationService(Context context) {
        this.context = context;
    }

    /** The request is ignored: the one provider answers with the device's last fix. */
    public Expected<LocationError, DeviceLocationProvider> getDeviceLocationProvider(Object request) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) return new Expected<>(new LocationError("no location service"), null);
        return new Expected<>(null, new DeviceLocationProvider(manager));
    }
}
