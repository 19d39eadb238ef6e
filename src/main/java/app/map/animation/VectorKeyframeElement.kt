/*
 * Pairs a vector value with an easing for one keyframe; equals compares both fields, and the hash
 * is computed as (vector * 31 + easing) * 31 + 0, treating arc mode as a third field with hash 0.
 */
package app.map.animation

// The arc mode is always ArcMode(value=0), so it is not stored.
class VectorKeyframeElement(
    val vectorValue: VectorValue,
    val easing: Easing
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return (other is VectorKeyframeElement) &&
            vectorValue == other.vectorValue &&
            easing == other.easing
    }

    override fun hashCode(): Int = (vectorValue.hashCode() * 31 + easing.hashCode()) * 31 + 0.hashCode()

    override fun toString(): String =
        "VectorizedKeyframeSpecElementInfo(vectorValue=$vectorValue, easing=$easing, arcMode=ArcMode(value=0))"
}
