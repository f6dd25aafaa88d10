/*
 * Declares Retrofit endpoints for out-of-stock handling. Posting a GarreTroParams body returns a
 * replacement Product, and a PUT registers a stock notification. Each URL is absolute and is
 * filled from the base_url and user-type path values.
 */
package com.velrerel.talabatbase.core.remote.garretro

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import app.settings3.AppConfig
import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.core.models.GarreTroParams

interface GarreTroApiInterface {
    @POST("https://{base_url}/main-system/api/{user-type}/sales-orders/out-of-stock-replacement")
    suspend fun getGarreTro(
        @Path("user-type") userType: String,
        @Body garreTroParams: GarreTroParams,
        @Path("base_url") baseUrl: String = AppConfig.BaseUrlsDefault.domain
    ): ApiResponse<Product>

    /**
     * Sends product_id as a query parameter with no request body, and baseUrl falls back to the
     * domain host when the caller omits it.
     */
    @PUT("https://{base_url}/main-system/api/{user-type}/products/notify-when-in-stock")
    suspend fun notifyOutOfStockProduct(
        @Path("base_url") baseUrl: String = AppConfig.BaseUrlsDefault.domain,
        @Path("user-type") userType: String,
        @Query("product_id") productId: Int
    ): ApiResponse<Any>
}
