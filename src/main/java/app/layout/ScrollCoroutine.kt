package app.layout

import a0.t1_2
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

internal suspend fun scrollCoroutine(
    scope: n1.v_2,
    manager: y0.b0_2,
) {
    // A new handler is built on each call, so every detection pass wraps the same manager afresh.
    val handler = GestureHandler(manager, 1)
    // The detector is a compiled suspend function, so it gets this coroutine's continuation directly.
    suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
        t1_2.d(scope, null, handler, continuation, 7)
    }
}
