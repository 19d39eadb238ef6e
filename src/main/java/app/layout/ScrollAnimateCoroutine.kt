/*
 * Builds a pointer detector from the scroller's action, two callbacks tagged 0 and 1, a state
 * handler, and wrappers around the action and the first callback. It then suspends in u1_2.b with
 * that detector until the call returns.
 */
package app.layout

import a0.u1_2
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

internal suspend fun scrollAnimateCoroutine(
    scope: n1.v_2,
    state: PlainTextScroller,
) {
    val action = ScrollerAction(state, 0)
    val callback = ScrollerCallback(state, 0)
    val secondCallback = ScrollerCallback(state, 1)
    val stateHandler = E1.a_2(state, 15)
    val wrappedAction = a0.y_2(action, 0)
    val wrappedCallback = B8.I_2(callback, 21)
    val condition = D0.p_2(18)
    val threshold = a0.E_2.a
    val ref = kotlin.jvm.internal.y_2()
    val detector = a0.C_2(condition, ref, null, wrappedAction, stateHandler, secondCallback, wrappedCallback, null)
    // The helper is a compiled suspend function, so it gets this coroutine's continuation directly.
    suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
        u1_2.b(scope, detector, continuation)
    }
}
