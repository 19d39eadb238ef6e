/*
 * Wraps the renderer as a CameraX preview effect.
 */
package raldevel.render

import android.graphics.Bitmap
import android.os.HandlerThread
import app.weather.ui.IntCallback
import androidx.camera.core.CameraEffect
import app.adapt.ProcessorFactory
import java.util.concurrent.Executor

/**
 * Each instance builds its own processor and GL thread, and the processor's constructor starts
 * that thread.
 */
class ThreadedRendererProcessor(executor: Executor, markerBitmap: Bitmap, bloodCountCallback: IntCallback) :
    CameraEffect(CameraEffect.PREVIEW, executor, RendererSurfaceProcessor(executor, HandlerThread("glThread"), markerBitmap, bloodCountCallback), ProcessorFactory(VALUE)) {

    /**
     * The cast holds while CameraEffect hands back its surface processor as given.
     */
    val processor = surfaceProcessor as RendererSurfaceProcessor

    private companion object {
        private const val VALUE = 2
    }

}
