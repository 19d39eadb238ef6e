package app.adapt

import androidx.camera.core.SurfaceOutput
import androidx.core.util.Consumer

/**
 * Closes the output when CameraX asks for it back.
 */
class OutputCallback(private val surfaceOutput: SurfaceOutput) : Consumer<SurfaceOutput.Event> {
    override fun accept(event: SurfaceOutput.Event) {
        surfaceOutput.close()
    }
}
