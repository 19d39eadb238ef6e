/*
 * Implements one zero-argument callback whose body is picked by caseId, with target and argument
 * cast to whatever that case needs, so a wrong pairing fails with ClassCastException only when
 * invoked. The cases touch unrelated areas: bottom-sheet anchors, a preferences file path, Mapbox
 * camera animators, location and sensor observers, Compose layout and semantics trees, and
 * accessibility scroll tracking. Case 3 creates case-4 instances and posts them to the animator
 * thread, and BottomSheetCallback creates case 0. Most cases return Unit, while cases 0, 1, 16, 17
 * and the default return a real value.
 */
package app.compose.content

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.view.KeyEvent
import android.view.MotionEvent
import com.mapbox.common.location.DeviceLocationProvider
import com.mapbox.maps.MapboxLogger
import com.mapbox.maps.threading.AnimationThreadController
import E0.X1_2
import E0.Y1_2
import E0.Z0_2
import java.io.File
import kotlin.jvm.internal.Ref

// Bodies of several small lambdas; caseId selects which one runs.
class LambdaDispatcher(
    val caseId: Int,
    val target: Any?,
    val argument: Any?,
) : () -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        when (caseId) {
            0 -> {
                val sheetState = target as X1_2
                // d checks whether PartiallyExpanded is reachable, and only then is Z0_2 passed
                // with the scope to s9.z_2.u; true is returned whether or not that happens.
                if (sheetState.b.d.invoke(Y1_2.PartiallyExpanded) as Boolean) {
                    s9.z_2.u(argument as s9.x, null, Z0_2(sheetState, null), 3)
                }
                return true
            }
            1 -> {
                val w = target as Context
                val name = (argument as F2.b_2).a
                // For the name settings the result is filesDir/datastore/settings.preferences_pb,
                // taken from the application context's files directory.
                val b = "datastore/"
                val c = name + ".preferences_pb"
                val filesDir = w.applicationContext.filesDir
                return File(filesDir, "$b$c")
            }
            2 -> {
                val state = target as G0.u_2
                val n = state.n
                val anchors = state.d()
                val value = argument
                // anchors.d gives the offset for value; when it isn't NaN the offset is stored,
                // the second field reset to 0f and h(null) called, and g(value) runs in every
                // case.
                val offset = anchors.d(value)
                if (!offset.isNaN()) {
                    val owner = n.a
                    owner.j.i(offset)
                    owner.k.i(0f)
                    state.h(null)
                }
                state.g(value)
                return Unit
            }
            3 -> {
                val registry = argument as N7.l_2
                val animators = target as Array<ValueAnimator>
                // Each element of the animator type gets a case-4 callback posted to the animator
                // thread; the first element of another type logs an error and ends the case before
                // anything is added to i_2.
                for (animator in animators) {
                    if (animator is O7.d_2) {
                        AnimationThreadController.postOnAnimatorThread(
                            LambdaDispatcher(4, animator, registry) as () -> Unit
                        )
                    } else {
                        MapboxLogger.logE(
                            "Mbgl-CameraManager",
                            "All animators must be CameraAnimator's to be registered!"
                        )
                        return Unit
                    }
                }
                // Reached only when every element passed the check above, so each cast succeeds
                // and all animators are added together.
                val list = ArrayList<O7.d_2>(animators.size)
                for (animator in animators) {
                    list.add(animator as O7.d_2)
                }
                registry.i_2.addAll(list)
                return Unit
            }
            // Runs on the animator thread and hands j an N7.g_2 built from the registry.
            4 -> {
                (target as O7.d_2).j(N7.g_2(argument as N7.l_2, 0))
                return Unit
            }
            5 -> {
                val w = target as Y0.c_2
                w.x.invoke(argument as Y0.d_2)
                return Unit
            }
            6 -> {
                val w = target as Y6.r_2
                // Reads the string for this numeric resource id through the wrapped context,
                // passes it to g, and only afterwards sets the argument's value to false.
                val string = w.a.context.getString(2131755165)
                Y6.r_2.g(w, string)
                (argument as I0.j0_2).value = false
                return Unit
            }
            7 -> {
                val w = target as Ref.ObjectRef<Any?>
                // The result of z0 is written into the shared reference so the code that created
                // it can read it after this runs.
                w.element = (argument as Z0.u_2).z0()
                return Unit
            }
            8 -> {
                val w = target as DeviceLocationProvider
                w.removeLocationObserver(argument as a8.m_2)
                return Unit
            }
            9 -> {
                val sensorListener = (target as N5.c_2).i as a8.n_2
                val observer = argument as a8.k_2
                val observers = sensorListener.c
                // The Android listener is unregistered only when this removal empties the observer
                // set; with two observers, removing one keeps it registered.
                if (observers.remove(observer) && observers.isEmpty()) {
                    val sensorManager = sensorListener.b
                    val sensor = sensorListener.e
                    // With sensor e set only that sensor is unregistered, otherwise both f and g
                    // are.
                    if (sensor != null) {
                        sensorManager.unregisterListener(sensorListener, sensor)
                    } else {
                        sensorManager.unregisterListener(sensorListener, sensorListener.f)
                        sensorManager.unregisterListener(sensorListener, sensorListener.g)
                    }
                }
                return Unit
            }
            10 -> {
                val w = target as ValueAnimator
                val animatedValue = w.animatedValue
                val animator = argument as b8.d_2
                // c receives the fraction and the raw animated value, then the optional listener i
                // receives the same value.
                animator.c(w.animatedFraction, animatedValue)
                val listener = animator.i
                if (listener != null) {
                    listener.invoke(animatedValue)
                }
                return Unit
            }
            11 -> {
                ((target as i3.b_2).c as j3.a_2).b(argument as A.e_2)
                return Unit
            }
            12 -> {
                val w = target as AnimatorSet
                // The set is started before being stored in X.
                w.start()
                (argument as k8.a_2).X = w
                return Unit
            }
            13 -> {
                (target as n1.e_2).d(argument as U0.t_2)
                return Unit
            }
            14 -> {
                val nodes = (target as t1.H).x0
                val ref = argument as Ref.ObjectRef<Any?>
                // Collects the semantics of every node of kind 8 into ref, descending into delegating nodes.
                if (((nodes.g as U0.t_2).`getAggregateChildKindSet$ui_release`() and 8) != 0) {
                    // Walks from f toward the root through getParent, visiting only nodes whose
                    // own kind set has bit 8.
                    var node: U0.t_2? = nodes.f as t1.B0
                    while (node != null) {
                        if ((node.`getKindSet$ui_release`() and 8) != 0) {
                            var current: U0.t_2? = node
                            var stack: K0.e_2<U0.t_2>? = null
                            while (current != null) {
                                if (current is t1.z0_2) {
                                    val semanticsNode = current as t1.z0_2
                                    // F() puts a fresh B1.j_2 with y set into ref, v0() sets x on
                                    // whatever config ref holds, and each node then writes its
                                    // semantics into that config.
                                    if (semanticsNode.F()) {
                                        val config = B1.j_2()
                                        ref.element = config
                                        config.y = true
                                    }
                                    if (semanticsNode.v0()) {
                                        (ref.element as B1.j_2).x = true
                                    }
                                    semanticsNode.y(ref.element as B1.x)
                                } else if ((current.`getKindSet$ui_release`() and 8) != 0 && current is t1.m_2) {
                                    // A single matching child is followed directly; with children
                                    // A and B both matching, A becomes current, then A and B are
                                    // pushed and current cleared, leaving the stack as [A, B].
                                    var child: U0.t_2? = (current as t1.m_2).w
                                    var count = 0
                                    while (child != null) {
                                        if ((child.`getKindSet$ui_release`() and 8) != 0) {
                                            count++
                                            if (count == 1) {
                                                current = child
                                            } else {
                                                if (stack == null) {
                                                    stack = K0.e_2(arrayOfNulls<U0.t_2>(16))
                                                }
                                                if (current != null) {
                                                    stack.c(current)
                                                    current = null
                                                }
                                                stack.c(child)
                                            }
                                        }
                                        child = child.`getChild$ui_release`()
                                    }
                                    // With exactly one match current already points at that child,
                                    // so the loop continues without taking from the stack.
                                    if (count == 1) {
                                        continue
                                    }
                                }
                                // After a semantics node, or several matching children, the next
                                // node comes from the stack, and the inner loop ends when this
                                // yields null.
                                current = t1.f_2.f(stack)
                            }
                        }
                        node = node.`getParent$ui_release`()
                    }
                }
                return Unit
            }
            15 -> {
                val w = target as t1.V_2
                val layoutDelegate = w.D
                // Before d() runs, each child keeps its old Y in X and gets Y set to
                // Int.MAX_VALUE, and InLayoutBlock usage is reset to NotUsed.
                layoutDelegate.h = 0
                val children = layoutDelegate.a.A()
                val content = children.i
                val size = children.x
                for (index in 0 until size) {
                    val child = (content[index] as t1.H).y0.q!!
                    child.X = child.Y
                    child.Y = Int.MAX_VALUE
                    if (child.Z == t1.F_2.InLayoutBlock) {
                        child.Z = t1.F_2.NotUsed
                    }
                }
                val layoutNode = layoutDelegate.a
                val children2 = layoutNode.A()
                val content2 = children2.i
                val size2 = children2.x
                for (index in 0 until size2) {
                    val child = (content2[index] as t1.H).y0.q!!
                    // Clears k0.d on every child so that only what d() sets survives.
                    child.k0.d = false
                }
                // While d() runs, each child's lookahead gets the parent lookahead's d0 flag, and
                // it is set back to false afterwards.
                val lookahead = w.f().I0
                if (lookahead != null) {
                    val placed = lookahead.d0
                    val childList = layoutNode.o() as K0.b_2<*>
                    val count = (childList.w as K0.e_2<*>).x
                    for (index in 0 until count) {
                        val childLookahead = ((childList.get(index) as t1.H).x0.e as t1.h0_2).V0()
                        if (childLookahead != null) {
                            childLookahead.d0 = placed
                        }
                    }
                }
                (argument as t1.Q).F0().d()
                if (w.f().I0 != null) {
                    val childList = layoutNode.o() as K0.b_2<*>
                    val count = (childList.w as K0.e_2<*>).x
                    for (index in 0 until count) {
                        val childLookahead = ((childList.get(index) as t1.H).x0.e as t1.h0_2).V0()
                        if (childLookahead != null) {
                            childLookahead.d0 = false
                        }
                    }
                }
                val children3 = layoutNode.A()
                val content3 = children3.i
                val size3 = children3.x
                for (index in 0 until size3) {
                    val child = (content3[index] as t1.H).y0.q!!
                    val previous = child.X
                    val currentIndex = child.Y
                    // A child with X of 2 whose Y is still Int.MAX_VALUE after d() gets w0(true);
                    // one whose Y was set again, or whose X was already Int.MAX_VALUE, does not.
                    if (previous != currentIndex && currentIndex == Int.MAX_VALUE) {
                        child.w0(true)
                    }
                }
                val children4 = layoutNode.A()
                val content4 = children4.i
                val size4 = children4.x
                for (index in 0 until size4) {
                    val child = (content4[index] as t1.H).y0.q!!
                    val alignment = child.k0
                    // Copies the value d() left in k0.d into k0.e.
                    alignment.e = alignment.d
                }
                return Unit
            }
            16 -> {
                // Cases 16 and 17 forward a key or motion event to static helpers of u1.v_2 and
                // return their result.
                return u1.v_2.c(target as u1.v_2, argument as KeyEvent)
            }
            17 -> {
                val w = target as u1.v_2
                return u1.v_2.b(argument as MotionEvent, w)
            }
            18 -> {
                val delegate = argument as u1.C_2
                val w = target as u1.H0_2
                val horizontalRange = w.z
                val verticalRange = w.D
                val oldX = w.x
                val oldY = w.y
                // Each delta is the range's current value minus the last seen one, 0f when either
                // is missing; a range now at 120f after 100f gives 20f.
                val deltaX = if (horizontalRange != null && oldX != null) {
                    (horizontalRange.a.invoke() as Number).toFloat() - oldX
                } else 0f
                val deltaY = if (verticalRange != null && oldY != null) {
                    (verticalRange.a.invoke() as Number).toFloat() - oldY
                } else 0f
                // Only a change refreshes the screen bounds of the node infos p and q, invalidates
                // d and records the ranges under the node's virtual id.
                if (deltaX != 0f || deltaY != 0f) {
                    val virtualId = delegate.v(w.i)
                    val firstNode = delegate.o().b(delegate.n) as B1.p_2?
                    if (firstNode != null) {
                        // An IllegalStateException while setting bounds skips just that update so
                        // the rest still runs.
                        try {
                            val nodeInfo = delegate.p
                            if (nodeInfo != null) {
                                val rect = delegate.f(firstNode)
                                nodeInfo.a.setBoundsInScreen(rect)
                            }
                        } catch (illegalStateException: IllegalStateException) {
                        }
                    }
                    val secondNode = delegate.o().b(delegate.o) as B1.p_2?
                    if (secondNode != null) {
                        try {
                            val nodeInfo = delegate.q
                            if (nodeInfo != null) {
                                val rect = delegate.f(secondNode)
                                nodeInfo.a.setBoundsInScreen(rect)
                            }
                        } catch (illegalStateException: IllegalStateException) {
                        }
                    }
                    delegate.d.invalidate()
                    val scrolledNode = delegate.o().b(virtualId) as B1.p_2?
                    if (scrolledNode != null) {
                        val semanticsNode = scrolledNode.a
                        if (semanticsNode != null) {
                            val layoutNode = semanticsNode.c
                            if (layoutNode != null) {
                                if (horizontalRange != null) {
                                    delegate.s.h(virtualId, horizontalRange)
                                }
                                if (verticalRange != null) {
                                    delegate.t.h(virtualId, verticalRange)
                                }
                                delegate.r(layoutNode)
                            }
                        }
                    }
                }
                // The current values are stored even without a change, so the next call measures
                // deltas from them.
                if (horizontalRange != null) {
                    w.x = horizontalRange.a.invoke() as Float
                }
                if (verticalRange != null) {
                    w.y = verticalRange.a.invoke() as Float
                }
                return Unit
            }
            else -> {
                // Bounds from the provider win; otherwise a coordinator for which i() is true
                // gives a value from S9.l_2.d built with 0L and its x, and any other coordinator
                // gives null.
                val provider = target as (() -> Any?)?
                if (provider != null) {
                    val bounds = provider.invoke() as a1.c_2?
                    if (bounds != null) {
                        return bounds
                    }
                }
                var coordinator: t1.h0_2? = argument as t1.h0_2
                if (!coordinator!!.i()) {
                    coordinator = null
                }
                return if (coordinator != null) {
                    S9.l_2.d(0L, z.c_2.F(coordinator.x))
                } else {
                    null
                }
            }
        }
    }
}
