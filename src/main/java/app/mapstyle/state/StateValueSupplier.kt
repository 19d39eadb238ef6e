/*
 * Reads one derived slider value, chosen by classId, as a no-argument function, which is how the
 * readers given to restartable in this package get their input. Case 0 gives the anchors, 1 pairs
 * the anchors with the target value, 2 and the default resolve the drag target, and 3 gives
 * progress between two anchors.
 */
package app.mapstyle.state

import kotlin.jvm.functions.Function0
import kotlin.math.abs

class StateValueSupplier(
    val state: SliderState,
    val classId: Int,
) : Function0<Any?> {
    override fun invoke(): Any? {
        when (classId) {
            0 -> return state.anchors
            1 -> return Pair(state.anchors, state.targetValueState.value)
            2 -> {
                // Closest anchor in the direction of the current offset.
                var target = state.dragTargetState.value
                if (target == null) {
                    val newTarget = state.offsetState.floatValue
                    if (!newTarget.isNaN()) {
                        val value = state.currentValueState.value
                        val anchors = state.anchors
                        val fraction = anchors.positionOf(value)
                        // When the offset sits exactly on the current value's position, or that
                        // value has no position, the current value is kept.
                        if (fraction != newTarget && !fraction.isNaN()) {
                            target =
                                if (fraction < newTarget) {
                                    anchors.closestAnchor(newTarget, true) ?: value
                                }
                                else {
                                    anchors.closestAnchor(newTarget, false) ?: value
                                }
                        }
                        else {
                            target = value
                        }
                    }
                    else {
                        // With no offset set, the current value is returned.
                        target = state.currentValueState.value
                    }
                }
                return target
            }
            3 -> {
                // Progress from the current value's position toward closestValueState's position;
                // positions 0 and 100 with offset 25 give 0.25.
                val startFraction = state.anchors.positionOf(state.currentValueState.value)
                val endFraction = state.anchors.positionOf(state.closestValueState.value)
                val range = endFraction - startFraction
                // A NaN, zero or tiny span counts as arrived and returns 1.
                if (abs(range).isNaN() || abs(range) <= 1.0E-6f) {
                    return 1.0f
                }
                val current = (state.requireOffset() - startFraction) / range
                // Results below 1e-6, negatives included, snap to 0, and results above 0.999999
                // snap to 1, so the value stays in 0..1.
                if (current < 1.0E-6f) {
                    return 0.0f
                }
                return if (current > 0.999999f) {
                    1.0f
                }
                else {
                    current
                }
            }
            else -> {
                // Any other classId: the drag target when set, else computeTarget on the offset,
                // 0.0f and the current value, else the current value when no offset is set.
                var target = state.dragTargetState.value
                if (target == null) {
                    val newTarget = state.offsetState.floatValue
                    val value = state.currentValueState.value
                    if (!newTarget.isNaN()) {
                        target = state.computeTarget(newTarget, 0.0f, value)
                    }
                    else {
                        target = value
                    }
                }
                return target
            }
        }
    }
}
