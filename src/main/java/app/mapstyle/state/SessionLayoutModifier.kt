/*
 * Measures the child unchanged, turns its size and constraints into a layout value through
 * constraintsProvider, and writes that value into the shared StateHolder when it differs. The
 * lateinit fields must be assigned before the first measure. In lookahead, only the first pass
 * after attach publishes. onDetach clears that flag.
 */
package app.mapstyle.state

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutModifierNode
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import app.compose.content.LambdaDispatcher
import app.runtime.PlacementSetting

internal class SessionLayoutModifier : Modifier.Node(),
    LayoutModifierNode {

    lateinit var holder: StateHolder
    lateinit var constraintsProvider: (IntSize, Constraints) -> Pair<LayoutValue, Any?>
    lateinit var placementSetting: PlacementSetting
    var measured = false

    override fun MeasureScope.measure(measurable: Measurable, constraints: Constraints): MeasureResult {
        val placeable = measurable.measure(constraints)

        // During lookahead, only the first pass updates the holder.
        if (!isLookingAhead || !measured) {
            val result = constraintsProvider(IntSize(placeable.width, placeable.height), constraints)
            val holder = holder
            val newValue = result.first
            val payload = result.second

            // Equal values skip the write and the callback, so repeated measures with the same
            // result cost nothing extra.
            if (holder.current() != newValue) {
                holder.valueState.value = newValue
                val guard = holder.guard
                val update = LambdaDispatcher(2, holder, payload)
                val semaphore = guard.semaphore
                // Run the update under the semaphore if it is free, otherwise hand the payload to the holder.
                val acquired = semaphore.tryAcquire()
                if (acquired) {
                    try {
                        update.invoke()
                    } finally {
                        semaphore.release(null)
                    }
                }
                if (!acquired) {
                    holder.observer(payload)
                }
            }
        }

        // Any lookahead pass sets the flag until onDetach, so later lookahead passes are blocked.
        // Non-lookahead passes still update every time.
        measured = isLookingAhead || measured

        val width = placeable.width
        val height = placeable.height

        return layout(width, height) {
            // Placed at the origin, so the node reports the child's own size and adds no offset.
            placeable.placeWithLayer(0, 0)
        }
    }

    override fun onDetach() {
        measured = false
    }
}
