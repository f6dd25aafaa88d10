/*
 * Implements CheckoutRemoteDataSource by passing each checkout call on to the injected
 * CheckoutApiInterface and returning its result unchanged. Most methods forward their arguments by
 * name. A few wrap a product list in OutOfStockParams, and getMelmeVel renames orderPrice to
 * maxValue. The class holds no state besides the interface and requires no call order. Nothing is
 * caught, so network, parsing and cancellation exceptions reach the caller.
 */
package com.velrerel.cartandcheckout.core.data.remote

import com.velrerel.cartandcheckout.core.data.models.requests.RequestOrderParamsV3
import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.basemodule.models.ApplyCouponParams
import com.velrerel.cartandcheckout.core.data.models.requests.CreditOnboardingRequest
import com.velrerel.cartandcheckout.core.data.models.requests.InvoiceRequest
import com.velrerel.cartandcheckout.core.data.models.requests.RequestOrderParams
import com.velrerel.talabatbase.core.models.AcquisitionOfferRequest
import com.velrerel.talabatbase.core.models.Order
import com.velrerel.talabatbase.core.models.OutOfStockParams
import com.velrerel.talabatbase.core.models.SalesCart
import com.velrerel.cartandcheckout.core.data.models.AcquisitionOfferResponse
import com.velrerel.cartandcheckout.core.data.models.PopularSkuResponse
import com.velrerel.talabatbase.core.models.CallCenterData
import com.velrerel.talabatbase.core.models.CreatedOrdersProductsResponse
import com.velrerel.talabatbase.core.models.InvoiceResponseEntity
import com.velrerel.talabatbase.core.models.PreValidationsResponse
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.core.models.SalesCartResponse
import com.velrerel.talabatbase.core.models.WalletBalance
import com.velrerel.talabatbase.core.models.coupon.CouponsResponse

/**
 * The only field is the API interface, and each override makes exactly one suspend call on it, so
 * this class adds no caching, retries or threading of its own.
 */
class CheckoutRemoteDataSourceImpl(private val checkoutApiInterface: CheckoutApiInterface) :
    CheckoutRemoteDataSource {

    override suspend fun getCartOutOfStockProducts(products: List<Product>, userType: String): List<Product> {
        // The products are wrapped in OutOfStockParams to form the request body; an empty list is
        // sent as is, not short-circuited.
        return checkoutApiInterface.getCartOutOfStockProducts(userType = userType, products = OutOfStockParams(products))
    }

    override suspend fun getPopularSkus(userType: String, offset: Int): ApiResponse<PopularSkuResponse> {
        return checkoutApiInterface.getPopularSkus(userType = userType, offset = offset)
    }

    override suspend fun getWalletBalance(userType: String): WalletBalance {
        return checkoutApiInterface.getWalletBalance(userType = userType)
    }

    override suspend fun productsPreValidation(products: List<Product>, userType: String): PreValidationsResponse {
        // Reuses OutOfStockParams as the body for pre-validation, so both calls share one request
        // shape for a list of products.
        return checkoutApiInterface.productsPreValidation(userType = userType, products = OutOfStockParams(products))
    }


    override suspend fun collectOrders(order: Order, userType: String): ApiResponse<SalesCart> {
        return checkoutApiInterface.collectOrders(userType = userType, order = order)
    }

    override suspend fun createSalesCart(order: Order, userType: String): ApiResponse<SalesCart> {
        return checkoutApiInterface.createSalesCart(userType = userType, order = order)
    }

    /**
     * The ApiResponse payload is typed Any, so callers can only use its wrapper fields, not a
     * typed body.
     */
    override suspend fun notifyOutOfStockProduct(userType: String, productId: Int): ApiResponse<Any> {
        return checkoutApiInterface.notifyOutOfStockProduct(userType = userType, productId = productId)
    }

    /**
     * Unlike the other calls, the arguments here are passed by position. The interface's
     * createOrder must keep userType first and the cart second, or a signature change could go
     * unnoticed.
     */
    override suspend fun createOrder(salesCart: SalesCart, userType: String): ApiResponse<Unit> {
        return checkoutApiInterface.createOrder(
            userType,
            salesCart
        )
    }

    override suspend fun getSalesCarts(order: Order, userType: String): SalesCartResponse {
        return checkoutApiInterface.getSalesCarts(userType = userType, order = order)
    }



    /**
     * Like getCartOutOfStockProducts, the products are wrapped in OutOfStockParams, but this call
     * also sends the sales cart id alongside the list.
     */
    override suspend fun getSalesCartOutOfStockMultipleInvoices(
        salesCartId: Int,
        products: List<Product>,
        userType: String
    ): List<Product> {
        return checkoutApiInterface.getSalesCartOutOfStockMultipleInvoices(
            userType = userType,
            salesCartId = salesCartId,
            products = OutOfStockParams(products)
        )
    }

    override suspend fun getCallCenterNumbers(userType: String): ApiResponse<List<CallCenterData>> {
        return checkoutApiInterface.getCallCenterNumbers(userType = userType)
    }

    /**
     * This call and getAcquisitionOffer are the only ones here that take no userType, so their
     * request object alone carries the caller's context.
     */
    override suspend fun submitCreditOnboarding(request: CreditOnboardingRequest): ApiResponse<Any> {
        return checkoutApiInterface.submitCreditOnboarding(request = request)
    }

    /**
     * This has the same Order and userType inputs and SalesCartResponse result as getSalesCarts,
     * but it reaches a separate interface method, so the two are not interchangeable.
     */
    override suspend fun getFirebaseSalesCarts(order: Order, userType: String): SalesCartResponse {
        return checkoutApiInterface.getFirebaseSalesCarts(userType = userType, order = order)
    }

    override suspend fun getAcquisitionOffer(acquisitionOfferRequest: AcquisitionOfferRequest): ApiResponse<AcquisitionOfferResponse> {
        return checkoutApiInterface.getAcquisitionOffer(acquisitionOfferRequest = acquisitionOfferRequest)
    }

    /**
     * orderPrice is forwarded as maxValue; for example, 250.0 is sent as maxValue 250.0. A null
     * selectedCouponId is passed on as null.
     */
    override suspend fun getMelmeVel(
        userType: String,
        orderPrice: Double,
        selectedCouponId: Int?
    ): CouponsResponse {
        return checkoutApiInterface.getMelmeVel(
            userType = userType,
            maxValue = orderPrice,
            selectedCouponId = selectedCouponId
        )
    }

    /**
     * The coupon parameters become the request argument unchanged, and the updated carts come back
     * as a SalesCartResponse rather than a single SalesCart.
     */
    override suspend fun applyCoupon(
        userType: String,
        applyCouponParams: ApplyCouponParams
    ): SalesCartResponse {
        return checkoutApiInterface.applyCoupon(
            userType = userType, request = applyCouponParams
        )
    }

    /**
     * The promo code is not trimmed or checked here, so an empty or padded string reaches the API
     * as given.
     */
    override suspend fun applyPromoCode(
        promoCode: String,
        salesCartId: Int,
        userType: String
    ): ApiResponse<SalesCart> {
        return checkoutApiInterface.applyPromoCode(
            userType = userType, promoCode = promoCode, salesCartId = salesCartId
        )
    }

    /**
     * The InvoiceRequest is forwarded whole, and the result is an InvoiceResponseEntity rather
     * than the SalesCartResponse returned by getSalesCarts.
     */
    override suspend fun getSalesCartsV3(
        invoiceRequest: InvoiceRequest,
        userType: String
    ): InvoiceResponseEntity {
        return checkoutApiInterface.getSalesCartsV3(
            userType = userType, invoiceRequest = invoiceRequest
        )
    }

    /**
     * The parameter is named salesCartIds but holds the full RequestOrderParams object, which is
     * sent unchanged.
     */
    override suspend fun requestOrder(
        salesCartIds: RequestOrderParams,
        userType: String
    ): ApiResponse<CreatedOrdersProductsResponse> {
        return checkoutApiInterface.requestOrder(
            userType = userType,
            salesCartIds = salesCartIds
        )
    }

    /**
     * This is the V3 counterpart of requestOrder. It takes a RequestOrderParamsV3 and yields the
     * same CreatedOrdersProductsResponse type.
     */
    override suspend fun requestOrderV3(
        request: RequestOrderParamsV3,
        userType: String
    ): ApiResponse<CreatedOrdersProductsResponse> {
        return checkoutApiInterface.requestOrderV3(userType = userType, request = request)
    }
}
