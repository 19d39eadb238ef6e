package network

/**
 * The Retrofit for the referral-code API.
 */
object ToggleLevel {
    val retrofit = lazy { ApiSettings.retrofitFor("referrals") }
}
