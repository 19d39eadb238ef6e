package app.camera.binding

import coroutine.runInScope
import kotlinx.coroutines.delay
import app.settings.FlagHolder
import app.settings.TrialStatusUpdater
import app.settings.TrialTracker

class PollingLambda(private val poller: FlagHolder) {
    suspend fun poll(){
        delay(1000)
        while (true) {
            // Loops until cancelled; this cast throws ClassCastException unless the holder is a
            // TrialTracker.
            val tracker = poller as TrialTracker
            runInScope(tracker.subscriptionFor(tracker.context), TrialStatusUpdater(tracker, null))
            delay(1000)
        }
    }
}
