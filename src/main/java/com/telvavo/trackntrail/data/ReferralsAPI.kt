/*
 * Declares a Retrofit POST to code/validate that sends the code and platform as the request body,
 * with the key in the x-api-key header.
 */
package com.telvavo.trackntrail.data

import com.google.gson.annotations.SerializedName
import com.telvavo.trackntrail.utils.DontObfuscate
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface ReferralsAPI {

    @POST("code/validate")
    suspend fun validateCode(
        @Body request: ValidateCodeRequest,
        @Header("x-api-key") apiKey: String
    ): Response<ValidCode>

    @DontObfuscate
    data class ValidateCodeRequest(
        val code: String,
        val platform: String
    )

    /**
     * Gson maps the snake_case campaign_id and affiliate_code_id onto these properties;
     * ReferralRepository reads only affiliateCodeId.
     */
    @DontObfuscate
    data class ValidCode(
        @SerializedName("campaign_id") val campaignId: String,
        @SerializedName("affiliate_code_id") val affiliateCodeId: String
    )
}
