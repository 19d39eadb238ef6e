package app.map.markers;

import androidx.lifecycle.ViewModel;
import app.map.camera.MapCameraState;
import app.map.options.Timeout;
import app.map.options.ZoomLevel;
import app.map.ui2.EventBus;
import com.telvavo.trackntrail.data.ParcelsApiHolder;

public final class MapViewModel extends ViewModel {
    public final ParcelsApiHolder repository = new ParcelsApiHolder();
    /**
     * Starts with no selected marker and no pending toast.
     */
    public final I0.s0_2 selectedMarker = I0.c_2.v(null);
    public final I0.s0_2 toastShown = I0.c_2.v(false);
    public final MapCameraState store;
    public final EventBus eventBus = new EventBus();

    public MapViewModel() {
        MapCameraState store2 = new MapCameraState();

        // The camera store gets its first event, zoom 0.0 with timeout 0, before it is assigned.
        MapCameraState.sendCameraEvent(store2, new ZoomLevel(0.0d), new Timeout(0L), 4);
        store = store2;
    }
}
