/*
 * Binds a function reference so each NotifyEvent passed to invoke goes to the receiver's onEvent;
 * the receiver must be an EventSink or the cast fails.
 */
package app.map.ui

import app.ui.sink.EventSink
import kotlin.jvm.internal.FunctionReferenceImpl

class ReceiverCallbackAdapter(arity: Int, flags: Int, owner: Class<*>, receiver: Any?, name: String, signature: String) : FunctionReferenceImpl(
        arity,
        receiver,
        owner,
        name,
        signature,
        flags
    ), Function1<NotifyEvent, Unit> {
    override fun invoke(event: NotifyEvent) { (receiver as EventSink).onEvent(event) }
}
