package app.layout

import a0.u1_2
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Each call builds a new PointerEventHandler for state and returns only when u1_2.b completes.
 */
internal suspend fun scrollJumpCoroutine(
    scope: n1.v_2,
    state: PlainTextScroller,
) {
    // The helper is a compiled suspend function, so it gets this coroutine's continuation directly.
    suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
        u1_2.b(scope, PointerEventHandler(state, null), continuation)
    }
}
