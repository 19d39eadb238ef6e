/*
 * Turns Android's callback-based MeasurementManager calls into suspend functions. Each implemented
 * call opens a cancellable continuation and hands it, wrapped in ContinuationReceiver, as the
 * outcome receiver together with a new MeasurementExecutor. The calling coroutine stays suspended
 * until that receiver resumes the continuation. All members are open so subclasses can replace
 * individual calls.
 */
package app.measurement

import android.adservices.measurement.MeasurementManager
import android.net.Uri
import android.view.InputEvent
import app.outcome.ContinuationReceiver
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine

abstract class MeasurementWrapper(
    val measurementManager: MeasurementManager,
) {
    open suspend fun deleteRegistrations(
        request: DeletionRequest,
    ) {
        suspendCancellableCoroutine<Any> {
            measurementManager
            throw NullPointerException()
        }
    }

    /**
     * The Int returned is whatever status getMeasurementApiStatus delivers to the receiver.
     */
    open suspend fun fetchApiStatus(): Int = suspendCancellableCoroutine { continuation ->
        measurementManager.getMeasurementApiStatus(
            MeasurementExecutor(),
            ContinuationReceiver(continuation),
        )
    }

    open suspend fun registerWebSource(
        request: WebSourceRequest,
    ) {
        coroutineScope { }
    }

    open suspend fun registerSourceEvent(
        uri: Uri,
        inputEvent: InputEvent,
    ) {
        // The outcome value is discarded; callers only wait for the registration to finish.
        suspendCancellableCoroutine<Any> { continuation ->
            measurementManager.registerSource(
                uri,
                inputEvent,
                MeasurementExecutor(),
                ContinuationReceiver(continuation),
            )
        }
    }

    open suspend fun registerTriggerUri(
        uri: Uri,
    ) {
        // Unlike registerSourceEvent, a trigger needs no InputEvent, only the URI.
        suspendCancellableCoroutine<Any> { continuation ->
            measurementManager.registerTrigger(
                uri,
                MeasurementExecutor(),
                ContinuationReceiver(continuation),
            )
        }
    }

    open suspend fun registerWebTrigger(
        request: WebTriggerRequest,
    ) {
        suspendCancellableCoroutine<Any> {
            measurementManager
            throw NullPointerException()
        }
    }

    open suspend fun registerWebSourceBatch(
        request: WebSourceBatchRequest,
    ) {
        suspendCancellableCoroutine<Any> {
            measurementManager
            throw NullPointerException()
        }
    }
}
