/*
 * Declares the Retrofit endpoints for cart and checkout: building and pricing sales carts and
 * invoices, checking stock, applying promo codes and coupons, placing orders, and reading wallet,
 * call-center, popular-SKU, credit-onboarding and acquisition-offer data. Each endpoint is a
 * suspend function whose annotation holds an absolute https URL. The host comes from a base_url
 * path parameter that defaults to a host read from AppConfig. Most paths also embed a user-type
 * segment that the caller supplies.
 */
package com.velrerel.cartandcheckout.core.data.remote

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

import app.settings3.AppConfig

import com.velrerel.cartandcheckout.core.data.models.requests.RequestOrderParamsV3
import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.basemodule.models.ApplyCouponParams
import com.velrerel.cartandcheckout.core.data.models.AcquisitionOfferResponse
import com.velrerel.cartandcheckout.core.data.models.PopularSkuResponse
import com.velrerel.cartandcheckout.core.data.models.requests.CreditOnboardingRequest
import com.velrerel.cartandcheckout.core.data.models.requests.InvoiceRequest
import com.velrerel.cartandcheckout.core.data.models.requests.RequestOrderParams
import com.velrerel.talabatbase.core.models.AcquisitionOfferRequest
import com.velrerel.talabatbase.core.models.CallCenterData
import com.velrerel.talabatbase.core.models.CreatedOrdersProductsResponse
import com.velrerel.talabatbase.core.models.InvoiceResponseEntity
import com.velrerel.talabatbase.core.models.Order
import com.velrerel.talabatbase.core.models.OutOfStockParams
import com.velrerel.talabatbase.core.models.PreValidationsResponse
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.core.models.SalesCart
import com.velrerel.talabatbase.core.models.SalesCartResponse
import com.velrerel.talabatbase.core.models.WalletBalance
import com.velrerel.talabatbase.core.models.coupon.CouponsResponse

/**
 * Because each URL is absolute, Retrofit uses it in place of the client's base URL, so only
 * base_url decides the host; the template already supplies the scheme and path, so the value
 * should be a bare host. Kotlin evaluates the AppConfig defaults on every call, so later requests
 * follow whatever host AppConfig returns at that moment. With Retrofit's built-in suspend support,
 * a non-2xx status is thrown as an HttpException rather than returned, and this includes
 * ApiResponse results.
 */
interface CheckoutApiInterface {
    /**
     * baseUrl comes first and has a default, so a caller that omits it must pass userType,
     * promoCode and salesCartId by name; the promo code is sent as a query parameter on a GET to
     * the V2 order-details path.
     */
    @GET("https://{base_url}/main-system/api/{user-type}/V2/sales-orders/order-details")
    suspend fun applyPromoCode(
        @Path("base_url") baseUrl: String = AppConfig.instance.domain,
        @Path("user-type") userType: String,
        @Query("promo_code") promoCode: String,
        @Query("sales_cart_id") salesCartId: Int,
    ): ApiResponse<SalesCart>

    /**
     * Uses the same order-details path as applyPromoCode, but without the V2 segment, and as a
     * POST with the whole Order as the request body.
     */
    @POST("https://{base_url}/main-system/api/{user-type}/sales-orders/order-details")
    suspend fun createSalesCart(
        @Path("user-type") userType: String,
        @Body order: Order,
        @Path("base_url") baseUrl: String = AppConfig.instance.domain,
    ): ApiResponse<SalesCart>

    /**
     * Posts the Order to the unversioned sales-orders path, whereas requestOrder and
     * requestOrderV3 post to the V3 and V4 forms of that path.
     */
    @POST("https://{base_url}/main-system/api/{user-type}/sales-orders")
    suspend fun collectOrders(
        @Path("user-type") userType: String,
        @Body order: Order, @Path("base_url") baseUrl: String = AppConfig.instance.domain
    ): ApiResponse<SalesCart>

    /**
     * Returns ApiResponse<Unit>, so a successful call carries nothing beyond the response wrapper.
     */
    @POST("https://{base_url}/main-system/api/{user-type}/sales-orders/request-order")
    suspend fun createOrder(
        @Path("user-type") userType: String,
        @Body salesCart: SalesCart, @Path("base_url") baseUrl: String = AppConfig.instance.domain
    ): ApiResponse<Unit>

    /**
     * Uses apiHostAlt and the commerce path rather than domain; getMelmeVel is the only other call
     * on that host. The result is a bare WalletBalance with no ApiResponse wrapper.
     */
    @GET("https://{base_url}/commerce/api/{user-type}/v1/retailers/current/wallet")
    suspend fun getWalletBalance(
        @Path("user-type") userType: String,
        @Path("base_url") baseUrl: String = AppConfig.instance.apiHostAlt
    ): WalletBalance

    @GET("https://{base_url}/main-system/api/{user-type}/retailers/call-center-numbers")
    suspend fun getCallCenterNumbers(
        @Path("user-type") userType: String,
        @Path("base_url") baseUrl: String = AppConfig.instance.domain
    ): ApiResponse<List<CallCenterData>>

    @POST("https://{base_url}/main-system/api/{user-type}/V3/sales-orders/invoices-firebase")
    suspend fun getFirebaseSalesCarts(
        @Path("user-type") userType: String, @Body order: Order,
        @Path("base_url") baseUrl: String = AppConfig.instance.domain
    ): SalesCartResponse

    /**
     * The cart id fills the {id} segment, the products travel in an OutOfStockParams body, and the
     * reply is decoded directly into a product list.
     */
    @POST("https://{base_url}/main-system/api/{user-type}/V3/sales-orders/sales-carts/{id}/out-of-stock")
    suspend fun getSalesCartOutOfStockMultipleInvoices(
        @Path("user-type") userType: String,
        @Path("id") salesCartId: Int,
        @Body products: OutOfStockParams,
        @Path("base_url") baseUrl: String = AppConfig.instance.domain
    ): List<Product>

    @POST("https://{base_url}/main-system/api/{user-type}/V3/sales-orders/invoices/validation")
    suspend fun productsPreValidation(
        @Path("user-type") userType: String, @Body products: OutOfStockParams,
        @Path("base_url") baseUrl: String = AppConfig.instance.domain
    ): PreValidationsResponse

    /**
     * offset follows the defaulted baseUrl, so a caller relying on the default host must name
     * offset.
     */
    @GET("https://{base_url}/main-system/api/{user-type}/district-personalized-most-popular")
    suspend fun getPopularSkus(
        @Path("user-type") userType: String,
        @Path("base_url") baseUrl: String = AppConfig.instance.domain,
        @Query("offset") offset: Int
    ): ApiResponse<PopularSkuResponse>

    /**
     * This is a PUT with the product id as a query parameter and no body; ApiResponse<Any> leaves
     * the payload untyped.
     */
    @PUT("https://{base_url}/main-system/api/{user-type}/products/notify-when-in-stock")
    suspend fun notifyOutOfStockProduct(
        @Path("base_url") baseUrl: String = AppConfig.instance.domain,
        @Path("user-type") userType: String,
        @Query("product_id") productId: Int
    ): ApiResponse<Any>


    @POST("https://{base_url}/main-system/api/{user-type}/V3/sales-orders")
    suspend fun requestOrder(
        @Path("user-type") userType: String,
        @Body salesCartIds: RequestOrderParams,
        @Path("base_url") baseUrl: String = AppConfig.instance.domain
    ): ApiResponse<CreatedOrdersProductsResponse>

    /**
     * Despite its name, this method posts RequestOrderParamsV3 to the V4 sales-orders path; like
     * requestOrder, it returns CreatedOrdersProductsResponse.
     */
    @POST("https://{base_url}/main-system/api/{user-type}/V4/sales-orders")
    suspend fun requestOrderV3(
        @Path("user-type") userType: String,
        @Body request: RequestOrderParamsV3,
        @Path("base_url") baseUrl: String = AppConfig.instance.domain
    ): ApiResponse<CreatedOrdersProductsResponse>

    /**
     * Retrofit leaves a null selectedCouponId out of the query string. maxValue is always sent in
     * the Double's string form, so 150.0 is sent as maxValue=150.0.
     */
    @GET("https://{base_url}/commerce/api/{user-type}/v1/retailers/current/coupons/invoice")
    suspend fun getMelmeVel(
        @Path("base_url") baseUrl: String = AppConfig.instance.apiHostAlt,
        @Path("user-type") userType: String,
        @Query("selectedCouponId") selectedCouponId: Int?,
        @Query("maxValue") maxValue: Double
    ): CouponsResponse

    @POST("https://{base_url}/main-system/api/{user-type}/V3/sales-orders/invoices")
    suspend fun getSalesCarts(
        @Path("user-type") userType: String, @Body order: Order,
        @Path("base_url") baseUrl: String = AppConfig.instance.domain
    ): SalesCartResponse

    /**
     * Sends InvoiceRequest to the V4 invoices path and gets InvoiceResponseEntity, whereas
     * getSalesCarts sends an Order to the V3 path and gets SalesCartResponse.
     */
    @POST("https://{base_url}/main-system/api/{user-type}/V4/sales-orders/invoices")
    suspend fun getSalesCartsV3(
        @Path("user-type") userType: String,
        @Body invoiceRequest: InvoiceRequest,
        @Path("base_url") baseUrl: String = AppConfig.instance.domain
    ): InvoiceResponseEntity

    @POST("https://{base_url}/main-system/api/{user-type}/sales-orders/sales-cart/out-of-stock")
    suspend fun getCartOutOfStockProducts(
        @Path("user-type") userType: String,
        @Body products: OutOfStockParams,
        @Path("base_url") baseUrl: String = AppConfig.instance.domain
    ): List<Product>

    /**
     * userType is last, after a defaulted baseUrl, so it must be passed by name when the default
     * host is used.
     */
    @POST("https://{base_url}/main-system/api/{user-type}/V3/sales-orders/invoices/apply-coupon")
    suspend fun applyCoupon(
        @Body request: ApplyCouponParams,
        @Path("base_url") baseUrl: String = AppConfig.instance.domain,
        @Path("user-type") userType: String,
    ): SalesCartResponse

    /**
     * This path and the one in getAcquisitionOffer have no user-type segment, so these two methods
     * take only a body and the host.
     */
    @PUT("https://{base_url}/main-system/api/retailers/credit/onboarding")
    suspend fun submitCreditOnboarding(
        @Body request: CreditOnboardingRequest,
        @Path("base_url") baseUrl: String = AppConfig.instance.domain
    ): ApiResponse<Any>

    @POST("https://{base_url}/main-system/api/retailers/offers/acquisition")
    suspend fun getAcquisitionOffer(
        @Body acquisitionOfferRequest: AcquisitionOfferRequest,
        @Path("base_url") baseUrl: String = AppConfig.instance.domain
    ): ApiResponse<AcquisitionOfferResponse>
}
