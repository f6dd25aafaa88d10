/*
 * Declares one Retrofit GET for the retailer credit status under the emoney path. The host
 * defaults to getApiHostAlt(), so the call needs no arguments.
 */
package com.velrerel.basemodule.base.core.data.remote.emoney.credit

import retrofit2.http.GET
import retrofit2.http.Path
import app.settings3.AppConfig
import com.velrerel.basemodule.models.emoney.credit.CreditStatusResponse

interface CreditStatusApiInterface {

    @GET("https://{base_url}/emoney/api/retailers/v1/retailers/credit-status")
    suspend fun getCreditStatus(
        @Path("base_url") baseUrl: String = AppConfig.instance.getApiHostAlt(),
    ): CreditStatusResponse

}
