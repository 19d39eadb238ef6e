/*
 * Composable body that places the content stored in contentState inside a layout tagged with
 * semantics, in one of two ways chosen by mode. Mode 0 builds the layout node by hand through
 * ComposerImpl, setting the measure policy, locals, key hash and modifier before it calls the
 * content. Any other mode caches a semantics block in the slot table and hands the content to
 * Painters.Layout.
 */
package app.compose.content

import helpers.NodeUpdates
import layout.Row
import node.ComposeNodeKeys
import app.compose2.Painters
import runtime.ComposeRuntime
import runtime.Composer
import runtime.ComposerImpl
import runtime.ComposerSlots
import runtime.ValueHolder
import semantics.SemanticsModifiers
import ui.Alignment
import ui.BaseModifier
import ui.Modifiers
import window.WindowDefaults

class ContentSwitchLambda(val contentState: ValueHolder, val mode: Int) :
  Function2<Any?, Any?, Any?> {

  override fun invoke(p1: Any?, p2: Any?): Any {
    if (mode == 0) {
      val composer = p1 as Composer
      val flags = (p2 as Number).toInt()
      // When the low two flag bits equal 2 and the composer is skipping, the whole group is
      // skipped without emitting a node.
      if ((flags and 3) != 2 || !(composer as ComposerImpl).skipping) {
        // Emits a layout node that hosts the content.
        val container = SemanticsModifiers.semantics(BaseModifier, false, SemanticsBlocks.sheetProperties)
        val boxEffect = Row.measurePolicy(Alignment.topStart, false)
        val composition = ComposeRuntime.currentKeyHash(composer)
        val node = composer as ComposerImpl
        val modifiers = node.currentLocals()
        val next = Modifiers.materialize(composer, container)
        val state = ComposeNodeKeys.factory
        // These node calls must stay in this order: startReusableNode, then create a node when
        // inserting or reuse the current one, then the setters, then the content, then
        // endNode(true) to close it.
        node.startReusableNode()
        if (node.inserting) {
          node.createNode(state)
        } else {
          node.useNode()
        }
        ComposeRuntime.set(composer, ComposeNodeKeys.setMeasurePolicy, boxEffect)
        ComposeRuntime.set(composer, ComposeNodeKeys.setLocals, modifiers)
        val action = ComposeNodeKeys.setKeyHash
        // The key hash is applied again only on first insertion or when the remembered hash
        // differs from the current one.
        if (node.inserting || node.rememberedValue() != composition) {
          NodeUpdates.applyKeyHash(composition, node, composition, action)
        }
        ComposeRuntime.set(composer, ComposeNodeKeys.setModifier, next)
        (contentState.value as Function2<Any?, Any?, Any?>)
          .invoke(composer, 0)
        node.endNode(true)
      } else {
        (composer as ComposerImpl).skipToGroupEnd()
      }
      return Unit
    }
    val composer = p1 as Composer
    val flags = (p2 as Number).toInt()
    val node = composer as ComposerImpl
    if (node.shouldExecute(flags and 1, (flags and 3) != 2)) {
      var captured = node.rememberedValue()
      // ComposerSlots.empty marks a slot that was never written, so the semantics block is stored
      // on the first pass and read back on later recompositions.
      if (captured === ComposerSlots.empty) {
        captured = WindowDefaults.semanticsBlock
        node.updateRememberedValue(captured)
      }
      val transform = captured as Function1<Any?, Any?>
      val animation = SemanticsModifiers.semantics(BaseModifier, false, transform)
      Painters.Layout(
        animation,
        contentState.value as Function2<Any?, Any?, Any?>,
        node,
        0
      )
    } else {
      node.skipToGroupEnd()
    }
    return Unit
  }
}
