/*
 * Declares the Retrofit endpoints used when editing a parent sales order. They validate and save
 * product changes, read the order's products with or without supply-chain grouping, search
 * products, and read call-center numbers, wallet balance and coupons. Every URL is absolute: the
 * host goes in through the base_url path segment and the caller's user type through user-type.
 * Main-system paths default the host to AppConfig.instance.domain, while the commerce paths for
 * wallet and coupons default to AppConfig.instance.apiHostAlt. These defaults are read again at
 * each call. EditOrderRemoteDataSourceImpl calls these methods and passes only the remaining
 * arguments.
 */
package com.velrerel.orderhistory.core.data.remote.editorder

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

import app.settings3.AppConfig

import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.orderhistory.core.data.models.CategorizedProductsResponse
import com.velrerel.orderhistory.core.data.models.EditOrderResponse
import com.velrerel.orderhistory.core.data.models.requests.EditOrderRequest
import com.velrerel.talabatbase.core.models.CallCenterData
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.core.models.ValidationResponse
import com.velrerel.talabatbase.core.models.WalletBalance
import com.velrerel.talabatbase.core.models.cart.SupplyChain
import com.velrerel.talabatbase.core.models.coupon.CouponsResponse
import com.velrerel.talabatbase.core.models.responses.ProductsResponse

interface EditOrderApiInterface {

    /**
     * Posts the proposed edit to the order's invoice path and returns a ValidationResponse. It
     * shares its request body type with editParentOrderProducts, which uses PUT on the products
     * path instead.
     */
    @POST("https://{base_url}/main-system/api/{user-type}/parent-sales-orders/{id}/invoice")
    suspend fun validateParentOrderProducts(
        @Path("user-type") userType: String,
        @Path("id") id: Int,
        @Body editOrderRequest: EditOrderRequest,
        @Path("base_url") baseUrl: String = AppConfig.instance.domain
    ): ValidationResponse


    /**
     * The nullable list return means callers must cope with a null result as well as an empty
     * list.
     */
    @GET("https://{base_url}/main-system/api/{user-type}/parent-sales-orders/{id}/products")
    suspend fun getParentOrderProducts(
        @Path("user-type") userType: String,
        @Path("id") id: Int,
        @Path("base_url") baseUrl: String = AppConfig.instance.domain
    ): ArrayList<Product>?

    @GET("https://{base_url}/main-system/api/{user-type}/retailers/call-center-numbers")
    suspend fun getCallCenterNumbers(
        @Path("user-type") userType: String,
        @Path("base_url") baseUrl: String = AppConfig.instance.domain
    ): ApiResponse<List<CallCenterData>>


    /**
     * Only this endpoint and getMelmeVel default to the apiHostAlt host, and the path names the
     * current retailer, so no id is sent.
     */
    @GET("https://{base_url}/commerce/api/{user-type}/v1/retailers/current/wallet")
    suspend fun getWalletBalance(
        @Path("user-type") userType: String,
        @Path("base_url") baseUrl: String = AppConfig.instance.apiHostAlt
    ): WalletBalance


    /**
     * Saves product changes with PUT to the same path that getParentOrderProducts reads with GET.
     */
    @PUT("https://{base_url}/main-system/api/{user-type}/parent-sales-orders/{id}/products")
    suspend fun editParentOrderProducts(
        @Path("user-type") userType: String,
        @Path("id") id: Int,
        @Body editOrderRequest: EditOrderRequest,
        @Path("base_url") baseUrl: String = AppConfig.instance.domain
    ): ApiResponse<EditOrderResponse>

    /**
     * base_url comes first in this method, so callers must pass userType and productId by name to
     * keep the default host.
     */
    @PUT("https://{base_url}/main-system/api/{user-type}/products/notify-when-in-stock")
    suspend fun notifyOutOfStockProduct(
        @Path("base_url") baseUrl: String = AppConfig.instance.domain,
        @Path("user-type") userType: String,
        @Query("product_id") productId: Int
    ): ApiResponse<Any>

    /**
     * Both except parameters take ready-made comma-separated text rather than lists, and the data
     * source builds that text from id lists.
     */
    @GET("https://{base_url}/main-system/api/{user-type}/search/products-and-bundles")
    suspend fun searchProducts(
        @Path("base_url") baseUrl: String = AppConfig.instance.domain,
        @Path("user-type") userType: String,
        @Query("page") page: Int,
        @Query("query") query: String,
        @Query("exceptProductsIds") exceptProductsIds: String,
        @Query("exceptBundlesIds") exceptBundlesIds: String,

        ): ProductsResponse


    /**
     * Retrofit leaves out a null selectedCouponId, so the request then carries only maxValue among
     * its query parameters.
     */
    @GET("https://{base_url}/commerce/api/{user-type}/v1/retailers/current/coupons/invoice")
    suspend fun getMelmeVel(
        @Path("base_url") baseUrl: String = AppConfig.instance.apiHostAlt,
        @Path("user-type") userType: String,
        @Query("selectedCouponId") selectedCouponId: Int?,
        @Query("maxValue") maxValue: Double
    ): CouponsResponse

    /**
     * The Kotlin parameter is called ids, but it is sent as the query parameter named query.
     */
    @GET("https://{base_url}/main-system/api/{user-type}/supply-chains/classify-into-supply-chains")
    suspend fun getSupplyChains(
        @Path("base_url") baseUrl: String = AppConfig.instance.domain,
        @Path("user-type") userType: String,
        @Query("query") ids: String
    ): ApiResponse<ArrayList<SupplyChain>>

    /**
     * Returns products already grouped as CategorizedProductsResponse entries, and like
     * getParentOrderProducts it may return null.
     */
    @GET("https://{base_url}/main-system/api/{user-type}/parent-sales-orders/{id}/supply-chain-products")
    suspend fun getParentOrderProductsWithSupplyChain(
        @Path("user-type") userType: String,
        @Path("id") id: Int,
        @Path("base_url") baseUrl: String = AppConfig.instance.domain
    ): ArrayList<CategorizedProductsResponse>?

}
