/*
 * Gathers standalone helpers on the AppUtils companion, exposed to Java as statics: accessibility
 * collection info built from a node's flagged children, wrapping Double-to-Int conversion and a
 * capped counter built on it, recursive conversion and comparison of n_2 values, checks on an
 * owned-purchases bundle, two composables that need an X6.b_2 applier, lazily created singletons,
 * a cached close icon, coroutine context element helpers, progression arithmetic and character
 * tests. Both collection-info methods rely on isHorizontalLayout to pick one row or one column.
 * The only state kept is closeIconCache and the static fields that the instance getters fill on
 * first read.
 */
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
import app.dispatch.DispatchingLambda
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

/**
 * Subclasses supply the four abstract members at the bottom; everything else lives in the
 * companion and needs no instance.
 */
abstract class AppUtils {
    companion object {

        /**
         * Holds the vector built by closeIcon on its first read; it stays null until then, and
         * every later read returns this same object.
         */
        @JvmField
        var closeIconCache: h1.f_2? = null

        /**
         * Sets row and column item info on info.a only when node has a parent flagged with
         * B1.t_2.e, the parent's B1.t_2.f value is absent or has both a and b non-negative, and
         * node itself carries B1.t_2.H; in every other case info is left unchanged.
         */
        @JvmStatic
        fun applyCollectionItemInfo(node: B1.o_2, info: v2.e_2) {
            val config: B1.j_2 = node.k()
            // A non-null value under B1.t_2.g makes the method throw ClassCastException before any
            // other check.
            if (config.i.g(B1.t_2.g) != null) {
                throw ClassCastException()
            }
            val parent: B1.o_2? = node.l()
            if (parent != null) {
                if (parent.k().i.g(B1.t_2.e) != null) {
                    val collectionInfo = parent.k().i.g(B1.t_2.f) as B1.b_2?
                    if (collectionInfo == null || collectionInfo.a >= 0 && collectionInfo.b >= 0) {
                        if (node.k().i.c(B1.t_2.H)) {
                            val items = ArrayList<B1.o_2>()
                            val children = B1.o_2.j(4, parent)
                            val size = children.size
                            // Counts flagged siblings whose c.x() is smaller than this node's, and
                            // that count becomes the node's position; with three flagged siblings,
                            // two of them at smaller x(), precedingCount is 2.
                            var precedingCount = 0
                            for (index in 0 until size) {
                                val child = children[index] as B1.o_2
                                if (child.k().i.c(B1.t_2.H)) {
                                    items.add(child)
                                    if (child.c.x() < node.c.x()) {
                                        precedingCount++
                                    }
                                }
                            }
                            if (!items.isEmpty()) {
                                val horizontal = isHorizontalLayout(items)
                                // In a horizontal layout the position goes into the column and the
                                // row is 0; otherwise it goes into the row. The example above
                                // gives column 2 and row 0, or row 2 and column 0.
                                val rowIndex = if (horizontal) 0 else precedingCount
                                val columnIndex = if (horizontal) precedingCount else 0
                                // A missing B1.t_2.H value counts as not selected; both spans are
                                // 1 and the heading flag is always false.
                                val selected = (node.k().i.g(B1.t_2.H) ?: false) as Boolean
                                val itemInfo = AccessibilityNodeInfo.CollectionItemInfo.obtain(
                                    rowIndex,
                                    1,
                                    columnIndex,
                                    1,
                                    false,
                                    selected
                                )
                                info.a.setCollectionItemInfo(itemInfo)
                            }
                        }
                    }
                }
            }
        }

        /**
         * Returns a bitmap at the drawable's intrinsic size. When bit 4 of flags is set, any
         * bitmap config is accepted; otherwise ARGB_8888 is required.
         */
        @JvmStatic
        fun drawableToBitmap(drawable: Drawable, flags: Int): Bitmap {
            val defaultConfig: Bitmap.Config = Bitmap.Config.ARGB_8888
            val intWidth: Int = drawable.getIntrinsicWidth()
            val intHeight: Int = drawable.getIntrinsicHeight()
            val tempConfig: Bitmap.Config? =
                if (((flags and 4) != 0)) null else defaultConfig
            // A BitmapDrawable whose bitmap already has an acceptable config is reused: it is
            // returned as is when its size equals the intrinsic size, and otherwise copied through
            // a filtered scale. A config mismatch falls through to redrawing below.
            if (((drawable is BitmapDrawable))) {
                val bitmapDrawable: BitmapDrawable = drawable
                if (((bitmapDrawable.getBitmap()) == null)) {
                    throw IllegalArgumentException("bitmap is null")
                }
                if (((tempConfig == null) || (bitmapDrawable.getBitmap()
                        .getConfig() == tempConfig))
                ) {
                    if ((((intWidth == bitmapDrawable.getBitmap()
                            .getWidth()) && (intHeight == bitmapDrawable.getBitmap()
                            .getHeight())))
                    ) {
                        return bitmapDrawable.getBitmap()
                    }
                    return Bitmap.createScaledBitmap(
                        bitmapDrawable.getBitmap(),
                        intWidth,
                        intHeight,
                        true
                    )
                }
            }
            // Drawing needs bounds from 0,0 to the intrinsic size, so the old bounds are saved
            // here and put back after draw. A drawable with no intrinsic size reports -1, and
            // Bitmap.createBitmap then throws IllegalArgumentException.
            val oldBounds: Rect = drawable.getBounds()
            val previousLeft: Int = oldBounds.left
            val previousTop: Int = oldBounds.top
            val previousRight: Int = oldBounds.right
            val previousBottom: Int = oldBounds.bottom
            // When tempConfig is null because bit 4 is set, the new bitmap still uses ARGB_8888.
            val bitmap: Bitmap = Bitmap.createBitmap(intWidth, intHeight, tempConfig ?: defaultConfig)
            drawable.setBounds(0, 0, intWidth, intHeight)
            drawable.draw(
                Canvas(
                    bitmap
                )
            )
            drawable.setBounds(previousLeft, previousTop, previousRight, previousBottom)
            return bitmap
        }

        /**
         * Drops the fractional part toward zero: -2.7 gives sign -1 and floor(2.7) = 2, so the
         * result is -2.0. NaN becomes 0.0, and infinities and both zeros are returned unchanged.
         */
        @JvmStatic
        fun truncate(d: Double): Double {
            var sign: Double = 1.0
            if (java.lang.Double.isNaN(d)) {
                return 0.0
            }
            if (((java.lang.Double.isInfinite(d) || (d == 0.0)))) {
                return d
            }
            if (d > 0.0) {
                sign = 1.0
            } else {
                sign = -1.0
            }
            return sign * floor(abs(d))
        }

        /**
         * Checks a bundle of owned purchases in a fixed order and returns an H whose first number
         * marks the check that failed, with 5 always second. The codes are 54 for a null bundle,
         * 23 for a non-zero response code, 55 when any of the three list keys is missing, 56, 57
         * and 58 when the item, data or signature list is null, and 1 when every check passes.
         * Each failure first passes a message tagged "BillingClient" to o0_2.g.
         */
        @JvmStatic
        fun validateOwnedItems(methodName: String, bundle: Bundle?): H {
            val errorResult: T3.i = P_2.i_2
            if ((bundle == null)) {
                o0_2.g(
                    "BillingClient",
                    methodName + " got null owned items list"
                )
                return H(54, 5, errorResult)
            }
            val responseCode: Int = o0_2.a("BillingClient", bundle)
            val debugMessage: String = o0_2.e("BillingClient", bundle)
            val builder: M5.a_2 = T3.i.a()
            builder.b = responseCode
            builder.a = debugMessage
            val result: T3.i = builder.a()
            // Only this failure carries the bundle's own code and debug message; the other
            // failures return P_2.i_2, and success returns P_2.j.
            if ((responseCode != 0)) {
                o0_2.g(
                    "BillingClient",
                    ((methodName + " failed. Response code: ") + responseCode)
                )
                return H(23, 5, result)
            }
            // A missing key is reported before any null list, so a bundle lacking the signature
            // key gets 55 even when its item list is null.
            if ((!bundle.containsKey("INAPP_PURCHASE_ITEM_LIST") || (!bundle.containsKey("INAPP_PURCHASE_DATA_LIST") || !bundle.containsKey(
                    "INAPP_DATA_SIGNATURE_LIST"
                )))
            ) {
                o0_2.g(
                    "BillingClient",
                    (("Bundle returned from " + methodName) + " doesn't contain required fields.")
                )
                return H(55, 5, errorResult)
            }
            val skuList: ArrayList<String>? = bundle.getStringArrayList("INAPP_PURCHASE_ITEM_LIST")
            val purchaseDataList: ArrayList<String>? =
                bundle.getStringArrayList("INAPP_PURCHASE_DATA_LIST")
            val signatureList: ArrayList<String>? =
                bundle.getStringArrayList("INAPP_DATA_SIGNATURE_LIST")
            if ((skuList == null)) {
                o0_2.g(
                    "BillingClient",
                    (("Bundle returned from " + methodName) + " contains null SKUs list.")
                )
                return H(56, 5, errorResult)
            }
            if ((purchaseDataList == null)) {
                o0_2.g(
                    "BillingClient",
                    (("Bundle returned from " + methodName) + " contains null purchases list.")
                )
                return H(57, 5, errorResult)
            }
            if ((signatureList == null)) {
                o0_2.g(
                    "BillingClient",
                    (("Bundle returned from " + methodName) + " contains null signatures list.")
                )
                return H(58, 5, errorResult)
            }
            return H(1, 5, P_2.j)
        }

        /**
         * Converts to a 32-bit Int with wrap-around. The value is truncated toward zero, reduced
         * modulo 2^32 with its sign kept, and then the low 32 bits of the Long are taken.
         * 3000000000.0 survives the modulo and becomes -1294967296, 4294967297.0 becomes 1 and
         * -1.5 becomes -1. NaN, the infinities and zero give 0.
         */
        @JvmStatic
        fun doubleToInt32(d: Double): Int {
            var sign: Double = 1.0
            if (java.lang.Double.isNaN(d)) {
                return 0
            }
            if (((java.lang.Double.isInfinite(d) || (d == 0.0)))) {
                return 0
            }
            if (d > 0.0) {
                sign = 1.0
            } else {
                sign = -1.0
            }
            return ((sign * floor(abs(d))) % 4.294967296E9).toLong().toInt()
        }

        /**
         * Adds one to the number that scope.b0 returns for "runtime.counter", after passing the
         * sum through doubleToInt32, and writes the result back through scope.d0 as a g_2. A call
         * whose result would exceed 1000000 throws IllegalStateException instead and leaves the
         * stored value unchanged.
         */
        @JvmStatic
        fun incrementInstructionCounter(scope: A.i) {
            val counter: Int =
                doubleToInt32(scope.b0("runtime.counter").c().toDouble() + 1.0)
            if ((counter <= 1000000)) {
                scope.d0(
                    "runtime.counter",
                    g_2(counter.toDouble())
                )
                return
            }
            throw IllegalStateException("Instructions allowed exceeded")
        }

        /**
         * A null or empty id throws IllegalArgumentException. Otherwise the id is parsed as a
         * decimal Int, so a non-numeric id throws NumberFormatException from Integer.parseInt. An
         * id whose w_2.e1 entry is null also throws IllegalArgumentException.
         */
        @JvmStatic
        fun getCommandById(commandId: String?): com.google.android.gms.internal.measurement.w_2 {
            val w: com.google.android.gms.internal.measurement.w_2?
            if (((commandId == null) || commandId.length == 0)) {
                w = null
            } else {
                val identifier: Int = Integer.parseInt(commandId)
                w = com.google.android.gms.internal.measurement.w_2.e1[identifier] as com.google.android.gms.internal.measurement.w_2?
            }
            if ((w == null)) {
                throw IllegalArgumentException(s.s_2.d("Unsupported commandId ", commandId))
            }
            return w
        }

        /**
         * Maps an n_2 to a plain Java value by recursion: n_2.Q gives null, n_2.P gives an empty
         * string, a k_2 gives a HashMap through toJavaMap and a d_2 gives an ArrayList. Anything
         * else gives c() when that is not NaN, and d() otherwise.
         */
        @JvmStatic
        fun toJavaObject(n: n_2): Any? {
            if ((n_2.Q == n)) {
                return null
            }
            if ((n_2.P == n)) {
                return ""
            }
            if ((n is k_2)) {
                return toJavaMap(n)
            }
            if ((n is d_2)) {
                // Elements that convert to null are dropped, so the list can be shorter than n.q()
                // and later elements shift down; a three-element d_2 whose middle element is n_2.Q
                // yields a two-element list.
                val list = ArrayList<Any>()
                var index = 0
                while (index < n.q()) {
                    if (index >= n.q()) {
                        throw NoSuchElementException(com.mapbox.common.a_2.e(index, "Out of bounds index: "))
                    }
                    val next = index + 1
                    val element: Any? = toJavaObject(n.r(index))
                    if (element != null) {
                        list.add(element)
                    }
                    index = next
                }
                return list
            }
            if (!n.c().isNaN()) {
                return n.c()
            }
            return n.d()
        }

        /**
         * Copies the keys of k.i first, then fills a HashMap with each key's converted k.n(key)
         * value. Keys whose value converts to null are left out rather than stored as null
         * entries. Each key is cast to String, so a non-String key throws ClassCastException.
         */
        @JvmStatic
        fun toJavaMap(k: k_2): HashMap<String, Any> {
            val map: HashMap<String, Any> = HashMap<String, Any>()
            val keys = ArrayList<Any?>(k.i.keys)
            val size = keys.size
            var index = 0
            while (index < size) {
                val str = keys[index] as String
                index++
                val javaObject: Any? = toJavaObject(k.n(str))
                if ((javaObject == null)) {
                    continue
                }
                map.put(
                    str,
                    javaObject
                )
            }
            return map
        }

        /**
         * Throws unless list has exactly i entries; for "add", 2 and a three-element list, the
         * message reads "add operation requires 2 parameters found 3".
         */
        @JvmStatic
        fun requireParamCount(str: String, i: Int, list: List<*>) {
            if ((list.size != i)) {
                throw IllegalArgumentException((str + " operation requires " + i + " parameters found " + list.size))
            }
        }

        /**
         * Checks only the lower bound, so a list longer than i passes.
         */
        @JvmStatic
        fun requireMinParamCount(str: String, i: Int, list: List<*>) {
            if ((list.size < i)) {
                throw IllegalArgumentException((str + " operation requires at least " + i + " parameters found " + list.size))
            }
        }

        /**
         * Checks only the upper bound and, unlike the other two checks, takes the count before the
         * name; an empty list always passes.
         */
        @JvmStatic
        fun requireMaxParamCount(i: Int, str: String, list: ArrayList<*>) {
            if ((list.size > i)) {
                throw IllegalArgumentException((str + " operation requires at most " + i + " parameters found " + list.size))
            }
        }

        /**
         * True only for a non-null value whose c() is a non-negative whole number. 3.0 passes,
         * while 2.5, -1.0 and NaN fail; positive infinity passes because floor leaves it
         * unchanged.
         */
        @JvmStatic
        fun isNonNegativeInteger(n: n_2?): Boolean {
            if ((n == null)) {
                return false
            }
            val c: Double = n.c()
            return ((!c.isNaN() && (c >= 0.0)) && (c == floor(c)))
        }

        /**
         * Values of different classes are never equal. Within one class, any two r_2 or any two
         * l_2 are equal; g_2 values compare c() and are unequal when either side is NaN, so a NaN
         * g_2 does not equal itself. q_2 values compare d(), e_2 values compare l(), and every
         * other class compares by identity.
         */
        @JvmStatic
        fun valuesEqual(n: n_2, n2: n_2): Boolean {
            if ((n.javaClass == n2.javaClass)) {
                return (((n is r_2) || (n is l_2)) || (if (n !is g_2) (if (n is q_2) (n.d() == n2.d()) else (if (n is com.google.android.gms.internal.measurement.e_2) (n.l() == n2.l()) else (n === n2))) else (if (!n.c().isNaN() && !n2.c().isNaN()) (n.c() == n2.c()) else false)))
            }
            return false
        }

        /**
         * Emits a node for styleUri through the composer and, inside it, one group per source, per
         * layer position and per import config value. It then stores a lambda of its arguments on
         * the scope that r() returns, and it throws IllegalStateException when the applier is not
         * an X6.b_2.
         */
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun styleContent(
            styleUri: String,
            sources: e7.k_2?,
            layerPositions: e7.h_2?,
            styleState: e7.s_2?,
            composer: I0.p_2,
            changed: Int,
            defaults: Int
        ) {
            val composerImpl = composer as I0.w_2
            composerImpl.Z(-1731234188)
            val applier = composerImpl.a
            // dirty gathers bit pairs from changed and from composerImpl.f. With changed = 0,
            // every f returning false and sources defaulted, dirty becomes 2 | 16 | 0x180 | 0xc00
            // | 8192 = 11666, and 11666 masked with 0xb6db is 9362.
            var dirty: Int = if ((changed and 0xe) == 0) {
                (if (composerImpl.f(styleUri)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x70) == 0) {
                dirty = dirty or (if (composerImpl.f(null)) 32 else 16)
            }
            // Bit 4 set in defaults makes the method use the remembered e7.k_2 below in place of
            // the sources argument.
            val sourcesDefault = defaults and 4
            var resolvedSources: e7.k_2? = sources
            if (sourcesDefault != 0) {
                dirty = dirty or 0x180
            } else if ((changed and 0x380) == 0) {
                dirty = dirty or (if (composerImpl.f(sources)) 256 else 128)
            }
            // layerPositions gets no f check, because its pair is always set to 0xc00. The
            // argument is used only on the two branches that call Q(); every other pass uses the
            // remembered e7.h_2.
            val withLayers = dirty or 0xc00
            val resolvedLayers: e7.h_2?
            val fullDirty = if ((0xe000 and changed) == 0) {
                withLayers or (if (composerImpl.f(styleState)) 16384 else 8192)
            } else {
                withLayers
            }
            // Skips the body only when the masked dirty bits equal 9362 and z() returns true. Had
            // f returned true for styleUri, dirty would hold 4 instead of 2, and the masked value
            // 9360 would force the body to run.
            if ((fullDirty and 0xb6db) == 9362 && composerImpl.z()) {
                composerImpl.Q()
                resolvedLayers = layerPositions
            } else {
                composerImpl.S()
                val empty = I0.o_2.a
                // With bit 1 of changed set and x() false, Q() is called and the arguments are
                // kept in place of the remembered objects.
                if ((changed and 1) != 0 && !composerImpl.x()) {
                    composerImpl.Q()
                    resolvedLayers = layerPositions
                } else {
                    if (sourcesDefault != 0) {
                        composerImpl.Y(-492369756)
                        // When K() returns the same object as I0.o_2.a, a new e7.k_2 is created
                        // and handed to i0; otherwise the object that K() returned is used.
                        var rememberedSources: Any? = composerImpl.K()
                        if (rememberedSources === empty) {
                            rememberedSources = e7.k_2()
                            composerImpl.i0(rememberedSources)
                        }
                        composerImpl.p(false)
                        resolvedSources = rememberedSources as e7.k_2
                    }
                    composerImpl.Y(-492369756)
                    var rememberedLayers: Any? = composerImpl.K()
                    if (rememberedLayers === empty) {
                        rememberedLayers = e7.h_2()
                        composerImpl.i0(rememberedLayers)
                    }
                    composerImpl.p(false)
                    resolvedLayers = rememberedLayers as e7.h_2
                }
                composerImpl.q()
                composerImpl.U(-2113191271, styleUri)
                val isMapApplier = applier is X6.b_2
                val mapApplier: X6.b_2? = if (isMapApplier) applier as X6.b_2 else null
                if (mapApplier == null) {
                    throw IllegalStateException("Illegal use of Style composable outside of MapboxMapComposable")
                }
                val mapView: MapView = mapApplier.y
                // The factory is built from styleUri, the applier and styleState; S then decides
                // whether k receives it or l0 is called.
                val nodeFactory = E0.w_2(styleUri, mapApplier, styleState, 9)
                composerImpl.Y(-548224868)
                if (!isMapApplier) {
                    I0.c_2.t()
                    throw NullPointerException()
                }
                composerImpl.V()
                if (composerImpl.S) {
                    composerImpl.k(nodeFactory)
                } else {
                    composerImpl.l0()
                }
                // From here styleState must be non-null, and the !! throws NullPointerException
                // when it was passed as null. Its fields c, d, f, e and g are paired through
                // I0.c_2.C with e7.p_2(styleState, n) for n from 0 to 4, and i and j go through
                // I0.c_2.z with e7.q_2 entries.
                I0.c_2.C(composerImpl, e7.p_2(styleState, 0), styleState!!.c.getValue() as s7.a_2)
                I0.c_2.C(composerImpl, e7.p_2(styleState, 1), styleState.d.getValue() as g7.a_2)
                I0.c_2.C(composerImpl, e7.p_2(styleState, 2), styleState.f.getValue() as r7.a_2)
                I0.c_2.C(composerImpl, e7.p_2(styleState, 3), styleState.e.getValue() as r7.b_2)
                I0.c_2.C(composerImpl, e7.p_2(styleState, 4), styleState.g.getValue() as y7.a_2)
                I0.c_2.z(composerImpl, e7.q_2.w, styleState.i.getValue() as TransitionOptions)
                I0.c_2.z(composerImpl, e7.q_2.x, styleState.j.getValue() as e7.n_2)
                (styleState.d.getValue() as g7.a_2).a(composerImpl, 0)
                (styleState.f.getValue() as r7.a_2).a(composerImpl, 0)
                (styleState.e.getValue() as r7.b_2).a(composerImpl, 0)
                (styleState.g.getValue() as y7.a_2).a(composerImpl, 0)
                (styleState.h.getValue() as o7.a_2).a(mapView.getMapboxMap(), composerImpl, 8)
                composerImpl.Y(-492369756)
                val rememberedHolder: Any? = composerImpl.K()
                if (rememberedHolder === empty) {
                    composerImpl.i0(h7.a_2())
                }
                composerImpl.p(false)
                composerImpl.Y(1232120127)
                composerImpl.p(false)
                composerImpl.Y(1232120199)
                // A null sources argument without bit 4 of defaults makes this !! throw
                // NullPointerException. Each entry's key must be a String and its value a
                // two-argument content function, and each entry is emitted in a group keyed by
                // that key.
                for (entry in (resolvedSources!!.a as Map<*, *>).entries) {
                    composerImpl.U(-1523631302, entry.key)
                    u1_2.c(entry.key as String, entry.value as Function2<I0.p_2, Int, Unit>, composerImpl, 0)
                    composerImpl.p(false)
                }
                composerImpl.p(false)
                composerImpl.Y(1232120341)
                // Emits each layer entry through styleLayerPosition with changed 8, one group per
                // LayerPosition key.
                for (entry in (resolvedLayers.a as Map<*, *>).entries) {
                    composerImpl.U(-1523631160, entry.key)
                    styleLayerPosition(entry.key as LayerPosition, entry.value as Function2<I0.p_2, Int, Unit>?, composerImpl, 8)
                    composerImpl.p(false)
                }
                composerImpl.p(false)
                composerImpl.Y(1232120508)
                // Walks the nested map in styleState.a from import id to config name to Value,
                // with one group per pair. Its key comes from I0.x.f, which receives G.p(G.b, g)
                // when g is below h and null otherwise; I0.Y_2(importId, configName) is used when
                // I0.x.f returns null.
                for (entry in ((styleState.a.getValue() as e7.o_2).a as Map<*, *>).entries) {
                    for (configEntry in ((entry.value as e7.g_2).a as Map<*, *>).entries) {
                        val importId = entry.key
                        val configName = configEntry.key
                        val slotReader = composerImpl.G
                        val slotIndex = slotReader.g
                        var groupKey: Any? = I0.x.f(
                            if (slotIndex < slotReader.h) slotReader.p(slotReader.b, slotIndex) else null,
                            importId,
                            configName
                        )
                        if (groupKey == null) {
                            groupKey = I0.Y_2(importId, configName)
                        }
                        composerImpl.U(-1962711859, groupKey)
                        W8.g_2.d(entry.key as String, configEntry.key as String, configEntry.value as Value, composerImpl, 512)
                        composerImpl.p(false)
                    }
                }
                composerImpl.p(false)
                composerImpl.U(1232120744, styleState.a())
                styleState.a().o(mapView.getMapboxMap(), composerImpl, 8)
                composerImpl.p(false)
                composerImpl.p(true)
                composerImpl.p(false)
                composerImpl.p(false)
            }
            val scopeUpdateScope = composerImpl.r() ?: return
            // Stores resolvedSources and resolvedLayers, not the original sources and
            // layerPositions, in the lambda on the d field of the scope that r() returns; when r()
            // returns null, nothing is stored.
            scopeUpdateScope.d = E0.u0_2(styleUri, resolvedSources, resolvedLayers, styleState, changed, defaults, 2)
        }

        /**
         * Emits one child node for layerPosition and runs content inside it, and a null content
         * gives an empty node. Without an X6.b_2 applier it throws IllegalStateException.
         */
        @JvmStatic
        fun styleLayerPosition(
            layerPosition: LayerPosition,
            content: Function2<I0.p_2, Int, Unit>?,
            composer: I0.p_2,
            changed: Int
        ) {
            val composerImpl = composer as I0.w_2
            composerImpl.Z(1402746538)
            val applier = composerImpl.a
            val isMapApplier = applier is X6.b_2
            var result: Unit? = null
            if ((if (isMapApplier) applier as X6.b_2 else null) != null) {
                val nodeFactory = C1.b_2(layerPosition, 24)
                composerImpl.Y(-548224868)
                if (!isMapApplier) {
                    I0.c_2.t()
                    throw NullPointerException()
                }
                composerImpl.V()
                if (composerImpl.S) {
                    composerImpl.k(nodeFactory)
                } else {
                    composerImpl.l0()
                }
                if (content != null) {
                    content.invoke(composerImpl, 0)
                }
                composerImpl.p(true)
                composerImpl.p(false)
                result = Unit
            }
            if (result == null) {
                throw IllegalStateException("Illegal use of StyleLayerPosition composable outside of MapboxMapComposable")
            }
            val scopeUpdateScope = composerImpl.r() ?: return
            // Stores a lambda built from changed, layerPosition and content on the d field of the
            // scope that r() returns, if there is one.
            scopeUpdateScope.d = E0.k_2(changed, 10, layerPosition, content)
        }

        /**
         * An alpha of exactly 1.0 returns the same modifier object unwrapped; any other value,
         * including values above 1, goes to a_2.c as its third argument.
         */
        @JvmStatic
        fun withAlpha(modifier: U0.u_2, alpha: Float): U0.u_2 {
            if (alpha == 1.0f) {
                return modifier
            }
            return androidx.compose.ui.graphics.a_2.c(modifier, 0.0f, 0.0f, alpha, 0.0f, null, 520187)
        }

        /**
         * Returns true when fewer than two nodes are given. Otherwise each neighbouring pair
         * contributes the absolute gaps between the high-half floats and between the low-half
         * floats of g().a(). The gaps are combined with a1.b_2.g, and the result is true only when
         * the low-half total is strictly below the high-half total. Two nodes whose halves hold
         * 0,0 and 100,10 give gaps of 100 and 10, so the result is true.
         */
        @JvmStatic
        fun isHorizontalLayout(nodes: ArrayList<*>): Boolean {
            if (nodes.size >= 2) {
                val deltas: List<*>
                if (nodes.size <= 1) {
                    deltas = emptyList<Any>()
                } else {
                    val offsets = ArrayList<a1.b_2>()
                    var previous: Any? = nodes[0]
                    val lastIndex = nodes.lastIndex
                    var index = 0
                    while (index < lastIndex) {
                        index++
                        val current: Any? = nodes[index]
                        val currentNode = current as B1.o_2
                        val previousNode = previous as B1.o_2
                        val dx = abs(
                            Float.fromBits((previousNode.g().a() shr 32).toInt())
                                    - Float.fromBits((currentNode.g().a() shr 32).toInt())
                        )
                        val dy = abs(
                            Float.fromBits((previousNode.g().a() and 0xffffffffL).toInt())
                                    - Float.fromBits((currentNode.g().a() and 0xffffffffL).toInt())
                        )
                        // Packs both distances into one offset value: x in the high bits, y in the low bits
                        val packed = (dx.toRawBits().toLong() shl 32) or (dy.toRawBits().toLong() and 0xffffffffL)
                        offsets.add(a1.b_2(packed))
                        previous = current
                    }
                    deltas = offsets
                }
                val total: Long
                // A single gap is used as is; longer lists fold from the first gap, combining each
                // next gap into the accumulator.
                if (deltas.size == 1) {
                    total = (deltas.first() as a1.b_2).a
                } else {
                    if (deltas.isEmpty()) {
                        U1.a_2.b("Empty collection can't be reduced.")
                    }
                    var accumulated: Any? = deltas.first()
                    val lastIndex = deltas.lastIndex
                    if (1 <= lastIndex) {
                        var index = 1
                        while (true) {
                            val next = (deltas[index] as a1.b_2).a
                            accumulated = a1.b_2(a1.b_2.g((accumulated as a1.b_2).a, next))
                            if (index == lastIndex) {
                                break
                            }
                            index++
                        }
                    }
                    total = (accumulated as a1.b_2).a
                }
                val totalX = Float.fromBits((total shr 32).toInt())
                // A tie, or a NaN on either side, returns false, so that layout counts as
                // vertical.
                if (!(Float.fromBits((0xffffffffL and total).toInt()) < totalX)) {
                    return false
                }
            }
            return true
        }

        /**
         * Creates the D.a_2 instance with argument 0 on the first read, under a lock on D.a_2's
         * class. The null check is repeated inside the lock, so a reader that waited for the lock
         * does not create a second instance; later reads return D.a_2.w directly.
         */
        @JvmStatic
        val primaryInstance: D.a_2
            get() {
                if (D.a_2.w != null) {
                    return D.a_2.w
                }
                synchronized(D.a_2::class.java) {
                    if (D.a_2.w == null) {
                        D.a_2.w = D.a_2(0)
                    }
                }
                return D.a_2.w
            }

        /**
         * The hash switch only narrows the candidates, and each branch still compares the full
         * string. A different name with the same hash therefore falls through to the
         * IllegalArgumentException, as do names such as "TLSv1.4" or a lower-case "tlsv1.2".
         */
        @JvmStatic
        fun tlsVersionFromJavaName(javaName: String): O_2 {
            when (javaName.hashCode()) {
                79201641 -> if (javaName == "SSLv3") {
                    return O_2.SSL_3_0
                }
                79923350 -> if (javaName == "TLSv1") {
                    return O_2.TLS_1_0
                }
                -503070503 -> if (javaName == "TLSv1.1") {
                    return O_2.TLS_1_1
                }
                -503070502 -> if (javaName == "TLSv1.2") {
                    return O_2.TLS_1_2
                }
                -503070501 -> if (javaName == "TLSv1.3") {
                    return O_2.TLS_1_3
                }
            }
            throw IllegalArgumentException(kotlin.jvm.internal.m_2.m(javaName, "Unexpected TLS version: "))
        }

        /**
         * Returns element only when its key equals key, so one element acts as a one-entry
         * context; any other key yields null.
         */
        @JvmStatic
        fun getElement(element: CoroutineContext.Element, key: CoroutineContext.Key<*>): CoroutineContext.Element? {
            if (element.key == key) {
                return element
            }
            return null
        }

        /**
         * Builds the icon once and caches it. Its path is one closed outline of 12 points,
         * mirrored about (12,12), with arms running from the corners near (5,5) and (19,19) toward
         * the centre.
         */
        @JvmStatic
        val closeIcon: h1.f_2
            get() {
                val icon: h1.f_2? = closeIconCache
                if (icon != null) {
                    return icon
                }
                val builder = h1.e_2("Filled.Close", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                val fillType: Int = h1.G_2.a
                val fill = b1.V_2(b1.t_2.b)
                val path = B.u0_2(8, 0.toByte())
                path.x(19.0f, 6.41f)
                path.v(17.59f, 5.0f)
                path.v(12.0f, 10.59f)
                path.v(6.41f, 5.0f)
                path.v(5.0f, 6.41f)
                path.v(10.59f, 12.0f)
                path.v(5.0f, 17.59f)
                path.v(6.41f, 19.0f)
                path.v(12.0f, 13.41f)
                path.v(17.59f, 19.0f)
                path.v(19.0f, 17.59f)
                path.v(13.41f, 12.0f)
                path.m()
                h1.e_2.a(builder, path.w, fill, 2)
                val built = builder.b()
                closeIconCache = built
                return built
            }

        /**
         * Returns the last value reached by stepping from start toward end by step, or end when
         * that range is empty. For start 0, end 10 and step 3, the remainders are 1 and 0 and
         * their difference is 1, so the result is 9; for start 1 the difference is 0 and 10 is
         * returned. A zero step throws IllegalArgumentException.
         */
        @JvmStatic
        fun lastProgressionElement(start: Int, end: Int, step: Int): Int {
            if (step > 0) {
                if (start < end) {
                    val endMod = end % step
                    // Kotlin gives negative remainders for negative numbers, so adding step moves
                    // them into the range 0 until step before they are compared.
                    val endPositive = if (endMod < 0) endMod + step else endMod
                    val startMod = start % step
                    val difference = (endPositive - (if (startMod < 0) startMod + step else startMod)) % step
                    return end - (if (difference < 0) difference + step else difference)
                }
            } else {
                if (step >= 0) {
                    throw IllegalArgumentException("Step is zero.")
                }
                // For a negative step the roles swap: start 10, end 0 and step -3 give remainders
                // 1 and 0, a difference of 1, and the result 0 + 1 = 1.
                if (start > end) {
                    val negatedStep = -step
                    val startMod = start % negatedStep
                    val startPositive = if (startMod < 0) startMod + negatedStep else startMod
                    val endMod = end % negatedStep
                    val difference = (startPositive - (if (endMod < 0) endMod + negatedStep else endMod)) % negatedStep
                    return (if (difference < 0) difference + negatedStep else difference) + end
                }
            }
            // Also reached when the range is empty for the step's direction, such as start 5, end
            // 2 and step 1.
            return end
        }

        /**
         * For empty text, and for an offset that is alone on its line, the result comes from
         * g(offset); otherwise it comes from a(offset). An offset shares its line when d puts
         * offset - 1 or offset + 1 on the same line, and the left check is skipped at 0 and the
         * right check at the text length.
         */
        @JvmStatic
        fun directionAt(layoutResult: E1.J_2, offset: Int): Q1.j_2 {
            val layoutInput: E1.I_2 = layoutResult.a
            val multiParagraph: E1.p_2 = layoutResult.b
            if (layoutInput.a.w.length != 0) {
                val line = multiParagraph.d(offset)
                if (offset != 0 && line == multiParagraph.d(offset - 1) ||
                    offset != layoutInput.a.w.length && line == multiParagraph.d(offset + 1)
                ) {
                    return layoutResult.a(offset)
                }
            }
            return layoutResult.g(offset)
        }

        /**
         * Uses the same locked lazy creation as primaryInstance, for D.h_2 stored in D.h_2.x.
         */
        @JvmStatic
        val secondaryInstance: D.h_2
            get() {
                if (D.h_2.x != null) {
                    return D.h_2.x
                }
                synchronized(D.h_2::class.java) {
                    if (D.h_2.x == null) {
                        D.h_2.x = D.h_2(0)
                    }
                }
                return D.h_2.x
            }

        /**
         * Uses Character.getType: initial and final quote punctuation, and the dash, start, end,
         * connector and other punctuation categories, count as punctuation. So do the ASCII
         * symbols $, +, ^, `, |, ~, <, = and >. Every other code point returns false, including
         * other math and currency symbols.
         */
        @JvmStatic
        fun isPunctuation(cp: Int): Boolean {
            val type = Character.getType(cp)
            if (type != 29 && type != 30) {
                when (type) {
                    20, 21, 22, 23, 24 -> {
                    }
                    else -> if (cp != 36 && cp != 43 && cp != 94 && cp != 96 && cp != 124 && cp != 126) {
                        when (cp) {
                            60, 61, 62 -> {
                            }
                            else -> return false
                        }
                    }
                }
            }
            return true
        }

        /**
         * True for space, tab, line feed, form feed and carriage return, and for any code point
         * that Character.getType places in SPACE_SEPARATOR. Vertical tab and the line and
         * paragraph separator categories are not included.
         */
        @JvmStatic
        fun isWhitespace(cp: Int): Boolean {
            return ((cp == 32) || (cp == 9) || (cp == 10) || (cp == 12) || (cp == 13) || (Character.getType(
                cp
            ) == 12))
        }

        /**
         * Wraps a Handler on the main Looper in a D.f_2 once and stores it in D.i.a, using the
         * same locked double check as the other instance getters.
         */
        @JvmStatic
        val mainHandlerInstance: D.f_2
            get() {
                if (D.i.a != null) {
                    return D.i.a
                }
                synchronized(D.i::class.java) {
                    if (D.i.a == null) {
                        D.i.a = D.f_2(Handler(Looper.getMainLooper()))
                    }
                }
                return D.i.a
            }

        /**
         * Removing the element's own key leaves EmptyCoroutineContext; any other key returns the
         * element unchanged.
         */
        @JvmStatic
        fun minusKey(element: CoroutineContext.Element, key: CoroutineContext.Key<*>): CoroutineContext {
            return if (element.key == key) EmptyCoroutineContext else element
        }

        /**
         * For f below 1, including negative values, j and b1.t_2.d(j) * f are passed to b1.t_2.b;
         * NaN and values of 1 or more return j unchanged.
         */
        @JvmStatic
        fun scaleColor(f: Float, j: Long): Long {
            if (!java.lang.Float.isNaN(f) && !(f >= 1.0f)) {
                return b1.t_2.b(b1.t_2.d(j) * f, j)
            }
            return j
        }

        /**
         * Adding an element to EmptyCoroutineContext yields the element itself; otherwise context
         * is folded, starting from element, with the E1.y_2(29) function.
         */
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun plus(element: CoroutineContext.Element, context: CoroutineContext): CoroutineContext {
            return if (context === EmptyCoroutineContext) {
                element
            } else context.fold<CoroutineContext>(
                element,
                E1.y_2(29) as (CoroutineContext, CoroutineContext.Element) -> CoroutineContext
            )
        }

        /**
         * Uses the node's own B1.t_2.f value when present, with its a and b as the row and column
         * counts. Without it, the method counts children flagged with B1.t_2.H, but only under a
         * node flagged with B1.t_2.e. Three such children give 1 row by 3 columns when horizontal,
         * or 3 rows by 1 column otherwise, and no flagged children leaves info unchanged.
         */
        @JvmStatic
        fun applyCollectionInfo(node: B1.o_2, info: v2.e_2) {
            val nodeInfo: AccessibilityNodeInfo = info.a
            val collectionInfo = node.k().i.g(B1.t_2.f) as B1.b_2?
            if (collectionInfo != null) {
                nodeInfo.setCollectionInfo(
                    AccessibilityNodeInfo.CollectionInfo.obtain(collectionInfo.a, collectionInfo.b, false, 0)
                )
                return
            }
            val items = ArrayList<B1.o_2>()
            if (node.k().i.g(B1.t_2.e) != null) {
                val children = B1.o_2.j(4, node)
                val size = children.size
                for (index in 0 until size) {
                    val child = children[index] as B1.o_2
                    if (child.k().i.c(B1.t_2.H)) {
                        items.add(child)
                    }
                }
            }
            if (!items.isEmpty()) {
                val horizontal = isHorizontalLayout(items)
                nodeInfo.setCollectionInfo(
                    AccessibilityNodeInfo.CollectionInfo.obtain(
                        if (horizontal) 1 else items.size,
                        if (horizontal) items.size else 1,
                        false,
                        0
                    )
                )
            }
        }
    }

    abstract fun setVisible(value: Boolean)

    abstract fun filterInputs(filters: Array<InputFilter>): Array<InputFilter>

    abstract val isReady: Boolean

    abstract fun setInteractive(value: Boolean)
}
