/*
 * Runs an endless suspending loop over a ConnectionOwner. Each pass waits with a ConnectionHandler
 * while owner.job is set, cancels that job as a ConnectionImpl, and then suspends on owner.flow.
 * label records the resume point: 1 after the flow call and 2 after the wait. create returns a
 * fresh instance at label 0.
 */
package app.navigation

import app.handlers.ConnectionHandler

class ConnectionLoop(
    @JvmField val owner: ConnectionOwner,
    completion: W8.d_2?,
) : Y8.i(2, completion), g9.e_2 {

    @JvmField
    var label = 0

    override fun create(value: Any?, completion: W8.d_2?): W8.d_2 {
        return ConnectionLoop(owner, completion)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        (create(p1 as s9.x, p2 as W8.d_2?) as ConnectionLoop).invokeSuspend(
            S8.A_2.a,
        )
        // invokeSuspend only ever returns COROUTINE_SUSPENDED or throws, so returning the marker
        // here matches its result.
        return X8.a_2.COROUTINE_SUSPENDED
    }

    override fun invokeSuspend(result: Any?): Any? {
        val owner = owner
        when (label) {
            0 -> S9.l_2.s(result)
            1 -> S9.l_2.s(result)
            2 -> {
                S9.l_2.s(result)
                val connection = owner.job
                if (connection != null) {
                    (connection as ConnectionImpl).cancel()
                }
            }

            else -> error("call to 'resume' before 'invoke' with coroutine")
        }
        // Resuming after a receive goes straight to the loop
        if (label != 1) {
            val flow = owner.flow
            if (flow != null) {
                label = 1
                if (flow.l(this) === X8.a_2.COROUTINE_SUSPENDED) return X8.a_2.COROUTINE_SUSPENDED
            }
        }
        while (true) {
            if (owner.job != null) {
                val handler = ConnectionHandler(29)
                label = 2
                // label is set to 2 first so that, if this wait suspends, the resume cancels the
                // job in the when branch above.
                val frame = I0.c_2.s(getContext()).y(I0.f0_2(0, handler), this)
                if (frame === X8.a_2.COROUTINE_SUSPENDED) break
                val connection = owner.job
                if (connection != null) {
                    (connection as ConnectionImpl).cancel()
                }
            }
            val flow = owner.flow
            if (flow != null) {
                label = 1
                if (flow.l(this) === X8.a_2.COROUTINE_SUSPENDED) break
            }
        }
        return X8.a_2.COROUTINE_SUSPENDED
    }
}
