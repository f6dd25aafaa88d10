/*
 * Retrofit endpoints for the current discount offer and for back-in-stock alerts. Both use
 * absolute URL templates whose host is filled from the base_url path value, which defaults to
 * AppConfig's default base URL.
 */
package com.velrerel.cytavia.core.data.remote

import app.settings3.AppConfig
import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.cytavia.core.data.models.SkuDiscountsResponse
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface CytaViaApiInterface {

    /**
     * The offset query parameter pages through the offer's products, and user-type fills the path
     * segment.
     */
    @GET("https://{base_url}/main-system/api/{user-type}/sku-discounts/current-discount-offer/products")
    suspend fun getDiscountedProducts(
        @Path("user-type") userType: String,
        @Path("base_url") baseUrl: String = AppConfig.instance.defaultBaseUrl(),
        @Query("offset") offset: Int
    ): ApiResponse<SkuDiscountsResponse>

    /**
     * The parameter order differs from getDiscountedProducts, so callers pass named arguments.
     */
    @PUT("https://{base_url}/main-system/api/{user-type}/products/notify-when-in-stock")
    suspend fun notifyOutOfStockProduct(
        @Path("base_url") baseUrl: String = AppConfig.instance.defaultBaseUrl(),
        @Path("user-type") userType: String,
        @Query("product_id") productId: Int
    ): ApiResponse<Any>
}
