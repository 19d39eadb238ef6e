/*
 * Dispatches each emitted value to one of twenty-five branches chosen by classId, and each branch
 * casts receiver and target to the types it needs. Branches 0–3, 6 and 13 track Compose press,
 * focus and hover interactions into state objects or rewritten events. Branch 4 drives a rotation
 * and a visibility flag, and branch 5 forwards map points. Branches 7–12, 14, 15, 22 and 23 push
 * atmosphere, projection, rain, snow, transition, terrain and loader style values into a Mapbox
 * map, often launching jobs that are recorded in a holder's jobs list. Branches 16–21 adapt,
 * filter or observe other flows, and the final branch moves an Animatable offset; a classId paired
 * with mismatched receiver or target fails with ClassCastException at its first cast.
 */
package app.style

import T.D_2
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.isSpecified
import androidx.datastore.preferences.core.Preferences
import app.atmosphere.AtmosphereHolder
import app.atmosphere.StylePropertyCallback
import app.compass.CompassSettings
import app.compose2.ComposeHelpers
import app.settings.LayoutMode
import app.loader.LoaderHolder
import app.mapstate.MapHolder
import app.mapstate.ProjectionCallback
import app.mapstyle.state.StyleState
import app.markers.MarkerStore
import app.projection.ProjectionHolder
import app.sky.AtmosphereState
import app.snow.RainHolder
import app.snow.SnowState
import app.projection.Projection
import app.util.DetectionResult
import app.weathereffect.RainEffect
import app.weathereffect.SnowEffect
import com.google.android.gms.internal.measurement.u1_2
import com.mapbox.bindgen.Value
import com.mapbox.geojson.Point
import com.mapbox.maps.MapboxLogger
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.MapboxStyleManager
import com.mapbox.maps.StyleDataLoaded
import com.mapbox.maps.TransitionOptions
import com.telvavo.trackntrail.data.MarkerDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * Flow collector shared by several collecting call sites; [classId] selects which one runs.
 */
class StyleStateCollector(
    val classId: Int,
    val receiver: Any?,
    val target: Any?
) : FlowCollector<Any?> {

    /**
     * Builds a branch 4 collector: the rotation state becomes receiver and the visible state
     * becomes target.
     */
    constructor(
        settings: CompassSettings,
        rotation: MutableState<Float>,
        visible: MutableState<Boolean>
    ) : this(4, rotation, visible)

    /**
     * Builds a branch 20 collector, which runs action on each value and then passes the value to
     * downstream.
     */
    constructor(
        downstream: FlowCollector<Any?>,
        action: suspend (Any?) -> Unit
    ) : this(20, downstream, action)

    /**
     * The casts in each branch are the contract a caller must meet for its classId; for example,
     * classId 4 needs a Number value, a MutableState<Float> receiver and a MutableState<Boolean>
     * target.
     */
    override suspend fun emit(value: Any?) {
        when (classId) {
            0 -> {
                val sink = value as Interaction
                val state = receiver as MapAnimationHost
                when (sink) {
                    is PressInteraction.Press -> {
                        // The cache is built from state.key on the first press and stored on
                        // state, so later presses reuse it.
                        val cache = state.cache ?: u1_2.d(state.key).also {
                            state.cache = it
                        }
                        // A fresh layer is created for every press and configured with the press,
                        // bounds, size, radius, current color and pressed alpha, along with the
                        // invalidation callback.
                        val layer = cache.create(state).apply {
                            applyStyleState(
                                sink,
                                state.bounded,
                                state.size,
                                state.radius,
                                state.color.value,
                                state.alpha.value.pressed,
                                state.onInvalidate
                            )
                        }
                        // activeLayer holds the most recent press layer, which is the one that
                        // Release and Cancel later detach.
                        state.activeLayer.value = layer
                    }

                    is PressInteraction.Release -> {
                        // Release and Cancel are handled the same way: each detaches the current
                        // layer if there is one and does nothing otherwise.
                        state.activeLayer.value?.detach()
                    }

                    is PressInteraction.Cancel -> {
                        state.activeLayer.value?.detach()
                    }

                    else -> {
                        // Any interaction that is not a press or its end goes to stateLayer
                        // together with the collecting scope held in target.
                        val scope = target as CoroutineScope
                        state.stateLayer.collect(sink, scope)
                    }
                }
            }

            1 -> {
                val sink = value as Interaction
                val state = receiver as PainterNode
                when (sink) {
                    is PressInteraction -> {
                        // Until the node has a size, press interactions are queued in
                        // pendingEffects in arrival order instead of being applied.
                        if (state.hasSize) {
                            state.updateEffect(sink)
                        } else {
                            state.pendingEffects.add(sink)
                        }
                    }

                    else -> {
                        val scope = target as CoroutineScope
                        // The density provider is created on the first non-press interaction and
                        // stored on the node, so later interactions reuse the same instance.
                        val densityProvider =
                            state.densityProvider ?: DensityHolder(state.clip, state.layerProvider)
                                .apply {
                                    t1.f_2.l(state)
                                    state.densityProvider = this
                                }
                        densityProvider.collect(sink, scope)
                    }
                }
            }

            2 -> {
                val interaction = value as Interaction
                val state = receiver as Ref.IntRef
                when (interaction) {
                    is PressInteraction.Press -> {
                        // element counts presses that are still down: each Press adds one, and
                        // each Release or Cancel removes one.
                        state.element++
                    }

                    is PressInteraction.Release -> {
                        state.element--
                    }

                    is PressInteraction.Cancel -> {
                        state.element--
                    }
                }
                // The state counts as pressed while any press is outstanding; two presses followed
                // by one release leave element at 1, which is still pressed.
                val pressed = state.element > 0
                val layoutManager = target as LayoutMode

                // The value is written only when the pressed state changes, so repeated presses
                // during an ongoing press trigger no further update.
                if (layoutManager.value != pressed) {
                    layoutManager.value = pressed
                    t1.f_2.t(layoutManager).F()
                }
            }

            3 -> {
                val state = target as StyleState
                // map links each original Press to its shifted copy, so the matching Release or
                // Cancel can refer to the press that was actually emitted downstream.
                val result = state.map
                val collector = receiver as FlowCollector<Any?>
                var any = value as Interaction
                if (any is PressInteraction.Press) {
                    // Shift the press position by the state's offset and remember the mapping.
                    val addEvent = PressInteraction.Press(any.pressPosition + state.offset)
                    // For example, a press at (10, 20) with an offset of (5, 5) is re-emitted at
                    // (15, 25).
                    result[any] = addEvent
                    any = addEvent
                } else if (any is PressInteraction.Cancel) {
                    // If no shifted press was recorded for this Cancel, the original Cancel is
                    // forwarded unchanged; Release behaves the same way below.
                    val addEvent = result.remove(any.press) as PressInteraction.Press?
                    if (addEvent != null) {
                        any = PressInteraction.Cancel(addEvent)
                    }
                } else if (any is PressInteraction.Release) {
                    val addEvent = result.remove(any.press) as PressInteraction.Press?
                    if (addEvent != null) {
                        any = PressInteraction.Release(addEvent)
                    }
                }
                // Every interaction is forwarded, whether rewritten or not, so downstream sees the
                // full sequence in its original order.
                collector.emit(any)
            }

            4 -> {
                val bearing = (value as Number).toFloat()
                val state = receiver as MutableState<Float>
                // The rotation state holds the negated bearing, so a bearing of 90 becomes -90.
                state.value = -bearing
                val mutableState = target as MutableState<Boolean>

                // Visible only when the absolute angle lies strictly between 1 and 359 degrees: a
                // bearing of 0.5 gives false, 90 gives true, and 359.5 gives false.
                mutableState.value = Math.abs(state.value).toDouble().let { angle ->
                    !(angle >= 359.0) && !(angle <= 1.0)
                }
            }

            5 -> {
                val point = value as Point
                val holder = receiver as ProjectionHolder
                // A null target throws here, before the point is used.
                target!!
                // When the holder has no pointConsumer, the point is dropped.
                holder.pointConsumer?.setProjectionPoints(point)
            }

            6 -> {
                val event = value as Interaction
                val state = receiver as ArrayList<Interaction>
                when (event) {
                    is FocusInteraction.Focus -> {
                        // The list holds focus interactions that are still active, and Unfocus
                        // removes the Focus it refers to.
                        state.add(event)
                    }

                    is FocusInteraction.Unfocus -> {
                        state.remove(event.focus)
                    }
                }
                val mutableState = target as MutableState<Boolean>

                // The flag is true while at least one Focus remains in the list.
                mutableState.value = !state.isEmpty()
            }

            7 -> {
                // Each value pairs a property name with the state flow that carries its values.
                val pair = value as Pair<*, *>
                val key = pair.first as String
                val flow = pair.second as MutableStateFlow<Value>
                val state = receiver as AtmosphereHolder
                val mapboxMap = target as MapboxMap
                // Each property gets its own job in the holder's scope, and the job is recorded in
                // state.jobs.
                val job = state.scope.launch {
                    ComposeHelpers.applyAtmosphere(flow, key, mapboxMap, state)
                }
                state.jobs.add(job)
            }

            8 -> {
                value as StyleDataLoaded
                val state = (receiver as AtmosphereState).holder
                val mapboxMap = (target as MapHolder).mapboxMap
                // On style load, the current values of all property flows are sent together in a
                // single setStyleAtmosphere call rather than one call per property.
                val properties = state.properties.propertyFlows()
                if (properties.isNotEmpty()) {
                    MapboxLogger.logD("AtmosphereStateApplier", "Adding atmosphere: $state")
                    val map = HashMap<String, Value>()
                    map.putAll(properties.associate { it.first to it.second.value })
                    MapboxLogger.logD("AtmosphereStateApplier", "Setting all properties in one go: $map")
                    mapboxMap.setStyleAtmosphere(Value(map))
                        .onError(com.mapbox.maps.k_2(17))
                        .onValue(com.mapbox.maps.g_2(state, 7))
                }
                // The default-atmosphere job is launched even when there are no properties to set.
                val job = state.scope.launch {
                    ComposeHelpers.applyAtmosphereDefault(state, mapboxMap)
                }
                state.jobs.add(job)
            }

            9 -> {
                value as StyleDataLoaded
                val mapboxMap: MapboxStyleManager = (receiver as MapHolder).mapboxMap
                val owner = target as Projection
                // The projection is reapplied after every style load, with one ProjectionCallback
                // for success (0) and another for error (1).
                mapboxMap.setStyleProjection(owner.value)
                    .onValue(ProjectionCallback(owner, 0))
                    .onError(ProjectionCallback(owner, 1))
            }

            10 -> {
                value as StyleDataLoaded
                val state = (receiver as RainEffect).holder
                val mapboxMap = (target as MapHolder).mapboxMap
                // When rain is disabled, the style rain is cleared with a null Value and no job is
                // launched.
                if (!state.enabled) {
                    mapboxMap.setStyleRain(Value.nullValue())
                } else {
                    // Same batching as the atmosphere branch: the current flow values are gathered
                    // into one map and set in a single call.
                    val properties = state.properties.propertyFlows()
                    if (properties.isNotEmpty()) {
                        MapboxLogger.logD("RainStateApplier", "Adding rain: $state")
                        val map = HashMap<String, Value>()
                        map.putAll(properties.associate { it.first to it.second.value })
                        MapboxLogger.logD("RainStateApplier", "Setting all properties in one go: $map")
                        mapboxMap.setStyleRain(Value(map))
                            .onError(com.mapbox.maps.k_2(24))
                            .onValue(com.mapbox.maps.g_2(state, 11))
                    }
                    val job = state.scope.launch {
                        ComposeHelpers.applyRain(state, mapboxMap)
                    }
                    state.jobs.add(job)
                }
            }

            11 -> {
                value as StyleDataLoaded
                val state = (receiver as SnowEffect).holder
                val mapboxMap = (target as MapHolder).mapboxMap
                // The snow branch mirrors the rain branch: disabled clears snow, and enabled
                // batches the properties and then launches applySnow.
                if (!state.enabled) {
                    mapboxMap.setStyleSnow(Value.nullValue())
                } else {
                    val properties = state.properties.propertyFlows()
                    if (properties.isNotEmpty()) {
                        MapboxLogger.logD("SnowStateApplier", "Adding snow: $state")
                        val map = HashMap<String, Value>()
                        map.putAll(properties.associate { it.first to it.second.value })
                        MapboxLogger.logD("SnowStateApplier", "Setting all properties in one go: $map")
                        mapboxMap.setStyleSnow(Value(map))
                            .onError(com.mapbox.maps.k_2(25))
                            .onValue(com.mapbox.maps.g_2(state, 12))
                    }
                    val job = state.scope.launch {
                        ComposeHelpers.applySnow(state, mapboxMap)
                    }
                    state.jobs.add(job)
                }
            }

            12 -> {
                // The transition options held in target are reapplied each time the style data
                // loads.
                value as StyleDataLoaded
                (receiver as MapHolder).mapboxMap.setStyleTransition(target as TransitionOptions)
            }

            13 -> {
                val sink = value as Interaction
                val result = target as DetectionResult
                val state = receiver as D_2
                // Starting events (Enter, Focus, Press) are passed to state.a, while each ending
                // event passes the starting interaction it closes to state.i.
                if (sink !is HoverInteraction.Enter && sink !is FocusInteraction.Focus && sink !is PressInteraction.Press) {
                    if (sink is HoverInteraction.Exit) {
                        state.i(sink.enter)
                    } else if (sink is FocusInteraction.Unfocus) {
                        state.i(sink.focus)
                    } else if (sink is PressInteraction.Release) {
                        state.i(sink.press)
                    } else if (sink is PressInteraction.Cancel) {
                        state.i(sink.press)
                    }
                } else {
                    state.a(sink)
                }
                val content = state.a
                val size = state.b
                // flags combines one bit per kind of interaction still held: 1 for focus, 2 for
                // hover and 4 for press, so being hovered and pressed gives 6.
                var flags = 0
                for (index in 0 until size) {
                    val event = content[index] as Interaction
                    if (event is HoverInteraction.Enter) {
                        flags = flags or 2
                    } else if (event is FocusInteraction.Focus) {
                        flags = flags or 1
                    } else if (event is PressInteraction.Press) {
                        flags = flags or 4
                    }
                }
                // The flags are recomputed from all held interactions on every event, so they
                // never depend on earlier values of interactionFlags.
                result.interactionFlags.intValue = flags
            }

            14 -> {
                val pair = value as Pair<*, *>
                val key = pair.first as String
                val flow = pair.second as MutableStateFlow<Value>
                val holder = receiver as RainHolder
                val mapboxMap = target as MapboxMap
                val job = holder.scope.launch {
                    ComposeHelpers.applyRainProperty(flow, key, mapboxMap, holder)
                }
                holder.jobs.add(job)
            }

            15 -> {
                val pair = value as Pair<*, *>
                val key = pair.first as String
                val flow = pair.second as MutableStateFlow<Value>
                val snowHolder = receiver as SnowState
                val mapboxMap = target as MapboxMap
                val job = snowHolder.scope.launch {
                    ComposeHelpers.applySnowProperty(flow, key, mapboxMap, snowHolder)
                }
                snowHolder.jobs.add(job)
            }

            16 -> {
                val store = target as MarkerStore
                val collector = receiver as FlowCollector<Any?>
                // A missing key yields an empty list rather than null.
                val saved = (value as Preferences)[store.markersKey]
                val markers = saved?.map {
                    // Gson parses each stored string into a Marker.
                    store.gson.fromJson(it, MarkerDatabase.Marker::class.java)
                } ?: emptyList()
                collector.emit(markers)
            }

            17 -> {
                try {
                    // Only a failure from collector.emit can reach the catch, because it is the
                    // only call inside the try.
                    val collector = receiver as FlowCollector<Any?>
                    collector.emit(value)
                } catch (e: Throwable) {
                    // Remember that the failure came from downstream before rethrowing it.
                    (target as Ref.ObjectRef<Throwable?>).element = e
                    throw e
                }
            }

            18 -> {
                // Values pass downstream while the predicate holds, and the first value that fails
                // the predicate makes emit throw the result of w9.a_2(this).
                val predicate = receiver as suspend (Any?) -> Boolean
                if (predicate(value)) {
                    (target as FlowCollector<Any?>).emit(value)
                } else {
                    throw w9.a_2(this)
                }
            }

            19 -> {
                // The first value that satisfies the predicate is stored in target, and emit then
                // throws, so this collector examines no later value; values that fail the
                // predicate are ignored.
                val predicate = receiver as suspend (Any?) -> Boolean
                if (predicate(value)) {
                    (target as Ref.ObjectRef<Any?>).element = value
                    throw w9.a_2(this)
                }
            }

            20 -> {
                val collector = receiver as FlowCollector<Any?>
                val action = target as suspend (Any?) -> Unit
                // action runs before the value reaches downstream, so if action throws, downstream
                // never receives that value.
                action(value)
                collector.emit(value)
            }

            21 -> {
                // The value is read as a count and passed to collectStart.
                collectStart((value as Number).toInt())
            }

            22 -> {
                val style = value as Value
                // receiver holds the terrain property name, and each emitted Value is set under
                // that name.
                val name = receiver as String
                MapboxLogger.logD(
                    "TerrainStateApplier",
                    "settingProperty: name=$name, value=$style ..."
                )
                (target as MapboxMap).setStyleTerrainProperty(name, style)
                    .onValue(StylePropertyCallback(name, style, 10))
                    .onError(StylePropertyCallback(name, style, 11))
            }

            23 -> {
                val pair = value as Pair<*, *>
                val key = pair.first as String
                val loaderModel = pair.second as MutableStateFlow<Value>
                val state = receiver as LoaderHolder
                val mapboxMap = target as MapboxMap
                // The loader job receives only the flow, the key and the map, and it is recorded
                // in state.jobs like the other property jobs.
                val job = state.scope.launch {
                    ComposeHelpers.applyLoader(loaderModel, key, mapboxMap)
                }
                state.jobs.add(job)
            }

            else -> {
                // Any classId not listed above ends up here, so the value must be an Offset and
                // the receiver must be an Animatable.
                val newOffset = value as Offset
                val state = receiver as Animatable<Offset, AnimationVector2D>
                val current = state.value
                // Animate only vertical moves between two specified positions; otherwise jump directly.
                if (current.isSpecified && newOffset.isSpecified && current.y != newOffset.y) {
                    (target as CoroutineScope).launch {
                        ComposeHelpers.animate(state, newOffset)
                    }
                } else {
                    // snapTo also covers cases where either offset is unspecified, because such
                    // values are not animated.
                    state.snapTo(newOffset)
                }
            }
        }
    }

    /** Emits [SharingCommand.START] once, when the subscription count first becomes positive. */
    suspend fun collectStart(receiverIndex: Int) {
        // Counts of zero or below are ignored, and the BooleanRef ensures START is emitted only
        // once; for example, counts 1, 0 and then 2 emit START only once.
        if (receiverIndex > 0) {
            val state = receiver as Ref.BooleanRef
            if (!state.element) {
                state.element = true
                val collector = target as FlowCollector<Any?>
                collector.emit(SharingCommand.START)
            }
        }
    }
}
