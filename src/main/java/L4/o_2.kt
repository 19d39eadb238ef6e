/*
 * Packs many small, unrelated jobs into one class: the tag in i picks a role, and the two untyped
 * slots w and x hold whatever that role needs. The roles include billing log events, an HTTP
 * header setter with character checks, WebSocket extension negotiation, saving and restoring
 * gesture enabled states, caching fetched settings, trigger retry with backoff, and quoted-string
 * encoding. Each method casts w and x to the types one particular constructor stored, so calling a
 * method on an object built for another role fails with ClassCastException. Only accept, c, r and
 * toString branch on i; the other methods assume a single layout.
 */
package L4

import B.u0_2

import android.app.PendingIntent
import android.content.Context
import android.content.res.Resources
import android.graphics.SurfaceTexture
import android.os.Bundle
import android.util.Log
import android.util.SparseIntArray

import app.ui.I0_2
import app.ui.O0_2
import app.ui.W_2
import app.ui.n0_2
import app.ui.w1

import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.internal.measurement.x1_2
import com.google.android.gms.internal.play_billing.Q1_2
import com.google.android.gms.internal.play_billing.S1_2
import com.google.android.gms.internal.play_billing.W1_2
import com.google.android.gms.internal.play_billing.Z1_2
import com.google.android.gms.internal.play_billing.a2_2
import com.google.android.gms.internal.play_billing.e1_2
import com.google.android.gms.internal.play_billing.i2_2
import com.google.android.gms.internal.play_billing.l2_2
import com.google.android.gms.internal.play_billing.m2_2
import com.google.android.gms.internal.play_billing.o0_2
import com.google.android.gms.location.ActivityRecognitionClient
import com.google.android.gms.location.FusedLocationProviderClient
import com.mapbox.common.Cancelable
import com.mapbox.maps.CameraOptions

import java.io.FileWriter
import java.io.IOException
import java.lang.ref.ReferenceQueue
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutionException
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference

import org.json.JSONException
import org.json.JSONObject

open class o_2 :
    E.c_2<Any?>,
    h5.j_2<Any?, Any?>,
    Q5.a_2,
    R0.k_2<Any?, Any>,
    T3.O_2,
    k8.b_2,
    K9.f_2,
    K4.o_2<Any?, Any?>,
    h5.h_2 {
    /**
     * Role tag set once by every constructor; accept, c, r and toString branch on it.
     */
    @JvmField
    val i: Int

    /**
     * First slot, whose type depends on the constructor: Resources for the Context form, a
     * PendingIntent for tag 21, CameraOptions for tag 17, the a2_2 log context for tag 15.
     */
    @JvmField
    var w: Any? = null

    /**
     * Second slot, paired with w; for example the resource package name for tag 0, the I9.g_2
     * logger for tag 15, or the saved-state map for tag 18.
     */
    @JvmField
    var x: Any? = null

    constructor(tag: Int, first: Any?, second: Any?) {
        i = tag
        w = first
        x = second
    }

    /**
     * The flag only tells this overload apart from the three-argument one; the arguments come in
     * reverse order, but the slots end up filled the same way.
     */
    constructor(tag: Int, second: Any?, first: Any?, marker: Boolean) {
        i = tag
        x = second
        w = first
    }

    /**
     * Both slots stay null; the flag only selects this overload.
     */
    constructor(tag: Int, marker: Boolean) {
        i = tag
    }

    /**
     * Tag 21 layout for accept; the client argument is not stored, because accept receives the
     * client at call time.
     */
    constructor(client: ActivityRecognitionClient?, pendingIntent: PendingIntent?, request: Z4.i?) {
        i = 21
        w = pendingIntent
        x = request
    }

    /**
     * Only x is set, and w stays null.
     */
    constructor(second: Any?, tag: Int) {
        i = tag
        x = second
    }

    /**
     * Tag 0 layout used by i(): w holds the Resources, and x holds the package that owns a fixed
     * resource ID. getResourcePackageName throws Resources.NotFoundException if that ID is absent.
     */
    constructor(context: Context) {
        i = 0
        D_2.g(context)
        val resources = context.resources
        w = resources
        x = resources.getResourcePackageName(2131755062)
    }

    /**
     * Tag 15 billing-log layout: w holds the a2_2 context that s, t, u, v, w and x copy into every
     * event, and x holds the I9.g_2 logger.
     */
    constructor(context: Context?, logContext: a2_2?) {
        i = 15
        val logger = I9.g_2()
        try {
            w4.p_2.b(context)
            logger.w = w4.p_2.a().c(u4.a_2.e).a("PLAY_BILLING_LIBRARY", t4.b_2("proto"), k6.d_2(16))
        } catch (error: Throwable) {
            // Setup failures are not rethrown; they only set the logger's i flag, and construction
            // still completes.
            logger.i = true
        }
        x = logger
        w = logContext
    }

    constructor(availability: GoogleApiAvailability?) {
        i = 1
        // Tag 1 layout: an empty SparseIntArray in w beside the availability object in x.
        w = SparseIntArray()
        D_2.g(availability)
        x = availability
    }

    constructor(manager: D6.a_2?) {
        i = 18
        w = manager
        // Tag 18 layout: o() fills this gesture-to-enabled map and n() drains it.
        x = LinkedHashMap<X7.a_2, Boolean>()
    }

    constructor(strategies: Array<Q5.a_2>?) {
        i = 12
        w = strategies
        // Tag 12 layout for j(): the strategy array is tried first, and a6.n_2(14) is the
        // fallback.
        x = a6.n_2(14)
    }

    constructor(other: o_2) {
        i = 4
        // Tag 4 copies w from the source and builds a new K8.e_2 from the source's u0_2; the
        // source must hold those types or the casts fail.
        w = other.w as M8.a_2?
        val headers = other.x as u0_2
        x = K8.e_2(headers)
    }

    constructor(first: ui.pager.G_2?, second: B8.F_2?, unused: j0.z_2?) {
        // Tag 25 keeps the first two arguments, and the third is ignored.
        i = 25
        w = first
        x = second
    }

    constructor(cameraOptions: CameraOptions, listener: V6.m_2?) {
        // Tag 17 layout: a() and b() hand the stored camera to an observer and to the listener,
        // and toString prints it.
        i = 17
        w = cameraOptions
        x = listener
    }

    constructor(tag: Int) {
        i = tag
        // Tag 24 gets two Z3.b_2(0) values, tag 26 a ConcurrentHashMap with a ReferenceQueue, and
        // every other tag two AtomicLong counters starting at zero.
        when (tag) {
            24 -> {
                w = Z3.b_2(0)
                x = Z3.b_2(0)
            }
            26 -> {
                w = ConcurrentHashMap<Any, Any>()
                x = ReferenceQueue<Any>()
            }
            else -> {
                w = AtomicLong()
                x = AtomicLong()
            }
        }
    }

    override fun a(observer: k8.c_2): Cancelable {
        // Delivers the stored camera once, synchronously, before returning a new N7.c_2(1) as the
        // Cancelable.
        observer.a(w as CameraOptions)
        return N7.c_2(1)
    }

    override fun b() {
        (x as V6.m_2).invoke(w as CameraOptions)
    }

    @Suppress("UNCHECKED_CAST")
    override fun accept(
        client: Any?,
        completionSource: Any?,
    ) {
        // Both branches wrap the completion source in a K4.p_2 callback and write three values
        // into one parcel before calling P. They differ in write order and in the code passed to
        // P: for tag 21 the PendingIntent comes first and the code is 79; for every other tag the
        // request comes first, the source is first wrapped in Z4.j_2(2, ...), and the code is 72.
        when (i) {
            21 -> {
                val pendingIntent = w as PendingIntent?
                val request = x as Z4.i?
                val gmsClient: e_2 = client as X4.g_2
                val source = completionSource as h5.l_2<Void?>?
                val callback = K4.p_2(source)
                val service: V4.a_2 = gmsClient.t() as X4.d_2
                val parcel = service.d()
                X4.j_2.b(parcel, pendingIntent)
                X4.j_2.b(parcel, request)
                X4.j_2.c(parcel, callback)
                service.P(parcel, 79)
            }
            else -> {
                val request = w as Z4.d_2?
                val pendingIntent = x as PendingIntent?
                val gmsClient: e_2 = client as X4.g_2
                val source = completionSource as h5.l_2<Void?>?
                val statusCallback = Z4.j_2(2, source)
                // n() runs on the client before the PendingIntent is checked and before the
                // service is fetched.
                gmsClient.n()
                D_2.h(pendingIntent, "PendingIntent must be specified.")
                val callback = K4.p_2(statusCallback)
                val service: V4.a_2 = gmsClient.t() as X4.d_2
                val parcel = service.d()
                X4.j_2.b(parcel, request)
                X4.j_2.b(parcel, pendingIntent)
                X4.j_2.c(parcel, callback)
                service.P(parcel, 72)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun c(result: Any?) {
        // For tag 6 the result argument is ignored, and the completer in w gets the value stored
        // in x. Every other tag treats the call as completion of a surface request.
        when (i) {
            6 -> {
                (w as X1.i<Any?>).a(x as z.s_2?)
            }
            else -> {
                // The message and the condition that the result's a is not 3 go to x1_2.n before
                // any cleanup runs.
                x1_2.n(
                    "Unexpected result from SurfaceRequest. Surface was provided twice.",
                    (result as z.i).a != 3,
                )
                A6.v_2.p("TextureViewImpl", "SurfaceTexture about to manually be destroyed")
                (w as SurfaceTexture).release()
                val previewView = (x as P.s_2).a
                // The null check only skips a write that would change nothing.
                if (previewView.j != null) {
                    previewView.j = null
                }
            }
        }
    }

    /**
     * Removes updates using the callback stored in x; w must be the FusedLocationProviderClient.
     */
    override fun d() {
        (w as FusedLocationProviderClient).removeLocationUpdates(x as Z4.n_2?)
    }

    /**
     * Applies the one-argument function in x; w is unused.
     */
    @Suppress("UNCHECKED_CAST")
    override fun e(
        value: Any,
    ): Any? = (x as (Any?) -> Any?).invoke(value)

    override fun f() {
    }

    /**
     * Calls the two-argument function in w with the receiver first, so this@o_2 is needed to reach
     * the slot instead of the receiver.
     */
    @Suppress("UNCHECKED_CAST")
    override fun R0.b_2.g(
        value: Any?,
    ): Any? = (this@o_2.w as (R0.b_2, Any?) -> Any?).invoke(this, value)

    /**
     * Checks the fields p() filled before building: missing details always throw, and a missing
     * offer token throws only when details.j is non-null. For example, details with j == null and
     * x == null still build.
     */
    fun h(): T3.g_2 {
        val details = w as T3.p_2?
        if (details == null) {
            throw NullPointerException(
                "ProductDetails is required for constructing ProductDetailsParams.",
            )
        }
        if (details.j != null && (x as String?) == null) {
            throw NullPointerException(
                "offerToken is required for constructing ProductDetailsParams for " +
                    "subscriptions.",
            )
        }
        return T3.g_2(this)
    }

    /**
     * Looks up a string resource by name within the package in x. getIdentifier returns 0 when no
     * match exists, so an unknown name gives null instead of an exception.
     */
    fun i(
        name: String,
    ): String? {
        val packageName = x as String?
        val resources = w as Resources
        val identifier = resources.getIdentifier(name, "string", packageName)
        if (identifier == 0) return null
        return resources.getString(identifier)
    }

    override fun j(
        stackTrace: Array<StackTraceElement>,
    ): Array<StackTraceElement> {
        // Traces of 1024 frames or fewer are returned unchanged, with no strategy run.
        if (stackTrace.size <= 1024) {
            return stackTrace
        }
        val strategies = w as Array<Q5.a_2>
        var trimmed = stackTrace

        // The bound of 1 means only the first strategy in w is ever applied, and it receives the
        // original stackTrace array.
        for (index in 0 until 1) {
            val strategy = strategies[index]
            if (trimmed.size <= 1024) {
                break
            }
            trimmed = strategy.j(stackTrace)
        }

        // For example, 1500 frames cut to 1100 by the strategy are still over the limit, so the
        // a6.n_2 in x gets the 1100-frame array.
        if (trimmed.size > 1024) {
            return (x as a6.n_2).j(trimmed)
        }

        return trimmed
    }

    fun k(
        name: String,
        value: String?,
    ) {
        // namesAndValues is a flat list that alternates name, value, name, value, so a pair
        // occupies two adjacent indices starting at an even index.
        val namesAndValues = (x as u0_2).w
        if (name.isEmpty()) {
            throw IllegalArgumentException("name is empty")
        }
        val nameLength = name.length
        var index = 0
        // Name characters must fall in 0x20 to 0x7E; a tab or a non-ASCII letter throws with its
        // code and position.
        for (position in 0 until nameLength) {
            val c = name[position]
            if (c <= '\u001f' || c >= '\u007f') {
                throw IllegalArgumentException(
                    String.format(
                        Locale.US,
                        "Unexpected char %#04x at %d in header name: %s",
                        c.code,
                        position,
                        name,
                    ),
                )
            }
        }
        // The null-value check runs only after the name has passed validation.
        if (value == null) {
            throw IllegalArgumentException("value == null")
        }
        val valueLength = value.length
        for (position in 0 until valueLength) {
            val c = value[position]
            if (c <= '\u001f' || c >= '\u007f') {
                throw IllegalArgumentException(
                    String.format(
                        Locale.US,
                        "Unexpected char %#04x at %d in header value: %s",
                        c.code,
                        position,
                        value,
                    ),
                )
            }
        }
        // Removes every existing pair whose name matches ignoring case. Removing at the same index
        // twice drops both name and value, and the -2 then +2 leaves index in place to check the
        // pair that slid down. For example, [Host, a, host, b] with k("HOST", "c") empties the
        // list, then ends as [HOST, c].
        while (index < namesAndValues.size) {
            if (name.equals(namesAndValues[index] as String?, ignoreCase = true)) {
                namesAndValues.removeAt(index)
                namesAndValues.removeAt(index)
                index -= 2
            }
            index += 2
        }
        // The name is stored as given, while the value is trimmed of characters at or below space
        // on both ends.
        namesAndValues.add(name)
        // Same trimming as java.lang.String.trim().
        namesAndValues.add(value.trim { it <= ' ' })
    }

    @Suppress("UNCHECKED_CAST")
    @Throws(InterruptedException::class, ExecutionException::class, JSONException::class)
    override fun l(
        result: Any?,
    ): h5.k_2<Any?> {
        // Blocks on the executor's future, so this call waits for the settings fetch; interruption
        // or a failed task escapes as the declared exceptions.
        val controller = x as M7.j_2
        val settingsJson = (w as I5.d_2)
            .c
            .i
            .submit(H5.n_2(this, 1))
            .get() as JSONObject?
        var writer: FileWriter? = null
        // A null fetch result changes nothing, and the same completed task is still returned.
        if (settingsJson != null) {
            val settings = (controller.c as K8.e_2).m(settingsJson)
            val cacheFile = controller.e as P5.a_2
            val expiresAt = settings.c
            // Level 2 is Log.VERBOSE, so the message is only built when verbose logging is enabled
            // for that tag.
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", "Writing settings to cache file...", null)
            }
            // expires_at is added to the JSON before it is written, so the cached copy carries it.
            // Write errors are logged and do not stop the steps below.
            try {
                settingsJson.put("expires_at", expiresAt)
                writer = FileWriter(cacheFile.i)
                writer.write(settingsJson.toString())
                writer.flush()
            } catch (e: Exception) {
                Log.e("FirebaseCrashlytics", "Failed to cache settings", e)
            } finally {
                // Runs even when the FileWriter constructor threw, so the helper receives a null
                // writer in that case.
                H5.f_2.b(writer, "Failed to close settings writer.")
            }

            // The steps below run whether or not the cache write succeeded.
            M7.j_2.c(settingsJson, "Loaded settings: ")
            val instanceIdentifier = (controller.b as P5.e_2).f
            val editor = (controller.a as Context)
                .getSharedPreferences("com.google.firebase.crashlytics", 0)
                .edit()
            // apply() commits the preference asynchronously, so this method does not wait for the
            // disk write.
            editor.putString("existing_instance_identifier", instanceIdentifier)
            editor.apply()
            (controller.h as AtomicReference<Any?>).set(settings)
            ((controller.i as AtomicReference<*>).get() as h5.l_2<Any?>).d(settings)
        }
        // Returned in every case, whether or not settings arrived.
        return V3.P_2.q(null)
    }

    // Restores the enabled state that o() saved for this gesture.
    @Suppress("UNCHECKED_CAST")
    fun n(
        gesture: X7.a_2,
    ) {
        // remove() makes the restore one-shot: a second n() for the same gesture finds nothing and
        // changes nothing. Gestures mapped to 1 use manager.e and all others use manager.h, the
        // same choice o() makes.
        val manager = w as D6.a_2
        val saved = (x as LinkedHashMap<X7.a_2, Boolean?>).remove(gesture)
        if (saved != null) {
            val enabled: Boolean = saved
            val detector: D6.i = when (X7.b_2.`$SwitchMap$X7$a_2`[gesture.ordinal]) {
                1 -> manager.e as D6.j_2
                else -> manager.h as D6.d_2
            }
            detector.g = enabled
            // Setting r is tied to disabling while q is true; restoring to enabled never sets r.
            if (!enabled && detector.q) {
                detector.r = true
            }
        }
    }

    // Saves the gesture's enabled state and disables it.
    @Suppress("UNCHECKED_CAST")
    fun o(
        gesture: X7.a_2,
    ) {
        val manager = w as D6.a_2
        // The detector choice must match the one in n(), or the saved state would go back to a
        // different detector.
        val detector: D6.i = when (X7.b_2.`$SwitchMap$X7$a_2`[gesture.ordinal]) {
            1 -> manager.e as D6.j_2
            else -> manager.h as D6.d_2
        }
        val enabled: Boolean? = detector.g
        (x as LinkedHashMap<X7.a_2, Boolean?>).put(gesture, enabled)
        detector.g = false
        if (detector.q) {
            detector.r = true
        }
    }

    /**
     * Reports the failure through w with no response, since none exists.
     */
    override fun onFailure(call: K9.e_2, e: IOException) {
        (w as X9.f_2).c(e, null)
    }

    /**
     * Passes the response and exchange to w.a, then asks the exchange for its streams. An
     * IOException from either step marks the exchange, reports the error together with the
     * response, hands the response to L9.b_2.c, and returns before any header parsing.
     */
    override fun onResponse(call: K9.e_2, response: K9.J_2) {
        val exchange = response.f0
        val streams: L8.h_2 = try {
            (w as X9.f_2).a(response, exchange)
            exchange!!.c()
        } catch (ioException: IOException) {
            if (exchange != null) {
                exchange.a(-1L, true, true, null)
            }
            (w as X9.f_2).c(ioException, response)
            L9.b_2.c(response)
            return
        }

        // Reads every Sec-WebSocket-Extensions header. For example, "permessage-deflate;
        // server_max_window_bits=10; client_no_context_takeover" sets the deflate flag,
        // serverMaxWindowBits 10 and clientNoContextTakeover, leaving unexpectedValues false.
        val responseHeaders = response.D
        val size = responseHeaders.size()
        var perMessageDeflate = false
        var clientNoContextTakeover = false
        var serverNoContextTakeover = false
        var unexpectedValues = false
        var clientMaxWindowBits: Int? = null
        var serverMaxWindowBits: Int? = null

        for (index in 0 until size) {
            if (!responseHeaders.d(index).equals("Sec-WebSocket-Extensions", ignoreCase = true)) {
                continue
            }
            val header = responseHeaders.g(index)
            var position = 0
            while (position < header.length) {
                // Each extension is the segment from position to extensionEnd. Its token runs up
                // to the first ';', and the remaining parameters are split on ';' and then on '='.
                val extensionEnd = L9.b_2.g(header, ',', position, 0, 4)
                val extensionTokenEnd = L9.b_2.e(header, ';', position, extensionEnd)
                val extensionToken = L9.b_2.x(position, header, extensionTokenEnd)
                position = extensionTokenEnd + 1
                if (extensionToken.equals("permessage-deflate", ignoreCase = true)) {
                    // A second permessage-deflate entry, in the same header or a later one, marks
                    // the response unexpected.
                    if (perMessageDeflate) {
                        unexpectedValues = true
                    }
                    while (position < extensionEnd) {
                        val parameterEnd = L9.b_2.e(header, ';', position, extensionEnd)
                        val equalsIndex = L9.b_2.e(header, '=', position, parameterEnd)
                        val name = L9.b_2.x(position, header, equalsIndex)
                        val value = if (equalsIndex < parameterEnd) {
                            var unquoted = L9.b_2.x(equalsIndex + 1, header, parameterEnd)
                            // Strips one pair of surrounding double quotes, so a value "\"10\""
                            // parses as 10.
                            if (unquoted.length >= 2 && unquoted.startsWith("\"", false) && unquoted.endsWith("\"")) {
                                unquoted = unquoted.substring(1, unquoted.length - 1)
                            }
                            unquoted
                        } else {
                            null
                        }
                        position = parameterEnd + 1
                        if (name.equals("client_max_window_bits", ignoreCase = true)) {
                            if (clientMaxWindowBits != null) {
                                unexpectedValues = true
                            }
                            // A missing or non-numeric value leaves null and falls through to
                            // unexpectedValues = true, as does a repeated parameter.
                            clientMaxWindowBits = value?.toIntOrNull()
                            if (clientMaxWindowBits != null) continue
                        } else {
                            if (name.equals("client_no_context_takeover", ignoreCase = true)) {
                                if (clientNoContextTakeover) {
                                    unexpectedValues = true
                                }
                                // These flags take no value; a value still sets the flag but also
                                // marks the response unexpected.
                                if (value != null) {
                                    unexpectedValues = true
                                }
                                clientNoContextTakeover = true
                                continue
                            }
                            if (name.equals("server_max_window_bits", ignoreCase = true)) {
                                if (serverMaxWindowBits != null) {
                                    unexpectedValues = true
                                }
                                serverMaxWindowBits = value?.toIntOrNull()
                                if (serverMaxWindowBits != null) continue
                            } else {
                                if (name.equals("server_no_context_takeover", ignoreCase = true)) {
                                    if (serverNoContextTakeover) {
                                        unexpectedValues = true
                                    }
                                    if (value != null) {
                                        unexpectedValues = true
                                    }
                                    serverNoContextTakeover = true
                                    continue
                                }
                            }
                        }
                        // Reached for unknown parameter names and for window-bits values that
                        // failed to parse.
                        unexpectedValues = true
                    }
                    perMessageDeflate = true
                    continue
                }
                // Any extension other than permessage-deflate marks the response unexpected.
                unexpectedValues = true
            }
        }

        // Stored in w before the close decision, so the parsed result is kept even when the socket
        // is closed below.
        val webSocketExtensions = X9.g_2(
            perMessageDeflate,
            clientMaxWindowBits,
            clientNoContextTakeover,
            serverMaxWindowBits,
            serverNoContextTakeover,
            unexpectedValues,
        )
        (w as X9.f_2).d = webSocketExtensions
        // Closes with code 1010 for any unexpected value, for any client_max_window_bits, or for a
        // server value outside 8 to 15. For example, server_max_window_bits=16 closes, while 15
        // does not.
        if (unexpectedValues ||
            clientMaxWindowBits != null ||
            (serverMaxWindowBits != null && serverMaxWindowBits !in 8..15)
        ) {
            val webSocket = w as X9.f_2
            // The clear and the close request happen under the socket's own lock, so they run as
            // one step with respect to other code locking it.
            synchronized(webSocket) {
                webSocket.o.clear()
                webSocket.b(
                    1010,
                    "unexpected Sec-WebSocket-Extensions in response header",
                )
            }
        }

        // Runs even after a close request. Any exception from naming, onOpen or e() is reported
        // through w.c with no response.
        try {
            val name = "${L9.b_2.g} WebSocket ${(x as K9.D_2).a.g()}"
            (w as X9.f_2).d(name, streams)
            val realWebSocket = w as X9.f_2
            realWebSocket.a.onOpen(realWebSocket, response)
            (w as X9.f_2).e()
        } catch (e: Exception) {
            (w as X9.f_2).c(e, null)
        }
    }

    /**
     * Stores the details, then copies a token from details.a() only when both are present;
     * otherwise an earlier value in x is kept.
     */
    fun p(details: T3.p_2) {
        w = details
        if (details.a() != null) {
            val token = details.a().d
            if (token != null) {
                x = token
            }
        }
    }

    fun q() {
        // Adds the trigger in w, keyed by its x, to the stored collection. The whole collection is
        // then written out as two parallel arrays, where index n of uriSources and of
        // uriTimestamps describe the same entry.
        val tri = (x as O0_2).w as n0_2
        val store = tri.X
        n0_2.i(store)
        val triggers = store.x()
        val trigger = w as w1
        triggers.put(trigger.x, trigger.w)

        val store2 = tri.X
        n0_2.i(store2)
        val triggerIds = IntArray(triggers.size())
        val triggerTimes = LongArray(triggers.size())
        for (index in 0 until triggers.size()) {
            triggerIds[index] = triggers.keyAt(index)
            // Every stored value must be a Long, or this cast throws.
            triggerTimes[index] = triggers.valueAt(index) as Long
        }
        val bundle = Bundle()
        bundle.putIntArray("uriSources", triggerIds)
        bundle.putLongArray("uriTimestamps", triggerTimes)

        store2.i0.Z(bundle)
    }

    @Suppress("UNCHECKED_CAST")
    override fun r(t: Throwable) {
        // Tag 7 always rethrows, wrapped; tag 6 fails the completer in w; every other tag runs the
        // trigger retry logic.
        when (i) {
            7 ->
                throw IllegalStateException(
                    "SurfaceReleaseFuture did not complete nicely.",
                    t,
                )
            6 -> {
                (w as X1.i<Any?>).b(t)
            }

            else -> {
                val trigger = w as w1?
                val listener = x as O0_2
                listener.r()
                listener.Z = false
                val tri = listener.w as n0_2
                val config = tri.K
                val logger = tri.Y

                // 1: retriable now, 2: retry later with backoff, 3: drop the URI.
                var answer = 2
                // Errors are sorted only when this config flag is on; otherwise answer stays 2. A
                // null message also stays 2, even though h0 has already been reset to false.
                if (config.E(null, app.ui.G_2.Z0)) {
                    val message = t.message
                    listener.h0 = false
                    if (message != null) {
                        if (t is IllegalStateException ||
                            message.contains("garbage collected") ||
                            t.javaClass.simpleName.equals("ServiceUnavailableException")
                        ) {
                            if (message.contains("Background")) {
                                listener.h0 = true
                            }
                            answer = 1
                        } else if (t is SecurityException) {
                            if (!message.endsWith("READ_DEVICE_CONFIG")) {
                                answer = 3
                            }
                        }
                    }
                }

                // Under answer 2, d0 is both the delay in seconds and the backoff state. With
                // limit 8 and d0 4, the trigger is scheduled in 4000 ms and d0 becomes 8. Next, 8
                // is not over 8, so it is scheduled in 8000 ms and d0 becomes 16. After that, 16
                // exceeds 8, so d0 resets to 1 and nothing is scheduled.
                when (answer) {
                    2 -> {
                        // The trigger is queued again before the limit check, so it is kept even
                        // when no retry is scheduled.
                        listener.P().add(trigger)
                        val attempts = listener.d0
                        val limit = app.ui.G_2.v0.a(null) as Int
                        if (attempts > limit) {
                            listener.d0 = 1
                            n0_2.k(logger)
                            logger.Z.d(
                                W_2.z(tri.n().x()),
                                W_2.z(t.toString()),
                                "registerTriggerAsync failed. May try later. App ID, throwable",
                            )
                        } else {
                            n0_2.k(logger)
                            logger.Z.e(
                                "registerTriggerAsync failed. App ID, delay in seconds, throwable",
                                W_2.z(tri.n().x()),
                                W_2.z(listener.d0.toString()),
                                W_2.z(t.toString()),
                            )
                            val delaySeconds = listener.d0
                            // Created once and reused for every later delay.
                            if (listener.e0 == null) {
                                listener.e0 = I0_2(
                                    listener,
                                    tri,
                                    1,
                                )
                            }
                            listener.e0.c(delaySeconds * 1000L)
                            val current = listener.d0
                            val doubled = current + current
                            listener.d0 = doubled
                        }
                    }

                    3 -> {
                        n0_2.k(logger)
                        logger.K.d(
                            W_2.z(tri.n().x()),
                            t,
                            "registerTriggerAsync failed. Dropping URI. App ID, Throwable",
                        )
                        // q() writes this trigger with its timestamp into the stored bundle before
                        // the backoff resets.
                        q()
                        listener.d0 = 1
                        listener.F()
                    }

                    else -> {
                        n0_2.k(logger)
                        logger.Z.d(
                            W_2.z(tri.n().x()),
                            W_2.z(t.toString()),
                            "registerTriggerAsync failed with retriable error. Will try later. App ID, throwable",
                        )
                        // Retriable errors reset the backoff and requeue the trigger without
                        // scheduling a delay.
                        listener.d0 = 1
                        listener.P().add(trigger)
                    }
                }
            }
        }
    }

    override fun toString(): String =
        when (i) {
            4 -> "Request{url=${w as M8.a_2?}}"
            17 -> "CameraViewportState(targetCamera=${w as CameraOptions?})"
            // Prints the nine entries of X, then w itself; a null w gives "[ ] null".
            20 -> {
                val variable = w as Z1.f_2?
                var str = "[ "
                if (variable != null) {
                    for (index in 0 until 9) {
                        str = str + (w as Z1.f_2).X[index] + " "
                    }
                }
                "$str] ${w as Z1.f_2?}"
            }
            else -> super.toString()
        }

    /**
     * Null events are ignored. Any Throwable while building or sending is logged and not rethrown,
     * so logging never fails the caller.
     */
    fun s(event: Q1_2?) {
        if (event == null) {
            return
        }
        try {
            val builder = i2_2.t()
            builder.e(w as a2_2)
            builder.d()
            i2_2.n(builder.w as i2_2, event)
            (x as I9.g_2).s(builder.b() as i2_2)
        } catch (error: Throwable) {
            o0_2.h("BillingLogger", "Unable to log.", error)
        }
    }

    fun t(
        event: Q1_2?,
        value: Int,
    ) {
        // The rebuilt context replaces w permanently, so every later event also carries this
        // value. This happens even when event is null, since s() only returns after w is updated.
        try {
            val builder: e1_2 = (w as a2_2).g() as Z1_2
            builder.d()
            a2_2.n(builder.w as a2_2, value)
            w = builder.b() as a2_2
            s(event)
        } catch (error: Throwable) {
            o0_2.h("BillingLogger", "Unable to log.", error)
        }
    }

    fun u(
        event: S1_2?,
    ) {
        if (event == null) {
            return
        }
        try {
            val builder = i2_2.t()
            builder.e(w as a2_2)
            builder.d()
            i2_2.o(builder.w as i2_2, event)
            (x as I9.g_2).s(builder.b() as i2_2)
        } catch (error: Throwable) {
            o0_2.h("BillingLogger", "Unable to log.", error)
        }
    }

    fun v(
        event: W1_2?,
    ) {
        // Unlike s, u and x, there is no null check, so a null event is passed through to i2_2.p.
        try {
            val builder = i2_2.t()
            builder.e(w as a2_2)
            builder.d()
            i2_2.p(builder.w as i2_2, event)
            val logEvent = builder.b() as i2_2
            (x as I9.g_2).s(logEvent)
        } catch (error: Throwable) {
            o0_2.h("BillingLogger", "Unable to log.", error)
        }
    }

    fun w(
        event: l2_2?,
    ) {
        // Also has no null check; the event goes to i2_2.r as given.
        try {
            val logger = x as I9.g_2
            val builder = i2_2.t()
            builder.e(w as a2_2)
            builder.d()
            i2_2.r(builder.w as i2_2, event)
            logger.s(builder.b() as i2_2)
        } catch (error: Throwable) {
            o0_2.h("BillingLogger", "Unable to log.", error)
        }
    }

    fun x(
        event: m2_2?,
    ) {
        if (event == null) {
            return
        }
        try {
            val builder = i2_2.t()
            builder.e(w as a2_2)
            builder.d()
            i2_2.s(builder.w as i2_2, event)
            (x as I9.g_2).s(builder.b() as i2_2)
        } catch (error: Throwable) {
            o0_2.h("BillingLogger", "Unable to log.", error)
        }
    }

    companion object {
        /** Writes each string as a quoted, escaped JSON string and keeps the encoded bytes alongside the strings. */
        @JvmStatic
        fun m(vararg strings: String): o_2 {
            try {
                val encoded = arrayOfNulls<Z9.l_2>(strings.size)
                val buffer = Z9.i()
                for (index in strings.indices) {
                    val string = strings[index]
                    val replacements = Q3.b_2.z
                    // 34 is the ASCII double quote, written before and after each string.
                    buffer.V(34)
                    val length = string.length
                    var last = 0
                    for (position in 0 until length) {
                        val c = string[position]
                        val replacement: String
                        if (c < '\u0080') {
                            replacement = replacements[c.code] ?: continue
                        } else if (c == '\u2028') {
                            replacement = "\\u2028"
                        } else {
                            if (c != '\u2029') {
                                continue
                            }
                            replacement = "\\u2029"
                        }
                        if (last < position) {
                            buffer.a0(last, string, position)
                        }
                        buffer.b0(replacement)
                        last = position + 1
                    }
                    if (last < length) {
                        buffer.a0(last, string, length)
                    }
                    buffer.V(34)
                    // readByte and g(buffer.w) are called in this order for each string, and the
                    // result goes to the same index as its source string.
                    buffer.readByte()
                    encoded[index] = buffer.g(buffer.w)
                }
                // Tag 11 layout: w holds a copy of the input strings and x holds the encoded
                // values.
                return o_2(11, strings.clone(), Z9.b_2.h(encoded))
            } catch (e: IOException) {
                throw AssertionError(e)
            }
        }
    }
}
