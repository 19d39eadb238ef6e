package app.callback

import com.mapbox.api.geocoding.v5.models.GeocodingResponse
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Resumes ApiHelper.fetchGeocode with the name of the nearest place the geocoder found, or null
 * when it found none or refused the request; a failed call resumes it with the error.
 */
class ContinuationCallback(private val continuation: Continuation<String?>) : Callback<GeocodingResponse> {
    override fun onResponse(call: Call<GeocodingResponse>, response: Response<GeocodingResponse>) {
        continuation.resume(response.body()?.features()?.firstOrNull()?.placeName())
    }

    override fun onFailure(call: Call<GeocodingResponse>, t: Throwable) {
        continuation.resumeWithException(t)
    }
}
