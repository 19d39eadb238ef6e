/*
 * Packs many unrelated one-argument callbacks into one class: caseId picks the branch of invoke,
 * captured is the object that branch works on, and a0 is the call's argument. Branches cover
 * cancellation and cleanup, scroll offsets, layer property setup, gesture settings copying and
 * loading, camera animation, node traversal, color conversion and clipped drawing. Some branches
 * build further handlers of this class, so cases 20 and 21 are also used from inside.
 */
package app.map.ui

import android.content.res.TypedArray
import android.os.CancellationSignal
import androidx.compose.ui.draw.ShadowGraphicsLayerElement
import app.bridge.TaggedHolder
import app.compose.content.DrawCallback
import app.compose.content.Failure
import app.compose.content.ScrollStateHolder
import app.compose.input.WidthTarget
import app.compose.input.WidthTargetImpl
import app.compose.scroll.DrawHelpers
import app.compose.scroll.OffsetController
import app.compose.scroll.OffsetControllerImpl
import app.compose.scroll.OffsetState
import app.compose.shared.SharedSlot
import app.compose.values.FloatSupplier
import app.enums.ScaleModes
import app.graphics.ColorSpaceMath
import app.graphics.ColorValue
import app.graphics.LayerProperties
import app.graphics.LayerSpec
import app.graphics.canvas.DrawContextState
import app.graphics.colorspace.ColorSpaceCatalog
import app.graphics.colorspace.ColorSpaceModel
import app.graphics.layer.DeferredHolder
import app.graphics.render.LayerRenderer
import app.graphics.state.OwnerRef
import app.io.ClosableResource
import app.layout.transform.ViewportValues
import app.map.animation.AnimatableValue
import app.map.animation.AnimatedTarget
import app.map.animation.MapAnimationState
import app.map.animation.Vector4
import app.map.compose.MapGestureState
import app.map.compose.MapViewCallback
import app.map.gestures.GesturesPlugin
import app.map.gestures.GesturesPluginImpl
import app.map.gestures.settings.GesturesSettings
import app.map.gestures.settings.GesturesSettingsBuilder
import app.map.options.ControllerHolder
import app.map.views.ViewHelpers
import app.reader.Reader
import app.reader.ReaderHolder
import app.reader.ResultWriter
import app.sync.SyncHandler
import app.tasks.TaskScheduler
import app.ui.events.TraversalEvent
import app.ui.node.LayoutTreeNode
import app.ui.node.NodeContentScope
import app.ui.node.SkipSubtree
import app.ui.node.TreeWalker
import app.ui.traversal.TraversableNode
import app.ui.ColorRequest
import app.ui.ColorRequestHandler
import app.unit.PackedSize
import app.unit.ScreenDensity
import app.util.ActionResult
import app.util.ContentScope
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapController
import com.mapbox.maps.MapView
import com.mapbox.maps.ScreenCoordinate
import kotlin.jvm.internal.Lambda

/**
 * Shared single-argument callback: [caseId] selects the behaviour, [captured] is the object it works on.
 */
class MapActionHandler(
    @JvmField val captured: Any?,
    @JvmField val caseId: Int,
) : Lambda<Any?>(1), Function1<Any?, Any?> {
    /**
     * Each branch casts captured and a0 to its own types, so pairing a caseId with the wrong
     * object fails with ClassCastException; side-effect branches return Unit, the others return a
     * value.
     */
    override fun invoke(a0: Any?): Any? = when (caseId) {
        // Cancels the captured signal only when the argument is a non-null Throwable, so a normal
        // completion leaves it running.
        0 -> { if ((a0 as Throwable?) != null) { (captured as CancellationSignal).cancel() }; Unit }
        1 -> { (captured as SyncHandler).release(); Unit }
        2 -> { ResultWriter.write(a0 as Reader, (captured as ReaderHolder).source); Unit }
        // Appends the supplier's current value as a Float and returns true rather than Unit.
        3 -> { (a0 as MutableList<Any?>).add((captured as FloatSupplier).invoke() as Float); true }
        // A non-null Throwable completes the holder with Failure; the resource is closed only if
        // its lazy was already initialized, so no resource is created just to be closed.
        4 -> { val t = a0 as Throwable?; val holder = captured as ScrollStateHolder; val lazyResource = holder.resourceLazy; if (t != null) { holder.completion.complete(Failure(t)) }; if (lazyResource.isInitialized()) { (lazyResource.value as ClosableResource).close() }; Unit }
        // Adds the numeric delta to the current offset, e.g. current 10 and delta -3 give 7.
        5 -> { val delta = (a0 as Number).toFloat(); val offset = (captured as OffsetController as OffsetControllerImpl).offsetState; offset.update(offset.current.read() + delta); Unit }
        // Copies the animation state's current value into the offset state as a Float.
        6 -> { val state = a0 as MapAnimationState; (captured as OffsetState).update((state.animatedValue.value as Number).toFloat()); Unit }
        7 -> { val result = a0 as ActionResult; (captured as LayerRenderer).draw(result, result.size(), 1f, null); Unit }
        // Sets scaleY to the ratio of the default X and Y scales for the current width, e.g. 2 and
        // 4 give 0.5; a zero Y scale gives 1 instead of a division by zero.
        8 -> { val scope = a0 as LayerProperties; val subjectWidth = ((captured as AnimatableValue).currentValue() as Number).toFloat(); val scaleX = DrawHelpers.defaultScaleX(scope, subjectWidth); val scaleY = DrawHelpers.defaultScaleY(scope, subjectWidth); scope.setScaleY(if (scaleY == 0f) { 1f } else { scaleX / scaleY }); scope.setTransformOrigin(DrawHelpers.defaultOrigin); Unit }
        // The width is stored in the upper 32 bits of the packed size
        9 -> { val packed = (a0 as PackedSize).packedValue; (captured as WidthTarget as WidthTargetImpl).setWidth((packed shr 32).toInt()); Unit }
        10 -> { (a0 as Number).toFloat(); (captured as ScreenDensity).toPixels(56) }
        11 -> (captured as SharedSlot).content
        // Compares by identity, not equals: the captured object itself prints as "(this)",
        // anything else as its toString, which is "null" for a null argument; the next two
        // branches do the same.
        12 -> if (a0 === captured) "(this)" else a0.toString()
        13 -> if (a0 === captured) "(this)" else a0.toString()
        14 -> if (a0 === captured) "(this)" else a0.toString()
        // Clamps before packing in Lab space: v2 and v1 to 0..1, v3 and v4 to -0.5..0.5, with v1
        // passed last, e.g. v3 of 0.8 becomes 0.5; the packed color is then converted to the
        // captured color space.
        15 -> { val result = a0 as Vector4; ColorValue(ColorValue.convert(ColorSpaceMath.toPacked(result.v2.coerceIn(0f, 1f), result.v3.coerceIn(-0.5f, 0.5f), result.v4.coerceIn(-0.5f, 0.5f), result.v1.coerceIn(0f, 1f), ColorSpaceCatalog.labSpace), captured as ColorSpaceModel)) }
        // True when the argument differs, by equals, from the target state's current value.
        16 -> a0 != (captured as AnimatedTarget).targetState.value
        17 -> { val density = a0 as ScreenDensity; (captured as LayoutTreeNode).applyDensity(density); Unit }
        // Starts a builder from the plugin's current settings, lets a case 21 handler overwrite
        // its fields from the settings state value, and only the final assignment replaces the
        // plugin's settings.
        18 -> { val plugin = a0 as GesturesPlugin; val value = (captured as MapGestureState).settingsState.value as GesturesSettings; val update = MapActionHandler(value, 21); val impl = plugin as GesturesPluginImpl; val builder = impl.settings.toBuilder(); update.invoke(builder); impl.settings = builder.build(); Unit }
        // Pairs the camera options with a view callback and animates them using the view camera
        // plugin's controller, wrapped by TaskScheduler.
        19 -> { val view = a0 as MapView; val camera = captured as CameraOptions; val plugin = ViewHelpers.cameraOf(view); val request = TaggedHolder(camera, MapViewCallback(view, 1)); val provider = ViewHelpers.cameraOf(view).delegateProvider; val options = ControllerHolder(); options.controller = TaskScheduler.wrap(provider.controller as MapController); plugin.animate(request, options); Unit }
        // Detached nodes return SkipSubtreeAndContinueTraversal. Otherwise the active child is
        // visited by a new case 20 handler, its descendants are walked only if that visit returns
        // ContinueTraversal, and the active child and data are cleared whatever the visit
        // returned.
        20 -> { val target = a0 as TraversableNode; if (!target.node.isAttached) { SkipSubtree.SkipSubtreeAndContinueTraversal } else { val child = target.activeChild; if (child != null) { val visitor = MapActionHandler(captured as TraversalEvent, 20); if (visitor.invoke(child) == SkipSubtree.ContinueTraversal) { TreeWalker.traverseDescendants(child, visitor) } }; target.activeChild = null; target.activeData = null; SkipSubtree.ContinueTraversal } }
        // Copies each listed field from captured into the builder; a GesturesSettings field not
        // listed here keeps the builder's existing value.
        21 -> { val settings = a0 as GesturesSettingsBuilder; val source = captured as GesturesSettings; settings.gesturesEnabled = source.gesturesEnabled; settings.doubleTapToZoomEnabled = source.doubleTapToZoomEnabled; settings.pinchToZoomEnabled = source.pinchToZoomEnabled; settings.quickZoomEnabled = source.quickZoomEnabled; settings.scrollEnabled = source.scrollEnabled; settings.scaleMode = source.scaleMode; settings.pinchToRotateEnabled = source.pinchToRotateEnabled; settings.rotateEnabled = source.rotateEnabled; settings.pitchEnabled = source.pitchEnabled; settings.focalPoint = source.focalPoint; settings.pinchToZoomDecelerationEnabled = source.pinchToZoomDecelerationEnabled; settings.scrollDecelerationEnabled = source.scrollDecelerationEnabled; settings.rotateDecelerationEnabled = source.rotateDecelerationEnabled; settings.increaseRotateThresholdWhenPinchingToZoom = source.increaseRotateThresholdWhenPinchingToZoom; settings.increasePinchToZoomThresholdWhenRotating = source.increasePinchToZoomThresholdWhenRotating; settings.zoomAnimationAmount = source.zoomAnimationAmount; settings.pinchPanEnabled = source.pinchPanEnabled; Unit }
        // Runs the draw callback first and then draws the node's content, so the content is
        // painted over what the callback drew.
        22 -> { val scope = a0 as ContentScope; (captured as DrawCallback).invoke(scope); (scope as NodeContentScope).drawContent(); Unit }
        // Elevation is scaled by the scope density before it is set, e.g. 4 at density 2 gives 8;
        // shape, clip and both shadow colors are set as given.
        23 -> { val scope = a0 as LayerProperties; val modifier = captured as ShadowGraphicsLayerElement; val elevation = modifier.a; scope.setShadowElevation(scope.density() * elevation); scope.setShape(modifier.b); scope.setClip(modifier.c); scope.setAmbientShadowColor(modifier.d); scope.setSpotShadowColor(modifier.e); Unit }
        // NaN means unset, so only non-NaN values are applied. A pivot or scale pair is written
        // when either half is set, with 0.5 or 1 filling the missing half, e.g. pivotFractionX 0.2
        // and pivotFractionY NaN give origin 0.2, 0.5.
        24 -> { val scope = a0 as LayerProperties; val values = captured as ViewportValues; if (!values.pivotFractionX.isNaN() || !values.pivotFractionY.isNaN()) { scope.setTransformOrigin(ColorSpaceMath.packOrigin(if (values.pivotFractionX.isNaN()) { 0.5f } else { values.pivotFractionX }, if (values.pivotFractionY.isNaN()) { 0.5f } else { values.pivotFractionY })) }; if (!values.rotationX.isNaN()) { scope.setRotationX(values.rotationX) }; if (!values.rotationY.isNaN()) { scope.setRotationY(values.rotationY) }; if (!values.rotationZ.isNaN()) { scope.setRotationZ(values.rotationZ) }; if (!values.translationX.isNaN()) { scope.setTranslationX(values.translationX) }; if (!values.translationY.isNaN()) { scope.setTranslationY(values.translationY) }; if (!values.shadowElevation.isNaN()) { scope.setShadowElevation(values.shadowElevation) }; if (!values.scaleX.isNaN() || !values.scaleY.isNaN()) { scope.setScaleX(if (values.scaleX.isNaN()) { 1f } else { values.scaleX }); scope.setScaleY(if (values.scaleY.isNaN()) { 1f } else { values.scaleY }) }; if (!values.alpha.isNaN()) { scope.setAlpha(values.alpha) }; Unit }
        // Returns null; an index outside the captured list makes get throw
        // IndexOutOfBoundsException first.
        25 -> { (captured as List<*>).get((a0 as Number).toInt()); null }
        // Loads settings from the typed array: each boolean defaults to true, zoomAnimationAmount
        // to 1 and the scale mode index to 2. The focal point is set only when both coordinate
        // attributes are present, otherwise it is null.
        26 -> { val settings = a0 as GesturesSettingsBuilder; val attrs = captured as TypedArray; settings.gesturesEnabled = attrs.getBoolean(43, true); settings.doubleTapToZoomEnabled = attrs.getBoolean(39, true); settings.pinchToZoomEnabled = attrs.getBoolean(45, true); settings.quickZoomEnabled = attrs.getBoolean(47, true); settings.scrollEnabled = attrs.getBoolean(40, true); settings.scaleMode = ScaleModes.values(3)[attrs.getInt(46, 2)]; settings.pinchToRotateEnabled = attrs.getBoolean(31, true); settings.rotateEnabled = attrs.getBoolean(32, true); settings.pitchEnabled = attrs.getBoolean(41, true); settings.focalPoint = if (attrs.hasValue(33) && attrs.hasValue(34)) { ScreenCoordinate(attrs.getFloat(33, 0f).toDouble(), attrs.getFloat(34, 0f).toDouble()) } else { null }; settings.pinchToZoomDecelerationEnabled = attrs.getBoolean(38, true); settings.scrollDecelerationEnabled = attrs.getBoolean(42, true); settings.rotateDecelerationEnabled = attrs.getBoolean(44, true); settings.increaseRotateThresholdWhenPinchingToZoom = attrs.getBoolean(36, true); settings.increasePinchToZoomThresholdWhenRotating = attrs.getBoolean(35, true); settings.zoomAnimationAmount = attrs.getFloat(48, 1f); settings.pinchPanEnabled = attrs.getBoolean(37, true); Unit }
        // Properties set directly also record their bit in the changed-fields mask
        27 -> { val scope = a0 as LayerProperties; val spec = captured as LayerSpec; scope.setScaleX(spec.scaleX); scope.setScaleY(spec.scaleY); scope.setAlpha(spec.alpha); scope.setTranslationX(0f); scope.setTranslationY(0f); scope.setShadowElevation(spec.shadowElevation); scope.setRotationX(0f); scope.setRotationY(0f); scope.setRotationZ(spec.rotationZ); val distance = spec.cameraDistance; if (scope.cameraDistance != distance) { scope.mutatedFields = scope.mutatedFields or 0x800; scope.cameraDistance = distance }; scope.setTransformOrigin(spec.transformOrigin); scope.setShape(spec.shape); scope.setClip(spec.clip); scope.setRenderEffect(null); scope.setAmbientShadowColor(spec.ambientShadowColor); scope.setSpotShadowColor(spec.spotShadowColor); val strategy = spec.compositingStrategy; if (scope.compositingStrategy != strategy) { scope.mutatedFields = scope.mutatedFields or 0x80000; scope.compositingStrategy = strategy }; Unit }
        // Clips only when a clip is requested, valid and its path non-null, otherwise draws
        // unclipped. The finally block restores the canvas and the saved size even if drawing
        // throws, so a failed draw leaves no clip behind.
        28 -> { val event = a0 as ActionResult; val host = captured as DeferredHolder; val activeType = host.clipPath; if (!host.clipRequested || !host.clipValid || activeType == null) { host.drawContent(event) } else { val context = event.drawContext(); val savedSize = context.size(); context.canvas().save(); try { ((context.owner as OwnerRef).context as DrawContextState).canvas().clipPath(activeType, 1); host.drawContent(event) } finally { context.canvas().restore(); context.resize(savedSize) } }; Unit }
        else -> { val next = a0 as ColorRequest; val handler = captured as ColorRequestHandler; handler.handle(next); handler.listener?.invoke(next); Unit }
    }
}
