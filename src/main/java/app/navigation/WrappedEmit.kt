/*
 * Wraps event in c0.o_2 and passes that value to owner.collector's b, finishing with S8.A_2.a. A
 * suspended send resumes at label 1 and completes without sending again.
 */
package app.navigation

class WrappedEmit(
    @JvmField val owner: Owner,
    @JvmField val event: c0.n_2,
    completion: W8.d_2?,
) : Y8.i(2, completion), g9.e_2 {

    @JvmField
    var label = 0

    override fun create(value: Any?, completion: W8.d_2?): W8.d_2 {
        return WrappedEmit(owner, event, completion)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as s9.x, p2 as W8.d_2?) as WrappedEmit).invokeSuspend(
            S8.A_2.a,
        )
    }

    override fun invokeSuspend(result: Any?): Any? {
        val owner = owner
        val event = event
        when (label) {
            0 -> {
                S9.l_2.s(result)
                val collector = owner.collector
                if (collector != null) {
                    // The value is created only once a collector is known to exist; with a null
                    // collector, nothing is wrapped or sent.
                    val value = c0.o_2(event)
                    label = 1
                    if ((collector as c0.l_2).b(value, this) === X8.a_2.COROUTINE_SUSPENDED) {
                        return X8.a_2.COROUTINE_SUSPENDED
                    }
                }
            }

            1 -> S9.l_2.s(result)
            else -> error("call to 'resume' before 'invoke' with coroutine")
        }
        return S8.A_2.a
    }
}
