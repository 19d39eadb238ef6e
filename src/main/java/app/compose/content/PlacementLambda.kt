/*
 * Placement block that places first at (firstX, firstY) and then second at (secondX, secondY) in
 * the given PlacementScope.
 */
package app.compose.content

import placement.Placeable
import placement.PlacementScope

class PlacementLambda(
  val first: Placeable,
  val firstX: Int,
  val firstY: Int,
  val second: Placeable,
  val secondX: Int,
  val secondY: Int
) : Function1<Any?, Any?> {

  override fun invoke(p1: Any?): Any {
    val scope = p1 as PlacementScope
    PlacementScope.place(scope, first, firstX, firstY)
    PlacementScope.place(scope, second, secondX, secondY)
    return Unit
  }
}
