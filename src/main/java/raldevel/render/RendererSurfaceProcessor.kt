/*
 * Answers CameraX's input and output surface requests and moves GL work onto one handler thread.
 * The input SurfaceTexture is sized to the requested resolution, and its frame callbacks are
 * delivered on that thread. Setup and output dispatch are posted there as runnables.
 */
package raldevel.render

import app.dispatch.DispatchRunnable
import app.dispatch.FrameSetupRunnable
import androidx.camera.core.SurfaceOutput
import androidx.camera.core.SurfaceProcessor
import androidx.camera.core.SurfaceRequest
import app.adapt.OutputCallback
import app.weather.ui.IntCallback
import raldevel.egl.EglCore
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import android.view.Surface
import java.util.concurrent.Executor

/**
 * Uses OpenGL ES and EGL to detect blood stains in camera frames.
 */
class RendererSurfaceProcessor(
    private val executor: Executor,
    glThread: HandlerThread,
    val markerBitmap: Bitmap,
    val bloodCountCallback: IntCallback
) : SurfaceProcessor {

    // The GL thread is started here and all GL work is posted to its looper
    private val glHandler = Handler(glThread.also(HandlerThread::start).looper)
    /**
     * Until this is set, frame callbacks skip every GL pass and only the swap runs.
     */
    var glState: BloodDetector? = null

    var eglCore: EglCore? = null
    var inputWidth = 0

    var inputHeight = 0

    override fun onInputSurface(request: SurfaceRequest) {
        val size = request.resolution
        Log.d("effect", "onInputSurface $size")
        val surfaceTexture = SurfaceTexture(0).apply { setDefaultBufferSize(size.width, size.height) }
        val surface = Surface(surfaceTexture)
        request.provideSurface(surface, executor, SurfaceBinding(request, surfaceTexture, surface))

        // Setup is posted before the listener is attached, so it sits ahead of any frame callback
        // in the handler's queue.
        glHandler.post(FrameSetupRunnable(this, request))
        surfaceTexture.setOnFrameAvailableListener(FrameListener(this), glHandler)
    }

    override fun onOutputSurface(surfaceOutput: SurfaceOutput) {
        surfaceOutput.getSurface(
            executor,
            OutputCallback(surfaceOutput)
        )?.run {
            // Output dispatch is skipped when getSurface returns null.
            glHandler.post(DispatchRunnable(this@RendererSurfaceProcessor, this, surfaceOutput, 1))
        }
        Log.d("effect", "onOutputSurface ${surfaceOutput.size}")
    }
}
