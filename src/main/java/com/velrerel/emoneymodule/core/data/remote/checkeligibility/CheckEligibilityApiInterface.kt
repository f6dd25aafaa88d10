/*
 * Declares the one Retrofit call that checks cash-in eligibility. It defaults the host to the
 * AppConfig value and sends firebaseDigitalWalletEnabled as true unless overridden.
 */
package com.velrerel.emoneymodule.core.data.remote.checkeligibility

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

import app.settings3.AppConfig

import com.velrerel.basemodule.models.emoney.response.CashinEligibilityResponseEntity

interface CheckEligibilityApiInterface {

    @GET("https://{base_url}/emoney/api/retailers/v2/cash-ins/check-eligibility")
    suspend fun checkEligibility(
        @Path("base_url") baseUrl: String = AppConfig.instance.apiHostAlt,
        @Query("firebaseDigitalWalletEnabled") firebaseDigitalWalletEnabled: Boolean = true
    ): CashinEligibilityResponseEntity
}
