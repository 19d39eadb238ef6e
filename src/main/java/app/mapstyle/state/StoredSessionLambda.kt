package app.mapstyle.state

import android.util.Log
import app.compose.content.InputWrapper
import app.flow.SessionEvent
import kotlinx.coroutines.flow.FlowCollector

internal class StoredSessionLambda {
    // Runs the given action on the handler's input.
    suspend fun invoke(handler: UserInputHandler, action: suspend (InputWrapper) -> Unit) {
        action(handler.inputWrapper)
    }

    // Logs a failed read of the stored data and emits a fallback value instead.
    suspend fun onError(collector: FlowCollector<SessionEvent>, error: Throwable) {
        Log.e("FirebaseSessionsRepo", "Error reading stored session data.", error)
        // The failure is logged and not rethrown, so collectors receive SessionEvent(true) in
        // place of stored data.
        collector.emit(SessionEvent(true))
    }
}
