/*
 * Runs one drawing callback, with the branch fixed by lambdaKind. Kinds 0 and 1 use colorValue in
 * a single call. Any other kind makes two calls on another scope type, and the second of those
 * uses b1.t_2.b instead of colorValue. Each branch casts its receiver, so a receiver that does not
 * match the kind throws ClassCastException.
 */
package app.layout

class DrawLambda(
    @JvmField val lambdaKind: Int,
    @JvmField val colorValue: Long,
) : (Any?) -> Any {
    override fun invoke(receiver: Any?): Any {
        return when (lambdaKind) {
            0 -> {
                val drawScope = receiver as Y0.d_2
                // The upper 32 bits of the packed size hold its first float.
                val radius = Float.fromBits((drawScope.i_2.d() shr 32).toInt()) / 2.0f
                val center = T4.h_2.r(drawScope, radius)
                val brush = b1.l_2(5, colorValue)
                drawScope.b(B8.B_2(radius, center, brush, 2))
            }
            1 -> {
                val cursorDrawer = receiver as B1.x
                val cursorSticker = y0.G_2.c
                val cursorSymbol = HandleType.Cursor
                val anchor = y0.E_2.Middle
                val sticker = y0.F_2(cursorSymbol, colorValue, anchor, true)
                (cursorDrawer as B1.j_2).g(cursorSticker, sticker)
                Unit
            }
            else -> {
                val drawScope = receiver as d1.e_2
                val hairlineWidth = a1.e_2.c(drawScope.d()) / 2.0f
                d1.e_2.A(drawScope, colorValue, hairlineWidth, 0L, null, 124)
                // This uses the same half width, but its own colour and a d1.h_2 style argument.
                d1.e_2.A(
                    drawScope,
                    b1.t_2.b,
                    a1.e_2.c(drawScope.d()) / 2.0f,
                    0L,
                    d1.h_2(2.0f, 0.0f, 0, 0, 30),
                    108,
                )
                Unit
            }
        }
    }
}
