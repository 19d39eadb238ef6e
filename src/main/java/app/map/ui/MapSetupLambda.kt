/*
 * Creates a Composition under the given parent context that applies to the map view through a
 * MapApplier, and sets its content to a MapContentLambda over the zoom, center, style and marker
 * states. The coroutine then suspends until cancelled, and the composition is disposed on the way
 * out.
 */
package app.map.ui

import app.map.applier.MapApplier
import app.map.content.MapContentLambda
import app.runtime.Composition
import app.runtime.CompositionContext
import app.runtime.MutableState
import app.runtime.composable.ComposableLambda
import com.mapbox.maps.MapView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitCancellation

class MapSetupLambda(
    val mapView: MapView,
    val compositionContext: CompositionContext,
    val zoomState: MutableState<*>,
    val centerState: MutableState<*>,
    val styleState: MutableState<*>,
    val markerState: MutableState<*>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val composition = Composition(compositionContext, MapApplier(mapView))
        val content = MapContentLambda(zoomState, centerState, styleState, markerState, 1)
        composition.setContent(ComposableLambda(-398248981, content, true))
        // the composition lives until the coroutine is cancelled
        try {
            // awaitCancellation never returns normally; cancellation throws here.
            awaitCancellation()
        } finally {
            // finally runs on the cancellation exception too, so the composition is disposed
            // however the coroutine ends.
            composition.dispose()
        }
    }
}
