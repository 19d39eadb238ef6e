/*
 * Measures the content with unbounded height and reports at most the allowed height. It updates
 * the scroller with zero start padding and the visible height, then places the content at the
 * origin.
 */
package app.layout

import androidx.compose.ui.layout.LayoutModifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import kotlin.math.min

internal data class VerticalScrollLayoutModifier(
    val scrollerPosition: ScrollerPosition,
    val cursorOffset: Int,
    val transformedText: K1.C_2,
    val textLayoutResultProvider: () -> Any?,
) : LayoutModifier {
    override fun MeasureScope.measure(
        measurable: Measurable,
        constraints: Constraints,
    ): MeasureResult {
        val childConstraints = constraints.copy(maxHeight = Constraints.Infinity)
        val placeable = measurable.measure(childConstraints)
        // Example: 900 px of content under a 400 px limit gives a 400 px layout, and 400 becomes
        // containerMainAxisSize.
        val height = min(placeable.height, constraints.maxHeight)
        val width = placeable.width
        return layout(width, height) {
            scrollerPosition.update(
                offset = cursorOffset,
                transformedText = transformedText,
                textLayoutResult = textLayoutResultProvider(),
                rawPaddingStart = 0,
                containerMainAxisSize = height,
            )
            // The scroll offset is not applied here; the content is placed unshifted.
            placeable.place(0, 0)
        }
    }
}
