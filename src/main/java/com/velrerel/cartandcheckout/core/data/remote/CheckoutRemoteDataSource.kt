/*
 * Declares the suspend operations for the remote checkout API and matches each
 * CheckoutApiInterface method by name and return type. None of these methods takes a host
 * parameter, and userType is an ordinary argument rather than a path value. Several methods take
 * plain values where the Retrofit method expects a request object, so callers of this interface
 * never build those wrappers themselves.
 */
package com.velrerel.cartandcheckout.core.data.remote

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
import com.velrerel.talabatbase.core.models.PreValidationsResponse
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.core.models.SalesCart
import com.velrerel.talabatbase.core.models.SalesCartResponse
import com.velrerel.talabatbase.core.models.WalletBalance
import com.velrerel.talabatbase.core.models.coupon.CouponsResponse

/**
 * Parameter order differs from CheckoutApiInterface in several methods: here order comes before
 * userType, and in applyCoupon userType comes first. Passing arguments by name keeps forwarding
 * between the two interfaces correct.
 */
interface CheckoutRemoteDataSource {
    suspend fun createSalesCart(
        order: Order,
        userType: String,
    ): ApiResponse<SalesCart>

    suspend fun collectOrders(
        order: Order,
        userType: String,
    ): ApiResponse<SalesCart>

    suspend fun createOrder(
        salesCart: SalesCart,
        userType: String,
    ): ApiResponse<Unit>

    suspend fun getWalletBalance(
        userType: String,
    ): WalletBalance


    suspend fun getCallCenterNumbers(
        userType: String,
    ): ApiResponse<List<CallCenterData>>

    suspend fun getFirebaseSalesCarts(
        order: Order,
        userType: String,
    ): SalesCartResponse

    /**
     * Takes a plain product list where the API method expects an OutOfStockParams body.
     * productsPreValidation and getCartOutOfStockProducts differ from the API in the same way.
     */
    suspend fun getSalesCartOutOfStockMultipleInvoices(
        salesCartId: Int,
        products: List<Product>,
        userType: String,
    ): List<Product>

    suspend fun productsPreValidation(
        products: List<Product>,
        userType: String,
    ): PreValidationsResponse

    suspend fun getPopularSkus(
        userType: String,
        offset: Int
    ): ApiResponse<PopularSkuResponse>

    suspend fun notifyOutOfStockProduct(
        userType: String,
        productId: Int
    ): ApiResponse<Any>

    suspend fun applyPromoCode(
        promoCode: String,
        salesCartId: Int,

        userType: String
    ): ApiResponse<SalesCart>

    suspend fun requestOrder(
        salesCartIds: RequestOrderParams,
        userType: String
    ): ApiResponse<CreatedOrdersProductsResponse>

    suspend fun requestOrderV3(
        request: RequestOrderParamsV3,
        userType: String
    ): ApiResponse<CreatedOrdersProductsResponse>

    /**
     * The API method has no parameter named orderPrice; its query parameters are selectedCouponId
     * and maxValue. selectedCouponId stays nullable here, as it is there.
     */
    suspend fun getMelmeVel(
        userType: String,
        orderPrice: Double,
        selectedCouponId: Int?
    ): CouponsResponse

    suspend fun getSalesCarts(
        order: Order,
        userType: String,
    ): SalesCartResponse

    suspend fun getSalesCartsV3(
        invoiceRequest: InvoiceRequest,
        userType: String,
    ): InvoiceResponseEntity

    suspend fun getCartOutOfStockProducts(
        products: List<Product>,
        userType: String
    ): List<Product>

    suspend fun applyCoupon(
        userType: String,
        applyCouponParams: ApplyCouponParams
    ): SalesCartResponse

    /**
     * These last two methods take no userType, matching API paths that have no user-type segment.
     */
    suspend fun submitCreditOnboarding(request: CreditOnboardingRequest): ApiResponse<Any>

    suspend fun getAcquisitionOffer(acquisitionOfferRequest: AcquisitionOfferRequest): ApiResponse<AcquisitionOfferResponse>
}
