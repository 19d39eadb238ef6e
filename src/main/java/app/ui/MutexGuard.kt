/*
 * Runs a suspend block between mutex.d() and mutex.f(null), or tells the block whether mutex.e()
 * succeeded. Release sits in finally, so an exception still unlocks.
 */
package app.ui

class MutexGuard(name: String) {
    @JvmField val mutex: A9.d_2 = A9.e_2.a()
    @JvmField val counter: GlProgram = GlProgram()
    @JvmField val store: StoreSource = StoreSource(StoreSourceBlock(2, null))

    fun getCount(): Int? {
        return counter.a.get()
    }

    suspend fun <R> withLock(lockAction: suspend () -> R): R {
        mutex.d()
        try {
            return lockAction()
        } finally {
            mutex.f(null)
        }
    }

    suspend fun <R> withTryLock(lockAction: suspend (Boolean) -> R): R {
        val acquired = mutex.e()
        try {
            return lockAction(acquired)
        } finally {
            // f is skipped when e() returned false.
            if (acquired) {
                mutex.f(null)
            }
        }
    }
}
