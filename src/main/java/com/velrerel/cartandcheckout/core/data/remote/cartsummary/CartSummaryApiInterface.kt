/*
 * Declares the Retrofit call that fetches cart summaries for a user type from a configurable host.
 */
package com.velrerel.cartandcheckout.core.data.remote.cartsummary

import retrofit2.http.GET
import retrofit2.http.Path
import app.settings3.AppConfig
import com.velrerel.cartandcheckout.core.data.models.CartSummaryResponse

interface CartSummaryApiInterface {

    /**
     * Because base_url is encoded, its value is inserted without escaping. The default is read
     * from AppConfig on each call.
     */
    @GET("https://{base_url}/api/{user-type}/v1/carts/summary")
    suspend fun getCartsSummary(
        @Path("user-type") userType: String,
        @Path(encoded = true, value = "base_url") baseUrl: String = AppConfig.configForApp.marketplaceUrl
    ): List<CartSummaryResponse>
}
