/*
 * Declares the Retrofit calls for discounted SKUs on the catalog host: one across sellers and one
 * scoped to a single seller in the path. Both page with offset and limit and take a string of
 * product ids to exclude. Both return a raw Response, so the caller must check for success itself.
 */
package com.velrerel.marketplace.platform.view.core.data.remote.marketplaceskudiscount

import retrofit2.Response

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

import com.velrerel.marketplace.platform.view.core.data.models.cytavia.MarketPlaceSkuDiscountsResponseEntity

import app.settings3.AppConfig

interface MarketPlaceCytaViaApiInterface {
    /**
     * A List query value is sent as a repeated parameter, so [3, 7] gives
     * cartSellerIds=3&cartSellerIds=7. A null sellerId is omitted, and limit defaults to 10.
     */
    @GET("https://{base_url}/api/{user-type}/v2/sellers/sku-discounts")
    suspend fun getMarketPlaceDiscountedProducts(
        @Path(value = "base_url", encoded = true) baseUrl: String = AppConfig.catalogUrl,
        @Path(value = "user-type") userType: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int = 10,
        @Query("seller_id") sellerId: Int? = null,
        @Query("cartSellerIds") cartSellerIds: List<Int>,
        @Query("excludeProductIds") excludeDiscountProductIds: String
    ): Response<MarketPlaceSkuDiscountsResponseEntity>

    /**
     * Here the seller goes into the path and is required, so no seller_id or cartSellerIds query
     * is sent.
     */
    @GET("https://{base_url}/api/{user-type}/v2/sellers/{sellerId}/sku-discounts")
    suspend fun getSellerDiscountedProducts(
        @Path(value = "base_url", encoded = true) baseUrl: String = AppConfig.catalogUrl,
        @Path(value = "user-type") userType: String,
        @Path("sellerId") sellerId: Int,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int = 10,
        @Query("excludeProductIds") excludeDiscountProductIds: String
    ): Response<MarketPlaceSkuDiscountsResponseEntity>
}
