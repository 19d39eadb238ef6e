/*
 * Restart lambda that calls SheetHelper.Handle with its stored values. startIndex gets its lowest
 * bit set and passes through updateChangedFlags, while endIndex goes through unchanged.
 */
package app.compose.content

import runtime.ComposeRuntime
import runtime.Composer
import ui.Modifier

class TextFieldLambda(
  val modifier: Modifier,
  val fraction: Float,
  val color: Long,
  val startIndex: Int,
  val endIndex: Int
) : Function2<Any?, Any?, Any?> {

  override fun invoke(p1: Any?, p2: Any?): Any {
    val composer = p1 as Composer
    SheetHelper.Handle(modifier, fraction, color, composer, ComposeRuntime.updateChangedFlags(startIndex or 1), endIndex)
    return Unit
  }
}
