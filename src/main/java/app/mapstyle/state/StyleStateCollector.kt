/*
 * Implements ten flow-collection behaviours behind one FlowCollector, chosen by classId, with
 * target, source and action recast per case. Cases 0, 7, 8 and the default act as flow operators:
 * a job restarted per value, consecutive equivalent values dropped, values skipped while a
 * predicate holds, and emission in a given coroutine context. Cases 2, 4 and 5 push one property
 * to the map's atmosphere, rain or snow style, 3 removes terrain, 6 launches a map load and 1 sets
 * a boolean state. Callers of the primary constructor must pass the argument kinds their case
 * casts to, or emit throws a ClassCastException.
 */
package app.mapstyle.state

import androidx.compose.animation.core.Transition
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.atmosphere.AtmosphereState
import app.atmosphere.ValueHandler
import app.flowinternal.DownstreamEmitter
import app.flowinternal.FlowInternals
import app.flows.DistinctFlow
import app.mapload.MapErrorCallback
import app.mapload.MapLoadJob
import app.mapload.MapLoadRequest
import app.mapload.MapboxBridge
import app.mapnode.MapboxMapHolder
import app.precipitation.RainState
import app.precipitation.SnowState
import app.styling.ErrorHandler
import app.terrain.TerrainUpdateJob
import app.terrainstyle.TerrainState
import app.threadcontext.ThreadContexts
import com.mapbox.bindgen.Value
import com.mapbox.maps.MapboxLogger
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.MapboxStyleManager
import com.mapbox.maps.TerrainValueAction
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/** Flow collector whose behaviour on each emitted value is selected by [classId]. */
class StyleStateCollector(
    val target: Any?,
    val source: Any?,
    val action: Any?,
    val classId: Int,
) : FlowCollector<Any?> {

    /**
     * Fixes classId 8: target is the flag set once the predicate first fails, source the
     * downstream collector, action the predicate.
     */
    constructor(
        matched: Ref.BooleanRef,
        collector: FlowCollector<Any?>,
        predicate: suspend (Any?) -> Boolean,
    ) : this(matched, collector, predicate, 8)

    /**
     * Fixes classId 7 with a different argument order: target is the previous-value cell, source
     * the flow, action the downstream collector.
     */
    constructor(
        flow: DistinctFlow,
        previousKey: Ref.ObjectRef<Any?>,
        collector: FlowCollector<Any?>,
    ) : this(previousKey, flow, collector, 7)

    /**
     * Fixes classId 9, handled by the default branch: target is the context, source the result of
     * ThreadContexts.countElements on it, action a DownstreamEmitter wrapping collector.
     */
    constructor(
        collector: FlowCollector<Any?>,
        context: CoroutineContext,
    ) : this(context, ThreadContexts.countElements(context), DownstreamEmitter(collector), 9)

    override suspend fun emit(value: Any?) {
        when (classId) {
            0 -> {
                // Cancel the previous run before launching a new one for the latest input.
                val previousJob = target as Ref.ObjectRef<Job?>
                val job = previousJob.element
                if (job != null) {
                    job.cancel(Collector())
                    // Joining after cancel waits for the old run to finish, so two runs of action
                    // never overlap.
                    job.join()
                }
                val scope = source as CoroutineScope
                // The new job is stored in the cell so the next emission can cancel it.
                previousJob.element = scope.launch(
                    start = CoroutineStart.DEFAULT,
                    block = CollectSuspendLambda(action as suspend (Any?) -> Unit, value, scope),
                )
            }
            1 -> {
                // While the value is true, target gets the predicate held in action applied to the
                // transition's current and target states; false forces target to false.
                val enabled = value as Boolean
                val transition = source as Transition<Any?>
                (target as MutableState<Boolean>).value =
                    if (enabled) {
                        (action as State<(Any?, Any?) -> Boolean>).value
                            .invoke(transition.currentState, transition.targetState)
                    } else {
                        false
                    }
            }
            // Sets one atmosphere property; a failure goes to ErrorHandler with the state, style
            // manager, name and value, a success to ValueHandler.
            2 -> {
                val propertyValue = value as Value
                val propertyName = target as String
                MapboxLogger.logD(
                    "AtmosphereStateApplier", "settingProperty: name=$propertyName, value=$propertyValue ..."
                )
                val styleManager: MapboxStyleManager = source as MapboxMap
                val expected = styleManager.setStyleAtmosphereProperty(propertyName, propertyValue)
                val atmosphereState = action as AtmosphereState
                expected.onError(ErrorHandler(atmosphereState, styleManager, propertyName, propertyValue, 2))
                    .onValue(ValueHandler(propertyName, propertyValue, 0))
            }
            3 -> {
                val terrain = (source as TerrainState).applier
                val map = (action as MapboxMapHolder).mapboxMap
                // Acts only while terrain is not applied: it clears the style terrain with a null
                // value, then launches TerrainUpdateJob in the terrain's scope and records the job
                // in its jobs list. The emitted value is not read here.
                if (!terrain.applied) {
                    val nullValue = Value.nullValue()
                    MapboxLogger.logD("TerrainStateApplier", "Removing terrain: $terrain")
                    map.setStyleTerrain(nullValue)
                        .onError(MapErrorCallback(16))
                        .onValue(TerrainValueAction(terrain, 20))
                    val job = terrain.scope.launch(block = TerrainUpdateJob(terrain, map))
                    terrain.jobs.add(job)
                }
            }
            // Same flow as case 2, but for a rain property.
            4 -> {
                val propertyValue = value as Value
                val propertyName = target as String
                MapboxLogger.logD(
                    "RainStateApplier", "settingProperty: name=$propertyName, value=$propertyValue ..."
                )
                val styleManager: MapboxStyleManager = source as MapboxMap
                val expected = styleManager.setStyleRainProperty(propertyName, propertyValue)
                val rainState = action as RainState
                expected.onError(ErrorHandler(rainState, styleManager, propertyName, propertyValue, 3))
                    .onValue(ValueHandler(propertyName, propertyValue, 3))
            }
            // Same flow as case 2, but for a snow property.
            5 -> {
                val propertyValue = value as Value
                val propertyName = target as String
                MapboxLogger.logD(
                    "SnowStateApplier", "settingProperty: name=$propertyName, value=$propertyValue ..."
                )
                val styleManager: MapboxStyleManager = source as MapboxMap
                val expected = styleManager.setStyleSnowProperty(propertyName, propertyValue)
                val snowState = action as SnowState
                expected.onError(ErrorHandler(snowState, styleManager, propertyName, propertyValue, 4))
                    .onValue(ValueHandler(propertyName, propertyValue, 6))
            }
            6 -> {
                val request = value as MapLoadRequest
                val bridge = target as MapboxBridge
                val scope = source as CoroutineScope
                val map = action as MapboxMap
                // Each request starts its own job without cancelling or waiting for earlier ones.
                scope.launch(block = MapLoadJob(request, bridge, map))
            }
            7 -> {
                // Forwards a value only when it differs from the previous one.
                val previousKey = target as Ref.ObjectRef<Any?>
                val flow = source as DistinctFlow
                val previous = previousKey.element
                // A previous value identical to FlowInternals.NULL always lets the value through;
                // otherwise areEquivalent decides. With equality as the test, 1, 1, 2 forwards 1
                // and 2.
                if (previous === FlowInternals.NULL || !flow.areEquivalent(previous, value)) {
                    previousKey.element = value
                    (action as FlowCollector<Any?>).emit(value)
                }
            }
            8 -> {
                // Drops values while the predicate holds, then forwards everything.
                val matched = target as Ref.BooleanRef
                val collector = source as FlowCollector<Any?>
                // Once the flag is set, the predicate is never called again.
                if (matched.element) {
                    collector.emit(value)
                    return
                }
                // With predicate x < 3, the values 1, 2, 3, 1 forward 3 and 1.
                if ((action as suspend (Any?) -> Boolean).invoke(value)) {
                    return
                }
                matched.element = true
                collector.emit(value)
            }
            else -> {
                // Any other classId, including 9 from the third constructor, hands the context,
                // the element count and the emitter to emitInContext.
                FlowInternals.emitInContext(target as CoroutineContext, value, source, action as DownstreamEmitter)
            }
        }
    }
}
