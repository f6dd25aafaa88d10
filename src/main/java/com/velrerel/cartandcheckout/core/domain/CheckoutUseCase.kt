/*
 * Gives the checkout repository a callback-based counterpart. Each repository member has a
 * same-named method here that takes matching inputs and reports through a callback instead of
 * suspending. Every callback parameter is typed Any, so the receiver must check the runtime type
 * to tell a successful result from anything else the implementation delivers.
 */
package com.velrerel.cartandcheckout.core.domain

import com.velrerel.cartandcheckout.core.data.models.requests.RequestOrderParamsV3
import com.velrerel.basemodule.models.ApplyCouponParams
import com.velrerel.cartandcheckout.core.data.models.requests.CreditOnboardingRequest
import com.velrerel.cartandcheckout.core.data.models.requests.RequestOrderParams
import com.velrerel.talabatbase.core.models.AcquisitionOfferRequest
import com.velrerel.talabatbase.core.models.Order
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.core.models.SalesCart

interface CheckoutUseCase {
    fun getSalesCarts(order: Order, callback: (invoice: Any) -> Unit)
    fun getSalesCartsV3(order: Order, callback: (invoice: Any) -> Unit)
    fun getFirebaseSalesCarts(order: Order, callback: (response: Any) -> Unit)
    fun applyCoupon(applyCouponParams: ApplyCouponParams, callback: (response: Any) -> Unit)
    fun applyPromoCode(promoCode: String, salesCartId: Int, callback: (response: Any) -> Unit)
    fun collectOrders(order: Order, callback: (response: Any) -> Unit)
    fun getSalesCartOutOfStockMultipleInvoices(salesCartId: Int, products: List<Product>, callback: (response:Any) -> Unit)
    fun getCartOutOfStockProducts(products: List<Product>, callback: (response:Any) -> Unit)
    fun productsPreValidation(products: List<Product>, callback: (response: Any) -> Unit)
    fun requestOrder(salesCartIds: RequestOrderParams, callback: (response: Any) -> Unit)
    fun requestOrderV3(request: RequestOrderParamsV3, callback: (response: Any) -> Unit)
    /**
     * selectedCouponId has a default and comes before the trailing callback, so callers can write
     * getMelmeVel(price) { ... } and leave out the coupon id.
     */
    fun getMelmeVel(orderPrice: Double, selectedCouponId: Int? = null, callback: (response: Any) -> Unit)
    fun notifyOutOfStockProduct(productId: Int, callback: (response: Any) -> Unit)
    fun createSalesCart(order: Order, callback: (response: Any) -> Unit)
    /**
     * The repository's createOrder returns Unit, yet this form still takes a callback, so the
     * implementation alone decides what value the callback receives.
     */
    fun createOrder(salesCart: SalesCart, callback: (response: Any) -> Unit)
    fun getAcquisitionOffer(products: AcquisitionOfferRequest, callback: (response: Any) -> Unit)
    fun getCallCenterNumbers(callback: (response: Any) -> Unit)
    fun getWalletBalance( callback: (response: Any) -> Unit)
    fun getPopularSkus(offset: Int, callback: (response: Any) -> Unit)
    /**
     * Returns synchronously with no callback, matching the non-suspending repository member.
     */
    fun getPopularSkusPosition(): Long
    fun submitCreditOnboarding(request: CreditOnboardingRequest, callback: (response: Any) -> Unit)
}
