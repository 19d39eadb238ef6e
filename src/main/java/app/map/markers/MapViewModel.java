/*
 * ViewModel for the map: a parcels repository, Compose snapshot states for the selected parcel and
 * a pending toast, a camera state and an event bus. Both states use structural equality, so
 * setting a value equal to the current one does not notify readers.
 */
package app.map.markers;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.lifecycle.ViewModel;
import app.map.camera.MapCameraState;
import app.map.ui.EventBus;
import com.mapbox.maps.plugin.viewport.data.DefaultViewportTransitionOptions;
import com.mapbox.maps.plugin.viewport.data.FollowPuckViewportStateOptions;
import com.telvavo.trackntrail.data.ParcelsAPI;
import com.telvavo.trackntrail.data.ParcelsApiHolder;

public final class MapViewModel extends ViewModel {
    /**
     * Created with the ViewModel, like eventBus, so each MapViewModel has its own and none is
     * shared between instances.
     */
    public final ParcelsApiHolder repository = new ParcelsApiHolder();
    /**
     * Starts with no selected parcel and no pending toast.
     */
    public final MutableState<ParcelsAPI.ParcelInfo> selectedParcel = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
    public final MutableState<Boolean> toastPending = SnapshotStateKt.mutableStateOf(false, SnapshotStateKt.structuralEqualityPolicy());
    public final MapCameraState cameraState;
    public final EventBus eventBus = new EventBus();

    public MapViewModel() {
        MapCameraState camera = new MapCameraState();

        // The camera state gets its first event, following the puck flat at once, before it is assigned.
        camera.sendCameraEvent(new FollowPuckViewportStateOptions.Builder().pitch(0.0d).build(), new DefaultViewportTransitionOptions.Builder().maxDurationMs(0L).build());
        cameraState = camera;
    }
}
