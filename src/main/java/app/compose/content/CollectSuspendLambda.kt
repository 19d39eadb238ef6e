/*
 * Runs a two-argument suspend block in resumable steps. invoke builds a fresh instance through
 * create, which stores the first argument in state. invokeSuspend then passes that scope and two
 * handlers built from composition to a0.t1_2.d, and the label field records where a resume must
 * continue.
 */
package app.compose.content

import E0.h2_2
import E0.l2_2
import E0.q2_2

class CollectSuspendLambda(
    @JvmField val composition: q2_2,
    value: W8.d_2?,
) : Y8.i(2, value),
    g9.e_2 {
    @JvmField var label: Int = 0
    @JvmField var state: Any? = null

    override fun create(
        value: Any?,
        completion: W8.d_2,
    ): W8.d_2 {
        // Each call gets its own instance, so label and state are not shared between runs started
        // through invoke.
        val lambda = CollectSuspendLambda(composition, completion)
        lambda.state = value
        return lambda
    }

    override fun invoke(
        composer: Any?,
        updateChangedFlags: Any?,
    ): Any? {
        val invoke =
            create(
                composer as n1.v_2,
                updateChangedFlags as W8.d_2,
            ) as CollectSuspendLambda
        return invoke.invokeSuspend(S8.A_2.a)
    }

    override fun invokeSuspend(`$result`: Any?): Any? {
        val coroutineSuspended = X8.a_2.COROUTINE_SUSPENDED
        val currentLabel = label
        if (currentLabel != 0) {
            if (currentLabel != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            S9.l_2.s(`$result`)
        } else {
            S9.l_2.s(`$result`)
            val scope = state as n1.v_2
            val owner = composition
            val firstHandler = l2_2(owner, null)
            val secondHandler = h2_2(owner, 2)
            // Label is set before the call so that, if the call suspends, the later resume takes
            // the label-1 branch instead of repeating the call.
            label = 1
            if (a0.t1_2.d(scope, firstHandler, secondHandler, this, 3) === coroutineSuspended) {
                return coroutineSuspended
            }
        }
        return S8.A_2.a
    }
}
