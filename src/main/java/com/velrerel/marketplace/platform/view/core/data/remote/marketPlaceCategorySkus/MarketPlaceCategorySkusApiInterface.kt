/*
 * Declares two Retrofit calls on the catalog host for one category. One returns its details as a
 * MarketPlaceCategorySkusEntity, and the other returns a page of its products. The product call
 * returns a raw Response, so callers can inspect the status instead of catching an exception on
 * errors.
 */
package com.velrerel.marketplace.platform.view.core.data.remote.marketPlaceCategorySkus

import retrofit2.Response

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

import com.velrerel.marketplace.platform.view.core.data.models.marketPlaceCategorySkus.MarketPlaceCategorySkusEntity
import com.velrerel.talabatbase.core.models.Product

import app.settings3.AppConfig

interface MarketPlaceCategorySkusApiInterface {

    @GET("https://{base_url}/api/{user-type}/v2/categories/{category_id}")
    suspend fun getCategoryDetails(
        @Path(value = "base_url", encoded = true) baseUrl: String = AppConfig.catalogUrl,
        @Path("category_id") categoryId: Int,
        @Path("user-type") userType: String
    ): MarketPlaceCategorySkusEntity

    /**
     * A null brandId or isDynamicBrand drops that query parameter, while offset is always sent.
     * For example, offset = 20 with both null gives .../products?offset=20.
     */
    @GET("https://{base_url}/api/{user-type}/v2/categories/{category_id}/products")
    suspend fun getCategorySkus(
        @Path(value = "base_url", encoded = true) baseUrl: String = AppConfig.catalogUrl,
        @Path("category_id") categoryId: Int,
        @Path("user-type") userType: String,
        @Query("brand_id") brandId: Int?,
        @Query("is_dynamic_brand") isDynamicBrand: Boolean?,
        @Query("offset") offset: Int
    ): Response<List<Product>>
}
