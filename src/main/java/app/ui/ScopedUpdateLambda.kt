/*
 * Receives values from ctx.y one at a time and runs ctx.x on each. It requires a positive count in
 * ctx.z and stops when decrementing that count reaches zero.
 */
package app.ui

class ScopedUpdateLambda(
    @JvmField val ctx: A.i,
) : suspend (s9.x) -> Unit {
    override suspend fun invoke(scope: s9.x) {
        val count = ctx.z as GlProgram
        if (count.a.get() <= 0) {
            throw IllegalStateException("Check failed.")
        }
        // Handle queued values until the pending count drops to zero
        do {
            s9.z_2.k((ctx.w as s9.x).m())
            val updateAction = ctx.x as suspend (Any?) -> Any?
            val semaphore = ctx.y as u9.c_2

            val receivedValue = semaphore.l()
            updateAction(receivedValue)
        } while (count.a.decrementAndGet() != 0)
    }
}
