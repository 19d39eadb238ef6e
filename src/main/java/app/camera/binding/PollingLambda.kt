/*
 * Polls every second, after a one-second start delay, until its coroutine is cancelled, updating
 * trial status from the subscription store.
 */
package app.camera.binding

import app.support.AppUtils.Companion.runInScope
import kotlinx.coroutines.delay
import app.settings.FlagHolder
import app.settings.TrialStatusUpdater
import app.settings.TrialTracker

internal class PollingLambda(private val poller: FlagHolder) {
    suspend fun poll(){
        delay(1000)
        while (true) {
            // This cast throws ClassCastException for any FlagHolder that is not a TrialTracker.
            val tracker = poller as TrialTracker
            runInScope(with(tracker) { tracker.context.subscriptionStore }, TrialStatusUpdater(tracker)::update)
            delay(1000)
        }
    }
}
