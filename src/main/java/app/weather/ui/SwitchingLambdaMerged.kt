/*
 * Acts as a two-argument function whose behavior is picked by kind, with first and second holding
 * the values each case needs. Most kinds pass those two values, p1 and a value from I0.c_2.D to
 * another function, then return S8.A_2.a. Kind 6 measures content with a policy, kind 7 splits a
 * bounded width into grid columns, and kind 9 keeps a running total. Kind 17 builds a location
 * from packed coordinates and adds text-classification entries around the selection callback.
 */
package app.weather.ui

import I0.D0_2
import I0.M0_2
import I0.U0_2
import I0.j0_2
import I0.j1_2
import I0.k1_2
import a0.v0_2
import android.app.RemoteAction
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.TextUtils
import android.view.textclassifier.TextClassification
import com.google.android.gms.internal.measurement.x1_2
import com.mapbox.geojson.Point
import com.mapbox.maps.InteractionContext
import com.telvavo.trackntrail.data.WeatherAPI
import r1.n0_2
import y0.b0_2

class SwitchingLambda(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : g9.e_2 {

    // The first argument is not used.
    constructor(ignored: Int, kind: Int, first: Any?, second: Any?) : this(kind, first, second)

    /**
     * Each kind casts first and second to the types that case expects, so an instance built with a
     * mismatched kind throws ClassCastException on its first call. Kind 14 and any other unlisted
     * kind fall to the final else branch.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        0 -> {
            val state = first as g9.a_2
            val callback = second as g9.f_2

            x.b(state, callback, p1 as I0.p_2, I0.c_2.D(7))
            S8.A_2.a
        }

        1 -> {
            val conditions = first as WeatherAPI.DayWeatherConditions
            val time = second as U0.u_2

            y_2.a(conditions, time, p1 as I0.p_2, I0.c_2.D(49))
            S8.A_2.a
        }

        2 -> {
            val dayId = first as String
            val time = second as U0.u_2

            u5.b_2.e(dayId, time, p1 as I0.p_2, I0.c_2.D(1))
            S8.A_2.a
        }

        3 -> {
            val viewModel = first as Q0.o_2
            val view = second as U0_2
            val effect = p1 as Int

            // Only the three matched types of p2 act, and any other p2, including null, is
            // ignored. An M0_2 whose a field is an I0.s_2 is also skipped.
            when (p2) {
                is I0.k_2 -> viewModel.f.c(p2)
                is M0_2 ->
                    if (p2.a !is I0.s_2) {
                        I0.x.g(view, effect, p2)
                        viewModel.e(p2)
                    }

                is D0_2 -> {
                    I0.x.g(view, effect, p2)
                    p2.d()
                }
            }
            S8.A_2.a
        }

        4 -> {
            val state = first as U0.u_2
            val onClose = second as g9.c_2

            S9.d_2.E(state, onClose, p1 as I0.p_2, I0.c_2.D(1))

            S8.A_2.a
        }

        5 -> {
            val state = first as Z.e_2
            val onClose = second as Z.c_2

            state.a(onClose, p1 as I0.p_2, I0.c_2.D(1))

            S8.A_2.a
        }

        6 -> {
            val policy = first as r1.Q
            val content = second as Q0.h_2
            val scope = p1 as n0_2
            val constraints = p2 as S1.a_2

            val boxScope = androidx.compose.foundation.layout.c_2(scope, constraints.a)
            val lambda = A8.j_2(1, content, boxScope)
            // Returns the policy's measure result instead of S8.A_2.a, after wrapping content with
            // a box scope built from scope and the constraints.
            policy.measure_3p2s80s(scope, scope.l0(S8.A_2.a, Q0.h_2(-431986394, lambda, true)), constraints.a)
        }

        7 -> {
            val option = first as h0.a_2
            val request = second as e0.f_2
            val options = p1 as S1.c_2
            val constraints = p2 as S1.a_2

            // An unbounded width is reported with a message before the columns are computed from
            // it.
            if (S1.a_2.h(constraints.a) == Int.MAX_VALUE) {
                d0.b_2.a("LazyVerticalGrid's width should be bound by parent.")
            }
            val maxWidth: Int = S1.a_2.h(constraints.a)

            val horizontalSpacePx: Int = options.j0(request.a())
            val horizontalItemSpacingPx: Int = options.j0(option.a)

            val gridWidth = maxWidth + horizontalSpacePx
            // This value is a column count, not a width, and it is floored at 1 so the split below
            // never divides by zero columns. With maxWidth 1003 and both spacings 100, gridWidth
            // is 1103 and the count is 1103 / 200 = 5.
            val columnWidthPx = Math.max(gridWidth / (horizontalSpacePx + horizontalItemSpacingPx), 1)

            // Spacing sits only between columns, so count minus 1 gaps are removed: 1003 - 4 * 100
            // leaves 603 to share.
            val totalHorizontalSpacingPx: Int = (columnWidthPx - 1) * horizontalSpacePx
            val totalWidthToAllocate: Int = maxWidth - totalHorizontalSpacingPx

            // Each column gets the even share, and the first remainder columns get one extra unit:
            // 603 / 5 is 120 remainder 3, giving 121, 121, 121, 120, 120.
            val columnWidths = (0 until columnWidthPx).map {
                (totalWidthToAllocate / columnWidthPx) + if (it < totalWidthToAllocate % columnWidthPx) 1 else 0
            }
            val columnWidthsArray = columnWidths.toIntArray()
            val columnPositionsArray = IntArray(columnWidthsArray.size)

            // The positions array starts as zeros and is the same array later handed to the
            // result, after request.c receives it together with the widths and Ltr.
            request.c(
                options,
                maxWidth,
                columnWidthsArray,
                S1.m_2.Ltr,
                columnPositionsArray
            )
            h0.s_2(columnWidthsArray, columnPositionsArray)
        }

        8 -> {
            val provider = first as i0.s_2
            val policy = second as i0.v_2

            policy.a(i0.w_2(provider, p1 as n0_2), (p2 as S1.a_2).a)
        }

        9 -> {
            val state = first as kotlin.jvm.internal.w_2
            val animatable = second as a0.r_2

            // Only the part of p1 beyond the running total state.i is passed on, and a's return
            // value is added to state.i. With state.i at 10 and p1 at 25, 15 is passed.
            var consumed = (p1 as Float) - state.i

            val decayValue = animatable.b
            val decayCoefficient = (decayValue as v0_2).a(consumed)
            state.i += decayCoefficient

            S8.A_2.a
        }

        10 -> {
            val state = first as q0.g_2
            val onClose = second as q0.c_2

            s0.m_2.a(state, onClose, p1 as I0.p_2, I0.c_2.D(1))
            S8.A_2.a
        }

        11 -> {
            val settings = first as s0.r_2
            val synchronized = second as Drawable

            settings.a(synchronized, p1 as I0.p_2, I0.c_2.D(49))

            S8.A_2.a
        }

        12 -> {
            val state = first as s4.a_2
            val dayId = second as androidx.lifecycle.n_2

            V3.P_2.c(state, dayId, p1 as I0.p_2, I0.c_2.D(1))
            S8.A_2.a
        }

        13 -> {
            val state = first as s8.k_2
            val onClose = second as g9.c_2

            W8.g_2.c(state, onClose, p1 as I0.p_2, I0.c_2.D(1))

            S8.A_2.a
        }

        15 -> {
            val url = first as String
            val format = second as String

            w8.t_2.b(url, format, p1 as I0.p_2, I0.c_2.D(7))
            S8.A_2.a
        }

        16 -> {
            val createHeader = first as U0.u_2
            val updateView = second as Q0.h_2

            x1_2.h(createHeader, updateView, p1 as I0.p_2, I0.c_2.D(49))

            S8.A_2.a
        }

        17 -> {
            val state = first as b0_2
            val scope = second as s9.x
            val openLink = p1 as p0.a_2
            val context = p2 as Context

            val hideOverlay = state.l.value as Boolean

            val hoursForecastPosition = state.l()?.w

            val range = state.v
            val location: E1.L_2? = if (range != null) {
                val packed = range.a
                val mapping = state.b
                // The packed long holds two Ints, the high and the low 32 bits, and each is mapped
                // through state.b.b before they are combined. For example, 0x0000000500000009
                // yields 5 and 9.
                E1.L_2(E1.D_2.b(mapping.b((packed shr 32).toInt()), mapping.b((packed and 0xffffffffL).toInt())))
            } else {
                null
            }
            val hoursForecastValue = state.i_2
            val onPositionSelected = t_2(state, scope, context)

            val tileLoadErrorLabel: k1_2 = y0.t_2.a
            // The classification path needs API 28 or later, a position, a location and an hours
            // value of type y0.r_2. Otherwise only the selection callback runs, followed by
            // o0.b_2.a when both position and location exist.
            if (Build.VERSION.SDK_INT >= 28 && hoursForecastPosition != null && location != null &&
                hoursForecastValue != null && hoursForecastValue is y0.r_2
            ) {
                val selected = location.a
                val source = hoursForecastValue.h
                val pending = hoursForecastValue.e
                val classification: TextClassification?
                if (!pending.e()) {
                    classification = null
                } else {
                    val value = hoursForecastValue.g.value as y0.N_2?
                    classification =
                        if (value != null && E1.L_2.b(selected, value.b) && hoursForecastPosition == value.a) value.c else null
                    pending.f(null)
                }
                if (classification == null) {
                    onPositionSelected.invoke(openLink)
                } else {
                    // Index 0 stands for the first action. With no actions, index -1 is added only
                    // when there is an icon or label and also an intent or click listener.
                    if (!classification.actions.isEmpty()) {
                        openLink.a.a(q0.h_2(source, classification, 0))
                    } else if ((classification.icon != null || !TextUtils.isEmpty(classification.label)) &&
                        (classification.intent != null || classification.onClickListener != null)
                    ) {
                        openLink.a.a(q0.h_2(source, classification, -1))
                    }
                    // Entries for index 0 or -1 are added before the selection callback runs, and
                    // entries for later actions are added after it.
                    onPositionSelected.invoke(openLink)
                    val actions: List<RemoteAction> = classification.actions
                    val size = actions.size
                    // Every action is passed to ra.K_2.A, but index 0 gets no entry here because
                    // it was added above.
                    for (index in 0 until size) {
                        ra.K_2.A(actions[index])
                        if (index > 0) {
                            openLink.a.a(q0.h_2(source, classification, index))
                        }
                    }
                }
                o0.b_2.a(openLink, context, hideOverlay, hoursForecastPosition, location.a)
            } else {
                onPositionSelected.invoke(openLink)
                if (hoursForecastPosition != null && location != null) {
                    o0.b_2.a(openLink, context, hideOverlay, hoursForecastPosition, location.a)
                }
            }
            S8.A_2.a
        }

        else -> {
            val content = first as g9.e_2
            val decoration = second as g9.e_2

            z0.j_2.a(content, decoration, p1 as I0.p_2, I0.c_2.D(7))
            S8.A_2.a
        }
    }
}
