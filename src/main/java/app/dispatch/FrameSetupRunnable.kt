package app.dispatch

import androidx.camera.core.SurfaceRequest
import raldevel.render.RendererSurfaceProcessor

/**
 * Keeps the camera frame's size on the processor, for the detector that the output surface builds:
 * inputWidth and inputHeight.
 */
class FrameSetupRunnable(
    private val processor: RendererSurfaceProcessor,
    private val request: SurfaceRequest,
) : Runnable {
    override fun run() {
        processor.inputWidth = request.resolution.width
        processor.inputHeight = request.resolution.height
    }
}
