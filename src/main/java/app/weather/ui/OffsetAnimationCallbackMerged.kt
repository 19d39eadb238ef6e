/*
 * Runs one of two callbacks chosen by mode, and the secondary constructor selects mode 1. Mode 1
 * advances an animation state on each frame time it receives, writes the new value and velocity
 * back into that state, and reports the change to a callback. Any other mode draws an element with
 * a style inside a graphics layer, wrapped in paired save and restore calls on the draw context.
 */
package app.weather.ui

import I0.p0_2
import S1.j_2
import W.n_2
import a0.w1
import t1.J_2

class OffsetAnimationCallback(
    val scale: Float,
    val first: Any?,
    val second: Any?,
    val mode: Int,
) : (Any?) -> Any? {
    constructor(first: w1, scale: Float, second: (Any?) -> Any?) : this(scale, first, second, 1)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any = when (mode) {
        1 -> {
            val state = first as w1
            val onDelta = second as (Any?) -> Any?
            val frameTime = p1 as Long
            // Long.MIN_VALUE marks that no frame has been seen yet, so the first frame becomes the
            // start and its elapsed time is zero.
            if (state.b == Long.MIN_VALUE) state.b = frameTime
            val previousValue: Float = state.e
            val valueVector = n_2(previousValue)
            val divisor = scale
            // A zero scale would divide by zero, so that case asks state.a.c for the play time.
            // Otherwise the elapsed time is divided by scale: frames at 1000 and 1016 with scale 2
            // pass 8 to J.
            val playTime = if (divisor == 0f) {
                state.a.c(n_2(previousValue), w1.f, state.c)
            } else {
                i9.b_2.J((frameTime - state.b) / divisor)
            }
            val newValue = (state.a.p(playTime, valueVector, w1.f, state.c) as n_2).a
            state.c = state.a.t(playTime, valueVector, w1.f, state.c) as n_2
            // Moving the start to this frame means the next call measures only the time since this
            // one.
            state.b = frameTime
            // The delta is old value minus new, so a move from 10 to 7 reports 3.
            val delta = state.e - newValue
            state.e = newValue
            onDelta.invoke(delta)
            Unit
        }
        else -> {
            val shift = scale
            val element = first as b1.e_2
            val style = second as b1.l_2
            val graphicsLayerScope = p1 as d1.c_2
            (graphicsLayerScope as J_2).b()
            val canvasScope: d1.b_2 = graphicsLayerScope.i
            val drawContext: Z4.l_2 = canvasScope.w
            val currentTimeNanos = drawContext.L()
            drawContext.E().f()
            try {
                val oldScale = drawContext.w as a0.a_2
                oldScale.F(shift, 0f)
                val canvas = (oldScale.w as Z4.l_2).E()
                val zeroBits = 0L.toInt()
                canvas.p(Float.fromBits(zeroBits), Float.fromBits(zeroBits))
                canvas.q()
                canvas.p(-Float.fromBits(zeroBits), -Float.fromBits(zeroBits))
                canvasScope.e(element, style)
            } finally {
                drawContext.E().r()
                drawContext.a0(currentTimeNanos)
            }
            Unit
        }
    }
}
