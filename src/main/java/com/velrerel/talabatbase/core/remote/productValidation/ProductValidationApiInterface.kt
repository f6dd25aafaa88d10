/*
 * Declares the Retrofit calls that validate products on the server. One checks a single product by
 * id, with its packing-unit and bundle flags. The other checks many products at once from a
 * SeveralSkusRequest body. Both URLs fix the retailers user type.
 */
package com.velrerel.talabatbase.core.remote.productValidation

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import app.settings3.AppConfig
import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.core.models.SeveralSkusRequest
import com.velrerel.talabatbase.core.models.SeveralSkusResponse

interface ProductValidationApiInterface {
    /**
     * Retrofit drops a null query value from the URL, but it rejects a null id because that value
     * fills a path segment.
     */
    @GET("https://{base_url}/main-system/api/retailers/products/{id}/validate")
    suspend fun validateProduct(
        @Path("base_url") baseUrl: String = AppConfig.BaseUrlsDefault.domain,
        @Path("id") productId: Int?,
        @Query("packing_unit_id") packingUnitId: Int?,
        @Query("is_virtual_bundle") isVirtualBundle: Boolean?,
        @Query("is_airship_bundle") isAirshipBundle: Boolean?
    ): ApiResponse<Product>

    @POST("https://{base_url}/main-system/api/retailers/products/bulk-products/validation")
    suspend fun validateSeveralProducts(
        @Path("base_url") baseUrl: String = AppConfig.BaseUrlsDefault.domain,
        @Body request: SeveralSkusRequest
    ): ApiResponse<SeveralSkusResponse>
}
