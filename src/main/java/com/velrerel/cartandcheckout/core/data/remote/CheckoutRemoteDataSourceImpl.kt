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
import java.math.BigDecimal

/**
 * Thin adapter over CheckoutApiInterface: every method forwards its arguments unchanged and
 * returns the ApiResponse as is, with no caching, retries or error mapping.
 */
class CheckoutRemoteDataSourceImpl(private val checkoutApiInterface: CheckoutApiInterface) :
    CheckoutRemoteDataSource {

    override suspend fun getCartOutOfStockProducts(
        skuIds: List<SkuId>,
        userType: String
    ): ApiResponse<Map<SkuId, OutOfStockProduct>> {
        // The SKU ids are wrapped in OutOfStockParams to form the request body; an empty list is
        // sent as is, not short-circuited.
        return checkoutApiInterface.getCartOutOfStockProducts(
            userType = userType,
            params = OutOfStockParams(skuIds)
        )
    }

    override suspend fun getPopularSkus(userType: String,count:Int): ApiResponse<List<PopularSku>> {
        return checkoutApiInterface.getPopularSkus(userType = userType,count = count)
    }

    override suspend fun getWalletBalance(userType: String): ApiResponse<BigDecimal> {
        return checkoutApiInterface.getWalletBalance(userType = userType)
    }

    override suspend fun productsPreValidation(
        skuIds: List<String>,
        userType: String
    ): ApiResponse<ProductsPreValidation> {
        // Reuses OutOfStockParams as the body for pre-validation, so both calls share one request
        // shape for a list of SKU ids.
        return checkoutApiInterface.productsPreValidation(
            userType = userType,
            params = OutOfStockParams(skuIds = skuIds)
        )
    }


    override suspend fun collectOrders(
        createOrderParams: Order,
        userType: String
    ): ApiResponse<List<CollectResponse>> {
        return checkoutApiInterface.collectOrders(userType = userType, order = createOrderParams)
    }

    override suspend fun createSalesCart(
        createOrderParams: Order,
        userType: String
    ): ApiResponse<InvoiceWrapper<Invoice>> {
        return checkoutApiInterface.createSalesCart(userType = userType, order = createOrderParams)
    }

    override suspend fun notifyOutOfStockProduct(
        userType: String,
        productId: Int
    ): ApiResponse<NotifyWhenAvailable> {
        return checkoutApiInterface.notifyOutOfStockProduct(userType = userType, productId = productId)
    }

    override suspend fun createOrder(
        salesCart: SalesCart,
        userType: String
    ): ApiResponse<PostOrderResponse> {
        // Arguments are passed by position here, so they must stay in the same order as the
        // parameters declared on checkoutApiInterface.createOrder.
        return checkoutApiInterface.createOrder(
            userType,
            salesCart
        )
    }

    override suspend fun getSalesCarts(
        createOrderParams: Order,
        userType: String
    ): ApiResponse<SalesCartsList> {
        return checkoutApiInterface.getSalesCarts(userType = userType, order = createOrderParams)
    }



    override suspend fun getSalesCartOutOfStockMultipleInvoices(
        orderId: Int,
        eshopIds: List<String>,
        userType: String
    ): ApiResponse<Map<String, Map<String, OutOfOrderStockProduct>>> {
        // Eshop ids travel in the skuIds field of OutOfStockParams; the result is keyed first by a
        // string and then by a second string per product.
        return checkoutApiInterface.getSalesCartOutOfStockMultipleInvoices(
            userType = userType,
            orderId = orderId,
            eshopProductInfo = OutOfStockParams(skuIds = eshopIds)
        )
    }

    override suspend fun getCallCenterNumbers(userType: String): ApiResponse<List<String>> {
        return checkoutApiInterface.getCallCenterNumbers(userType = userType)
    }

    override suspend fun submitCreditOnboarding(creditOnboardingRequest: CreditOnboardingRequest): ApiResponse<CreditOnboardingResponse> {
        return checkoutApiInterface.submitCreditOnboarding(creditOnboardingRequest = creditOnboardingRequest)
    }

    override suspend fun getFirebaseSalesCarts(
        createOrderParams: Order,
        userType: String
    ): ApiResponse<SalesCartsList> {
        return checkoutApiInterface.getFirebaseSalesCarts(userType = userType, order = createOrderParams)
    }

    override suspend fun getAcquisitionOffer(body: AcquisitionOfferRequest): ApiResponse<AcquisitionOfferResponse> {
        return checkoutApiInterface.getAcquisitionOffer(body = body)
    }

    /**
     * totalAfterDiscount is forwarded as the limit argument of the API call, and null is passed
     * through unchanged.
     */
    override suspend fun getMelmeVel(
        userType: String,
        totalValue: Double,
        totalAfterDiscount: Int?
    ): ApiResponse<List<DiscountResponse>> {
        // totalValue is passed on as amount.
        return checkoutApiInterface.getMelmeVel(
            userType = userType,
            amount = totalValue,
            limit = totalAfterDiscount
        )
    }

    override suspend fun applyCoupon(
        userType: String,
        couponParams: ApplyCouponParams
    ): ApiResponse<ApplyCouponResponse> {
        return checkoutApiInterface.applyCoupon(
            userType = userType, params = couponParams
        )
    }

    override suspend fun applyPromoCode(
        userType: String,
        creditAmount: Int,
        promoCode: String
    ): ApiResponse<PromoCodeResponse> {
        // creditAmount is passed on as value.
        return checkoutApiInterface.applyPromoCode(
            userType = userType, value = creditAmount, promoCode = promoCode
        )
    }

    override suspend fun getSalesCartsV3(
        invoiceRequest: InvoiceRequest,
        userType: String
    ): ApiResponse<List<InvoiceV3>> {
        return checkoutApiInterface.getSalesCartsV3(
            userType = userType, invoiceRequest = invoiceRequest
        )
    }

    override suspend fun requestOrder(
        createOrderParams: RequestOrderParams,
        userType: String
    ): ApiResponse<OrderNetwork> {
        return checkoutApiInterface.requestOrder(
            userType = userType,
            createOrderParams = createOrderParams
        )
    }

    override suspend fun requestOrderV3(
        createOrderParams: RequestOrderParamsV3,
        userType: String
    ): ApiResponse<OrderNetwork> {
        return checkoutApiInterface.requestOrderV3(userType = userType,createOrderParams = createOrderParams)
    }
}
