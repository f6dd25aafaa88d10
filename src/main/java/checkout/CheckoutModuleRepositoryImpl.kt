package checkout

import com.velrerel.cartandcheckout.core.data.models.requests.RequestOrderParamsV3
import com.velrerel.basemodule.models.ApplyCouponParams
import com.velrerel.basemodule.models.ui.InvoiceCouponUiData
import com.velrerel.basemodule.utility.mapper.Mapper
import com.velrerel.cartandcheckout.core.data.local.CheckoutLocalDataSource
import com.velrerel.cartandcheckout.core.data.models.requests.CreditOnboardingRequest
import com.velrerel.cartandcheckout.core.data.models.requests.InvoiceRequest
import com.velrerel.cartandcheckout.core.data.models.requests.RequestOrderParams
import com.velrerel.cartandcheckout.core.data.remote.CheckoutRemoteDataSource
import com.velrerel.cartandcheckout.core.data.repo.CheckoutModuleRepository
import com.velrerel.talabatbase.core.models.AcquisitionOfferRequest
import com.velrerel.talabatbase.core.models.InvoiceResponseEntity
import com.velrerel.talabatbase.core.models.Order
import com.velrerel.talabatbase.core.models.SalesCart
import couponmapper.CouponUiMapper

/**
 * Most calls pass the stored user type with each request, so every remote call reflects the type
 * saved locally at call time.
 */
class CheckoutModuleRepositoryImpl(
    private val remoteDataSource: CheckoutRemoteDataSource,
    private val localDataSource: CheckoutLocalDataSource,
    private val mapper: Mapper<InvoiceResponseEntity, InvoiceResponse>,
    private val requestMapper: Mapper<Order, InvoiceRequest>
) : CheckoutModuleRepository {
    override suspend fun requestOrderV3(params: RequestOrderParamsV3): RequestOrderResponse {
        return remoteDataSource.requestOrderV3(params, localDataSource.getUserType())
    }

    override suspend fun getWalletBalance(): WalletBalanceResponse? {
        return remoteDataSource.getWalletBalance(localDataSource.getUserType())
    }

    override suspend fun productsPreValidation(list: List<ProductPrevalidation>): PreValidationResponse? {
        return remoteDataSource.productsPreValidation(
            list,
            localDataSource.getUserType()
        )
    }



    override suspend fun requestOrder(params: RequestOrderParams): RequestOrderResponse {
        return remoteDataSource.requestOrder(params, localDataSource.getUserType())
    }

    override suspend fun applyCoupon(params: ApplyCouponParams): Double? {
        return remoteDataSource.applyCoupon(localDataSource.getUserType(), params)
    }
    override suspend fun getSalesCartOutOfStockMultipleInvoices(
        invoiceId:Int,
        params: List<SalesCardOutOfStockParam>
    ): SalesCardOutOfStockResponseMultipleInvoice? {
        return remoteDataSource.getSalesCartOutOfStockMultipleInvoices(
            invoiceId,
            params,
            localDataSource.getUserType()
        )
    }
    override suspend fun getCartOutOfStockProducts(params: List<SalesCardOutOfStockParam>): SalesCardOutOfStockResponse? {
        return remoteDataSource.getCartOutOfStockProducts(
            params,
            localDataSource.getUserType()
        )
    }

    override suspend fun getSalesCarts(order: Order): InvoicesResponse {
        return remoteDataSource.getSalesCarts(order, localDataSource.getUserType())
    }

    /**
     * The order goes through requestMapper to build the request. The remote entity then goes
     * through mapper, so callers never see InvoiceResponseEntity.
     */
    override suspend fun getSalesCartsV3(order: Order): InvoiceResponse {
        val invoiceRequest = requestMapper.map(order)
        return mapper.map(
            remoteDataSource.getSalesCartsV3(
                invoiceRequest,
                localDataSource.getUserType()
            )
        )
    }

    /**
     * No user type is sent here, unlike most other calls in this class.
     */
    override suspend fun submitCreditOnboarding(request: CreditOnboardingRequest): CreditOnboardingResponse {
        return remoteDataSource.submitCreditOnboarding(request)
    }

    override suspend fun applyPromoCode(promoCode: String, id: Int): ApplyPromoCodeResponse? {
        return remoteDataSource.applyPromoCode(promoCode, id, localDataSource.getUserType())
    }
    override suspend fun getPopularSkus(skus: Int): PopularSkusResponse? {
        return remoteDataSource.getPopularSkus(userType = localDataSource.getUserType(), limit = skus)
    }

    /**
     * The result of the remote call is not returned. A failure reaches the caller only if the
     * remote source throws.
     */
    override suspend fun createOrder(salesCart: SalesCart) {
        localDataSource.getUserType()
        remoteDataSource.createOrder(salesCart, localDataSource.getUserType())
    }

    override suspend fun getFirebaseSalesCarts(order: Order): InvoicesResponse? {
        return remoteDataSource.getFirebaseSalesCarts(
            order,
            localDataSource.getUserType()
        )
    }

    override suspend fun createSalesCart(order: Order): InvoicesResponse? {
        return remoteDataSource.createSalesCart(order,
            localDataSource.getUserType())
    }

    override suspend fun collectOrders(order: Order): InvoicesResponse {
        return remoteDataSource.collectOrders(order, localDataSource.getUserType())

    }

    override suspend fun notifyOutOfStockProduct(productId: Int): NotifyProductResponseModel? {
        return remoteDataSource.notifyOutOfStockProduct(productId = productId,
            userType = localDataSource.getUserType())
    }

    override suspend fun getCallCenterNumbers(): CallCenterResponse? {
        return remoteDataSource.getCallCenterNumbers(localDataSource.getUserType())
    }
    /**
     * This is read from local storage, not fetched from the remote source.
     */
    override fun getPopularSkusPosition(): Long {
        return localDataSource.getPopularSkusPosition()
    }

    /**
     * No user type is sent here either.
     */
    override suspend fun getAcquisitionOffer(request: AcquisitionOfferRequest): AcquisitionOfferResponse? {
        return remoteDataSource.getAcquisitionOffer(request)
    }

    /**
     * The pageSize is passed through unchanged. Null is forwarded to the remote source as it is,
     * not replaced by a default.
     */
    override suspend fun getMelmeVel(totalSalesValue: Double,
                                            pageSize: Int?): InvoiceCouponUiData {
        val couponsResponse = remoteDataSource.getMelmeVel(localDataSource.getUserType(),
            totalSalesValue,
            pageSize)
        // A missing coupon list becomes an empty list and a missing onboarding flag becomes false,
        // so callers always get a non-null InvoiceCouponUiData.
        return InvoiceCouponUiData(
            coupons = couponsResponse.coupons?.map {
                // A new CouponUiMapper is built for each coupon and reads the app currency each
                // time, so every coupon takes the currency current at that moment.
                CouponUiMapper(currency = localDataSource.getCurrentAppCurrency()).map(
                    it)
            } ?: emptyList(),
            showOnBoarding = couponsResponse.showOnboarding ?: false)
    }
}
