package app.adapt

import android.util.Log
import androidx.core.util.Consumer

/**
 * The blood-tracking effect's error listener: CameraX reports a processor failure here.
 */
class ProcessorFactory(private val kind: Int) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Log.e("effect", "processor error", error)
    }
}
