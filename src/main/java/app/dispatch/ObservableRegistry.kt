/*
 * Keeps a value in an AtomicReference and notifies each registered listener through its own
 * wrapper, run on the executor given when it was added. listenerMap maps each listener to its
 * ListenerWrapper, and listeners holds the same wrappers. Both are changed together under lock so
 * they stay in step. Instances from the second constructor serve only areItemsTheSame. The
 * listener and state methods need the first constructor's field types and fail their casts
 * otherwise.
 */
package app.dispatch

import app.collection.ElementVector
import app.future.CompletedFuture
import app.future.FutureUtils
import app.layout.ModifierChain
import app.modifier.ChainElement
import app.modifier.ChainNode
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicReference

/**
 * Holds a value for listeners. The second constructor reuses the same fields to
 * compare two element lists: [lock] holds the node, [state] the old elements,
 * [listenerMap] the new elements and [listeners] the chain.
 */
@Suppress("UNCHECKED_CAST")
class ObservableRegistry : ListenerRegistry {
    var lock: Any?
    var offset: Int
    var enabled: Boolean
    var listenerMap: Any?
    val listeners: Any?
    var state: Any?

    constructor(initialValue: Any?) {
        lock = Any()
        offset = 0
        enabled = false
        listenerMap = HashMap<Any?, Any?>()
        listeners = CopyOnWriteArraySet<Any?>()
        state = AtomicReference<Any?>(initialValue)
    }

    /**
     * Both positions are shifted by offset, so with offset 2, old position 0 reads
     * before.content[2]. Two elements count as the same item when they are equal or merely share a
     * runtime class.
     */
    fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val before = state as ElementVector
        val offset = this.offset
        val oldElement = before.content[oldItemPosition + offset] as ChainElement
        val newElement = (listenerMap as ElementVector).content[offset + newItemPosition] as ChainElement
        return oldElement == newElement || oldElement.javaClass == newElement.javaClass
    }

    fun computeState(): CompletedFuture {
        val obj = (state as AtomicReference<Any?>).get()
        // A stored FailedValue is reported as a CompletedFuture built from null and 1 instead of
        // being wrapped by FutureUtils.immediate.
        return if (obj is FailedValue) {
            CompletedFuture(null, 1)
        } else FutureUtils.immediate(obj)
    }

    override fun removeListener(listener: Listener) {
        synchronized(lock!!) {
            ((listenerMap as HashMap<Any?, Any?>).remove(listener) as ListenerWrapper?)?.let {
                it.active.set(false)
                (listeners as CopyOnWriteArraySet<Any?>).remove(it)
            }
        }
    }

    override fun addListener(executor: Executor, listener: Listener) {
        val listenerWrapper = synchronized(lock!!) {
            ((listenerMap as HashMap<Any?, Any?>).remove(listener) as ListenerWrapper?)?.let {
                it.active.set(false)
                (listeners as CopyOnWriteArraySet<Any?>).remove(it)
            }
            val wrapper = ListenerWrapper(state as AtomicReference<Any?>, executor, listener)
            (listenerMap as HashMap<Any?, Any?>)[listener] = wrapper
            (listeners as CopyOnWriteArraySet<Any?>).add(wrapper)
            wrapper
        }

        // Dispatch runs after the synchronized block, so the lock is no longer held while the new
        // wrapper is dispatched.
        listenerWrapper.dispatch(0)
    }

    constructor(
        chain: ModifierChain,
        node: ChainNode,
        offset: Int,
        before: ElementVector,
        after: ElementVector,
        enabled: Boolean,
    ) {
        listeners = chain
        lock = node
        this.offset = offset
        state = before
        listenerMap = after
        this.enabled = enabled
    }
}
