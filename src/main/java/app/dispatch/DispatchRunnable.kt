/*
 * Runs deferred work chosen by kind, casting its three untyped arguments to the types that kind
 * expects. Only kind 1 does anything; any other value makes run a no-op. Kind 1 rebinds a
 * RendererSurfaceProcessor to a new output Surface. It tears down the processor's previous EGL
 * state if there is any, builds a fresh EglCore on the surface, then installs a new BloodDetector
 * as glState. The detector is wired to the SurfaceOutput, the processor's bloodCountCallback and
 * its markerBitmap.
 */
package app.dispatch

import android.opengl.EGL14
import android.view.Surface
import androidx.camera.core.SurfaceOutput
import app.weather.ui.CustomerInfoCallback
import raldevel.egl.EglCore
import raldevel.render.BloodDetector
import raldevel.render.RendererSurfaceProcessor

class DispatchRunnable(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int,
) : Runnable {

    override fun run() {
        when {
            kind == 1 -> {
                val rendererSurfaceProcessor = first as RendererSurfaceProcessor
                val surface = second as Surface
                val surfaceOutput = third as SurfaceOutput

                val customerInfoCallback = CustomerInfoCallback(
                    surfaceOutput,
                    2
                )

                val eglCore = rendererSurfaceProcessor.eglCore
                if (eglCore != null) {
                    val display = eglCore.display
                    val noSurface = EGL14.EGL_NO_SURFACE
                    // The old context is unbound from the thread first, because EGL only marks a
                    // surface or context that is still current for deletion and does not free it.
                    EGL14.eglMakeCurrent(
                        display,
                        noSurface,
                        noSurface,
                        EGL14.EGL_NO_CONTEXT
                    )
                    EGL14.eglDestroySurface(display, eglCore.surface)
                    EGL14.eglDestroyContext(display, eglCore.context)
                    EGL14.eglTerminate(display)
                }

                rendererSurfaceProcessor.eglCore = EglCore(surface)
                val bloodDetector = BloodDetector(
                    customerInfoCallback,
                    rendererSurfaceProcessor.bloodCountCallback,
                    rendererSurfaceProcessor.markerBitmap
                )
                // The new detector is sized from the processor's inputWidth and inputHeight before
                // it becomes glState.
                bloodDetector.resize(
                    rendererSurfaceProcessor.inputWidth,
                    rendererSurfaceProcessor.inputHeight
                )
                rendererSurfaceProcessor.glState = bloodDetector
            }
        }
    }
}
