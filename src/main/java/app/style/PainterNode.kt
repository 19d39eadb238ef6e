/*
 * Draws a node's content and then press feedback on top of it: a highlight from painter and a
 * pooled EffectLayer that plays an effect for each press. onAttach starts an InteractionCollector,
 * and events reach handleInteraction. Each remeasure recomputes size and radius, then replays and
 * clears any events waiting in pendingEffects. A PressStart takes a layer from a LayerPool that is
 * created from the host View on first use, and onDetach hands that layer back to the pool.
 */
package app.style

import collections.PendingList

import android.view.View

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt

import graphics.CanvasAdapter
import graphics.ColorSource

import com.google.android.gms.internal.measurement.u1_2

import java.util.LinkedHashMap

import coroutines.Launcher

import nodes.DrawNode
import nodes.DrawPass
import nodes.LocalReader
import nodes.NodeUtils
import nodes.SizeAwareNode

import functions.Provider
import interaction.InteractionEmitter
import interaction.InteractionEvent
import interaction.PressCancel
import interaction.PressEnd
import interaction.PressStart
import modifiers.ModifierNode
import rounding.Rounding
import sizes.SizeConversions

class PainterNode(
    val interactionSource: InteractionEmitter,
    val clip: Boolean,
    val radius: Float,
    val shape: ColorSource,
    val densityProvider: Provider
) : ModifierNode(), LayerOwner, DrawNode, LocalReader, SizeAwareNode {

    var painter: HighlightLayer? = null
    var borderWidth: Float = 0f
    var hasSize = false
    var layerProvider: LayerPool? = null
    var layer: EffectLayer? = null
    var size: Long = 0L
    val pendingEffects: PendingList = PendingList()

    override fun onResetLayer() {
        layer = null
        NodeUtils.invalidateDraw(this)
    }

    override fun draw(pass: DrawPass) {
        // Content is drawn first, so the highlight and the effect layer paint over it.
        pass.drawContent()
        painter?.drawHighlight(pass, borderWidth, shape.currentColor())

        val canvas = pass.drawScope.drawContext.canvas()

        layer?.let { current ->
            current.updateEffect(size, Rounding.round(borderWidth), shape.currentColor(), (densityProvider.invoke() as AlphaSet).alpha)
            current.draw(CanvasAdapter.nativeCanvas(canvas))
        }
    }

    /**
     * Returning false means the node redraws only when invalidateDraw is called, as in
     * onResetLayer and on PressStart.
     */
    override val shouldAutoInvalidate: Boolean
        get() = false

    override fun onRemeasured(j: Long) {
        hasSize = true
        val density = NodeUtils.requireLayoutNode(this).density
        size = SizeConversions.toSize(j)
        borderWidth = when {
            // A NaN radius asks RadiusDefaults to derive one from density, clip and size; any
            // other radius is converted to pixels with the density.
            radius.isNaN() -> RadiusDefaults.defaultRadius(density, clip, size)
            else -> density.toPx(radius)
        }

        // Process and clear the pending interactions
        val effects = pendingEffects
        val arr = effects.content
        val cnt = effects.size
        for (i in 0 until cnt) {
            val item = arr[i] as InteractionEvent
            handleInteraction(item)
        }

        effects.clear()
    }

    override fun onAttach() {
        Launcher.launch(coroutineScope, null, InteractionCollector(this, null), 3)
    }

    override fun onDetach() {
        // Without a pool no layer was ever obtained, so there is nothing to return.
        val j = layerProvider ?: return
        onResetLayer()
        val map = j.assignments.first as LinkedHashMap<Any?, Any?>
        val l = map[this] as EffectLayer? ?: return
        l.disposeEffect()
        val j_map = j.assignments.first as LinkedHashMap<Any?, Any?>
        val c_set = j_map[this] as EffectLayer?
        if (c_set != null) {
            val set_ = j.assignments.second as LinkedHashMap<Any?, Any?>
            // The layer-keyed entry in the second map and the node-keyed entry in the first map
            // are both removed before the layer joins freeLayers for reuse.
            set_.remove(c_set)
        }
        j_map.remove(this)
        val pool = j.freeLayers
        pool.add(l)
    }

    fun handleInteraction(event: InteractionEvent) {
        when (event) {
            is PressStart -> {
                val data = event
                val currentSize = size
                val currentBorderWidth = borderWidth

                var newProvider = layerProvider
                if (newProvider == null) {
                    val ctx = NodeUtils.currentValueOf(this, AndroidCompositionLocals_androidKt.f) as View
                    val cached = u1_2.e(ctx)
                    newProvider = u1_2.d(cached)
                    layerProvider = newProvider
                    newProvider!!
                }

                // The pool assigns a layer to this node, and DispatchLambda kind 1 lets the
                // running effect request a redraw of this node.
                val newLayer = newProvider.obtainLayer(this)
                newLayer.startEffect(
                    data,
                    clip,
                    currentSize,
                    Rounding.round(currentBorderWidth),
                    shape.currentColor(),
                    (densityProvider.invoke() as AlphaSet).alpha,
                    DispatchLambda(this, 1)
                )

                layer = newLayer
                NodeUtils.invalidateDraw(this)
            }
            is PressEnd -> {
                event.press
                // End and cancel only release the effect; layer stays set, so draw keeps updating
                // it until onResetLayer clears it.
                layer?.releaseEffect()
            }
            is PressCancel -> {
                event.press
                layer?.releaseEffect()
            }
        }

    }
}
