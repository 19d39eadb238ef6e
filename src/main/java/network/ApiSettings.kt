package network

import java.util.Properties
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The web APIs' base URLs (api.properties, or a system property of the same name) and the
 * Retrofit for the place search.
 */
object ApiSettings {
    private val defaults = Properties().apply {
        ApiSettings::class.java.getResourceAsStream("/api.properties")?.use { load(it) }
    }

    fun baseUrl(name: String): String = System.getProperty("api.$name") ?: defaults.getProperty("api.$name")

    fun retrofitFor(name: String): Retrofit =
        Retrofit.Builder().baseUrl(baseUrl(name)).addConverterFactory(GsonConverterFactory.create()).build()

    val retrofit = lazy { retrofitFor("places") }
}
