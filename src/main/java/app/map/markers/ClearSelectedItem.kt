/*
 * Clears one item by id and then drops the current selection, so the selection state no longer
 * refers to that item.
 */
package app.map.markers

import androidx.compose.runtime.MutableState
import app.settings.ClearItemBlock
import app.settings.LayoutMode
import app.support.AppUtils

internal class ClearSelectedItem(private val repository: LayoutMode, private val itemId: String, private val selectionState: MutableState<String?>) {
    suspend operator fun invoke() {
        // Passes the context's markerStore and a ClearItemBlock for itemId to AppUtils.runInScope;
        // the selection is reset only after this call returns.
        AppUtils.runInScope(with(repository) { repository.context.markerStore }, ClearItemBlock(repository, itemId))
        selectionState.value = null
    }
}
