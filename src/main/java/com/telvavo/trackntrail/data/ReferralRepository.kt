/*
 * Checks a referral code against the referrals service and returns its affiliate code id, or null.
 */
package com.telvavo.trackntrail.data

import network.ToggleLevel

class ReferralRepository {
    val referralsApi = ToggleLevel.retrofit.value.create(ReferralsAPI::class.java)
    val apiKey = "YOUR_REFERRALS_API_KEY"

    suspend fun validateReferralCode(code: String): String? {
        val response = referralsApi.validateCode(
            request = ReferralsAPI.ValidateCodeRequest(code, ""),
            apiKey = apiKey
        )
        // Any non-success status or missing body yields null; network errors thrown by the suspend
        // call propagate to the caller.
        return if (response.isSuccessful) response.body()?.affiliateCodeId else null
    }
}
