/*
 * Builds the map tab as one composable whose remembered values each open a dialog or sheet: a
 * non-null pendingPoint, a true addAtLocation, a non-null parcel in the view model, or a selection
 * that matches a saved marker. Saved markers come from the layoutMode.markers flow, the
 * subscription flag from TrialTracker, and the device position from one LocationFetcher call. Map
 * taps and annotation clicks write into those values, and the dialogs at the end read them back.
 * The camera state can use the MapView only after MapEffect has stored it. The marker dialogs must
 * stay last, because their lookup returns from the composable when nothing matches.
 */
package app.ui.detail

import android.Manifest
import android.app.Activity
import android.graphics.BitmapFactory
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.common.CommonHelpers
import app.dispatch.LambdaDispatcher
import app.map.animation.StateUpdateLambda
import app.map.markers.ClearSelectedItem
import app.map.markers.MapViewModel
import app.map.markers.MarkerComposables
import app.map.markers.ParcelSheetContent
import app.map.markers.SaveMarkerAtCurrentLocation
import app.map.markers.ShowToastEffect
import app.map.markers.StateSetter
import app.map.markers.UpdateMarkerAnnotations
import app.settings.LayoutMode
import app.settings.LocationFetcher
import app.settings.TrialTracker
import app.support.AppUtils
import app.util.LocationPermissionContent
import app.weather.ui.SwitchingLambda
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapView
import com.mapbox.maps.extension.compose.MapEffect
import com.mapbox.maps.extension.compose.MapboxMap
import com.mapbox.maps.extension.compose.style.interactions.StyleInteractionsState
import com.mapbox.maps.extension.compose.style.layers.generated.RasterLayer
import com.mapbox.maps.extension.compose.style.sources.generated.rememberRasterSourceState
import com.mapbox.maps.plugin.annotation.annotations
import com.mapbox.maps.plugin.annotation.generated.createPointAnnotationManager
import com.mapbox.maps.plugin.locationcomponent.location
import com.mapbox.maps.plugin.viewport.data.FollowPuckViewportStateOptions
import com.telvavo.trackntrail.R
import com.telvavo.trackntrail.data.MarkerDatabase.MarkerType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import subscriptions.OfferingsCallback

abstract class DetailScreens {
    companion object {

        /**
         * The map tab: the "Hunting Map" permission page until fine location is granted, then the
         * map with the saved markers. A tap on the map asks for a type and adds a marker there; the
         * "Add Marker" button adds one at the current location; a tap on a marker offers to change
         * its type or delete it. The "Property Lines" button turns parcel mode on and off for a
         * subscribed user (the parcel overlay shows, and a tap looks up the parcel there and shows
         * its sheet, or a toast when the lookup fails); without the subscription it shows the
         * "Unlock Property Data" dialog, whose button starts the subscription purchase.
         */
        @OptIn(ExperimentalPermissionsApi::class, ExperimentalMaterial3Api::class)
        @Composable
        @JvmStatic
        internal fun detailScreen(
            padding: PaddingValues,
            layoutMode: LayoutMode,
            locationFetcher: LocationFetcher,
            trialTracker: TrialTracker,
        ) {
            // permissionState is observable, so granting the permission recomposes this function
            // and gets past the early return. Nothing below is composed while the permission is
            // missing.
            val permissionState = rememberPermissionState(Manifest.permission.ACCESS_FINE_LOCATION)
            if (!permissionState.status.isGranted) {
                Box(Modifier.padding(padding)) { LocationPermissionContent(permissionState) }
                return
            }
            val context = LocalContext.current
            val scope = rememberCoroutineScope()
            // viewModel() ties MapViewModel to the nearest ViewModelStoreOwner, so the camera,
            // parcel and toast state outlive recomposition.
            val viewModel: MapViewModel = viewModel()
            // The camera follows the device at once, flat, when the map opens.
            val cameraState = viewModel.cameraState
            // collectAsState starts at false, so until the flow emits, the Property Lines button
            // opens the unlock dialog.
            val subscribed = trialTracker.firstTracker.collectAsState(false).value as Boolean
            val parcelMode = remember { mutableStateOf(false) }
            val showUnlock = remember { mutableStateOf(false) }
            // The toast is built once, with fixed text, and is reused for every display.
            val toast = remember { Toast.makeText(context, "The parcel could not be loaded", Toast.LENGTH_SHORT) }
            @Suppress("UNCHECKED_CAST")
            LaunchedEffect(viewModel.toastPending.value, ShowToastEffect(viewModel, toast, null) as suspend CoroutineScope.() -> Unit)
            val mapView = remember { mutableStateOf<MapView?>(null) }
            val markers = layoutMode.markers.collectAsState(emptyList())
            // pendingPoint, addAtLocation, selection and typeChange each control one of the
            // dialogs at the end. A non-null or true value shows that dialog.
            val pendingPoint = remember { mutableStateOf<Point?>(null) }
            val addAtLocation = remember { mutableStateOf(false) }
            val selection = remember { mutableStateOf<String?>(null) }
            val typeChange = remember { mutableStateOf(false) }
            val currentLocation = remember { mutableStateOf<Pair<Double, Double>?>(null) }
            // This runs once when the map first composes. Until it finishes, currentLocation is
            // null and recentering follows the puck instead.
            LaunchedEffect(Unit) { currentLocation.value = locationFetcher.getCurrentLocation() }
            val icons = remember {
                // The bitmaps follow MarkerType.entries order, and the annotation update takes
                // them by index 0 to 3. The enum must therefore keep at least four entries in a
                // matching order.
                MarkerType.entries.map { BitmapFactory.decodeResource(context.resources, AppUtils.markerIconRes(it)) }
            }
            val styleState = remember {
                // The first handler stores the tapped coordinate whether or not parcel mode is on,
                // and that opens the marker-type dialog.
                StyleInteractionsState().onMapClicked { interaction ->
                    pendingPoint.value = interaction.coordinateInfo.coordinate
                    true
                }.onMapClicked(SwitchingLambda(14, viewModel, parcelMode))
            }

            Box(Modifier.fillMaxSize().padding(padding)) {
                MapboxMap(Modifier.fillMaxSize(), style = { AppUtils.defaultMapStyle(styleState) }) {
                    // MapEffect(Unit) runs once for this map. It stores the view for the camera
                    // state, turns on the location puck, and creates one annotation manager.
                    MapEffect(Unit) { view ->
                        mapView.value = view
                        view.location.updateSettings { enabled = true }
                        val manager = view.annotations.createPointAnnotationManager()
                        manager.addClickListener { annotation ->
                            selection.value = annotation.getData()?.asJsonObject?.get("id")?.asString
                            true
                        }
                        // collect suspends the effect and redraws the annotations for every
                        // emitted marker list for as long as the map stays composed.
                        layoutMode.markers.collect { UpdateMarkerAnnotations(manager, icons[0], icons[1], icons[2], icons[3])(it) }
                    }
                    if (parcelMode.value) {
                        // The raster layer is composed only while parcelMode is true, so turning
                        // the mode off removes the overlay.
                        RasterLayer(rememberRasterSourceState(LambdaDispatcher(3)))
                    }
                }
                // This is skipped until MapEffect has set mapView.
                mapView.value?.let { cameraState.composeMapView(it) }
                Column(
                    Modifier.align(Alignment.BottomEnd).padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    // Recenter: on the device's location when it is known, else by following the puck.
                    FloatingActionButton(onClick = {
                        val location = currentLocation.value
                        if (location != null) {
                            // Point.fromLngLat takes longitude first and the pair holds latitude
                            // first. For example, (45.0, -93.0) becomes the point (-93.0, 45.0).
                            // The location is the one fetched when the map opened.
                            val options = CameraOptions.Builder().center(Point.fromLngLat(location.second, location.first)).build()
                            // trySend does not suspend, so an event the channel cannot accept is
                            // dropped instead of waiting.
                            cameraState.cameraEvents.trySend { it.mapboxMap.setCamera(options) }
                        } else {
                            // A pitch of 0.0 keeps the camera flat while it follows the puck.
                            cameraState.sendCameraEvent(FollowPuckViewportStateOptions.Builder().pitch(0.0).build())
                        }
                    }, content = MarkerComposables.CENTER_BUTTON_CONTENT)
                    // This button shares addAtLocation with the type dialog further down.
                    FloatingActionButton(onClick = StateSetter(addAtLocation, 1)::invoke, content = MarkerComposables.ADD_MARKER_BUTTON_CONTENT)
                    // subscribed is read when the button composes, so a non-subscribed tap never
                    // changes parcelMode.
                    FloatingActionButton(onClick = {
                        if (subscribed) parcelMode.value = !parcelMode.value else showUnlock.value = true
                    }) { Icon(painterResource(R.drawable.parcels), "Property Lines") }
                }
                if (showUnlock.value) {
                    // LocalContext must be an Activity here for the cast passed to the purchase.
                    CommonHelpers.propertyUnlockDialog(StateSetter(showUnlock, 2)::invoke) { OfferingsCallback.purchase(context as Activity) }
                }
            }

            // The sheet stays open while selectedParcel is non-null. Dismissing it clears the
            // value, and that closes the sheet.
            viewModel.selectedParcel.value?.let { parcel ->
                ModalBottomSheet({ viewModel.selectedParcel.value = null }) { with(ParcelSheetContent(parcel)) { invoke() } }
            }
            // The dialog stays up while pendingPoint holds a tapped coordinate.
            pendingPoint.value?.let { point ->
                AppUtils.showMarkerTypeDialog(
                    StateSetter(pendingPoint, 0)::invoke,
                    StateUpdateLambda(scope, layoutMode, point, pendingPoint, 6)::invoke
                )
            }
            if (addAtLocation.value) {
                // The save is launched in the composition scope, and addAtLocation is cleared at
                // once. The dialog therefore closes before the save finishes.
                AppUtils.showMarkerTypeDialog(StateSetter(addAtLocation, 2)::invoke) { type ->
                    scope.launch { SaveMarkerAtCurrentLocation(locationFetcher, layoutMode, type)() }
                    addAtLocation.value = false
                }
            }
            // The id != null check keeps a null selection from matching a marker whose id is null.
            // A deleted marker drops out of the list, so its dialog disappears even before
            // selection is cleared.
            val selected = markers.value.firstOrNull { it.id != null && it.id == selection.value } ?: return
            // While typeChange is true, the type picker replaces the action dialog for the same
            // selected marker.
            if (typeChange.value) {
                AppUtils.showMarkerTypeDialog(
                    StateSetter(typeChange, 2)::invoke,
                    StateUpdateLambda(scope, selected, layoutMode, typeChange, 5)::invoke
                )
            } else {
                // Delete can use id!! because the lookup above matched only a non-null id.
                AlertDialog(
                    onDismissRequest = StateSetter(selection, 0)::invoke,
                    confirmButton = { TextButton(onClick = StateSetter(typeChange, 3)::invoke) { Text("Change Type") } },
                    dismissButton = {
                        TextButton(onClick = { scope.launch { ClearSelectedItem(layoutMode, selected.id!!, selection)() } }) { Text("Delete") }
                    },
                    title = { Text(selected.type.name) },
                )
            }
        }
    }
}
