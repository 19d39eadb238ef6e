/*
 * Wraps a Mapbox Value as a cache-budget state whose equality and hash depend only on that Value,
 * with a shared INITIAL instance marking the unset state.
 */
package app.cache

import app.settings.CacheBudgetState
import com.mapbox.bindgen.Value

class TileCacheBudget(override val value: Value) : CacheBudgetState {

    /**
     * Uses equals, not identity, so any budget wrapping a Value equal to INITIAL's also counts as
     * initial.
     */
    override fun isNotInitial(): Boolean = this != INITIAL

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TileCacheBudget) return false
        if (value != other.value) return false
        return true
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String {
        return "TileCacheBudget(value=${value})"
    }

    companion object {
        @JvmField
        val INITIAL = TileCacheBudget(Value("TileCacheBudget.INITIAL"))

        init {
            // Budget for a null value; built here but not kept.
            TileCacheBudget(Value.nullValue())
        }
    }
}
