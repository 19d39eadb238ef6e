/*
 * Holds a kind tag and three untyped slots that each constructor fills for its own role, so which
 * methods apply depends on how the instance was built. The connectivity constructor registers a
 * callback kept in third, which shutdown unregisters. The settings constructor stores the host
 * that settingsUrl builds on. Kind 4 keeps three lists that add, contains and isNotEmpty share,
 * and kind 1 links parent frames for toString. Each method casts the slots it reads, so calling it
 * on an instance built for another role can throw ClassCastException.
 */
package app.layout

import android.content.ClipDescription
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.Uri
import android.view.Surface
import app.ui.z1_2
import com.google.android.gms.internal.measurement.x1_2
import java.net.MalformedURLException
import java.net.URL
import java.util.ArrayList
import java.util.Arrays
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.CoroutineContext

internal class StateHolder : w2.h_2, y4.b_2, y3.e_2, E.c_2 {
    /**
     * Each constructor sets the tag: 0 owner, 1 class-stack frame, 2 scheduled task, 3 long
     * arrays, 4 lists, 9 settings, 10 connectivity, and 7 leaves the slots empty. toString reads
     * it to pick out kind 1.
     */
    @JvmField
    var kind: Int = 0
    @JvmField
    var first: Any? = null
    @JvmField
    var second: Any? = null
    @JvmField
    var third: Any? = null

    /**
     * Stores the four values as given, with no checks and no kind normalisation.
     */
    constructor(first: Any?, second: Any?, third: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    companion object {
        /**
         * Scans every network and stops at the first online one. The given network takes the
         * reported isOnline value instead of a capability query. Example: with networks A and B, A
         * reported offline and B having internet capability, the result is online.
         */
        @JvmStatic
        fun updateConnectivity(holder: StateHolder, network: Network?, isOnline: Boolean) {
            val allNetworks = (holder.first as ConnectivityManager).allNetworks
            var anyOnline = false
            for (candidate in allNetworks) {
                val online: Boolean
                if (candidate == network) {
                    online = isOnline
                } else {
                    val caps = (holder.first as ConnectivityManager).getNetworkCapabilities(candidate)
                    online = caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                }
                if (online) {
                    anyOnline = true
                    break
                }
            }
            // The observer takes the result only when observer.w.get() returns non-null.
            val observer = holder.second as E3.k_2
            val result: Unit?
            if (observer.w.get() as o3.l_2? != null) {
                observer.y = anyOnline
                result = Unit
            } else {
                result = null
            }
            // Without a live listener the observer is released.
            if (result == null) {
                observer.a()
            }
        }

        /**
         * Needs the settings constructor. The host comes from third, one path segment from
         * settings.a, and the build_version and display_version values from settings.b. The path
         * ends in settings, and the method throws MalformedURLException if URL rejects the result.
         */
        @JvmStatic
        @Throws(MalformedURLException::class)
        fun settingsUrl(holder: StateHolder): URL {
            val builder = Uri.Builder().scheme("https").authority(holder.third as String?).appendPath("spi")
                .appendPath("v2").appendPath("platforms").appendPath("android").appendPath("gmp")
            val settings = holder.first as u6.b_2
            val appBuilder = builder.appendPath(settings.a).appendPath("settings")
            val info = settings.b
            val queryBuilder = appBuilder.appendQueryParameter("build_version", info.c)
                .appendQueryParameter("display_version", info.b)
            return URL(queryBuilder.build().toString())
        }
    }

    /**
     * a and e return first and third as Uris, and getDescription returns second as a
     * ClipDescription.
     */
    override fun a(): Uri = first as Uri

    /**
     * Returns true at the first network with internet capability. It returns false when there are
     * no networks or none qualify.
     */
    override fun b(): Boolean {
        val connectivityManager = first as ConnectivityManager
        for (network in connectivityManager.allNetworks) {
            val caps = connectivityManager.getNetworkCapabilities(network)
            if (caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                return true
            }
        }
        return false
    }

    override fun c(surface: Any?) {
        surface as Surface
        E.h_2.e(true, first as q5.b_2, second as X1.i, a.a_2.i())
    }

    override fun d() = Unit

    override fun e(): Uri = third as Uri

    override fun f(): Any? = null

    /**
     * Each call creates two new sources and reads all three providers again, so every call returns
     * a new w4.p_2.
     */
    override fun get(): Any {
        val firstSource = Q8.c_2(7)
        val secondSource = k6.d_2(6)
        val firstComponent = (first as B.e_2).get() as B4.c_2
        val secondComponent = (second as N5.c_2).get() as C4.k_2
        val thirdComponent = (third as A.i).get() as C4.l_2
        return w4.p_2(firstSource, secondSource, firstComponent, secondComponent, thirdComponent)
    }

    override fun getDescription(): ClipDescription = second as ClipDescription

    /**
     * Needs kind 4. Ordinal 0 adds v to first and third, and ordinal 1 adds it to second and
     * third. For ordinals 2 and 3, v goes only to third when v.K is set, otherwise to first or
     * second respectively. Any other ordinal throws B5.m_2.
     */
    fun add(v: t1.H, event: t1.u_2) {
        val listener = first as l.b0_2
        val secondListener = second as l.b0_2
        val thirdListener = third as l.b0_2
        when (event.ordinal) {
            0 -> {
                listener.y(v)
                thirdListener.y(v)
            }
            1 -> {
                secondListener.y(v)
                thirdListener.y(v)
            }
            2 -> {
                if (v.K != null) {
                    thirdListener.y(v)
                } else {
                    listener.y(v)
                }
            }
            3 -> {
                if (v.K != null) {
                    thirdListener.y(v)
                } else {
                    secondListener.y(v)
                }
            }
            else -> throw B5.m_2()
        }
    }

    /**
     * Only backendName and priority are checked, so second may stay null. Each missing name has a
     * leading space, so when both are missing the message reads "Missing required properties:
     * backendName priority".
     */
    fun build(): w4.i {
        var missing: String
        if (first as String? == null) {
            missing = " backendName"
        } else {
            missing = ""
        }
        if (third as t4.c_2? == null) {
            missing = missing + " priority"
        }
        if (missing.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:" + missing)
        }
        return w4.i(first as String?, second as ByteArray?, third as t4.c_2?)
    }

    /**
     * True only when v.K is set and v is in the first or second list; the third list is not
     * checked.
     */
    fun contains(v: t1.H): Boolean {
        val detached = v.K == null
        val queued = ((first as l.b0_2).w as t1.A0).contains(v) ||
            ((second as l.b0_2).w as t1.A0).contains(v)
        return !detached && queued
    }

    /**
     * A null second throws the same exception that an uninitialised lateinit property would.
     */
    fun requireKeyboardActions(): KeyboardActions =
        second as KeyboardActions?
            ?: throw UninitializedPropertyAccessException("lateinit property keyboardActions has not been initialized")

    /**
     * True when any of the three lists holds an element.
     */
    fun isNotEmpty(): Boolean =
        !(((first as l.b0_2).w as t1.A0).isEmpty() && ((third as l.b0_2).w as t1.A0).isEmpty() &&
            ((second as l.b0_2).w as t1.A0).isEmpty())

    /**
     * Returns true only for 6 and 5, which move focus through third with f(1) and f(2), and for 7
     * when first holds an owner. Other valid actions return false, and an unknown value throws
     * IllegalStateException.
     */
    fun runImeAction(imeAction: Int): Boolean {
        // Every action except 0 and 1 needs the keyboard actions to be set.
        when (imeAction) {
            7 -> requireKeyboardActions()
            2 -> requireKeyboardActions()
            6 -> requireKeyboardActions()
            5 -> requireKeyboardActions()
            3 -> requireKeyboardActions()
            4 -> requireKeyboardActions()
            1 -> Unit
            0 -> Unit
            else -> error("invalid ImeAction")
        }
        if (imeAction == 6) {
            val focusManager = third as Z0.i?
                ?: throw UninitializedPropertyAccessException("lateinit property focusManager has not been initialized")
            (focusManager as Z0.k_2).f(1)
            return true
        }
        if (imeAction == 5) {
            val focusManager = third as Z0.i?
                ?: throw UninitializedPropertyAccessException("lateinit property focusManager has not been initialized")
            (focusManager as Z0.k_2).f(2)
            return true
        }
        // With no owner in first, action 7 falls through to false.
        if (imeAction == 7) {
            val owner = first as u1.J0_2?
            if (owner != null) {
                (owner as u1.n0_2).a()
                return true
            }
        }
        return false
    }

    /**
     * Null is rejected before anything is stored, so first keeps its earlier value.
     */
    fun setBackendName(str: String?) {
        if (str == null) {
            throw NullPointerException("Null backendName")
        }
        first = str
    }

    /**
     * A CancellationException becomes a new exception with the message third plus " cancelled."
     * and the original as its cause, passed through the continuation's b. Any other throwable, or
     * null, goes to a(null) without being passed on.
     */
    override fun r(e: Throwable?) {
        val continuation = second as X1.i
        if (e is CancellationException) {
            val message = (third as String?) + " cancelled."
            x1_2.n(null, continuation.b(app.util.W_2(message, e)))
            return
        }
        continuation.a(null)
    }

    /**
     * Needs the connectivity constructor, which keeps its callback in third.
     */
    override fun shutdown() {
        (first as ConnectivityManager).unregisterNetworkCallback(third as H8.a_2)
    }

    /**
     * For kind 1, walks from this frame to its parents through first, innermost type first.
     * Example: a frame for x.B whose parent is a frame for x.A, with no self-refs list, prints
     * "[ClassStack (self-refs: 0) x.B x.A]".
     */
    override fun toString(): String {
        when (kind) {
            1 -> {
                val builder = StringBuilder("[ClassStack (self-refs: ")
                val selfRefs = third as ArrayList<*>?
                builder.append(if (selfRefs == null) "0" else selfRefs.size.toString())
                builder.append(')')
                var frame: StateHolder? = this
                while (frame != null) {
                    builder.append(' ')
                    builder.append((frame.second as Class<*>).name)
                    frame = frame.first as StateHolder?
                }
                return builder.append(']').toString()
            }
            else -> return super.toString()
        }
    }

    /**
     * Kind 9; third gets the fixed host that settingsUrl uses.
     */
    constructor(settings: u6.b_2, blockingDispatcher: CoroutineContext) {
        kind = 9
        first = settings
        second = blockingDispatcher
        third = "firebase-settings.crashlytics.com"
    }

    /**
     * A kind 1 frame; the self-refs list in third stays null until set, and toString counts null
     * as 0.
     */
    constructor(parent: StateHolder?, type: Class<*>?) {
        kind = 1
        first = parent
        second = type
    }

    constructor(owner: u1.J0_2?) {
        kind = 0
        first = owner
    }

    /**
     * Kind 10. third is set before registering, so shutdown unregisters the same callback. The
     * request asks only for internet capability.
     */
    constructor(connectivityManager: ConnectivityManager, observer: E3.k_2) {
        kind = 10
        first = connectivityManager
        second = observer
        val callback = H8.a_2(this, 2)
        third = callback
        connectivityManager.registerNetworkCallback(
            NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build(),
            callback,
        )
    }

    /**
     * Kind 4 builds three lists and kind 7 leaves every slot null. Example: kind 5 yields kind 3
     * with zeroed arrays.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            4 -> {
                first = l.b0_2(18)
                second = l.b0_2(18)
                third = l.b0_2(18)
            }
            7 -> Unit
            else -> {
                // Any other kind becomes kind 3 with three empty ten-element arrays.
                first = LongArray(10)
                second = LongArray(10)
                third = LongArray(10)
                this.kind = 3
            }
        }
    }

    /**
     * Copies ten elements of each array into new arrays, so the copy shares no array with other.
     * Shorter sources are padded with zeros.
     */
    constructor(other: StateHolder) {
        kind = 3
        first = Arrays.copyOf(other.first as LongArray, 10)
        second = Arrays.copyOf(other.second as LongArray, 10)
        third = Arrays.copyOf(other.third as LongArray, 10)
    }

    /**
     * Kind 2. second and third are set before scheduling because the task receives this. first
     * holds what schedule returns for a run two seconds later.
     */
    constructor(owner: z1_2) {
        kind = 2
        third = owner
        second = AtomicBoolean(false)
        first = (owner.w as s.v_2).y.schedule(s.r_2(this, 0), 2000L, TimeUnit.MILLISECONDS)
    }
}
