/*
 * Acts as one function object that runs one of many unrelated behaviours, chosen by switchId, on
 * the argument passed to invoke and the two values captured at construction. Each branch casts p1,
 * arg1 and arg2 to the types it needs, so a branch only works when built with matching arguments.
 * Branches cover draining a queue on cancellation, layer and draw setup, placement, map style
 * layer ordering, registering component callbacks, cleanup under locks, a focus search and
 * lifecycle observation. Branch 5 chains into branch 4 by building a new instance around the
 * outline it creates. Most branches return Unit, while some return a value built from their
 * arguments.
 */
package app.ui

import E0.D2
import E0.X0_2
import E0.X1_2
import E0.g1_2
import E0.i1_2
import I0.j0_2
import I0.j1_2
import I0.u0_2
import android.content.Context
import android.graphics.Rect
import android.view.Choreographer
import android.view.MotionEvent
import android.view.View
import app.ui.m1_2
import com.google.android.gms.internal.measurement.D1_2
import com.mapbox.bindgen.Value
import com.mapbox.maps.LayerPosition
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxLogger
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.MapboxStyleManager
import e0.m0_2
import java.util.concurrent.CancellationException
import r1.s0_2
import r1.t0_2
import s9.n0_2
import t1.G0_2
import u1.e1_2
import u1.f1_2
import u1.w0_2

/**
 * switchId selects the branch in invoke, and arg1 and arg2 are reinterpreted by that branch. An id
 * paired with arguments of the wrong types fails with a ClassCastException when invoked, not when
 * constructed.
 */
class DispatchLambda(
    @JvmField val switchId: Int,
    @JvmField val arg1: Any?,
    @JvmField val arg2: Any?,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        // Ids 0 to 28 have their own branches. Any other value, including a negative one, falls
        // into the else branch.
        when (switchId) {
            0 -> {
                // The cause may be null. A null cause is replaced by a CancellationException when
                // each waiting entry is failed below.
                val cause = p1 as Throwable?
                val self = arg1 as A1.i
                val handler = arg2 as A.i
                self.invoke(cause)
                val handler_val = handler.y as u9.c_2
                handler_val.j(cause, false)

                // Fail every update still waiting in the queue
                do {
                    // An entry of type u9.i is treated the same as null, so either ends the loop.
                    var ref: Any? = handler_val.a()
                    if (ref is u9.i) {
                        ref = null
                    }
                    if (ref != null) {
                        // Each remaining entry is an UpdateMessage, and its b receives, via Q, an
                        // s9.o_2 wrapping the cause.
                        val ack: n0_2 = (ref as UpdateMessage).b
                        // The fallback exception means every waiting update gets a non-null
                        // throwable even when the scope ended without a cause.
                        val handlerExCeption = cause ?: CancellationException("DataStore scope was cancelled before updateData could complete")
                        ack.Q(s9.o_2(handlerExCeption, false))
                    }
                } while (ref != null)
                return Unit
            }
            1 -> {
                val layerScope = p1 as b1.P_2
                val m = (arg1 as X1_2).b.j.h()
                val floatValue = a1.e_2.b(layerScope.j0)
                // All three checks must pass, or the layer scope is left unchanged. A zero
                // floatValue would otherwise divide by zero in the ratio passed to x.
                if (!m.isNaN() && !floatValue.isNaN() && floatValue != 0f) {
                    // The Float read from arg2 feeds both g1_2.d and g1_2.e.
                    val view = ((arg2 as W.c_2).d() as Number).toFloat()
                    layerScope.j(g1_2.d(layerScope, view))
                    layerScope.k(g1_2.e(layerScope, view))
                    // Example: m = 10 and floatValue = 20 give (10 + 20) / 20 = 1.5, which is
                    // passed together with 0.5f to b1.O_2.i.
                    layerScope.x(b1.O_2.i(0.5f, (m + floatValue) / floatValue))
                }
                return Unit
            }
            2 -> {
                val receiver = p1 as B1.x
                B1.t_2.s.a(receiver, 1.0f)
                B1.v_2.b(receiver, arg1 as String)
                val content = arg2 as () -> Unit
                // The content lambda is wrapped with tag 1 and attached to the receiver with key
                // B1.i.b, after the 1.0f value and the arg1 string are set.
                val ex = X0_2(content, 1)
                (receiver as B1.j_2).g(B1.i.b, B1.a_2(null, ex))
                return Unit
            }
            3 -> {
                val result = p1 as m0_2
                val holder = arg1 as G0.H
                val previous = arg2 as m0_2
                // The previous value and the new result are combined in that order before being
                // stored in holder.a.
                holder.a.setValue(e0.D_2(previous, result))
                return Unit
            }
            4 -> {
                val drawScope = p1 as d1.e_2
                b1.O_2.o(drawScope, arg1 as b1.J_2, (arg2 as D2).a())
                return Unit
            }
            5 -> {
                val cacheScope = p1 as Y0.d_2
                // The outline is built from the cache scope's size and layout direction. A
                // branch-4 instance then captures it and is handed to cacheScope.b wrapped in A1.i
                // with tag 22, so that instance draws the outline with arg2's a() value.
                val outline = (arg1 as b1.T_2).createOutline_Pq9zytI(cacheScope.i_2.d(), cacheScope.i_2.getLayoutDirection(), cacheScope)
                val block = DispatchLambda(4, outline, arg2 as D2)
                return cacheScope.b(A1.i(block, 22))
            }
            6 -> {
                (p1 as r1.a0_2).g(arg1 as r1.b0_2, 0, 0, (arg2 as U0.z_2).i)
                return Unit
            }
            7 -> {
                // A null p1 means the job in arg2 finished, and a non-null p1 is the failure.
                val e = p1 as Throwable?
                val callback = arg1 as X1.i
                if (e != null) {
                    if (e is CancellationException) {
                        // Cancellation always sets d. The references a, b and c are cleared only
                        // when b exists and cancel(true) on its w succeeds.
                        callback.d = true
                        val baseFuture = callback.b
                        if (baseFuture != null && baseFuture.w.cancel(true)) {
                            callback.a = null
                            callback.b = null
                            callback.c = null
                        }
                    } else {
                        // Any throwable other than a cancellation is passed to the callback's b.
                        callback.b(e)
                    }
                } else {
                    // The error message marks an s9.Y_2 state as a job that has not completed. An
                    // s9.o_2 state rethrows its stored throwable instead of delivering a result.
                    val state = (arg2 as s9.C_2).K()
                    if (state is s9.Y_2) {
                        throw IllegalStateException("This job has not completed yet")
                    }
                    if (state is s9.o_2) {
                        throw state.a
                    }
                    // Only a state that is neither of those is converted by s9.z_2.B and passed to
                    // callback.a.
                    callback.a(s9.z_2.B(state))
                }
                return Unit
            }
            8 -> {
                (p1 as r1.a0_2).g(arg1 as r1.b0_2, 0, 0, (arg2 as V.C_2).c.h())
                return Unit
            }
            9 -> {
                val modifier = p1 as U0.u_2
                (arg1 as t1.H).h0(modifier.then(arg2 as U0.u_2))
                return Unit
            }
            10 -> {
                val target = arg1 as V6.j_2
                // The map is stored on target.a before the i1_2 wrapper, tagged 1, is created
                // around the same target.
                target.a.k(arg2 as MapboxMap)
                return i1_2(target, 1)
            }
            11 -> {
                val popup = arg1 as W1.w_2
                popup.setPositionProvider(arg2 as W1.z_2)
                popup.i()
                return W1.h_2()
            }
            12 -> {
                val view = p1 as MapView
                val commits = e4.l_2.p(view)
                val current = arg1 as j8.c_2
                val request = arg2 as j8.a_2
                // The counter is incremented once per invocation. Both the entry and the delta are
                // built from the same commits.y before being applied together through commits.a.
                m8.a_2.a.increment()
                val entry = k8.a_2(commits.y, current)
                val delta = s.S_2(commits.y, request)
                commits.a(entry, delta)
                return Unit
            }
            13 -> {
                (p1 as Number).toInt()
                (arg1 as (Any?) -> Any?).invoke(arg2 as R7.a_2)
                return Unit
            }
            14 -> {
                r1.a0_2.r(p1 as r1.a0_2, arg1 as r1.b0_2, 0, 0, (arg2 as b1.m_2).i, 4)
                return Unit
            }
            15 -> {
                r1.a0_2.r(p1 as r1.a0_2, arg1 as r1.b0_2, 0, 0, (arg2 as b1.U_2).f0, 4)
                return Unit
            }
            16 -> {
                val holder = arg1 as h.o_2
                // Each call replaces holder.b with a new j7.a_2 before the holder is wrapped with
                // tag 10.
                holder.b = j7.a_2()
                return i1_2(holder, 10)
            }
            17 -> {
                val value = arg1 as Value
                val str = value.toString()
                val target = arg2 as k7.v_2
                // The log is written before the property is set, so it appears even when the set
                // call throws.
                MapboxLogger.logD("StyleConfigNode", "Setting style import config property " + str + " for " + target)
                target.d.setStyleImportConfigProperty(target.b, target.c, value)
                return Unit
            }
            18 -> {
                val event = p1 as MotionEvent
                val callbacks = arg2 as n1.y_2
                // actionMasked 0 is MotionEvent.ACTION_DOWN. Only that event lets the callback's
                // Boolean choose Dispatching or NotDispatching, and later events call it and
                // ignore the result.
                if (event.actionMasked == 0) {
                    val state = arg1 as A.i
                    state.x = if (callbacks.a.invoke(event) as Boolean) n1.w_2.Dispatching else n1.w_2.NotDispatching
                } else {
                    callbacks.a.invoke(event)
                }
                return Unit
            }
            19 -> {
                val styleManager = p1 as MapboxStyleManager
                val layerId = arg1 as n7.b_2
                val layers = arg2 as X6.c_2
                // The group's target position is computed once from arg2 and applies only to the
                // first layer moved.
                val layerPosition = layerId.i(layers)
                MapboxLogger.logD("LayerPositionAwareNode", "[" + layerId + "] repositionLayersForCurrentNode() called with: layerPosition = " + layerPosition)

                val associatedLayers = D1_2.y(layerId.g)
                // An empty list is only logged, and nothing is moved.
                if (associatedLayers.isEmpty()) {
                    MapboxLogger.logW("LayerPositionAwareNode", "Cannot reposition layer for " + styleManager + ", associatedLayers is empty.")
                    return Unit
                }

                val topLayer = T8.m_2.i0(associatedLayers)
                // Only this first move registers an onError handler, and the moves in the loop
                // have none.
                styleManager.moveStyleLayer(topLayer as String, layerPosition).onError(B.S_2(associatedLayers, layerPosition, styleManager, 10))

                // Stack each remaining layer directly below the one after it
                if (associatedLayers.size > 1) {
                    // Example with layers [a, b, c]: i = 1 moves b below c, then i = 0 moves a
                    // below b. Going downward means each reference layer is already in place when
                    // its neighbour is moved.
                    for (i in associatedLayers.size - 2 downTo 0) {
                        styleManager.moveStyleLayer(associatedLayers[i] as String, LayerPosition(null, associatedLayers[i + 1] as String, null))
                    }
                }
                return Unit
            }
            20 -> {
                val accumulator = p1 as t1.M_2
                val content = (arg1 as r1.f0_2).i
                // Nothing is recorded unless content.K's count is positive.
                if (content.K.h() > 0) {
                    accumulator.i = true
                    val scope = accumulator.y.C0()
                    val bounds = accumulator.w
                    // When S1.j_2.a matches bounds against this constant, w and x are filled from
                    // the scope before the size is read.
                    if (S1.j_2.a(bounds, 9223372034707292159L)) {
                        accumulator.w = l1.c_2.O(scope.x(0L))
                        accumulator.x = scope.k()
                    }
                    accumulator.y.E0().y0.b()
                    val packedSize = scope.k()
                    val hasFading = (arg2 as r1.s_2).D
                    // The packed size holds width in the upper 32 bits and height in the lower 32.
                    // For example, 0x0000006400000032 gives width 100 and height 50.
                    val widthPx = (packedSize shr 32).toInt()
                    val heightPx = (packedSize and 0xFFFFFFFFL).toInt()

                    for (entry in androidx.compose.ui.layout.b_2.b) {
                        val node = hasFading.g(entry)!! as t0_2
                        val vector = entry as s0_2
                        val alignment = node.h

                        androidx.compose.ui.layout.b_2.a(accumulator, vector.c, alignment, widthPx, heightPx)
                        // node.b decides whether the f/j and g/k pairs are also recorded, between
                        // the c pass and the d pass.
                        if ((node.b.getValue() as Boolean)) {
                            androidx.compose.ui.layout.b_2.a(accumulator, node.f, node.j, widthPx, heightPx)
                            androidx.compose.ui.layout.b_2.a(accumulator, node.g, node.k, widthPx, heightPx)
                        }

                        androidx.compose.ui.layout.b_2.a(accumulator, vector.d, node.i, widthPx, heightPx)
                    }

                    if (content.X.h()) {
                        val system = content.X
                        val items = system.a
                        val size = system.b
                        for (i in 0 until size) {
                            // Each Rect in X is paired by index with an entry of content.Y, and
                            // that entry's four accessors receive the rect's left, top, right and
                            // bottom.
                            val bounds: j1_2 = items[i] as j0_2
                            val from = content.Y.get(i) as r1.r_2
                            val rawRect = bounds.getValue() as Rect

                            accumulator.b(from.b(), rawRect.left)
                            accumulator.b(from.d(), rawRect.top)
                            accumulator.b(from.c(), rawRect.right)
                            accumulator.b(from.a(), rawRect.bottom)
                        }
                    }
                }
                return Unit
            }
            21 -> {
                (arg1 as t9.d_2).i.removeCallbacks(arg2 as m1_2)
                return Unit
            }
            22 -> {
                val ctx = arg1 as Context
                val appContext = ctx.applicationContext
                val callbacks = arg2 as u1.M_2
                // The callbacks are registered on the application context rather than ctx. The
                // returned W.K_2 keeps ctx and the callbacks, with tag 12 here and tag 13 in the
                // next branch.
                appContext.registerComponentCallbacks(callbacks)
                return W.K_2(12, ctx, callbacks)
            }
            23 -> {
                val ctx = arg1 as Context
                val appContext = ctx.applicationContext
                val callbacks = arg2 as u1.N_2
                appContext.registerComponentCallbacks(callbacks)
                return W.K_2(13, ctx, callbacks)
            }
            24 -> {
                return w0_2(arg1 as w0.w_2, q3.e_2(arg2 as u1.Q, 7))
            }
            25 -> {
                val self = arg1 as w0_2
                // Setting e and emptying d happen under c's lock, so no other block synchronized
                // on c runs between them.
                synchronized(self.c) {
                    self.e = true
                    val pinnedArray = self.d
                    val elements = pinnedArray.i
                    val count = pinnedArray.x
                    for (i in 0 until count) {
                        val state = elements[i] as G0_2
                        // Entries whose get() returns null are skipped. b is set to null after
                        // a(b), so a later pass cannot repeat the call for the same id.
                        val value = state.get() as K1.l_2?
                        if (value != null) {
                            val taskId = value.b
                            if (taskId != null) {
                                value.a(taskId)
                                value.b = null
                            }
                        }
                    }
                    self.d.h()
                }
                // The frame callback is cleared outside the lock, after the pinned entries are
                // released.
                val frameCallback = (arg2 as u1.Q).w
                frameCallback.b.set(null)
                frameCallback.a.d()
                return Unit
            }
            26 -> {
                val self = arg1 as u1.V_2
                val callback = arg2 as u1.W_2
                synchronized(self.x) {
                    // z is changed only while x's lock is held.
                    self.z.remove(callback)
                }
                return Unit
            }
            27 -> {
                ((arg1 as u0_2).w as Choreographer).removeFrameCallback(arg2 as u1.W_2)
                return Unit
            }
            28 -> {
                val v1 = p1 as View
                val v2 = arg1 as View
                val nextId = v1.nextFocusForwardId
                // The forward-focus id of v1 is wrapped with 2 and used for every lookup as the
                // search climbs.
                val resolution = Z0.j_2(nextId, 2)
                val target = arg2 as View?

                var currentView: View = v1
                var ancestorView: View? = null

                // Search upwards through the parents until the forward focus target is found or v2 is reached
                while (true) {
                    val next = u1.K_2.q(currentView, resolution, ancestorView)
                    // When nothing is found and v2 has not been reached, the search moves to the
                    // parent and remembers the child it came from as ancestorView.
                    if (next == null && currentView !== v2) {
                        val parent = currentView.parent
                        if (parent != null && parent is View) {
                            ancestorView = currentView
                            currentView = parent
                            continue
                        }
                        // With no View parent left, the result is true only if the expected target
                        // is null.
                        return target === null
                    }
                    // Once a view is found or v2 is reached, the result is true only when the
                    // found view is the same instance as target. Reaching v2 with nothing found
                    // matches only a null target.
                    return next === target
                }
            }
            else -> {
                val owner = p1 as u1.m_2
                val factory = arg2 as (Any?, Any?) -> Unit

                val self = arg1 as f1_2
                // After x is set, every call returns without changing anything.
                if (self.x) {
                    return Unit
                }

                val lifecycle = owner.a.lifecycle
                // z takes the new factory before either lifecycle path runs.
                self.z = factory

                // The first call stores the owner's lifecycle and registers self with it. Later
                // calls pass a new Q0.h_2 callback to w.B only when the lifecycle state is at
                // least CREATED.
                if (self.y == null) {
                    self.y = lifecycle
                    lifecycle.a(self)
                } else if (lifecycle.b().compareTo(androidx.lifecycle.o_2.CREATED) >= 0) {
                    val callback = Q0.h_2(1330788943, e1_2(self, factory, 1), true)
                    self.w.B(callback)
                }
                return Unit
            }
        }
    }
}
