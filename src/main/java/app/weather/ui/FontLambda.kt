/*
 * Implements a single Function1 whose body is chosen by kind. Each branch casts receiver and
 * payload to the types it expects and uses p1 as the call's argument. Most branches are short:
 * they launch coroutines, forward values to other objects, place layout items or draw a path.
 * Several register an item and return a W.K_2 built from a small code and the same pair. Kind 3 is
 * the longest: it picks fonts from a family by exact weight and style, or else by nearest weight,
 * then tries them through a shared cache and loader, and either returns a typeface at once or
 * starts an async resolver for fonts not yet cached. A receiver or payload of the wrong type for
 * the chosen kind fails with ClassCastException at the first cast.
 */
package app.weather.ui

import E0.j2_2
import E0.p2_2
import E0.q2_2
import I0.E0_2
import I0.K0_2
import I0.j0_2
import I0.j1_2
import W.i0_2
import W.l0_2
import W.n0_2
import W.o0_2
import W.p0_2
import a0.Q0_2
import a0.T0_2
import a0.q0_2
import a0.w1
import android.graphics.Typeface
import android.view.View
import java.util.ArrayList
import java.util.concurrent.CancellationException
import app.layout.I0_2
import app.layout.c0_2
import app.layout.k0_2
import r1.a0_2
import r1.b0_2
import v9.d0_2

/** Shared lambda class; [kind] selects which body [invoke] runs. */
class FontLambda(
    val kind: Int,
    val receiver: Any?,
    val payload: Any?,
) : kotlin.jvm.functions.Function1<Any?, Any?> {

    /**
     * This constructor fixes kind at 29, which no numbered branch of invoke matches, so these
     * instances run the final else branch that restyles link ranges; marker is not stored.
     */
    constructor(marker: I0_2, receiver: E1.f_2, payload: c0_2) : this(29, receiver, payload)

    /**
     * Runs for kind 4. It takes the lock in cache.w, then calls d on cache.x with context and
     * result when result.a() is true, and otherwise calls e with the context alone, so both paths
     * are serialized against other holders of that lock.
     */
    private fun updateCache(p1: Any?): Any {
        val cache = receiver as w0.p_2
        val context = payload as I1.U_2
        val result = p1 as I1.X_2
        synchronized(cache.w as Q8.c_2) { if (result.a()) (cache.x as T.t_2).d(context, result) else (cache.x as T.t_2).e(context) }
        return Unit
    }

    override fun invoke(p1: Any?): Any? {
        // Only the else branch assigns this, and it stays null unless the pressed bit is set and
        // annotation.a() returns styles.
        var pressedStyle: E1.E_2? = null
        when (this.kind) {
            0 -> {
                val scope = this.receiver as s9.x
                val state = this.payload as ui.pager.G_2
                val index = p1 as Int
                // Starts IndexLaunchLambda for the page index on scope through s9.z_2.u and
                // returns at once without waiting for it.
                s9.z_2.u(scope, null, IndexLaunchLambda(state, index, null), 3)
                return Unit
            }
            1 -> {
                val recomposer = this.receiver as I0.C_2
                val set = this.payload as T.I_2?
                recomposer.A(p1)
                set?.a(p1)
                return Unit
            }
            2 -> {
                val recomposer = this.receiver as K0_2
                val throwable = this.payload as Throwable?
                var throwable2 = p1 as Throwable?
                synchronized(recomposer.b) {
                    // The two throwables are combined only when both are present; a
                    // CancellationException arriving as p1 is dropped instead of being passed to
                    // R4.a_2.Q with the payload throwable.
                    if (throwable != null && throwable2 != null) {
                        if (throwable2 is CancellationException) {
                            throwable2 = null
                        }
                        throwable2?.let { R4.a_2.Q(throwable, it) }
                    }
                    // The payload throwable, even when null, is stored whatever p1 was, and the
                    // flow is moved to ShutDown in every case.
                    recomposer.d = throwable
                    val stateFlow: d0_2 = recomposer.t
                    stateFlow.l(null, E0_2.ShutDown)
                }
                return Unit
            }
            3 -> {
                val resolver = this.receiver as I1.x
                val request = this.payload as I1.U_2
                @Suppress("UNCHECKED_CAST")
                val onAsyncCompletion = p1 as Function1<Any?, Any?>
                val asyncLoader = resolver.d
                val platformLoader = resolver.a
                val fallback = resolver.f
                val family = request.a
                // result stays null when the family is not an I1.z_2, and is then filled by
                // platform resolution after the loop.
                var result: Any? = null
                if (family is I1.z_2) {
                    var fonts: List<*> = family.D
                    val weight = request.b
                    val style = request.c
                    // Exact weight and style matches first
                    var matching = ArrayList<Any?>(fonts.size)
                    for (i in 0 until fonts.size) {
                        val font = fonts[i]
                        val candidate = font as I1.u_2
                        if (candidate.b() == weight && candidate.c() == style) {
                            matching.add(font)
                        }
                    }
                    // The nearest-weight search runs only when no font has both the exact weight
                    // and the exact style; otherwise the exact matches go straight to loading.
                    if (matching.isEmpty()) {
                        val sameStyle = ArrayList<Any?>(fonts.size)
                        for (i in 0 until fonts.size) {
                            val font = fonts[i]
                            if ((font as I1.u_2).c() == style) {
                                sameStyle.add(font)
                            }
                        }
                        // When no font has the requested style, the style filter is skipped and
                        // the search runs over the whole family.
                        if (!sameStyle.isEmpty()) {
                            fonts = sameStyle
                        }
                        // relativeToNormal compares the request with I1.J_2.w; the three branches
                        // below differ in which side of the target weight they prefer.
                        val relativeToNormal = weight.a(I1.J_2.w)
                        val target = weight.i
                        if (relativeToNormal < 0) {
                            // Lighter than normal: the closest lighter weight wins, else the closest heavier one
                            var lighter: I1.J_2? = null
                            var heavier: I1.J_2? = null
                            for (i in 0 until fonts.size) {
                                val candidate = (fonts[i] as I1.u_2).b()
                                val value = candidate.i
                                // Each scan keeps the closest weight below the target and the
                                // closest one above it, and an exact match sets both and stops the
                                // scan. Example: target 350 with weights 200, 300 and 500 leaves
                                // lighter 300 and heavier 500.
                                if (value < target) {
                                    if (lighter == null || value > lighter.i) {
                                        lighter = candidate
                                    }
                                } else {
                                    if (value <= target) {
                                        lighter = candidate
                                        heavier = lighter
                                        break
                                    }
                                    if (heavier == null || value < heavier.i) {
                                        heavier = candidate
                                    }
                                }
                            }
                            // The lighter side wins in this branch: the 350 example picks 300, and
                            // heavier is used only when no lighter weight exists.
                            if (lighter == null) {
                                lighter = heavier
                            }
                            // matching gathers every font of the chosen weight, so several fonts
                            // sharing one weight all remain candidates.
                            matching = ArrayList(fonts.size)
                            for (i in 0 until fonts.size) {
                                val font = fonts[i]
                                if ((font as I1.u_2).b() == lighter) {
                                    matching.add(font)
                                }
                            }
                        } else {
                            val medium = I1.J_2.x
                            // weight.a(medium) > 0 means the request ranks above I1.J_2.x.
                            if (weight.a(medium) > 0) {
                                // Heavier than medium: the closest heavier weight wins, else the closest lighter one
                                var lighter: I1.J_2? = null
                                var heavier: I1.J_2? = null
                                for (i in 0 until fonts.size) {
                                    val candidate = (fonts[i] as I1.u_2).b()
                                    val value = candidate.i
                                    if (value < target) {
                                        if (lighter == null || value > lighter.i) {
                                            lighter = candidate
                                        }
                                    } else {
                                        if (value <= target) {
                                            lighter = candidate
                                            heavier = lighter
                                            break
                                        }
                                        if (heavier == null || value < heavier.i) {
                                            heavier = candidate
                                        }
                                    }
                                }
                                // The heavier side wins here. Target 650 with weights 500, 600 and
                                // 800 gives lighter 600 and heavier 800, and 800 is chosen;
                                // lighter is kept only when nothing is heavier.
                                if (heavier != null) {
                                    lighter = heavier
                                }
                                matching = ArrayList(fonts.size)
                                for (i in 0 until fonts.size) {
                                    val font = fonts[i]
                                    if ((font as I1.u_2).b() == lighter) {
                                        matching.add(font)
                                    }
                                }
                            } else {
                                // Between normal and medium: search up to medium first
                                var lighter: I1.J_2? = null
                                var heavier: I1.J_2? = null
                                for (i in 0 until fonts.size) {
                                    val candidate = (fonts[i] as I1.u_2).b()
                                    // Only weights not above medium.i take part in this first
                                    // pass; heavier fonts are considered only by the second pass.
                                    if (candidate.i <= medium.i) {
                                        val value = candidate.i
                                        if (value < target) {
                                            if (lighter == null || value > lighter.i) {
                                                lighter = candidate
                                            }
                                        } else {
                                            if (value <= target) {
                                                lighter = candidate
                                                heavier = lighter
                                                break
                                            }
                                            if (heavier == null || value < heavier.i) {
                                                heavier = candidate
                                            }
                                        }
                                    }
                                }
                                // As in the heavy case, the closest weight at or above the target
                                // within the medium limit is preferred over the closest lighter
                                // one.
                                if (heavier != null) {
                                    lighter = heavier
                                }
                                matching = ArrayList(fonts.size)
                                for (i in 0 until fonts.size) {
                                    val font = fonts[i]
                                    if ((font as I1.u_2).b() == lighter) {
                                        matching.add(font)
                                    }
                                }
                                // The second pass runs only when the first found nothing. Among
                                // weights not below medium.i it again prefers the closest one at
                                // or above the target, and otherwise the closest lighter one.
                                if (matching.isEmpty()) {
                                    // Nothing up to medium: search from medium upwards
                                    val lowerBound = I1.J_2.x
                                    var below: I1.J_2? = null
                                    var above: I1.J_2? = null
                                    for (i in 0 until fonts.size) {
                                        val candidate = (fonts[i] as I1.u_2).b()
                                        if (lowerBound == null || candidate.i >= lowerBound.i) {
                                            val value = candidate.i
                                            if (value < target) {
                                                if (below == null || value > below.i) {
                                                    below = candidate
                                                }
                                            } else {
                                                if (value <= target) {
                                                    below = candidate
                                                    above = below
                                                    break
                                                }
                                                if (above == null || value < above.i) {
                                                    above = candidate
                                                }
                                            }
                                        }
                                    }
                                    if (above != null) {
                                        below = above
                                    }
                                    matching = ArrayList(fonts.size)
                                    for (i in 0 until fonts.size) {
                                        val font = fonts[i]
                                        if ((font as I1.u_2).b() == below) {
                                            matching.add(font)
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Candidates are tried in matching order. The loop ends at the first candidate
                    // that yields a typeface, or when the list runs out and the fallback is used.
                    val cache = asyncLoader.a
                    val count = matching.size
                    var index = 0
                    var pending: MutableList<Any?>? = null
                    // Every continue advances index, so the loop ends after at most count + 1
                    // passes.
                    while (true) {
                        val step: Pair<List<Any?>?, Any?>
                        if (index < count) {
                            val font = matching[index] as I1.u_2
                            val loadingStrategy = font.a()
                            // font.a() selects the loading path: 0 goes to the outer else branch,
                            // 1 and 2 are handled here, and any other value throws.
                            if (loadingStrategy != 0) {
                                if (loadingStrategy == 1) {
                                    // Optional local font: a failed load skips to the next candidate
                                    val lock = cache.y as Q8.c_2
                                    var loaded: Any?
                                    val cached = synchronized(lock) {
                                        val key = I1.p_2(font)
                                        (cache.w as T.t_2).c(key) as I1.o_2? ?: (cache.x_2 as T.H).g(key) as I1.o_2?
                                    }
                                    if (cached != null) {
                                        loaded = cached.a
                                    } else {
                                        loaded = try {
                                            platformLoader.f(font)
                                        } catch (e: Throwable) {
                                            null
                                        }
                                        // The outcome, null included, is handed to B4.d_2.R
                                        // together with the cache and loader, so a failed load is
                                        // passed on the same way as a success.
                                        B4.d_2.R(cache, font, platformLoader, loaded)
                                    }
                                    // A null here, whether from the cache or from a caught
                                    // Throwable, moves on to the next candidate and leaves pending
                                    // unchanged.
                                    if (loaded == null) {
                                        index++
                                        continue
                                    }
                                    // D.i.s receives request.d, the loaded object, the font and
                                    // the requested weight and style; its result becomes the
                                    // typeface for this step.
                                    val typeface = D.i.s(request.d, loaded, font, request.b, request.c)
                                    // pending is carried along, so async fonts skipped earlier are
                                    // still handed over with this typeface.
                                    step = Pair(pending, typeface)
                                } else {
                                    if (loadingStrategy != 2) {
                                        throw IllegalStateException("Unknown font type $font")
                                    }
                                    // Async font: only cached results are used now, the rest is loaded later
                                    val key = I1.p_2(font)
                                    val cached = synchronized(cache.y as Q8.c_2) {
                                        (cache.w as T.t_2).c(key) as I1.o_2? ?: (cache.x_2 as T.H).g(key) as I1.o_2?
                                    }
                                    // A cache miss queues the font in pending and keeps looking.
                                    // An earlier async font can therefore wait while a later font
                                    // supplies the typeface for now.
                                    if (cached == null) {
                                        if (pending == null) {
                                            pending = mutableListOf<Any?>(font)
                                        } else {
                                            pending.add(font)
                                        }
                                        index++
                                        continue
                                    }
                                    val loaded = cached.a
                                    // A cached entry whose value is null skips the font without
                                    // queueing it.
                                    if (loaded == null) {
                                        index++
                                        continue
                                    }
                                    val typeface = D.i.s(request.d, loaded, font, request.b, request.c)
                                    step = Pair(pending, typeface)
                                }
                            } else {
                                // Blocking font: a failed load falls back to the default typeface
                                val lock = cache.y as Q8.c_2
                                var loaded: Any?
                                val cached = synchronized(lock) {
                                    val key = I1.p_2(font)
                                    (cache.w as T.t_2).c(key) as I1.o_2? ?: (cache.x_2 as T.H).g(key) as I1.o_2?
                                }
                                if (cached != null) {
                                    loaded = cached.a
                                } else {
                                    // Only Exception is caught here, unlike Throwable on the
                                    // optional path, and the fallback result replaces the failed
                                    // load before it reaches B4.d_2.R.
                                    loaded = try {
                                        platformLoader.f(font)
                                    } catch (e: Exception) {
                                        fallback.invoke(request)
                                    }
                                    B4.d_2.R(cache, font, platformLoader, loaded)
                                }
                                // A null from the cache or the loader is also replaced by the
                                // fallback, so this path never moves on to the next candidate.
                                val resolved = loaded ?: fallback.invoke(request)
                                val typeface = D.i.s(request.d, resolved, font, request.b, request.c)
                                step = Pair(pending, typeface)
                            }
                        } else {
                            // Once every candidate is used up, the fallback typeface for the
                            // request stands in, paired with whatever pending holds.
                            step = Pair(pending, fallback.invoke(request))
                        }
                        val unresolved = step.first
                        val typeface = step.second
                        // When nothing is pending, the typeface is final and is wrapped in I1.W_2
                        // with true.
                        if (unresolved == null) {
                            result = I1.W_2(typeface, true)
                            break
                        }
                        val loader = asyncLoader.a
                        // Otherwise I1.n_2 receives the pending fonts, the current typeface, the
                        // request, the cache, the callback from p1 and the loader. It is started
                        // on asyncLoader.b and returned wrapped in I1.V_2 without waiting.
                        val asyncResolver = I1.n_2(unresolved, typeface, request, loader, onAsyncCompletion, platformLoader)
                        val scope = asyncLoader.b
                        s9.z_2.u(scope, null, I1.A_2(asyncResolver, null), 1)
                        result = I1.V_2(asyncResolver)
                        break
                    }
                } else {
                    result = null
                }
                // This is reached for families that are not I1.z_2. A null or I1.r_2 family uses
                // weight and style alone, I1.L_2 passes the family as well, and I1.M_2 supplies
                // its own Typeface; any other type throws.
                if (result == null) {
                    val platformResolver = resolver.e.w as I1.P_2
                    val requestFamily = request.a
                    val style = request.c
                    val weight = request.b
                    val typefaceResult: I1.W_2? = when {
                        requestFamily == null || requestFamily is I1.r_2 -> I1.W_2(platformResolver.a(weight, style), true)
                        requestFamily is I1.L_2 -> I1.W_2(platformResolver.c(requestFamily, weight, style), true)
                        requestFamily is I1.M_2 -> I1.W_2(requestFamily.D.w as Typeface, true)
                        else -> null
                    }
                    result = typefaceResult ?: throw IllegalStateException("Could not load font")
                }
                return result
            }
            4 -> return updateCache(p1)
            5 -> {
                // Registers el with owner.a, sets owner.b to true, and returns a W.K_2 with code 0
                // around the same pair.
                val owner = this.receiver as W.I_2
                val el = this.payload as W.E_2
                owner.a.c(el)
                owner.b.setValue(true)
                return W.K_2(0, owner, el)
            }
            6 -> {
                val scope = this.receiver as s9.x
                val state = this.payload as p0_2
                // Launches n0_2 for state on scope and returns a new o0_2 without waiting for the
                // coroutine.
                s9.z_2.u(scope, null, n0_2(state, null), 1)
                return o0_2()
            }
            7 -> {
                val p0Var = this.receiver as p0_2
                val p0Var2 = this.payload as p0_2
                // Kinds 7 and 9 add the payload to p0Var's j or i list and return W.K_2 with code
                // 1 or 3; kind 8 only builds a W.K_2 with code 2.
                p0Var.j.add(p0Var2)
                return W.K_2(1, p0Var, p0Var2)
            }
            8 -> return W.K_2(2, this.receiver as p0_2, this.payload as i0_2)
            9 -> {
                val p0Var = this.receiver as p0_2
                val l0Var = this.payload as l0_2
                p0Var.i.add(l0Var)
                return W.K_2(3, p0Var, l0Var)
            }
            10 -> {
                val path = this.receiver as b1.h_2
                val brush = this.payload as b1.p_2
                val drawScope = p1 as t1.J_2
                // drawScope.b() runs before the path is drawn with brush; kind 11 does the same
                // with outline.a.
                drawScope.b()
                d1.e_2.l(drawScope, path, brush, 0.0f, null, 60)
                return Unit
            }
            11 -> {
                val outline = this.receiver as b1.G_2
                val brush = this.payload as b1.p_2
                val drawScope = p1 as t1.J_2
                drawScope.b()
                d1.e_2.l(drawScope, outline.a, brush, 0.0f, null, 60)
                return Unit
            }
            12 -> {
                val interactions = this.receiver as c0.k_2
                val interaction = this.payload as c0.i
                (interactions as c0.l_2).c(interaction)
                return Unit
            }
            13 -> {
                val owner = this.receiver as a0.b_2
                val handle = this.payload as a0.h_2
                owner.a.l(handle)
                return Unit
            }
            14 -> {
                val dispatcher = this.receiver as p2_2
                val node = this.payload as a0.S_2
                // velocity is a packed pair; a1.b_2.h scales it by -1 when node.j0 is set and by 1
                // otherwise.
                val velocity = (p1 as a0.u_2).a
                val scaled = a1.b_2.h(if (node.j0) -1.0f else 1.0f, velocity)
                val orientation = node.f0
                // Pick the component along the scroll axis from the packed pair
                val delta = Float.fromBits((if (orientation == q0_2.Vertical) scaled and 0xffffffffL else scaled shr 32).toInt())
                // dispatcher.a chooses who gets delta. Code 0 passes it to q2_2.b. Code 1 converts
                // it through pager state e, then sets target.j to the result and target.k to 0.
                // Any other code invokes the a0.m_2 callback.
                when (dispatcher.a) {
                    0 -> (dispatcher.b as q2_2).b(delta)
                    1 -> {
                        val pagerState = dispatcher.b as G0.u_2
                        val owner = pagerState.n
                        val converted = pagerState.e(delta)
                        val target = owner.a
                        target.j.i(converted)
                        target.k.i(0.0f)
                    }
                    else -> (dispatcher.b as a0.m_2).a.invoke(delta)
                }
                return Unit
            }
            15 -> {
                val scrollScope = this.receiver as Q0_2
                val state = this.payload as T0_2
                // Only one axis carries the delta: a1.b_2.a gets (delta, 0f) with 1 as its last
                // argument for Horizontal and 2 otherwise, and scrollScope.a receives the result
                // along with 1.
                val delta = (p1 as a0.u_2).a
                scrollScope.a(1, if (state.d == q0_2.Horizontal) a1.b_2.a(delta, 0.0f, 1) else a1.b_2.a(delta, 0.0f, 2))
                return Unit
            }
            16 -> {
                val accumulator = this.receiver as w1
                @Suppress("UNCHECKED_CAST")
                val onDelta = this.payload as Function1<Any?, Any?>
                // The accumulated value is read and zeroed before onDelta runs, so it is delivered
                // once, and anything added during the callback waits for the next call.
                val pendingDelta = accumulator.e
                accumulator.e = 0.0f
                onDelta.invoke(pendingDelta)
                return Unit
            }
            17 -> {
                val offset = this.receiver as e0.T_2
                val placeable = this.payload as b0_2
                val scope = p1 as a0_2
                // offset.x chooses between a0_2.j and scope.g. Both receive offset.i and offset.w
                // converted through scope.j0, and scope.g also gets 0f. Kind 19 is identical with
                // offset.z as the flag.
                if (offset.x) {
                    a0_2.j(scope, placeable, scope.j0(offset.i), scope.j0(offset.w))
                } else {
                    scope.g(placeable, scope.j0(offset.i), scope.j0(offset.w), 0.0f)
                }
                return Unit
            }
            18 -> {
                val offset = this.receiver as e0.U_2
                val placeable = this.payload as b0_2
                val scope = p1 as a0_2
                // The position is a packed long whose high 32 bits give the first coordinate and
                // low 32 bits the second; 0x0000000A_00000014 places the item at 10, 20.
                val position = (offset.i.invoke(scope) as S1.j_2).a
                // offset.w selects a0_2.k; otherwise a0_2.r is called with null and 12.
                if (offset.w) {
                    a0_2.k(scope, placeable, (position shr 32).toInt(), (position and 0xffffffffL).toInt())
                } else {
                    a0_2.r(scope, placeable, (position shr 32).toInt(), (position and 0xffffffffL).toInt(), null, 12)
                }
                return Unit
            }
            19 -> {
                val offset = this.receiver as e0.X_2
                val placeable = this.payload as b0_2
                val scope = p1 as a0_2
                if (offset.z) {
                    a0_2.j(scope, placeable, scope.j0(offset.i), scope.j0(offset.w))
                } else {
                    scope.g(placeable, scope.j0(offset.i), scope.j0(offset.w), 0.0f)
                }
                return Unit
            }
            20 -> {
                val insets = this.receiver as e0.n0_2
                val it = this.payload as View
                val listener = insets.u
                // Only the first user attaches the listeners to the view
                if (insets.t == 0) {
                    u2.F_2.h(it, listener)
                    // A view that is already attached gets requestApplyInsets immediately; a
                    // detached one does not.
                    if (it.isAttachedToWindow) {
                        it.requestApplyInsets()
                    }
                    it.addOnAttachStateChangeListener(listener)
                    u2.M_2.j(it, listener)
                }
                // insets.t counts users and rises on every call, so only a call that finds 0
                // attaches the listeners. The returned W.K_2 with code 7 carries insets and the
                // view.
                insets.t++
                return W.K_2(7, insets, it)
            }
            21 -> {
                val spanProvider = this.receiver as I9.B_2
                val measured = this.payload as h0.m_2
                // spanProvider.s gives the line for p1, holding a first item index and the item
                // spans.
                val line = spanProvider.s(p1 as Int)
                var itemIndex = line.a
                val spans: List<*> = line.b
                val result = ArrayList<Any?>(spans.size)
                var start = 0
                // Each item gets its index and the constraints from measured.a at a running start.
                // Example: first index 5 with spans 2 and 1 gives (5, a(0, 2)) and (6, a(2, 1)).
                for (i in 0 until spans.size) {
                    val span = (spans[i] as h0.b_2).a.toInt()
                    val index: Int = itemIndex
                    val constraints = measured.a(start, span)
                    result.add(Pair(index, S1.a_2(constraints)))
                    itemIndex++
                    start += span
                }
                return result
            }
            22 -> {
                val m = this.receiver as h0.m_2
                val l = this.payload as h0.l_2
                val index = p1 as Int
                val spanLayout = m.e
                // A single item is measured from start 0 with its own span from spanLayout.D; l.s
                // then receives index, the constraints, 0, span and l.z.
                val span = spanLayout.D(index)
                return l.s(index, m.a(0, span), 0, span, l.z)
            }
            23 -> {
                val q = this.receiver as i0.Q
                val key = this.payload
                // Registers key with q.x before returning a W.K_2 with code 8.
                q.x.i(key)
                return W.K_2(8, q, key)
            }
            // Builds an i0.Q from the receiver, the map passed as p1 and the payload.
            24 -> return i0.Q(this.receiver as R0.g_2, p1 as Map<*, *>, this.payload as R0.e_2)
            25 -> {
                val state: j1_2 = this.receiver as j0_2
                val placeables = this.payload as ArrayList<*>
                val scope = p1 as a0_2
                val placement = j0.u_2(0, placeables)
                // scope.i is true only while placement runs and is reset afterwards; state's value
                // is read once after placing.
                scope.i = true
                placement.invoke(scope)
                scope.i = false
                state.getValue()
                return Unit
            }
            26 -> {
                val j1: j1_2 = this.receiver as j0_2
                val onPosition = this.payload as C2.X_2
                val position = p1 as a1.b_2
                val value = j1.getValue() as E1.J_2?
                if (value != null) {
                    val offset = position.a
                    onPosition.invoke(value.b.g(offset))
                }
                return Unit
            }
            27 -> {
                val measurables = this.receiver as List<*>
                val owner = this.payload as j2_2
                val scope = p1 as a0_2
                val placements: ArrayList<*>? = app.layout.X_2.n(measurables, owner.b as Function0<*>)
                // A null from app.layout.X_2.n places nothing; otherwise each pair places its
                // placeable at the offset from its provider, or at 0L when it has no provider.
                if (placements != null) {
                    for (i in 0 until placements.size) {
                        val entry = placements[i] as Pair<*, *>
                        val placeable = entry.first as b0_2
                        val offsetProvider = entry.second as Function0<*>?
                        a0_2.i(scope, placeable, if (offsetProvider != null) (offsetProvider.invoke() as S1.j_2).a else 0L)
                    }
                }
                return Unit
            }
            // Builds a W.K_2 with code 9 from the two casts, with no other effect.
            28 -> return W.K_2(9, this.receiver as j0_2, this.payload as c0.k_2)
            else -> {
                // Every kind not listed above lands here, including 29 from the secondary
                // constructor.
                val link = this.receiver as E1.f_2
                val interactionState = (this.payload as c0_2).b
                val k0 = p1 as k0_2
                val annotation = link.a as E1.n_2
                val styles = annotation.a()
                val baseStyle = if (styles != null) styles.a else null
                // Bits of the state: 1 focused, 2 hovered, 4 pressed
                var focusedStyle = if ((interactionState.h() and 1) != 0) annotation.a()?.b else null
                // Styles merge in the order base, focused, hovered, pressed, each applied with c
                // onto the result so far; a missing earlier style leaves the later one unmerged.
                // Example: state 2 with base B gives focused B.c(null), then hovered focused.c(H).
                if (baseStyle != null) {
                    focusedStyle = baseStyle.c(focusedStyle)
                }
                var hoveredStyle = if ((interactionState.h() and 2) != 0) annotation.a()?.c else null
                if (focusedStyle != null) {
                    hoveredStyle = focusedStyle.c(hoveredStyle)
                }
                if ((interactionState.h() and 4) != 0) {
                    val pressedStyles = annotation.a()
                    if (pressedStyles != null) {
                        pressedStyle = pressedStyles.d
                    }
                }
                val mergedStyle = if (hoveredStyle != null) hoveredStyle.c(pressedStyle) else pressedStyle
                val styleRef = kotlin.jvm.internal.Ref.ObjectRef<Any?>()
                val text = k0.a
                // RangeTransformLambda gets styleRef, link, the merged style and 9, and rewrites
                // every range of a builder made from k0.a; the rebuilt text is stored back into
                // k0.b.
                val transform = RangeTransformLambda(styleRef, link, mergedStyle, 9)
                val builder = E1.e_2(text)
                val ranges = builder.x
                for (i in 0 until ranges.size) {
                    // Each range is read with a(Int.MIN_VALUE) and replaced by a new E1.d_2 made
                    // from the four fields of the transformed E1.f_2.
                    val range = transform.invoke((ranges[i] as E1.d_2).a(Int.MIN_VALUE)) as E1.f_2
                    ranges[i] = E1.d_2(range.a, range.b, range.c, range.d)
                }
                k0.b = builder.e()
                return Unit
            }
        }
    }
}
