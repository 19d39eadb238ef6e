package raldevel.render

import android.graphics.Bitmap
import android.os.HandlerThread
import app.weather.ui.IntCallback
import app.adapt.ProcessorFactory
import app.util.BaseProcessor
import java.util.concurrent.Executor

class ThreadedRendererProcessor(executor: Executor, markerBitmap: Bitmap, callback: IntCallback) :
    BaseProcessor(executor, RendererSurfaceProcessor(executor, HandlerThread("glThread"), markerBitmap, callback), ProcessorFactory(VALUE)) {

    /**
     * The cast holds only while BaseProcessor exposes its second constructor argument as pipeline.
     */
    val processor = pipeline as RendererSurfaceProcessor

    private companion object {
        private const val VALUE = 2
    }

}
