package app.settings

import network.ApiSettings

/**
 * The Retrofit for the parcels API.
 */
object ServiceLocator {
    @JvmField
    val retrofit = lazy { ApiSettings.retrofitFor("parcels") }
}
