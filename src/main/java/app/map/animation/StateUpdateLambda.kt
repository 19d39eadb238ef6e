/*
 * Callback that receives a MarkerDatabase.MarkerType, launches a marker task on Dispatchers.IO,
 * then resets a Compose state. Kind 5 changes an existing marker's type and sets the state to
 * false; every other kind adds a marker at a point and sets the state to null. The secondary
 * constructor reorders its arguments so the state is stored first and the scope fourth.
 */
package app.map.animation

import androidx.compose.runtime.MutableState
import app.map.markers.AddMarkerAtPoint
import app.map.markers.MarkerTypeChangeTask
import app.settings.LayoutMode
import com.mapbox.geojson.Point
import com.telvavo.trackntrail.data.MarkerDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class StateUpdateLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val kind: Int
) : Function1<Any?, Any?> {

    /**
     * Maps (scope, value, otherValue, state) to (state, value, otherValue, scope), the order the
     * casts in invoke expect.
     */
    constructor(
        scope: CoroutineScope,
        value: Any?,
        otherValue: Any?,
        state: MutableState<*>,
        kind: Int
    ) : this(state, value, otherValue, scope, kind)

    /**
     * Fields that do not match the types for the kind throw ClassCastException on the casts.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        return when (kind) {
            5 -> {
                val scope = fourth as CoroutineScope
                val marker = second as MarkerDatabase.Marker
                val repository = third as LayoutMode
                val visibleState = first as MutableState<Any?>
                val type = arg as MarkerDatabase.MarkerType
                scope.launch(Dispatchers.IO) { MarkerTypeChangeTask(marker, repository, type)() }
                // launch returns at once, so the state is set before the IO task finishes.
                visibleState.value = false
                Unit
            }

            else -> {
                val scope = fourth as CoroutineScope
                val repository = second as LayoutMode
                val point = third as Point
                val pendingState = first as MutableState<Any?>
                val type = arg as MarkerDatabase.MarkerType
                scope.launch(Dispatchers.IO) { AddMarkerAtPoint(repository, type, point)() }
                pendingState.value = null
                Unit
            }
        }
    }
}
