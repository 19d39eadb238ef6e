package app.support

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.InputFilter
import android.view.accessibility.AccessibilityNodeInfo
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import app.ui.ActionLambda
import app.dispatch.ItemRecomposeLambda
import app.dispatch.MarkerDialogSingletons
import app.dispatch.SelectionDrawLambda
import app.dispatch2.DispatchingLambda
import app.flow.EventCallback
import app.flow.NavigationCallback
import app.flow.ScreenConfig
import app.flow.SettingsFlowMapper
import app.settings.SettingsStore
import app.ui.ClickLambda
import app.ui.ComposeLambda
import app.ui.RecomposeLambda
import app.ui.screen.ScaffoldContent
import app.ui.screen.ScreenContent
import app.ui.screen.ScreenViewModel
import com.google.android.gms.internal.measurement.X1_2
import com.google.android.gms.internal.measurement.d_2
import com.google.android.gms.internal.measurement.g_2
import com.google.android.gms.internal.measurement.k_2
import com.google.android.gms.internal.measurement.l_2
import com.google.android.gms.internal.measurement.n_2
import com.google.android.gms.internal.measurement.q_2
import com.google.android.gms.internal.measurement.r_2
import com.google.android.gms.internal.measurement.u1_2
import com.google.android.gms.internal.play_billing.o0_2
import com.mapbox.bindgen.Value
import com.mapbox.maps.LayerPosition
import com.mapbox.maps.MapView
import com.mapbox.maps.TransitionOptions
import com.telvavo.trackntrail.data.MarkerDatabase
import K9.O_2
import T3.H
import T3.P_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.math.abs
import kotlin.math.floor

abstract class AppUtils {
    companion object {

        /**
         * The selection starts at MarkerType.Normal. It is created only when the stored value is
         * still I0.o_2.a.
         */
        @JvmStatic
        fun showMarkerTypeDialog(
            changed: Int,
            composer: I0.p_2,
            onDismissRequest: () -> Unit,
            onMarkerType: (MarkerDatabase.MarkerType) -> Unit
        ) {
            val composerImpl = composer as I0.w_2
            composerImpl.Z(-1238199878)
            if (((((if (composerImpl.h(onMarkerType)) 32 else 16) or changed) and 0x13) == 18) && composerImpl.z()) {
                composerImpl.Q()
            } else {
                composerImpl.X(-1568964021)
                var remembered: Any? = composerImpl.K()
                if (remembered === I0.o_2.a) {
                    remembered = I0.c_2.v(MarkerDatabase.MarkerType.Normal)
                    composerImpl.i0(remembered)
                }
                val selectedType = remembered as I0.j0_2
                composerImpl.p(false)
                E0.G1_2.a(
                    onDismissRequest,
                    Q0.i.e(
                        -854376446,
                        ComposeLambda(4, onMarkerType, selectedType),
                        composerImpl
                    ),
                    null,
                    Q0.i.e(
                        -1802428412,
                        DispatchingLambda(onDismissRequest, 0),
                        composerImpl
                    ),
                    null,
                    MarkerDialogSingletons.title,
                    Q0.i.e(
                        1070460935,
                        I0.v_2(
                            selectedType,
                            1
                        ),
                        composerImpl
                    ),
                    null,
                    0L,
                    0L,
                    0L,
                    0L,
                    0.0f,
                    null,
                    composerImpl,
                    1772598,
                    16276
                )
            }
            val scopeUpdateScope = composerImpl.r()
            if ((scopeUpdateScope != null)) {
                scopeUpdateScope.d =
                    ActionLambda(onDismissRequest, onMarkerType, changed)
            }
        }


        /**
         * Always passes the fixed style URI with no sources or layers. The defaults value 12 lets
         * styleContent use its own remembered containers. With bit 4 of defaults set, any state
         * passed in is replaced by a remembered e7.s_2.
         */
        @JvmStatic
        fun defaultMapStyle(styleState: e7.s_2?, composer: I0.p_2, changed: Int, defaults: Int) {
            var state: e7.s_2? = styleState
            val composerImpl = composer as I0.w_2
            composerImpl.Z(150843389)
            var dirty: Int = changed or 0x30 or (if ((defaults and 4) == 0 && composerImpl.f(state)) 256 else 128)
            if ((dirty and 0x2db) == 146 && composerImpl.z()) {
                composerImpl.Q()
            } else {
                composerImpl.S()
                if ((changed and 1) != 0 && !composerImpl.x()) {
                    composerImpl.Q()
                    if ((defaults and 4) != 0) {
                        dirty = dirty and 0x380.inv()
                    }
                } else if ((defaults and 4) != 0) {
                    composerImpl.Y(-1189601081)
                    composerImpl.Y(-492369756)
                    var remembered: Any? = composerImpl.K()
                    if (remembered === I0.o_2.a) {
                        remembered = e7.s_2()
                        composerImpl.i0(remembered)
                    }
                    composerImpl.p(false)
                    state = remembered as e7.s_2
                    composerImpl.p(false)
                    dirty = dirty and 0x380.inv()
                }
                composerImpl.q()
                styleContent(
                    "mapbox://styles/map-owner/clrjpjokv000601q28uro1yxx",
                    null,
                    null,
                    state,
                    composerImpl,
                    0x36 or (0xe000 and (dirty shl 6)),
                    12
                )
            }
            val scopeUpdateScope = composerImpl.r() ?: return
            scopeUpdateScope.d = e7.r_2(state, changed, defaults)
        }

        /**
         * The draw block is rebuilt when selectedChanged holds or none is stored yet, so it always
         * captures the current selected value.
         */
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun clickableItem(
            iconRes: Int,
            selected: Boolean,
            onClick: () -> Unit,
            modifier: U0.u_2,
            composer: I0.p_2,
            changed: Int
        ) {
            val composerImpl = composer as I0.w_2
            composerImpl.Z(-603938324)
            val dirty: Int = (if (composerImpl.d(iconRes)) 4 else 2) or changed or
                    (if (composerImpl.g(selected)) 32 else 16) or (if (composerImpl.f(modifier)) 2048 else 1024)
            if ((dirty and 0x493) == 1170 && composerImpl.z()) {
                composerImpl.Q()
            } else {
                val sizedModifier = androidx.compose.foundation.layout.a_2.d(
                    androidx.compose.foundation.layout.a_2.m(modifier, 8),
                    0.8f,
                    false
                )
                composerImpl.X(-660178277)
                val selectedChanged = (dirty and 0x70) == 32
                var rememberedDraw: Any? = composerImpl.K()
                val empty = I0.o_2.a
                if (selectedChanged || rememberedDraw === empty) {
                    rememberedDraw = SelectionDrawLambda(selected)
                    composerImpl.i0(rememberedDraw)
                }
                val drawBlock = rememberedDraw as Function1<Any?, Unit>
                composerImpl.p(false)
                val drawnModifier = androidx.compose.foundation.layout.a_2.m(
                    androidx.compose.ui.draw.a_2.a(sizedModifier, drawBlock),
                    0
                )
                composerImpl.X(-660163736)
                var rememberedClick: Any? = composerImpl.K()
                if (rememberedClick === empty) {
                    rememberedClick = ClickLambda(onClick, 4)
                    composerImpl.i0(rememberedClick)
                }
                val clickHandler = rememberedClick as () -> Unit
                composerImpl.p(false)
                val clickableModifier = androidx.compose.foundation.a_2.g(drawnModifier, false, null, clickHandler, 15)
                val measurePolicy = e0.o_2.d(U0.e_2.i, false)
                val compositeKeyHash = java.lang.Long.hashCode(composerImpl.T_3)
                val localMap = composerImpl.l()
                val materializedModifier = U0.a_2.c(composerImpl, clickableModifier)
                val nodeConstructor = t1.i.b
                composerImpl.b0()
                if (composerImpl.S) {
                    composerImpl.k(nodeConstructor)
                } else {
                    composerImpl.l0()
                }
                I0.c_2.z(composerImpl, t1.i.f, measurePolicy)
                I0.c_2.z(composerImpl, t1.i.e, localMap)
                val setCompositeKeyHash = t1.i.i
                if (composerImpl.S || composerImpl.K() != compositeKeyHash) {
                    Q7.a_2.s(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
                }
                I0.c_2.z(composerImpl, t1.i.c, materializedModifier)
                val painter = S9.d_2.b0(iconRes, dirty and 0xe, composerImpl)
                E0.s0_2.a(
                    painter,
                    X1_2.C(androidx.compose.foundation.layout.b_2.a.a(U0.r_2.a, U0.e_2.z), 0.5f),
                    composerImpl,
                    432
                )
                composerImpl.p(true)
            }
            val scopeUpdateScope = composerImpl.r()
            if (scopeUpdateScope != null) {
                scopeUpdateScope.d = ItemRecomposeLambda(iconRes, selected, onClick, modifier, changed)
            }
        }

    }
}
