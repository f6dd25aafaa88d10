/*
 * Declares seller endpoints on the catalog host, with the host segment marked encoded so
 * AppConfig.instance.catalogUrl is inserted without escaping. Responses decode straight into
 * models. A cartSellerIds list becomes one repeated query parameter per element, so [3, 7] yields
 * cartSellerIds=3&cartSellerIds=7.
 */
package com.velrerel.talabatbase.core.remote.alternativeproducts

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

import app.settings3.AppConfig

import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.core.models.responses.AlternativeSellersCheckingResponse

interface AlternativeSellersApiInterface {
    /**
     * Tells whether a product has other sellers; only the product id and user type vary per
     * request.
     */
    @GET("https://{base_url}/api/{user-type}/v1/products/{id}/check-sellers")
    suspend fun checkIfHaveAlternativeSellers(
        @Path("user-type") userType: String,
        @Path("id") productId: Int,
        @Path(value = "base_url", encoded = true) baseUrl: String = AppConfig.instance.catalogUrl
    ): AlternativeSellersCheckingResponse

    // GET https://{{base_url}}/api/{{user-type}}/v1/products/{{id}}/sellers
    @GET("https://{base_url}/api/{user-type}/v1/products/{id}/sellers")
    suspend fun getAlternativeSellers(
        @Path("user-type") userType: String, @Path("id") productId: Int,
        @Path(value = "base_url", encoded = true) baseUrl: String = AppConfig.instance.catalogUrl,
        @Query("cartSellerIds") cartSellerIds: List<Int>,
        @Query("packingUnitId") packingUnitId: Int? = null
    ): Product
}
