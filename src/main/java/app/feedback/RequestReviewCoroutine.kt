package app.feedback

import android.content.Context
import com.google.android.gms.internal.measurement.D1_2

/**
 * Hands the given context straight on and does nothing else.
 */
suspend fun requestReview(appContext: Context) {
    D1_2.i(appContext)
}
