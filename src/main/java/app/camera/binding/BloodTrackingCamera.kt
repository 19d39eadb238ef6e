/*
 * Builds the blood-tracking camera screen from objects that are remembered once per composition:
 * the renderer effect, the preview use case and its view, the camera handle and the haptics
 * helper. Keyed LaunchedEffects carry Compose state outward: one binds the camera once, one pushes
 * torch state to the camera control, and one copies sensitivity and colours into the detector's GL
 * state once that state exists. ControlPanel and swatches hold no state of their own. They draw
 * the values passed in and report taps through callbacks, which BloodTrackingCamera wires to
 * ControlViewModel through StateToggle and FloatArraySetter.
 */
package app.camera.binding

import android.graphics.BitmapFactory
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconToggleButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import app.settings.HapticFeedback
import app.settings.LayoutMode
import app.settings.LocationFetcher
import app.weather.ui.IntCallback
import com.telvavo.trackntrail.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import raldevel.render.ThreadedRendererProcessor

/**
 * The camera preview with the blood-tracking effect, the control panel, vibration while blood
 * is seen, and "Blood marker here" (the button waits while the marker is saved). onEvent shows
 * or hides the bottom bar: it hides while the panel is open.
 */
@Composable
internal fun BloodTrackingCamera(padding: PaddingValues, layoutMode: LayoutMode, locationFetcher: LocationFetcher, onEvent: (Any?) -> Any?) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val scope = rememberCoroutineScope()
    val controls: ControlViewModel = viewModel()
    // The blood count for the current frames; it is handed to IntCallback inside the effect and
    // read below to drive vibration and the reset timer.
    val redPixels = remember { mutableIntStateOf(0) }
    // Remembered without keys, so the marker bitmap is decoded and the processor built only once;
    // since effect never changes, the binding LaunchedEffect keyed on it runs once per
    // composition.
    val effect = remember {
        val marker = BitmapFactory.decodeResource(context.resources, R.drawable.blood_spot)
        ThreadedRendererProcessor(ContextCompat.getMainExecutor(context), marker, IntCallback(redPixels, 2))
    }
    // Remembering these keeps the same use case and view across recompositions, and AndroidView's
    // factory returns this same PreviewView.
    val preview = remember { Preview.Builder().build() }
    val previewView = remember { PreviewView(context) }
    // Starts null and is handed to UseCaseBinder; the torch effect and the dispose step both check
    // it before using the camera.
    val camera = remember { mutableStateOf<Camera?>(null) }
    val haptics = remember { HapticFeedback(context) }
    // True means the marker button is enabled; the click sets it false before the save starts.
    val markerDone = remember { mutableStateOf(true) }
    val sending = remember { mutableStateOf(false) }
    LaunchedEffect(effect) {
        UseCaseBinder(context, preview, effect, lifecycleOwner, CameraSelector.DEFAULT_BACK_CAMERA, controls, previewView, camera)(this)
    }
    val torch = controls.isTorchOn
    // Reruns each time torch changes; while camera is still null the call is skipped.
    LaunchedEffect(torch) { camera.value?.cameraControl?.enableTorch(torch) }
    val level = controls.level.value
    val red = controls.redColor.value
    val gray = controls.grayColor.value
    // The GL thread makes the detector once the preview has its surface; the settings wait for
    // it, and it reads them at its next frame.
    LaunchedEffect(level, red, gray) {
        // Polls every 100 ms until the GL thread has created glState; a change of level or colour
        // cancels the waiting loop and starts a new one with the newest values.
        while (effect.processor.glState == null) delay(100)
        effect.processor.glState!!.run {
            // The enum position is the mode, so LOW gives 0, HIGH 1 and SOIL 2.
            sensitivityMode = level.ordinal
            // copyInto overwrites the detector's existing arrays in place rather than replacing
            // them, so those arrays must be at least as long as the picked colour, which is three
            // floats for each swatch choice.
            red.copyInto(bloodColor)
            gray.copyInto(backgroundColor)
        }
    }
    // The count drops back to 0 two seconds after frames stop reporting blood.
    LaunchedEffect(redPixels.intValue) { DelayedReset(redPixels)(this) }
    // Vibration needs both the toggle and at least one counted pixel; a count of 0 or the toggle
    // off makes this false.
    val vibrate = controls.vibrate.value && redPixels.intValue > 0
    // Each flip of vibrate cancels the running LifecycleLaunch coroutine and starts a new one with
    // the new value.
    LaunchedEffect(vibrate) { LifecycleLaunch(vibrate, lifecycleOwner, haptics)(this) }
    val expanded = controls.expanded.value
    // Sends the inverse: opening the panel sends false and closing it sends true, and it also runs
    // once on first composition.
    LaunchedEffect(expanded) { onEvent(!expanded) }
    // Leaving the tab gives the bar back and lets the camera go, which stops tracking.
    DisposableEffect(Unit) {
        onDispose {
            onEvent(true)
            // Unbinding happens only if a camera was bound; get() blocks until the provider future
            // completes.
            camera.value?.let { ProcessCameraProvider.getInstance(context).get().unbindAll() }
        }
    }

    Box(Modifier.fillMaxSize().padding(padding)) {
        AndroidView(factory = { previewView }, modifier = Modifier.fillMaxSize())
        Column(Modifier.align(Alignment.BottomCenter).fillMaxWidth().padding(8.dp)) {
            // Setting markerDone false before the launch disables the button at once, so further
            // taps cannot start another save until markerDone is true again.
            Button(enabled = markerDone.value, onClick = {
                markerDone.value = false
                scope.launch { MarkerSaveLambda(locationFetcher, layoutMode, markerDone).invoke() }
            }) { Text("Blood marker here") }
            // Arguments are positional: toggles 0 to 3 become onLevel, onVibrate, onTorch and
            // onExpand, and setters 0 and 1 become the blood and background colour callbacks.
            ControlPanel(
                level, controls.vibrate.value, torch, expanded, red, gray,
                StateToggle(controls, 0), StateToggle(controls, 1), StateToggle(controls, 2), StateToggle(controls, 3),
                FloatArraySetter(controls, 0), FloatArraySetter(controls, 1),
                sending.value,
                { scope.launch { EmailReportLambda(effect, context, sending, controls, redPixels).send() } },
                Modifier.fillMaxWidth(),
            )
        }
    }
}

/**
 * The control panel: sensitivity, vibration, torch and the panel toggle; the open panel adds
 * the blood and background colours and the e-mailed report.
 */
@Composable
fun ControlPanel(
    level: ToggleLevel, vibrate: Boolean, torch: Boolean, expanded: Boolean,
    bloodColor: FloatArray, backgroundColor: FloatArray,
    onLevel: () -> Unit, onVibrate: () -> Unit, onTorch: () -> Unit, onExpand: () -> Unit,
    onBloodColor: (FloatArray) -> Unit, onBackgroundColor: (FloatArray) -> Unit,
    sending: Boolean, onReport: () -> Unit, modifier: Modifier,
) {
    // The background has alpha 0xB0, which is 176 of 255 or about 69 percent, so the preview stays
    // faintly visible behind the panel.
    Column(modifier.background(Color(0xB0000000)).padding(8.dp)) {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
            Button(onClick = onLevel) { Text("Sensitivity: $level") }
            ToggleIconButton(vibrate, painterResource(R.drawable.ic_vibrate), "Vibrate", onVibrate)
            ToggleIconButton(torch, painterResource(R.drawable.ic_torch), "Torch", onTorch)
            ToggleIconButton(expanded, painterResource(R.drawable.ic_settings), "Settings", onExpand)
        }
        // The colour rows and the report button are composed only while expanded is true; closing
        // the panel removes them.
        if (expanded) {
            Text("Blood colour", color = Color.White)
            swatches(bloodColor, BLOOD_COLORS, onBloodColor)
            Text("Background colour", color = Color.White)
            swatches(backgroundColor, BACKGROUND_COLORS, onBackgroundColor)
            // While sending is true the button is disabled and reads Sending report, so a second
            // report cannot be started from here.
            Button(onClick = onReport, enabled = !sending) { Text(if (sending) "Sending report" else "Send report") }
        }
    }
}

/**
 * A toggle button with an icon; checked is whether it is on.
 */
@Composable
fun ToggleIconButton(checked: Boolean, painter: Painter, description: String, action: () -> Unit) {
    IconToggleButton(checked = checked, onCheckedChange = { action() }) {
        // An unspecified tint keeps the drawable's own colours; the off state shows as the icon
        // drawn at half opacity.
        Icon(painter, contentDescription = description, Modifier.alpha(if (checked) 1f else 0.5f), tint = Color.Unspecified)
    }
}

/**
 * Draws one square per choice and reads its first three floats as red, green and blue in 0 to 1.
 * The selected square is found by contentEquals, so an equal array from elsewhere still matches;
 * it is drawn at 36 dp and the rest at 28 dp, and if nothing matches all are 28 dp. A tap hands
 * the list's own array to onPick.
 */
@Composable
private fun swatches(selected: FloatArray, choices: List<FloatArray>, onPick: (FloatArray) -> Unit) {
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        for (choice in choices) {
            val color = Color(choice[0], choice[1], choice[2])
            Box(
                Modifier.size(if (choice.contentEquals(selected)) 36.dp else 28.dp)
                    .background(color).clickable { onPick(choice) },
            )
        }
    }
}

/**
 * Each entry is an RGB triple in 0 to 1: the blood choices are red, green and yellow, and the
 * background choices below are light grey, dark grey and blue.
 */
private val BLOOD_COLORS = listOf(floatArrayOf(1f, 0f, 0f), floatArrayOf(0f, 1f, 0f), floatArrayOf(1f, 1f, 0f))
private val BACKGROUND_COLORS = listOf(floatArrayOf(0.75f, 0.75f, 0.75f), floatArrayOf(0.25f, 0.25f, 0.25f), floatArrayOf(0f, 0f, 0.75f))
