/*
 * Declares the suspending contract for checkout data: reading and creating sales carts from an
 * Order, applying coupons and promo codes, checking products for stock and pre-validation, placing
 * orders in two request forms, and fetching offers, call-center numbers, wallet balance and
 * popular SKUs. Every member but one is a suspend function, so callers must run them inside a
 * coroutine. Some members return an ApiResponse wrapper while others return the model directly, so
 * callers unwrap results differently per method.
 */
package com.velrerel.cartandcheckout.core.data.repo

import com.velrerel.cartandcheckout.core.data.models.requests.RequestOrderParamsV3
import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.basemodule.models.ApplyCouponParams
import com.velrerel.basemodule.models.ui.InvoiceCouponUiData
import com.velrerel.cartandcheckout.core.data.models.AcquisitionOfferResponse
import com.velrerel.cartandcheckout.core.data.models.PopularSkuResponse
import com.velrerel.cartandcheckout.core.data.models.requests.CreditOnboardingRequest
import com.velrerel.cartandcheckout.core.data.models.requests.RequestOrderParams
import com.velrerel.talabatbase.core.models.AcquisitionOfferRequest
import com.velrerel.talabatbase.core.models.CallCenterData
import com.velrerel.talabatbase.core.models.CreatedOrdersProductsResponse
import com.velrerel.talabatbase.core.models.Order
import com.velrerel.talabatbase.core.models.PreValidationsResponse
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.core.models.SalesCart
import com.velrerel.talabatbase.core.models.SalesCartResponse
import com.velrerel.talabatbase.core.models.WalletBalance
import com.velrerel.talabatbase.domain.model.InvoiceResponse

interface CheckoutModuleRepository {

    suspend fun getSalesCarts(order: Order): SalesCartResponse
    suspend fun getSalesCartsV3(order: Order): InvoiceResponse
    suspend fun getFirebaseSalesCarts(order: Order): SalesCartResponse
    suspend fun notifyOutOfStockProduct(productId: Int): ApiResponse<Any>
    suspend fun createSalesCart(order: Order): ApiResponse<SalesCart>
    suspend fun applyCoupon(applyCouponParams: ApplyCouponParams): SalesCartResponse
    suspend fun applyPromoCode(promoCode: String, salesCartId: Int): ApiResponse<SalesCart>
    suspend fun collectOrders(order: Order): ApiResponse<SalesCart>
    suspend fun getSalesCartOutOfStockMultipleInvoices(salesCartId: Int, products: List<Product>): List<Product>
    suspend fun getCartOutOfStockProducts(products: List<Product>): List<Product>
    suspend fun productsPreValidation(products: List<Product>): PreValidationsResponse
    /**
     * Takes a RequestOrderParams object despite the parameter name; requestOrderV3 takes
     * RequestOrderParamsV3, and both yield the same CreatedOrdersProductsResponse wrapper.
     */
    suspend fun requestOrder(salesCartIds: RequestOrderParams): ApiResponse<CreatedOrdersProductsResponse>
    suspend fun requestOrderV3(request: RequestOrderParamsV3): ApiResponse<CreatedOrdersProductsResponse>
    /**
     * selectedCouponId defaults to null, so callers may omit it; the result is an
     * InvoiceCouponUiData rather than a wrapped response.
     */
    suspend fun getMelmeVel(orderPrice: Double, selectedCouponId: Int? = null): InvoiceCouponUiData
    /**
     * Returns Unit, so the contract gives the caller no created-order value back.
     */
    suspend fun createOrder(salesCart: SalesCart)
    suspend fun getAcquisitionOffer(acquisitionOfferRequest: AcquisitionOfferRequest): ApiResponse<AcquisitionOfferResponse>
    suspend fun getCallCenterNumbers(): ApiResponse<List<CallCenterData>>
    suspend fun getWalletBalance(): WalletBalance
    suspend fun getPopularSkus(offset: Int): ApiResponse<PopularSkuResponse>
    /**
     * This is the only member that does not suspend, so it can be called outside a coroutine. It
     * returns a Long position, unlike getPopularSkus, which takes an Int offset.
     */
    fun getPopularSkusPosition(): Long
    suspend fun submitCreditOnboarding(request: CreditOnboardingRequest): ApiResponse<Any>
}
