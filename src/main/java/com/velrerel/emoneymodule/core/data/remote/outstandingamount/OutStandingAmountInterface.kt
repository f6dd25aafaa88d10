/*
 * Declares the single GET for the retailer's instant-plus outstanding details. Its absolute URL
 * takes its host from AppConfig.getApiHostAlt() on each call unless one is passed.
 */
package com.velrerel.emoneymodule.core.data.remote.outstandingamount

import app.settings3.AppConfig
import com.velrerel.basemodule.models.emoney.mitedex.repayment.OutStandingAmountResponse
import retrofit2.http.GET
import retrofit2.http.Path

interface OutStandingAmountInterface {

    @GET("https://{base_url}/emoney/api/retailers/v1/instant-plus/outstanding/details")
    suspend fun getRetailerOutStanding(
        @Path("base_url") baseUrl: String = AppConfig.getApiHostAlt()
    ): OutStandingAmountResponse
}
