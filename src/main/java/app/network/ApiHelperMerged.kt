/*
 * Holds one string, value, whose role depends on the constructor and kind that made it: a URL
 * named in settings error logs, a log prefix, or the text an emoji span is compared against. The
 * companion formats log messages and builds the settings request's query parameters and headers.
 * Instance methods use value as the logInfo prefix, as the URL in parseSettings messages, as the
 * match text in handleEmoji and as the toString output for kinds 0 and 13. kind is fixed at
 * construction, while value is a public var.
 */
package app.network

import android.content.Context
import android.os.Process
import android.text.TextUtils
import android.util.Log
import app.R
import app.callback.ContinuationCallback
import app.converter.JsonConverterFactory
import app.core.ServiceBuilder
import app.emoji.EmojiMetadata
import app.emoji.EmojiProcessCallback
import app.errors.IllegalStateFailure
import app.factory.RequestFactory
import app.geocoding.GeocodingAdapterFactory
import app.geocoding.GeocodingQuery
import app.geocoding.GeocodingService
import app.http.NetworkClient
import app.logging.Logger
import app.mapbox.api.GsonTypeAdapterFactory
import app.request.HttpRequest
import app.response.HttpResponse
import app.sdk.SdkInfo
import app.settings.SettingsRequest
import app.util.AppHelpers
import com.google.gson.GsonBuilder
import com.mapbox.geojson.BoundingBox
import com.mapbox.geojson.GeometryAdapterFactory
import com.mapbox.geojson.Point
import com.mapbox.geojson.gson.BoundingBoxTypeAdapter
import java.util.IllegalFormatException
import java.util.Locale
import java.util.Objects
import kotlin.coroutines.suspendCoroutine
import org.json.JSONObject

class ApiHelper : EmojiProcessCallback {
    var value: String? = null
    val kind: Int

    constructor(kind: Int) {
        this.kind = kind
    }

    /**
     * Fixes kind to 4 and rejects a null value with an IllegalArgumentException carrying the
     * message "url must not be null.".
     */
    constructor(value: String?, requestFactory: RequestFactory?) {
        kind = 4

        this.value = requireNotNull(value) { "url must not be null." }
    }

    constructor(value: String?, flag: Boolean, kind: Int) {
        this.kind = kind

        this.value = value
    }

    /**
     * For every kind but 10, value is prefixed with the process's uid and pid: uid 10123, pid 4567
     * and "ready" give "UID: [10123]  PID: [4567] ready", with two spaces before PID.
     */
    constructor(value: String, kind: Int) : super() {
        this.kind = kind
        when (kind) {
            10 -> {
                this.value = value
            }

            else -> this.value = "UID: [" + Process.myUid() + "]  PID: [" + Process.myPid() + "] " + value
        }
    }

    companion object {
        @JvmStatic
        fun formatMessage(prefix: String?, message: String?, vararg args: Any?): String {
            var message = message
            // Formatting happens only when args are given, so a message without args keeps any %
            // sequences as typed. When args are given, a null message throws from !! before the
            // try is reached.
            if (args.size > 0) {
                try {
                    message = String.format(Locale.US, message!!, *args)
                } catch (e: IllegalFormatException) {
                    Log.e("PlayCore", "Unable to format $message", e)
                    // A bad pattern falls back to the raw message with the args appended: "Got %d"
                    // with "a" becomes "Got %d [a]".
                    message = "$message [${TextUtils.join(", ", args)}]"
                }
            }
            // The result is always prefix, " : ", then the message, so "Split" and "done" give
            // "Split : done", and a null prefix gives "null : done".
            return "$prefix : $message"
        }

        @JvmStatic
        fun buildParams(request: SettingsRequest): HashMap<String, String?> {
            val hashMap = HashMap<String, String?>()
            hashMap["build_version"] = request.buildVersion
            hashMap["display_version"] = request.displayVersion
            // source is written as a decimal string. instance is added only when instanceId is
            // neither null nor empty, so an empty id leaves the key out.
            hashMap["source"] = Integer.toString(request.source)
            val instanceId: String? = request.instanceId
            if (!TextUtils.isEmpty(instanceId)) {
                hashMap["instance"] = instanceId
            }
            return hashMap
        }

        /**
         * The client type, client version and Accept headers are always set. The Google app id,
         * device model, OS build version, OS display version and installation id are each added
         * only when non-null.
         */
        @JvmStatic
        fun addHeaders(httpRequest: HttpRequest, dataCollectionArtifact: SettingsRequest) {
            val googleAppId = dataCollectionArtifact.googleAppId
            if (googleAppId != null) {
                httpRequest.header(
                    "X-CRASHLYTICS-GOOGLE-APP-ID",
                    googleAppId
                )
            }
            httpRequest.header("X-CRASHLYTICS-API-CLIENT-TYPE", "android")
            httpRequest.header("X-CRASHLYTICS-API-CLIENT-VERSION", "19.4.2")
            httpRequest.header("Accept", "application/json")
            val deviceModel = dataCollectionArtifact.deviceModel
            if (deviceModel != null) {
                httpRequest.header(
                    "X-CRASHLYTICS-DEVICE-MODEL",
                    deviceModel
                )
            }
            val osBuildVersion = dataCollectionArtifact.osBuildVersion
            if (osBuildVersion != null) {
                httpRequest.header(
                    "X-CRASHLYTICS-OS-BUILD-VERSION",
                    osBuildVersion
                )
            }
            val osDisplayVersion = dataCollectionArtifact.osDisplayVersion
            if (osDisplayVersion != null) {
                httpRequest.header(
                    "X-CRASHLYTICS-OS-DISPLAY-VERSION",
                    osDisplayVersion
                )
            }
            // The installation id is fetched from the provider on each call.
            val installationId =
                dataCollectionArtifact.installIdProvider.getInstallIds().installationId
            if (installationId != null) {
                httpRequest.header(
                    "X-CRASHLYTICS-INSTALLATION-ID",
                    installationId
                )
            }
        }
    }

    fun logInfo(fmt: String?, vararg obj: Any?) {
        // Nothing is formatted unless INFO logging is enabled for the PlayCore tag.
        if (Log.isLoggable("PlayCore", Log.INFO)) {
            Log.i("PlayCore", formatMessage(this.value, fmt, *obj))
        }
    }

    fun parseSettings(response: HttpResponse?): JSONObject? {
        val url: String? = this.value
        // A null response throws from !!. Only codes 200 to 203 are parsed, so 204 or any other
        // status returns null.
        val responseCode: Int = response!!.code
        val logger: Logger = Logger.INSTANCE
        logger.debug("Settings response code was: $responseCode")
        if (responseCode == 200 || responseCode == 201 || responseCode == 202 || responseCode == 203) {
            val body: String? = response.body
            try {
                // A body that fails to parse is logged together with the URL and gives null
                // instead of an exception.
                return JSONObject(body)
            } catch (e: Exception) {
                logger.error("Failed to parse settings JSON from $url", e)
                logger.error("Settings response $body", null)
                return null
            }
        } else {
            val message = "Settings request failed; (status: $responseCode) from $url"
            // For other statuses the message goes to Log.e under the FirebaseCrashlytics tag only
            // when the logger's isLoggable(6) is true.
            if (logger.isLoggable(6)) {
                Log.e("FirebaseCrashlytics", message, null)
            }
            return null
        }
    }

    /**
     * Returns the helper itself as the callback result.
     */
    override fun getResult(): Any {
        return this
    }

    override fun handleEmoji(charSequence: CharSequence?, start: Int, end: Int, metadata: EmojiMetadata?): Boolean {
        // The span text from start to end is compared with value. On a match, flags keeps its two
        // low bits and gains the bit with value 4, so 9 becomes 5 and 7 stays 7, and false is
        // returned; any other span returns true.
        if (TextUtils.equals(charSequence!!.subSequence(start, end), value as CharSequence?)) {
            metadata!!.flags = metadata.flags and 3 or 4
            return false
        }
        return true
    }

    override fun toString(): String {
        return when (kind) {
            // Kind 0 needs a non-null value. Kind 13 wraps value in angle brackets, so "a" prints
            // as "<a>" and null as "<null>". Other kinds use Object's default form.
            0 -> value!!
            13 -> "<" + value + ">"
            else -> super.toString()
        }
    }
}
