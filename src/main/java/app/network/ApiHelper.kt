/*
 * Reverse-geocodes a latitude/longitude pair by calling the Mapbox geocoding endpoint through
 * Retrofit and suspends the caller until the request finishes. The constructor reads the access
 * token from a string resource. fetchGeocode reads that mutable token on each call, so setting it
 * to null makes later calls fail. Each call builds its own Gson, Retrofit service and OkHttp
 * client, then passes the coroutine's continuation to ContinuationCallback.
 */
package app.network

import android.content.Context
import app.callback.ContinuationCallback
import com.google.gson.GsonBuilder
import com.mapbox.api.geocoding.v5.GeocodingCriteria
import com.mapbox.api.geocoding.v5.GeocodingService
import com.mapbox.api.geocoding.v5.models.GeocodingAdapterFactory
import com.mapbox.core.exceptions.ServicesException
import com.mapbox.core.utils.ApiCallHelper
import com.mapbox.core.utils.MapboxUtils
import com.mapbox.core.utils.TextUtils
import com.mapbox.geojson.BoundingBox
import com.mapbox.geojson.GeometryAdapterFactory
import com.mapbox.geojson.Point
import com.mapbox.geojson.gson.BoundingBoxTypeAdapter
import com.telvavo.trackntrail.R
import kotlin.coroutines.suspendCoroutine
import network.ApiSettings
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ApiHelper {
    var accessToken: String? = null
    val kind: Int

    constructor(context: Context) {
        kind = 11

        this.accessToken = context.getString(R.string.app_closed_dialog64)
    }

    //call API with the coordinates
    suspend fun fetchGeocode(latitude: Double, longitude: Double): String? {
        return suspendCoroutine<String?> { continuation ->
            val accessToken: String = this.accessToken ?: throw NullPointerException("Null accessToken")
            val point = Point.fromLngLat(longitude, latitude)
            // Longitude goes first, so latitude 48.2 and longitude 16.37 give the formatted parts
            // in the order 16.37, 48.2, joined by a comma.
            val query = TextUtils.formatCoordinate(point.longitude()) + "," + TextUtils.formatCoordinate(point.latitude())
            if (!MapboxUtils.isAccessTokenValid(accessToken)) {
                throw ServicesException("Using Mapbox Services requires setting a valid access token.")
            }
            // The request is built from mapbox-java's geocoding service, models and adapters rather
            // than MapboxGeocoding, whose Gson setup adds a list adapter made for Gson before 2.11
            // (it needs $Gson$Types, gone from the Gson the app uses).
            val gson = GsonBuilder().registerTypeAdapterFactory(GeocodingAdapterFactory.create())
                .registerTypeAdapterFactory(GeometryAdapterFactory.create())
                .registerTypeAdapter(BoundingBox::class.java, BoundingBoxTypeAdapter()).create()
            val service = Retrofit.Builder()
                .baseUrl(ApiSettings.baseUrl("geocoding"))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(OkHttpClient())
                .build()
                .create(GeocodingService::class.java)
            // Only the user agent, mode, query, token and a place type filter are set; every other
            // optional parameter is null.
            val call = service.getCall(
                ApiCallHelper.getHeaderUserAgent(null), GeocodingCriteria.MODE_PLACES, query, accessToken,
                null, null, GeocodingCriteria.TYPE_PLACE, null, null, null, null, null, null
            )
            // enqueue runs the request asynchronously, so the coroutine stays suspended until the
            // callback is invoked.
            call.enqueue(ContinuationCallback(continuation))
        }
    }
}
