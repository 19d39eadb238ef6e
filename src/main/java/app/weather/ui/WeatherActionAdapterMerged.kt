@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.weather.ui

import actions.CameraZoomAction
import android.os.Build
import android.os.Looper
import android.view.View
import java.util.Calendar
import kotlin.jvm.internal.FunctionReferenceImpl
import app.map.markers.MapViewModel
import t1.B0

/**
 * One function reference whose behaviour is picked by caseIndex. The receiver must have the type
 * that case casts it to, or invoke throws ClassCastException.
 */
class WeatherActionAdapter(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    private val caseIndex: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), () -> Any? {
    /**
     * Any caseIndex without its own branch, including values above 10, falls through to the map
     * branch and dispatches CameraZoomAction(0.0).
     */
    override fun invoke(): Any? = when (caseIndex) {
        2 -> Thread.currentThread().name.startsWith("Firebase Background Thread #")
        3 -> Thread.currentThread().name.startsWith("Firebase Blocking Thread #")
        // True on any thread other than the main one.
        4 -> !Looper.getMainLooper().isCurrentThread
        5 -> Z0.u_2.D0((receiver as Y.U_2).X)
        6 -> {
            val manager = receiver as Z0.g_2
            val focusTargets = manager.c
            val focusEvents = manager.d
            val owner = manager.a
            val activeTarget = owner.h
            // With no active target, every node still in focusEvents is marked Inactive.
            if (activeTarget == null) {
                deactivateAll(focusEvents)
            } else if (activeTarget.isAttached) {
                if (focusTargets.c(activeTarget)) {
                    activeTarget.B0()
                }
                val focusState = activeTarget.A0()
                if (!activeTarget.node.isAttached) {
                    q1.a_2.b("visitAncestors called on an unattached node")
                }
                var node: U0.t_2? = activeTarget.node
                var layoutNode: t1.H? = t1.f_2.t(activeTarget)
                var targetCount = 0
                // Walks up from the active target through each ancestor layout node. Only a
                // matching node with targetCount at most 1 gets the target's own state; farther
                // ones get ActiveParent. Each notified node is removed from focusEvents, so it is
                // notified once.
                while (layoutNode != null) {
                    if (((layoutNode.x0.g as U0.t_2).aggregateChildKindSet and 0x1400) != 0) {
                        while (node != null) {
                            if ((node.kindSet and 0x1400) != 0) {
                                if ((node.kindSet and 0x400) != 0) {
                                    targetCount++
                                }
                                if (node is Z0.e_2 && focusEvents.c(node)) {
                                    if (targetCount <= 1) {
                                        node.M(focusState)
                                    } else {
                                        node.M(Z0.t_2.ActiveParent)
                                    }
                                    focusEvents.l(node)
                                }
                            }
                            node = node.parent
                        }
                    }
                    layoutNode = layoutNode.w()
                    node = layoutNode?.x0?.f as B0?
                }
                // Nodes still left in focusEvents were not on the ancestor path and become
                // Inactive.
                deactivateAll(focusEvents)
            }
            if (owner.h == null || owner.c.A0() == Z0.t_2.Inactive) {
                owner.c()
            }
            // Both sets are emptied and e is cleared, so the next pass starts from nothing.
            focusTargets.b()
            focusEvents.b()
            manager.e = false
            Unit
        }

        7 -> {
            (receiver as b.C_2).e()
            Unit
        }

        8 -> {
            (receiver as b.C_2).e()
            Unit
        }

        9 -> (receiver as u0.e_2).P()
        10 -> {
            val view = receiver as View
            if (Build.VERSION.SDK_INT >= 30) C.d_2.i(view)
            // Below API 29 this case returns null.
            if (Build.VERSION.SDK_INT >= 29) j2.c_2.a(view)?.let { session ->
                x1.a_2(session, view)
            } else {
                null
            }
        }


    /** Walks the occupied slots of the set's metadata groups and marks each node inactive. */
    private fun deactivateAll(nodes: T.I_2) {
        val elements = nodes.b
        val metadata = nodes.a
        val lastIndex = metadata.size - 2
        if (lastIndex < 0) return
        var group = 0
        while (true) {
            var slot = metadata[group]
            // This equals the mask only when every byte has its high bit set and its lowest bit
            // clear. Such a group holds no full slot and is skipped.
            if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                // The count is 8 for every group before lastIndex and 7 for the last one. For
                // group == lastIndex, 0.inv() ushr 31 is 1.
                val count = 8 - ((group - lastIndex).inv() ushr 31)
                for (index in 0 until count) {
                    if ((slot and 0xffL) < 128L) {
                        (elements[(group shl 3) + index] as Z0.e_2).M(Z0.t_2.Inactive)
                    }
                    slot = slot shr 8
                }
                // Only the last group has fewer than 8 slots, so the walk ends there.
                if (count != 8) return
            }
            if (group == lastIndex) return
            group++
        }
    }
}
