package app.feedback

import android.app.Activity
import android.content.Context
import com.google.android.play.core.review.ReviewManagerFactory
import kotlinx.coroutines.tasks.await

/**
 * Asks Play for the in-app review. Without Play (or outside an activity) it quietly does nothing.
 */
suspend fun requestReview(appContext: Context) {
    try {
        val manager = ReviewManagerFactory.create(appContext)
        val info = manager.requestReviewFlow().await()
        (appContext as? Activity)?.let { manager.launchReviewFlow(it, info).await() }
    } catch (e: Exception) {
        return
    }
}
