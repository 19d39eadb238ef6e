/*
 * Creates handlers whose messages are asynchronous, so that looper sync barriers do not hold them
 * back. It builds one such handler for the main looper when the class loads.
 */
package app.mainhandler

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

abstract class MainThreadHandler {
    companion object {
        // Built when the class is loaded; null if creating the main-looper handler fails
        private val handler = runCatching {
            MainThreadHandlerImpl(createHandler(Looper.getMainLooper()))
        }.getOrNull()
        @Volatile
        private var choreographer: Choreographer? = null


        @JvmStatic
        fun createHandler(looper: Looper): Handler {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // On API 28 and above, createAsync is called by reflection with a null receiver,
                // because it is static.
                val m = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
                return m.invoke(null, looper) as Handler
            }
            // Use hidden async constructor on older platforms
            return try {
                val ctor = Handler::class.java.getDeclaredConstructor(
                    Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType
                )
                ctor.newInstance(looper, null, true)
            } catch (t: NoSuchMethodException) {
                Handler(looper)
            }
        }

    }
}
