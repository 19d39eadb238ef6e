/*
 * Chooses one of three screens in order: a permission request while the camera permission is
 * missing, the trial prompt when the trial gate closes, and otherwise the tracking camera with the
 * remaining free time drawn over it. Each earlier branch returns, so later state, including the
 * trial flows, is read only once the permission is granted.
 */
package app.camera.binding

import android.Manifest
import android.app.Activity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.settings.FlagHolder
import app.settings.LayoutMode
import app.settings.LocationFetcher
import app.settings.TrialTracker
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import kotlinx.coroutines.launch
import subscriptions.OfferingsCallback

/**
 * The camera tab: blood tracking once the camera is allowed, while the device is subscribed or
 * has free time today. The free time counts down each second of tracking; when it is used up,
 * the days are gone or the trial check failed, the trial prompt replaces the camera.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
internal fun CameraScreen(padding: PaddingValues, layoutMode: LayoutMode, locationFetcher: LocationFetcher, flagHolder: FlagHolder, onEvent: (Any?) -> Any?) {
    val permission = rememberPermissionState(Manifest.permission.CAMERA)
    if (!permission.status.isGranted) {
        Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) {
            Button(onClick = { permission.launchPermissionRequest() }) { Text("Request missing camera permission") }
        }
        return
    }
    // Throws ClassCastException if the passed FlagHolder is not a TrialTracker.
    val tracker = flagHolder as TrialTracker
    // Until the flows emit, these initial values leave the gate open: not subscribed, 3 days left
    // and not used up.
    val subscribed = tracker.firstTracker.collectAsState(false).value as Boolean
    val secondsLeft = tracker.secondTracker.collectAsState(tracker.trackerIntervalSeconds).value as Long
    val daysLeft = tracker.thirdTracker.collectAsState(3).value as Int
    val usedUp = tracker.fourthTracker.collectAsState(false).value as Boolean
    val error = tracker.errorStateFlow.collectAsState().value
    // Example: not subscribed, usedUp true and daysLeft 2 gives the prompt with 2 free days left;
    // a subscribed device skips the prompt whatever the other values are.
    if (!subscribed && (usedUp || daysLeft <= 0 || error)) {
        val context = LocalContext.current
        val scope = rememberCoroutineScope()
        Column(
            Modifier.fillMaxSize().padding(padding).padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            if (error) {
                Text("The free trial could not be checked.")
                Button(onClick = { scope.launch { EmitDisabledFlag(tracker)(this) } }) { with(ButtonLabel.tryAgain) { invoke() } }
            } else {
                // In this branch a positive daysLeft means usedUp was true, since otherwise the
                // gate would not have closed.
                Text(if (daysLeft > 0) "Today's 5 free minutes of blood tracking are used up. Free days left: $daysLeft" else "The free trial has ended.")
            }
            // The cast throws if the composition's context is not an Activity.
            Button(onClick = { goPro(context as Activity) }) { with(ButtonLabel.goPro) { invoke() } }
        }
        return
    }
    // Keyed on subscribed: becoming subscribed cancels the polling coroutine and starts none.
    LaunchedEffect(subscribed) { if (!subscribed) PollingLambda(tracker).poll() }
    Box {
        BloodTrackingCamera(padding, layoutMode, locationFetcher, onEvent)
        if (!subscribed) {
            // Shows minutes and zero-padded seconds, so 125 seconds reads as 2:05.
            Text("Free tracking left today: %d:%02d".format(secondsLeft / 60, secondsLeft % 60), Modifier.padding(padding).padding(8.dp))
        }
    }
}

/**
 * "Go Pro": buys the subscription.
 */
private fun goPro(activity: Activity) = OfferingsCallback.purchase(activity)
