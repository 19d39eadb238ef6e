/*
 * Holds eighteen behaviours behind one two-argument callback type, selected by caseIndex and fed
 * by the two captured values. Most branches take a composer and a changed mask. Several of these
 * begin with a skip test and then emit a layout node through a fixed sequence of composer calls.
 * Branches 6, 7 and 15 take other arguments instead: two floats that update state, an index with a
 * node, or a canvas with a layer. Values kept across runs are read with K() and written with i0().
 */
package app.compose.content

import E0.I_2
import E0.Q2_2
import E0.S1_2
import E0.a3_2
import E0.l1_2
import E0.m_2
import E0.o1_2
import E0.s0_2
import E0.w1
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import com.mapbox.maps.LayerPosition
import com.mapbox.maps.MapboxMap
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/**
 * Two-argument lambda whose body is chosen by [caseIndex]; [first] and [second] hold the captured values.
 */
class SwitchComposeLambda(
    @JvmField val caseIndex: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : Lambda<Any?>(2), g9.e_2 {

    constructor(changed: Int, caseIndex: Int, first: Any?, second: Any?) : this(caseIndex, first, second)

    /**
     * Fixes caseIndex to 2 and swaps the order, so modifier becomes first and painter second,
     * matching the casts in branch 2.
     */
    constructor(painter: g1.b_2, modifier: U0.u_2, changed: Int) : this(2, modifier, painter)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val rowScope = e0.g0_2.a
        // Only branch 8 uses hiddenAlpha, as the float passed to a.a_2.g while popupLayout cannot
        // yet calculate its position.
        val hiddenAlpha = 0.0f
        // Compared by identity with what K() returns; on a match the branch builds a new value and
        // stores it with i0.
        val emptyValue = I0.o_2.a
        val baseModifier = U0.r_2.a
        val unit = S8.A_2.a
        val second = this.second
        val first = this.first
        when (caseIndex) {
            0 -> {
                val composer = p1 as I0.p_2
                // Skip test: when the low two bits of the mask equal 2 and z() returns true, Q()
                // is called and nothing is emitted. For example, mask 6 gives 6 and 3 = 2, so a
                // skip is possible, while mask 7 gives 3 and always runs the body.
                if (((p2 as Number).toInt() and 3) == 2) {
                    val skipComposer = composer as I0.w_2
                    if (skipComposer.z()) {
                        skipComposer.Q()
                        return unit
                    }
                }
                val paneTitle = V3.P_2.y(composer, 2131755126)
                val sizedModifier = androidx.compose.foundation.layout.d_2.o(first as U0.u_2, m_2.a, Float.NaN, m_2.b, Float.NaN)
                val composerImpl = composer as I0.w_2
                // The semantics block is rebuilt only when f reports a change in paneTitle or the
                // slot is still empty; otherwise the instance stored earlier is reused.
                val titleChanged = composerImpl.f(paneTitle)
                var semanticsBlock = composerImpl.K()
                if (titleChanged || semanticsBlock === emptyValue) {
                    semanticsBlock = B1.m_2(paneTitle, 1)
                    composerImpl.i0(semanticsBlock)
                }
                val boxModifier = sizedModifier.then(B1.l_2.b(baseModifier, false, semanticsBlock as g9.c_2))
                val content = second as Q0.h_2
                val measurePolicy = e0.o_2.d(U0.e_2.i, true)
                // Branches 0 and 8 derive the key hash from the composer's T_3 field, while
                // branches 1 and 4 use I0.c_2.r(composer).
                val keyHash = java.lang.Long.hashCode(composerImpl.T_3)
                val localMap = composerImpl.l()
                val materialized = U0.a_2.c(composerImpl, boxModifier)
                val nodeFactory = t1.i.b
                // Node emission runs in this order: b0, then k(nodeFactory) when S is true or l0()
                // when it is false, then the measure policy, local map, key hash and modifier
                // setters, then content, and finally p(true). Branches 1, 4 and 8 repeat the same
                // sequence.
                composerImpl.b0()
                if (composerImpl.S) {
                    composerImpl.k(nodeFactory)
                } else {
                    composerImpl.l0()
                }
                I0.c_2.z(composerImpl, t1.i.f, measurePolicy)
                I0.c_2.z(composerImpl, t1.i.e, localMap)
                val setKeyHash = t1.i.i
                // The key hash is written only when S is true or the value read by K() differs
                // from keyHash, so an unchanged hash is not written again.
                if (composerImpl.S || !kotlin.jvm.internal.m_2.d(composerImpl.K(), keyHash)) {
                    Q7.a_2.s(keyHash, composerImpl, keyHash, setKeyHash)
                }
                I0.c_2.z(composerImpl, t1.i.c, materialized)
                // Content runs with mask 0 after every setter and before p(true), so it is
                // composed inside this node.
                content.invoke(composerImpl, 0)
                composerImpl.p(true)
                return unit
            }
            // Branch 1 follows branch 0's node sequence, but it takes its measure policy from
            // e0.d0_2.a and gives content a scope argument.
            1 -> {
                val composer = p1 as I0.p_2
                if (((p2 as Number).toInt() and 3) == 2) {
                    val skipComposer = composer as I0.w_2
                    if (skipComposer.z()) {
                        skipComposer.Q()
                        return unit
                    }
                }
                val paddedModifier = androidx.compose.foundation.layout.a_2.l(
                    androidx.compose.foundation.layout.d_2.a(baseModifier, I_2.c, I_2.d),
                    first as e0.Y_2,
                )
                val arrangement = e0.i.e
                val alignment = U0.e_2.d0
                val content = second as g9.f_2
                val measurePolicy = e0.d0_2.a(arrangement, alignment, composer, 54)
                val keyHash = I0.c_2.r(composer)
                val composerImpl = composer as I0.w_2
                val localMap = composerImpl.l()
                val materialized = U0.a_2.c(composer, paddedModifier)
                val nodeFactory = t1.i.b
                composerImpl.b0()
                if (composerImpl.S) {
                    composerImpl.k(nodeFactory)
                } else {
                    composerImpl.l0()
                }
                I0.c_2.z(composer, t1.i.f, measurePolicy)
                I0.c_2.z(composer, t1.i.e, localMap)
                val setKeyHash = t1.i.i
                if (composerImpl.S || !kotlin.jvm.internal.m_2.d(composerImpl.K(), keyHash)) {
                    Q7.a_2.s(keyHash, composerImpl, keyHash, setKeyHash)
                }
                I0.c_2.z(composer, t1.i.c, materialized)
                // The three-argument content receives rowScope, the composer and mask 6.
                content.invoke(rowScope, composer, 6)
                composerImpl.p(true)
                return unit
            }
            2 -> {
                val composer = p1 as I0.p_2
                (p2 as Number).toInt()
                // Branch 2 does not use the incoming mask. It passes second as the painter and
                // first as the modifier, as the three-argument constructor arranged them.
                s0_2.a(second as g1.b_2, first as U0.u_2, composer, I0.c_2.D(433))
                return unit
            }
            3 -> {
                val composer = p1 as I0.p_2
                if (((p2 as Number).toInt() and 3) == 2) {
                    val skipComposer = composer as I0.w_2
                    if (skipComposer.z()) {
                        skipComposer.Q()
                        return unit
                    }
                }
                Q2_2.a((first as a3_2).j, second as g9.e_2, composer, 0)
                return unit
            }
            4 -> {
                val composer = p1 as I0.p_2
                if (((p2 as Number).toInt() and 3) == 2) {
                    val skipComposer = composer as I0.w_2
                    if (skipComposer.z()) {
                        skipComposer.Q()
                        return unit
                    }
                }
                val rowModifier = B1.l_2.b(
                    androidx.compose.foundation.layout.d_2.b(
                        e0.c_2.i(androidx.compose.foundation.layout.d_2.d(baseModifier, 1.0f), first as e0.m0_2),
                        0.0f,
                        w1.a,
                        1,
                    ),
                    false,
                    Y.A0(14),
                )
                e0.i.a
                // Unlike branch 1, the arrangement comes from e0.i.g(w1.b) rather than e0.i.e,
                // while the alignment and the flags 54 stay the same.
                val arrangement = e0.i.g(w1.b)
                val alignment = U0.e_2.d0
                val content = second as Q0.h_2
                val measurePolicy = e0.d0_2.a(arrangement, alignment, composer, 54)
                val keyHash = I0.c_2.r(composer)
                val composerImpl = composer as I0.w_2
                val localMap = composerImpl.l()
                val materialized = U0.a_2.c(composer, rowModifier)
                val nodeFactory = t1.i.b
                composerImpl.b0()
                if (composerImpl.S) {
                    composerImpl.k(nodeFactory)
                } else {
                    composerImpl.l0()
                }
                I0.c_2.z(composer, t1.i.f, measurePolicy)
                I0.c_2.z(composer, t1.i.e, localMap)
                val setKeyHash = t1.i.i
                if (composerImpl.S || !kotlin.jvm.internal.m_2.d(composerImpl.K(), keyHash)) {
                    Q7.a_2.s(keyHash, composerImpl, keyHash, setKeyHash)
                }
                I0.c_2.z(composer, t1.i.c, materialized)
                content.invoke(rowScope, composer, 6)
                composerImpl.p(true)
                return unit
            }
            5 -> {
                val composer = p1 as I0.p_2
                val changed = (p2 as Number).toInt()
                val indicatorState = first as I0.j1_2
                if ((changed and 3) == 2) {
                    val skipComposer = composer as I0.w_2
                    if (skipComposer.z()) {
                        skipComposer.Q()
                        return unit
                    }
                }
                val indicatorModifier = androidx.compose.ui.layout.a_2.c(baseModifier, "indicator")
                val composerImpl = composer as I0.w_2
                // first is both the key that f checks and the value handed to o1_2, so the layer
                // block is rebuilt whenever that key changes.
                val stateChanged = composerImpl.f(indicatorState)
                var layerBlock = composerImpl.K()
                if (stateChanged || layerBlock === emptyValue) {
                    layerBlock = o1_2(indicatorState, 0)
                    composerImpl.i0(layerBlock)
                }
                val layeredModifier = androidx.compose.ui.graphics.a_2.a(indicatorModifier, layerBlock as g9.c_2)
                val indicatorColor = (second as l1_2).c
                H0.h_2.a
                // Branch 5 composes no captured content. Its single node comes from e0.o_2.a with
                // a modifier built from the layered modifier, second's c field and
                // S1_2.a(composerImpl, 5).
                e0.o_2.a(androidx.compose.foundation.a_2.c(layeredModifier, indicatorColor, S1_2.a(composerImpl, 5)), composerImpl, 0)
                return unit
            }
            6 -> {
                // Non-composer branch: both arguments are numbers converted to Float. For example,
                // invoking with (12, 3.5) writes 12f through target.j.i and 3.5f through
                // target.k.i, and leaves 12f in the shared FloatRef for the caller to read
                // afterwards.
                val firstValue = (p1 as Number).toFloat()
                val secondValue = (p2 as Number).toFloat()
                val target = (first as G0.r_2).a
                target.j.i(firstValue)
                target.k.i(secondValue)
                (second as Ref.FloatRef).element = firstValue
                return unit
            }
            7 -> {
                val index = (p1 as Number).toInt()
                val node = p2 as B1.o_2
                val target = second as W0.c_2
                // The node is handed to target.j and X.d is called only when first.b.b(node.g)
                // returns false; when it returns true, the branch does nothing.
                if (!(first as u1.I0_2).b.b(node.g)) {
                    target.j(index, node)
                    target.X.d(unit)
                }
                return unit
            }
            8 -> {
                val composer = p1 as I0.p_2
                val changed = (p2 as Number).toInt()
                val popupLayout = first as W1.w_2
                // N receives the mask's low bit and whether the low two bits differ from 2; when
                // it returns false, only Q() runs. For example, mask 2 gives stableBit 0 and
                // shouldRun false, while mask 3 gives 1 and true.
                val shouldRun = (changed and 3) != 2
                val stableBit = changed and 1
                val composerImpl = composer as I0.w_2
                if (composerImpl.N(stableBit, shouldRun)) {
                    var semanticsBlock = composerImpl.K()
                    // This semantics block depends on no input, so it is stored once when the slot
                    // is empty and reused afterwards.
                    if (semanticsBlock === emptyValue) {
                        semanticsBlock = W1.c_2.z
                        composerImpl.i0(semanticsBlock)
                    }
                    val semanticsModifier = B1.l_2.b(baseModifier, false, semanticsBlock as g9.c_2)
                    val layoutChanged = composerImpl.h(popupLayout)
                    var positionedBlock = composerImpl.K()
                    // The positioned block captures popupLayout, so it is rebuilt when h reports a
                    // change in popupLayout or when the slot is empty.
                    if (layoutChanged || positionedBlock === emptyValue) {
                        positionedBlock = W1.j_2(popupLayout, 1)
                        composerImpl.i0(positionedBlock)
                    }
                    // The float is 1.0f once getCanCalculatePosition() returns true and
                    // hiddenAlpha before that.
                    val contentModifier = a.a_2.g(
                        androidx.compose.ui.layout.a_2.e(semanticsModifier, positionedBlock as g9.c_2),
                        if (popupLayout.getCanCalculatePosition()) 1.0f else hiddenAlpha,
                    )
                    // second is read through getValue() on each run, so the block stored there at
                    // that moment is the one composed.
                    val content = (second as I0.j0_2).getValue() as g9.e_2
                    var cachedPolicy = composerImpl.K()
                    if (cachedPolicy === emptyValue) {
                        cachedPolicy = W1.e_2.c
                        composerImpl.i0(cachedPolicy)
                    }
                    val measurePolicy = cachedPolicy as r1.Q
                    val keyHash = java.lang.Long.hashCode(composerImpl.T_3)
                    val localMap = composerImpl.l()
                    val materialized = U0.a_2.c(composerImpl, contentModifier)
                    val nodeFactory = t1.i.b
                    composerImpl.b0()
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.l0()
                    }
                    I0.c_2.z(composerImpl, t1.i.f, measurePolicy)
                    I0.c_2.z(composerImpl, t1.i.e, localMap)
                    val setKeyHash = t1.i.i
                    if (composerImpl.S || !kotlin.jvm.internal.m_2.d(composerImpl.K(), keyHash)) {
                        Q7.a_2.s(keyHash, composerImpl, keyHash, setKeyHash)
                    }
                    I0.c_2.z(composerImpl, t1.i.c, materialized)
                    content.invoke(composerImpl, 0)
                    composerImpl.p(true)
                } else {
                    composerImpl.Q()
                }
                return unit
            }
            // Branches 9, 12 and 13 and the else case each call a different captured receiver with
            // second as the MapboxMap and fixed flags 9. The incoming mask is converted but not
            // passed on.
            9 -> {
                val composer = p1 as I0.p_2
                (p2 as Number).toInt()
                (first as i7.e_2).o(second as MapboxMap, composer, 9)
                return unit
            }
            10 -> {
                val composer = p1 as I0.p_2
                (p2 as Number).toInt()
                // Branch 10 passes first as the LayerPosition and second as a two-argument block,
                // again with fixed flags 9.
                a.a_2.f(first as LayerPosition, second as g9.e_2, composer, 9)
                return unit
            }
            11 -> {
                val composer = p1 as I0.p_2
                (p2 as Number).toInt()
                com.google.android.gms.internal.measurement.u1_2.c(first as String, second as g9.e_2, composer, 1)
                return unit
            }
            12 -> {
                val composer = p1 as I0.p_2
                (p2 as Number).toInt()
                (first as o7.a_2).a(second as MapboxMap, composer, 9)
                return unit
            }
            13 -> {
                val composer = p1 as I0.p_2
                (p2 as Number).toInt()
                (first as p7.a_2).a(second as MapboxMap, composer, 9)
                return unit
            }
            14 -> {
                val composer = p1 as I0.p_2
                val changed = (p2 as Number).toInt()
                val shouldRun = (changed and 3) != 2
                val stableBit = changed and 1
                val composerImpl = composer as I0.w_2
                if (composerImpl.N(stableBit, shouldRun)) {
                    // active is read from first.g on every run, and a0(active) is called before
                    // g(active) reports whether it changed since the last run.
                    val active = (first as r1.F_2).g.getValue() as Boolean
                    val content = second as g9.e_2
                    composerImpl.a0(active)
                    val activeChanged = composerImpl.g(active)
                    if (active) {
                        content.invoke(composerImpl, 0)
                    } else {
                        // Before the inactive path continues, l must be 0; otherwise I0.x.c is
                        // called with the message shown.
                        if (composerImpl.l != 0) {
                            I0.x.c("No nodes can be emitted before calling dactivateToEndGroup")
                        }
                        // Nothing more happens while S is true. Otherwise an unchanged flag calls
                        // P(), and a changed flag resets writer M, records J0.i.c, passes reader
                        // G's current g..h range to I0.x.a and advances the reader with t().
                        if (!composerImpl.S) {
                            if (!activeChanged) {
                                composerImpl.P()
                            } else {
                                val reader = composerImpl.G
                                val groupStart = reader.g
                                val groupEnd = reader.h
                                val changeListWriter = composerImpl.M
                                changeListWriter.d(false)
                                changeListWriter.b.b.M(J0.i.c)
                                I0.x.a(composerImpl.s, groupStart, groupEnd)
                                composerImpl.G.t()
                            }
                        }
                    }
                    // Once reader G's position i reaches the saved z while y is set, z is reset to
                    // -1 and y to false before the group is closed.
                    if (composerImpl.y && composerImpl.G.i == composerImpl.z) {
                        composerImpl.z = -1
                        composerImpl.y = false
                    }
                    // Branch 14 ends with p(false), whereas the node-emitting branches 0, 1, 4 and
                    // 8 end with p(true).
                    composerImpl.p(false)
                } else {
                    composerImpl.Q()
                }
                return unit
            }
            15 -> {
                // Draw branch: it receives a canvas and a layer rather than a composer.
                val canvas = p1 as b1.r_2
                val layer = p2 as e1.b_2
                val coordinator = first as t1.h0_2
                val layoutNode = coordinator.h0
                // When layoutNode.K() is true, the canvas and layer are stored on the coordinator
                // before the snapshot observer runs second with t1.e_2.y, and A0 becomes false;
                // otherwise only A0 is set to true.
                if (layoutNode.K()) {
                    coordinator.x0 = canvas
                    coordinator.w0 = layer
                    val snapshotObserver = (t1.K_2.a(layoutNode) as u1.v_2).getSnapshotObserver()
                    t1.h0_2.C0_2
                    snapshotObserver.a(coordinator, t1.e_2.y, second as t1.e0_2)
                    coordinator.A0 = false
                } else {
                    coordinator.A0 = true
                }
                return unit
            }
            16 -> {
                val composer = p1 as I0.p_2
                (p2 as Number).toInt()
                // Passes first as a u1.v_2 and second as a two-argument block, with flags from
                // I0.c_2.D(1) rather than from the incoming mask.
                AndroidCompositionLocals_androidKt.a(first as u1.v_2, second as g9.e_2, composer, I0.c_2.D(1))
                return unit
            }
            else -> {
                // Any caseIndex outside 0 to 16 reaches this branch and expects first to be a
                // w7.a_2.
                val composer = p1 as I0.p_2
                (p2 as Number).toInt()
                (first as w7.a_2).o(second as MapboxMap, composer, 9)
                return unit
            }
        }
    }
}
