package com.velrerel.talabatbase.core.remote.orderdigitalpayment

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import app.settings3.AppConfig
import com.velrerel.talabatbase.domain.model.OrderDigitalPaymentResponse

/**
 * Remote API interface for fetching the fees
 * of a digital payment method for a given amount.
 */
interface OrderDigitalPriceApi {

    /**
     * The path key "user-type" uses a hyphen and must match the placeholder exactly. Amount is
     * sent as a Double query value.
     */
    @GET("https://{base_url}/main-system/api/{user-type}/fees")
    suspend fun getDigitalPaymentPrice(
        @Path("base_url") baseUrl: String = AppConfig.BaseUrlsDefault.domain,
        @Path("user-type") userType: String,
        @Query("payment_method_id") methodId: String,
        @Query("amount") amount: Double
    ): OrderDigitalPaymentResponse
}
