package app.dispatch

import androidx.camera.core.SurfaceRequest
import raldevel.render.RendererSurfaceProcessor

/**
 * Keeps the camera frame's size on the processor, for the detector that the output surface builds:
 * frameCount holds the width and frameIndex the height.
 */
class FrameSetupRunnable(
    private val processor: RendererSurfaceProcessor,
    private val request: SurfaceRequest,
) : Runnable {
    override fun run() {
        processor.frameCount = request.resolution.width
        processor.frameIndex = request.resolution.height
    }
}
