/*
 * Suspend body that binds a preview use case with a rendering effect to the lifecycle owner's
 * camera. It first awaits the camera provider, clears all earlier bindings, groups the preview
 * with the effect, binds the group, stores the resulting Camera in shared state, applies the torch
 * setting and finally attaches the preview view's surface.
 */
package app.camera.binding

import android.content.Context
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.camera.core.UseCaseGroup
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import raldevel.render.ThreadedRendererProcessor
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class UseCaseBinder(
    private val context: Context,
    private val useCase: Preview,
    private val effect: ThreadedRendererProcessor,
    private val lifecycleOwner: LifecycleOwner,
    private val cameraSelector: CameraSelector,
    private val controls: ControlViewModel,
    private val previewView: PreviewView,
    private val cameraState: MutableState<Camera?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(
        scope: CoroutineScope,
    ) {
        // Waits for the camera provider, delivered on the main executor.
        val cameraProvider = suspendCoroutine<ProcessCameraProvider> { continuation ->
            val future = ProcessCameraProvider.getInstance(context)
            // future.get() inside the listener does not block, since the listener runs only after
            // the future completes.
            future.addListener(
                { continuation.resume(future.get()) },
                ContextCompat.getMainExecutor(context),
            )
        }
        // Clears every use case bound earlier to this provider before the new group is bound.
        cameraProvider.unbindAll()

        val useCaseGroup = UseCaseGroup.Builder()
            .addUseCase(useCase)
            .addEffect(effect)
            .build()

        cameraState.value = cameraProvider.bindToLifecycle(lifecycleOwner, cameraSelector, useCaseGroup)
        // Torch state is set from controls.isTorchOn() once the camera is bound.
        cameraState.value?.cameraControl?.enableTorch(controls.isTorchOn())
        useCase.setSurfaceProvider(previewView.surfaceProvider)
    }
}
