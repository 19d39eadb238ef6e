/*
 * Measures the content with room to grow sideways and reports a width no wider than allowed. It
 * then updates the scroller position with the cursor and the current layout result, and shifts the
 * content left by the scroll offset.
 */
package app.layout

import androidx.compose.ui.layout.LayoutModifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import kotlin.math.min
import kotlin.math.roundToInt

internal data class HorizontalScrollLayoutModifier(
    val scrollerPosition: ScrollerPosition,
    val cursorOffset: Int,
    val transformedText: K1.C_2,
    val textLayoutResultProvider: () -> Any?,
) : LayoutModifier {
    override fun MeasureScope.measure(
        measurable: Measurable,
        constraints: Constraints,
    ): MeasureResult {
        // If the content's widest intrinsic width is below the limit, the constraints stay as they
        // are. Otherwise the width becomes unbounded, so the content measures at its full length.
        val childConstraints =
            if (measurable.maxIntrinsicWidth(constraints.maxHeight) < constraints.maxWidth) {
                constraints
            } else {
                constraints.copy(maxWidth = Constraints.Infinity)
            }
        val placeable = measurable.measure(childConstraints)
        // Example: a 500 px child under a 300 px limit gives a 300 px layout.
        val width = min(placeable.width, constraints.maxWidth)
        val height = placeable.height
        return layout(width, height) {
            // Update runs first, so place reads the offset after this update.
            scrollerPosition.update(
                offset = cursorOffset,
                transformedText = transformedText,
                textLayoutResult = textLayoutResultProvider(),
                rawPaddingStart = width,
                containerMainAxisSize = placeable.width,
            )
            placeable.place(-scrollerPosition.offset.roundToInt(), 0)
        }
    }
}
