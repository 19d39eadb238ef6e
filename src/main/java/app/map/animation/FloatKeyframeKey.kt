/*
 * Hashable key of a float value and a mutable easing; equals uses Float.equals, so 0.0f and -0.0f
 * differ.
 */
package app.map.animation

import app.util.hash.Hashing

class FloatKeyframeKey(val value: Float, var easing: Easing) {
    override fun hashCode(): Int = Hashing.combine(0, value.hashCode() * 31, 31) + easing.hashCode()

    override fun equals(other: Any?): Boolean {
        if (other === this) return true

        // boxed equality, so NaN equals NaN
        return (other is FloatKeyframeKey) &&
                other.value.equals(this.value) &&
                other.easing == this.easing
    }
}
