/*
 * Holds every argument of a sheet call and replays that call when it is invoked with a composer.
 * The key field picks the target: 0 calls ContentHelper.ModalSheet, and any other value calls
 * SheetHelper.Sheet. Both targets get the same fourteen stored values in the same order, then the
 * composer and two flag words.
 */
package app.compose.content

import graphics.OutlineShape
import runtime.ComposeRuntime
import runtime.Composer
import ui.Modifier
import window.WindowProperties

class ComposableLambda(
  val onClick: Function0<Any?>,
  val content: Function2<Any?, Any?, Any?>,
  val modifier: Modifier,
  val header: Function2<Any?, Any?, Any?>,
  val trailing: Function2<Any?, Any?, Any?>,
  val placeholder: Function2<Any?, Any?, Any?>,
  val footer: Function2<Any?, Any?, Any?>,
  val shape: OutlineShape,
  val containerColor: Long,
  val contentColor: Long,
  val borderColor: Long,
  val scrimColor: Long,
  val elevation: Float,
  val properties: WindowProperties,
  val changedFlags: Int,
  val defaultFlags: Int,
  val key: Int
) : Function2<Any?, Any?, Any?> {

  override fun invoke(p1: Any?, p2: Any?): Any {
    val current = key
    // The first argument must be a Composer; any other type throws ClassCastException before
    // either branch runs.
    val composer = p1 as Composer
    // Both branches set the lowest bit of changedFlags before passing it through
    // updateChangedFlags. Only the ModalSheet branch also runs defaultFlags through
    // updateChangedFlags; Sheet receives defaultFlags unchanged.
    when (current) {
        0 -> {
            val firstFlags = ComposeRuntime.updateChangedFlags(changedFlags or 1)
            val secondFlags = ComposeRuntime.updateChangedFlags(defaultFlags)
            ContentHelper.ModalSheet(
              onClick,
              content,
              modifier,
              header,
              trailing,
              placeholder,
              footer,
              shape,
              containerColor,
              contentColor,
              borderColor,
              scrimColor,
              elevation,
              properties,
              composer,
              firstFlags,
              secondFlags
            )
            return Unit
        }
        else -> {
            val firstFlags = ComposeRuntime.updateChangedFlags(changedFlags or 1)
            val secondFlags = defaultFlags
            SheetHelper.Sheet(
              onClick,
              content,
              modifier,
              header,
              trailing,
              placeholder,
              footer,
              shape,
              containerColor,
              contentColor,
              borderColor,
              scrimColor,
              elevation,
              properties,
              composer,
              firstFlags,
              secondFlags
            )
            return Unit
        }
    }
  }
}
