/*
 * Shows the cursor handle, shifted by the offset when one is given.
 */
package app.layout

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.DpOffset

@Composable
internal fun SelectionCursorContent(
    modifier: Modifier,
    offset: DpOffset,
) {
    // An unspecified offset skips the wrapping Box and hands the modifier straight to the handle.
    if (offset != DpOffset.Unspecified) {
        Box(modifier.padding(start = offset.x, top = offset.y)) {
            CursorHandle()
        }
    } else {
        CursorHandle(modifier)
    }
}
