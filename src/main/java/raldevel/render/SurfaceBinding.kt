package raldevel.render

import android.graphics.SurfaceTexture
import android.view.Surface
import androidx.camera.core.SurfaceRequest
import androidx.core.util.Consumer

/**
 * Releases the surface given to the camera, and its texture, once the camera is done with it.
 */
internal class SurfaceBinding(
    private val request: SurfaceRequest,
    private val surfaceTexture: SurfaceTexture,
    private val surface: Surface,
) : Consumer<SurfaceRequest.Result> {
    override fun accept(result: SurfaceRequest.Result) {
        surface.release()
        surfaceTexture.release()
    }
}
