/*
 * Waits for DelayConstants.DELAY, then sends event through source and records it as owner.pending.
 * pending is stored only after the send finishes, whether the send completes inline or resumes
 * later at label 2.
 */
package app.navigation

class DelayedUpdate(
    @JvmField val source: c0.k_2,
    @JvmField val event: c0.n_2,
    @JvmField val owner: PressOwner,
    completion: W8.d_2?,
) : Y8.i(2, completion), g9.e_2 {

    @JvmField
    var label = 0

    override fun create(value: Any?, completion: W8.d_2?): W8.d_2 {
        val state = event
        val owner = owner
        return DelayedUpdate(source, state, owner, completion)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as s9.x, p2 as W8.d_2?) as DelayedUpdate).invokeSuspend(
            S8.A_2.a,
        )
    }

    override fun invokeSuspend(result: Any?): Any? {
        val state = event
        when (label) {
            0 -> {
                S9.l_2.s(result)
                val delay = DelayConstants.DELAY
                label = 1
                if (s9.z_2.j(delay, this) === X8.a_2.COROUTINE_SUSPENDED) {
                    return X8.a_2.COROUTINE_SUSPENDED
                }
            }

            1 -> S9.l_2.s(result)
            2 -> {
                S9.l_2.s(result)
                owner.pending = state
                return S8.A_2.a
            }

            else -> error("call to 'resume' before 'invoke' with coroutine")
        }
        // Reached after the delay, whether it finished without suspending or resumed at label 1.
        // Setting label 2 makes a suspended send resume straight into storing pending.
        label = 2
        if ((source as c0.l_2).b(state, this) === X8.a_2.COROUTINE_SUSPENDED) return X8.a_2.COROUTINE_SUSPENDED
        owner.pending = state
        return S8.A_2.a
    }
}
