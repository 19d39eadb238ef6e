/*
 * Wraps a Spec with an easing mode and delay; convert converts the inner spec with the same
 * converter and keeps the easing and delay on the result.
 */
package app.map.animation

class DelayedSpec(
    val spec: Spec,
    val easing: EasingMode,
    val delay: Long
) : SpecBase {
    override fun convert(converter: TypeConverter): VectorizedSpec {
        return DelayedVectorSpec(spec.convert(converter), easing, delay)
    }

    override fun equals(other: Any?): Boolean =
        (other is DelayedSpec) &&
            other.spec == spec &&
            other.easing == easing &&
            other.delay == delay

    /**
     * Hash covers the same three fields as equals.
     */
    override fun hashCode(): Int = (spec.hashCode() * 31 + easing.hashCode()) * 31 + delay.hashCode()
}
