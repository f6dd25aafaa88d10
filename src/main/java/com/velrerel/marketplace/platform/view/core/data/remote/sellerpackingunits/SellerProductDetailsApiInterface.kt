/*
 * Declares the Retrofit call that fetches one product from the catalog host, which is taken from
 * AppConfig unless a caller passes baseUrl.
 */
package com.velrerel.marketplace.platform.view.core.data.remote.sellerpackingunits

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

import app.settings3.AppConfig

import com.velrerel.talabatbase.core.models.Product

interface SellerProductDetailsApiInterface {
    /**
     * baseUrl is encoded=true so it is inserted unescaped, and a null sellerId drops that query
     * parameter.
     */
    @GET("https://{base_url}/api/{user-type}/v2/products/{id}")
    suspend fun getProductDetails(
        @Path("base_url", encoded = true) baseUrl: String = AppConfig.instance.catalogUrl,
        @Path("id") productId: Int,
        @Path("user-type") userType: String,
        @Query("sellerId")
        sellerId: Int?,
    ): Product
}
