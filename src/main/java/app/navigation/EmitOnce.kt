/*
 * Sends state through event in one step and completes with S8.A_2.a. Unlike the owner-based
 * variants, there is no null check: event is always cast to c0.l_2.
 */
package app.navigation

class EmitOnce(
    completion: W8.d_2?,
    @JvmField val event: c0.k_2,
    @JvmField val state: c0.n_2,
) : Y8.i(2, completion), g9.e_2 {

    @JvmField
    var label = 0

    override fun create(value: Any?, completion: W8.d_2?): W8.d_2 {
        return EmitOnce(completion, event, state)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as s9.x, p2 as W8.d_2?) as EmitOnce).invokeSuspend(S8.A_2.a)
    }

    override fun invokeSuspend(result: Any?): Any? {
        when (label) {
            0 -> {
                S9.l_2.s(result)
                // label 1 is set before the send so that, if it suspends, the resume completes
                // instead of sending a second time.
                label = 1
                if ((event as c0.l_2).b(state, this) === X8.a_2.COROUTINE_SUSPENDED) {
                    return X8.a_2.COROUTINE_SUSPENDED
                }
            }

            1 -> S9.l_2.s(result)
            else -> error("call to 'resume' before 'invoke' with coroutine")
        }
        return S8.A_2.a
    }
}
