/*
 * Adapts checkout repository calls to a callback style. Each operation wraps one repository call
 * in a lambda, passes it to the coroutines provider as the request, and forwards whatever that
 * provider hands to onResult straight to the caller's callback. The only state is the two
 * constructor dependencies, so the calls can be made in any order and none depends on another.
 * getPopularSkusPosition is the exception: it returns the repository value directly. Results
 * arrive as Any, so callers must check or cast the type themselves.
 */
package checkout.usecase

import com.velrerel.cartandcheckout.core.data.models.requests.RequestOrderParamsV3
import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.basemodule.models.ApplyCouponParams
import com.velrerel.cartandcheckout.core.data.models.requests.CreditOnboardingRequest
import com.velrerel.cartandcheckout.core.data.models.requests.RequestOrderParams
import com.velrerel.cartandcheckout.core.data.repo.CheckoutModuleRepository
import com.velrerel.cartandcheckout.core.domain.CheckoutUseCase
import com.velrerel.talabatbase.core.models.AcquisitionOfferRequest
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.core.models.Order
import com.velrerel.talabatbase.core.models.SalesCart

/**
 * The repository does the actual work. The provider decides how and when each request lambda runs
 * and when onResult fires.
 */
class CheckoutUseCaseImpl(
    private val repository: CheckoutModuleRepository,
    private val coroutines: CoroutinesProvider
) : CheckoutUseCase {
    /**
     * The repository call sits inside a lambda, so it runs only when the provider invokes it, not
     * when this method is entered.
     */
    override fun getCallCenterNumbers(callback: (Any) -> Unit) { coroutines.request(
        request = { repository.getCallCenterNumbers() },
        onResult = { callback(it) }
    ) }

    /**
     * The parameter is named salesCartIds but is typed RequestOrderParams. It is passed unchanged
     * to the repository.
     */
    override fun requestOrder(salesCartIds: RequestOrderParams, callback: (Any) -> Unit) { coroutines.request(
            request = { repository.requestOrder(salesCartIds) },
            onResult = { callback(it) }
        ) }

    /**
     * Inside the lambda, request refers to this method's RequestOrderParamsV3 parameter; the
     * request = label is only the named argument of coroutines.request. This path is separate from
     * requestOrder, and neither calls the other.
     */
    override fun requestOrderV3(
        request: RequestOrderParamsV3,
        callback: (Any) -> Unit
    ) { coroutines.request(
            request = { repository.requestOrderV3(request) },
            onResult = { callback(it) }
        ) }


    override fun applyPromoCode(
        promoCode: String,
        orderDataId: Int,
        callback: (Any) -> Unit
    ) { coroutines.request(
        request = { repository.applyPromoCode(promoCode, orderDataId) },
        onResult = { callback(it) }
    ) }

    /**
     * orderDataId is nullable here, while applyPromoCode requires one, so a null reaches the
     * repository as is.
     */
    override fun getMelmeVel(
        totalOrderAmount: Double,
        orderDataId: Int?,
        callback: (Any) -> Unit
    ) { coroutines.request(
        request = { repository.getMelmeVel(totalOrderAmount, orderDataId) },
        onResult = { callback(it) }
    ) }

    override fun applyCoupon(
        applyCouponParams: ApplyCouponParams,
        callback: (Any) -> Unit
    ) { coroutines.request(
        request = { repository.applyCoupon(applyCouponParams) },
        onResult = { callback(it) }
    ) }

    /**
     * The list is forwarded as given, with no check here for an empty list or duplicate products.
     */
    override fun productsPreValidation(
        products: List<Product>,
        callback: (Any) -> Unit
    ) { coroutines.request(
        request = { repository.productsPreValidation(products) },
        onResult = { callback(it) }
    ) }

    override fun notifyOutOfStockProduct(productId: Int, callback: (Any) -> Unit) { coroutines.request(
            request = { repository.notifyOutOfStockProduct(productId) },
            onResult = { callback(it) }
        ) }

    override fun getAcquisitionOffer(
        acquisitionOfferRequest: AcquisitionOfferRequest,
        callback: (Any) -> Unit
    ) { coroutines.request(
        request = { repository.getAcquisitionOffer(acquisitionOfferRequest) },
        onResult = { callback(it) }
    ) }

    override fun getWalletBalance(callback: (Any) -> Unit) { coroutines.request(
        request = { repository.getWalletBalance() },
        onResult = { callback(it) }
    ) }

    override fun getCartOutOfStockProducts(
        products: List<Product>,
        callback: (Any) -> Unit
    ) { coroutines.request(
        request = { repository.getCartOutOfStockProducts(products) },
        onResult = { callback(it) }
    ) }

    override fun getSalesCarts(order: Order, callback: (Any) -> Unit) { coroutines.request(
            request = { repository.getSalesCarts(order) },
            onResult = { callback(it) }
        ) }

    override fun getSalesCartsV3(order: Order, callback: (Any) -> Unit) { coroutines.request(
            request = { repository.getSalesCartsV3(order) },
            onResult = { callback(it) }
        ) }

    override fun getPopularSkus(limit: Int, callback: (Any) -> Unit) { coroutines.request(
            request = { repository.getPopularSkus(limit) },
            onResult = { callback(it) }
        ) }

    /**
     * This does not go through the coroutines provider. It runs in the caller's flow and returns
     * the repository's result, with its type taken from that repository method.
     */
    override fun getPopularSkusPosition() = repository.getPopularSkusPosition()

    override fun getFirebaseSalesCarts(order: Order, callback: (Any) -> Unit) { coroutines.request(
            request = { repository.getFirebaseSalesCarts(order) },
            onResult = { callback(it) }
        ) }

    /**
     * vendorsCount and products reach the repository in this order, with no validation of either
     * here.
     */
    override fun getSalesCartOutOfStockMultipleInvoices(
        vendorsCount: Int,
        products: List<Product>,
        callback: (Any) -> Unit
    ) { coroutines.request(
            request = {
                repository.getSalesCartOutOfStockMultipleInvoices(
                    vendorsCount,
                    products
                )
            },
            onResult = { callback(it) }
        ) }

    override fun createSalesCart(order: Order, callback: (Any) -> Unit) { coroutines.request(
            request = { repository.createSalesCart(order) },
            onResult = { callback(it) }
        ) }

    /**
     * createOrder takes a SalesCart, while createSalesCart takes an Order. Nothing here chains
     * them, so a caller needing both must sequence the calls, for example by calling createOrder
     * from createSalesCart's callback.
     */
    override fun createOrder(salesCart: SalesCart, callback: (Any) -> Unit) { coroutines.request(
            request = { repository.createOrder(salesCart) },
            onResult = { callback(it) }
        ) }

    override fun collectOrders(order: Order, callback: (Any) -> Unit) { coroutines.request(
            request = { repository.collectOrders(order) },
            onResult = { callback(it) }
        ) }

    /**
     * As in requestOrderV3, the request inside the lambda is this method's CreditOnboardingRequest
     * parameter, not the named argument it sits under.
     */
    override fun submitCreditOnboarding(
        request: CreditOnboardingRequest,
        callback: (Any) -> Unit
    ) { coroutines.request(
        request = { repository.submitCreditOnboarding(request) },
        onResult = { callback(it) }
    ) }
}
