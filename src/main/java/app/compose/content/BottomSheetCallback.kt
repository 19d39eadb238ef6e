/*
 * Fills a semantics configuration with accessibility actions for a sheet: the firstKey action,
 * built from onExpand, is always set, and at most one more is added, chosen by the sheet's current
 * value.
 */
package app.compose.content

import E0.X0_2
import E0.X1_2
import E0.Y1_2
import E0.w_2

class BottomSheetCallback(
    val sheetHolder: X1_2,
    val firstKey: String,
    val secondKey: String,
    val thirdKey: String,
    val onExpand: () -> Any?,
    val scope: s9.x,
) : (B1.x) -> Unit {
    override fun invoke(semanticsNode: B1.x) {
        val firstAction = X0_2(onExpand, 0)
        val config = semanticsNode as B1.j_2
        config.g(B1.i.u, B1.a_2(firstKey, firstAction))

        if (sheetHolder.b.g.value == Y1_2.PartiallyExpanded) {
            val secondAction = w_2(sheetHolder, scope, sheetHolder, 2)
            config.g(B1.i.s, B1.a_2(secondKey, secondAction))
        } else if (sheetHolder.b.d().a.containsKey(Y1_2.PartiallyExpanded)) {
            val thirdAction = LambdaDispatcher(0, sheetHolder, scope)
            config.g(B1.i.t, B1.a_2(thirdKey, thirdAction))
        }
    }
}
