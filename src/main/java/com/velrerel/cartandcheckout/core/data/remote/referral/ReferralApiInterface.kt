/*
 * Declares the POST call that sets the referral retailer for the current retailer and returns an
 * ApiResponse with no payload.
 */
package com.velrerel.cartandcheckout.core.data.remote.referral

import app.settings3.AppConfig
import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.cartandcheckout.core.data.models.requests.ReferralRequest
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

internal interface ReferralApiInterface {

    /**
     * The host defaults to AppConfig's alternate API host, not the domain or marketplace URL used
     * by the other calls.
     */
    @POST("https://{base_url}/commerce/api/retailers/v1/retailers/current/set-referral-retailer")
    suspend fun setReferral(
        @Body referralRequest: ReferralRequest,
        @Path("base_url") baseUrl: String = AppConfig.instance.getApiHostAlt()
    ): ApiResponse<Unit>
}
