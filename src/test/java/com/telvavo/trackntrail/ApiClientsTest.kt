package com.telvavo.trackntrail

import app.weather.data.WeatherRepository
import com.telvavo.trackntrail.data.LocationSearchClient
import com.telvavo.trackntrail.data.ParcelsApiHolder
import com.telvavo.trackntrail.data.ReferralRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test

/** The app's own web API clients against the stub server. */
class ApiClientsTest {
    companion object {
        @BeforeClass @JvmStatic
        fun startServer() {
            StubApis.server
        }
    }

    @Test
    fun placeSearchFindsAPrefixAndItsPoint() = runBlocking {
        val client = LocationSearchClient()
        val found = client.locationSearchApi.autocomplete("Boul", "locality|neighborhood", client.apiKey, client.sessionToken, "ipbias")
        val boulder = found.predictions.single()
        assertTrue(boulder.description.startsWith("Boulder"))
        val details = client.locationSearchApi.placeDetails(boulder.place_id, "geometry", client.apiKey, client.sessionToken)
        assertEquals(40.0150, details.result.geometry.location.lat, 0.01)
    }

    @Test
    fun weatherComesFromTheNearestPlace() = runBlocking {
        val weather = WeatherRepository().fetchWeather(40.02, -105.27)
        assertTrue(weather.currentWeather != null)
        assertTrue(weather.forecastHourly!!.hours.size >= 24)
        assertTrue(weather.forecastDaily!!.days.isNotEmpty())
    }

    @Test
    fun parcelLookupInsideAndOutsideAParcel() = runBlocking {
        val api = ParcelsApiHolder().parcelsApi
        val inside = api.searchParcels("POINT(-105.2706 40.0149)")
        assertEquals("Jordan Ellis", inside.body()!!.parcels.single().owner.names.first().fullName)
        assertEquals(404, api.searchParcels("POINT(-105.2650 40.0149)").code())
    }

    @Test
    fun referralCodesKnownAndUnknown() = runBlocking {
        val repository = ReferralRepository()
        assertEquals("aff_1001", repository.validateReferralCode("TRAIL10"))
        assertNull(repository.validateReferralCode("NOSUCHCODE"))
    }
}
