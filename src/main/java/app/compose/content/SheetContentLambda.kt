/*
 * Composable body for sheet content. Unless the low flag bits equal 2 on a skipping composer, it
 * remembers a slot lambda built from placeholder and trailing and looks up a color from
 * ColorSchemes. It then passes both, with the other stored values, to ContentHelper.SheetLayout.
 */
package app.compose.content

import graphics.OutlineShape
import lambdas.ComposableLambdas
import runtime.Composer
import runtime.ComposerImpl

class SheetContentLambda(
  val content: Function2<Any?, Any?, Any?>,
  val footer: Function2<Any?, Any?, Any?>,
  val header: Function2<Any?, Any?, Any?>,
  val shape: OutlineShape,
  val containerColor: Long,
  val elevation: Float,
  val contentColor: Long,
  val borderColor: Long,
  val scrimColor: Long,
  val placeholder: Function2<Any?, Any?, Any?>,
  val trailing: Function2<Any?, Any?, Any?>
) : Function2<Any?, Any?, Any?> {

  override fun invoke(p1: Any?, p2: Any?): Any {
    val composer = p1 as Composer
    val flags = (p2 as Number).toInt()
    if ((flags and 3) == 2 && (composer as ComposerImpl).skipping) {
        (composer as ComposerImpl).skipToGroupEnd()
    } else {
        val slots = ComposableLambdas.rememberLambda(1163543932, SlotPairLambda(placeholder, trailing, 2), composer)
        val color = ColorSchemes.fromToken(composer, 26)
        // The second argument is always null here, and the flag word passed with the composer is
        // fixed at 6.
        ContentHelper.SheetLayout(
          slots,
          null,
          content,
          footer,
          header,
          shape,
          containerColor,
          elevation,
          color,
          contentColor,
          borderColor,
          scrimColor,
          composer,
          6
        )
    }
    return Unit
  }
}
