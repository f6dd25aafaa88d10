/*
 * Handles checkout, cart, coupon and onboarding calls by passing them to the remote data source,
 * adding the user type read from the local data source on each call. The repository keeps no state
 * of its own. Only getSalesCartsV3 converts data in both directions: the Order becomes an
 * InvoiceRequest on the way out, and the entity that comes back becomes an InvoiceResponse.
 * getMelmeVel turns the coupon response into UI data using the app currency stored locally.
 * getPopularSkusPosition only reads local storage and makes no network call.
 */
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
import mapper.CouponUiMapper
import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.cartandcheckout.core.data.models.AcquisitionOfferResponse
import com.velrerel.cartandcheckout.core.data.models.PopularSkuResponse
import com.velrerel.talabatbase.core.models.CallCenterData
import com.velrerel.talabatbase.core.models.CreatedOrdersProductsResponse
import com.velrerel.talabatbase.core.models.PreValidationsResponse
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.core.models.SalesCartResponse
import com.velrerel.talabatbase.core.models.WalletBalance
import com.velrerel.talabatbase.domain.model.InvoiceResponse

/**
 * The two mappers are used only by getSalesCartsV3. The local data source supplies the user type,
 * the currency and the popular SKU position, and the remote data source handles every network
 * request.
 */
class CheckoutModuleRepositoryImpl(
    private val remoteDataSource: CheckoutRemoteDataSource,
    private val localDataSource: CheckoutLocalDataSource,
    private val mapper: Mapper<InvoiceResponseEntity, InvoiceResponse>,
    private val requestMapper: Mapper<Order, InvoiceRequest>
) : CheckoutModuleRepository {
    /**
     * The user type is read from local storage on each call rather than held here, so a change to
     * the stored type applies from the next request on.
     */
    override suspend fun requestOrderV3(request: RequestOrderParamsV3): ApiResponse<CreatedOrdersProductsResponse> {
        return remoteDataSource.requestOrderV3(request, localDataSource.getUserType())
    }

    override suspend fun getWalletBalance(): WalletBalance {
        return remoteDataSource.getWalletBalance(localDataSource.getUserType())
    }

    override suspend fun productsPreValidation(products: List<Product>): PreValidationsResponse {
        return remoteDataSource.productsPreValidation(
            products,
            localDataSource.getUserType()
        )
    }



    override suspend fun requestOrder(salesCartIds: RequestOrderParams): ApiResponse<CreatedOrdersProductsResponse> {
        return remoteDataSource.requestOrder(salesCartIds, localDataSource.getUserType())
    }

    override suspend fun applyCoupon(applyCouponParams: ApplyCouponParams): SalesCartResponse {
        // Unlike most remote calls here, this one takes the user type as its first argument and
        // the coupon params second.
        return remoteDataSource.applyCoupon(localDataSource.getUserType(), applyCouponParams)
    }
    override suspend fun getSalesCartOutOfStockMultipleInvoices(
        salesCartId: Int,
        products: List<Product>
    ): List<Product> {
        return remoteDataSource.getSalesCartOutOfStockMultipleInvoices(
            salesCartId,
            products,
            localDataSource.getUserType()
        )
    }
    override suspend fun getCartOutOfStockProducts(products: List<Product>): List<Product> {
        return remoteDataSource.getCartOutOfStockProducts(
            products,
            localDataSource.getUserType()
        )
    }

    override suspend fun getSalesCarts(order: Order): SalesCartResponse {
        return remoteDataSource.getSalesCarts(order, localDataSource.getUserType())
    }

    /**
     * The request mapper runs before any network call, so an exception it throws stops the method
     * before the remote source is reached. The remote entity is then mapped once into the domain
     * InvoiceResponse.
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
     * Together with getAcquisitionOffer, this is one of only two remote calls here that are made
     * without the user type.
     */
    override suspend fun submitCreditOnboarding(request: CreditOnboardingRequest): ApiResponse<Any> {
        return remoteDataSource.submitCreditOnboarding(request)
    }

    override suspend fun applyPromoCode(promoCode: String, salesCartId: Int): ApiResponse<SalesCart> {
        return remoteDataSource.applyPromoCode(promoCode, salesCartId, localDataSource.getUserType())
    }
    override suspend fun getPopularSkus(offset: Int): ApiResponse<PopularSkuResponse> {
        // The arguments are passed by name, so their order here does not have to match the remote
        // method's parameter order.
        return remoteDataSource.getPopularSkus(userType = localDataSource.getUserType(), offset = offset)
    }

    override suspend fun createOrder(salesCart: SalesCart) {
        localDataSource.getUserType()
        // Nothing is returned to the caller, so a failure reaches it only as an exception thrown
        // by the remote call.
        remoteDataSource.createOrder(salesCart, localDataSource.getUserType())
    }

    override suspend fun getFirebaseSalesCarts(order: Order): SalesCartResponse {
        return remoteDataSource.getFirebaseSalesCarts(
            order,
            localDataSource.getUserType()
        )
    }

    override suspend fun createSalesCart(order: Order): ApiResponse<SalesCart> {
        return remoteDataSource.createSalesCart(order,
            localDataSource.getUserType())
    }

    override suspend fun collectOrders(order: Order): ApiResponse<SalesCart> {
        return remoteDataSource.collectOrders(order, localDataSource.getUserType())

    }

    override suspend fun notifyOutOfStockProduct(productId: Int): ApiResponse<Any> {
        return remoteDataSource.notifyOutOfStockProduct(productId = productId,
            userType = localDataSource.getUserType())
    }

    override suspend fun getCallCenterNumbers(): ApiResponse<List<CallCenterData>> {
        return remoteDataSource.getCallCenterNumbers(localDataSource.getUserType())
    }
    /**
     * This is not a suspend function, because it only reads a value kept in local storage.
     */
    override fun getPopularSkusPosition(): Long {
        return localDataSource.popularSkusPosition
    }

    override suspend fun getAcquisitionOffer(acquisitionOfferRequest: AcquisitionOfferRequest): ApiResponse<AcquisitionOfferResponse> {
        return remoteDataSource.getAcquisitionOffer(acquisitionOfferRequest)
    }

    /**
     * The selected coupon id is passed through unchanged. Null is forwarded to the remote source
     * as it is, not replaced by a default.
     */
    override suspend fun getMelmeVel(orderPrice: Double,
                                            selectedCouponId: Int?): InvoiceCouponUiData {
        val couponsResponse = remoteDataSource.getMelmeVel(localDataSource.getUserType(),
            orderPrice,
            selectedCouponId)
        // Missing fields fall back to defaults. For example, a response with coupons = null and
        // showOnboarding = null gives an empty coupon list and showOnboarding = false. Null is
        // never passed on to the UI.
        return InvoiceCouponUiData(
            coupons = couponsResponse.coupons?.map {
                // A new CouponUiMapper is built for each coupon, and the current app currency is
                // read again each time. For example, three coupons give three mapper instances and
                // three currency reads.
                CouponUiMapper(currency = localDataSource.currentAppCurrency).map(
                    it)
            } ?: emptyList(),
            showOnboarding = couponsResponse.showOnboarding ?: false)
    }
}
