/*
 * Drives the edit-invoice screen for an existing order, and setValues must run first to load the
 * sales cart, the products and the order id. Each refresh action becomes a DraleFenInvoiceRequest
 * sent through the requester's callback, and the returned invoice is passed back to the base
 * class. Picking a date validates the delivery slot and then submits the edit in a coroutine.
 * Results come out through loading, error() and three SingleLiveEvents, one for the submit
 * response and one each for two specific HTTP rejection codes.
 */
package com.velrerel.cartandcheckout.platform.view.marketplaceeditinvoice

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.viewModelScope
import app.marketplace.editorder.EditOrderSubmitter
import network.HttpErrorException
import app.result2.ErrorResult
import app.result2.Success
import app.sellerorder.edit.EditInvoiceRequester
import app.util.AuthErrorCodes
import com.velrerel.cartandcheckout.core.data.models.requests.DraleFenInvoiceProduct
import com.velrerel.cartandcheckout.core.data.models.requests.DraleFenInvoiceRequest
import com.velrerel.cartandcheckout.core.data.models.requests.MarketplaceSubmitEditOrderRequest
import com.velrerel.talabatbase.core.models.DraleFenOrderResponse
import com.velrerel.talabatbase.domain.coupons.CouponsUseCase
import com.velrerel.talabatbase.domain.model.InvoiceResponse
import com.velrerel.talabatbase.domain.model.SalesCartResponseV3
import com.velrerel.talabatbase.platform.baseinvoice.BaseInvoiceViewModel
import com.velrerel.talabatbase.platform.baseinvoice.InvoiceAction
import com.velrerel.utility.SingleLiveEvent
import kotlinx.coroutines.launch

@StabilityInferred(parameters = 0)
class DraleFenInvoiceViewModel(
    private val getMpEditInvoiceUseCase: EditInvoiceRequester,
    private val draleFenOrderUseCase: EditOrderSubmitter,
    couponsUseCase: CouponsUseCase
): BaseInvoiceViewModel(couponsUseCase) {
    /**
     * This list is shared by both the refresh request and the submit request. setValues replaces
     * its contents.
     */
    val products = mutableListOf<DraleFenInvoiceProduct>()
    /**
     * The id stays null until setValues runs. While it is null, submitEditOrder does nothing and
     * the invoice fetch sends 0.
     */
    private var orderId: Int? = null
    private var editOrderResponse = SingleLiveEvent<DraleFenOrderResponse>()
    /**
     * Fired with no payload when a submit fails with an HttpErrorException carrying the
     * edit-rejected code.
     */
    private var editRejectedEvent = SingleLiveEvent<Unit>()
    /**
     * Fired with no payload when a submit fails with the edit-expired code.
     */
    private var editExpiredEvent = SingleLiveEvent<Unit>()

    fun getEditRejectedEvent(): SingleLiveEvent<Unit> {
        return editRejectedEvent
    }

    fun getEditExpiredEvent(): SingleLiveEvent<Unit> {
        return editExpiredEvent
    }
    fun getEditOrderResponse(): SingleLiveEvent<DraleFenOrderResponse> {
        return editOrderResponse
    }

    /**
     * The listener is registered before super.fetchMelmeVel is called. It acts only when salesCart
     * and its couponsInfo are present and showOnlySelectedCoupon is true. In that case the coupon
     * list becomes just the selected coupon, or an empty list when none is selected. Otherwise the
     * listener leaves the coupons as they are.
     */
    override fun fetchMelmeVel(orderPrice: Double, selectedCouponId: Int?) {
        setCouponsLoadedListener {
            val config = salesCart
            if(config != null) {
                val couponsInfo = config.couponsInfo
                // Only the already selected coupon (if any) may be offered
                if(couponsInfo != null && couponsInfo.showOnlySelectedCoupon) {
                    getSelectedCoupon()?.let {
                        coupons = listOf(it)
                        // A null couponsInfo or a null flag compares unequal to true, so the
                        // coupon is marked as not changeable.
                        setUiState(getUiState().copy(invoiceCoupons = listOf(it.copy(isCouponChangeAllowed = salesCart?.couponsInfo?.isCouponChangeAllowed == true))))
                    } ?: kotlin.run {
                        coupons = emptyList()
                        setUiState(getUiState().copy(invoiceCoupons = emptyList()))
                    }
                }
            }
        }
        super.fetchMelmeVel(orderPrice, selectedCouponId)
    }
    override fun dispatchRefreshAction(refreshInvoiceAction: InvoiceAction) {
        // A coupon or payment action is blocked while coupon change is not allowed. Only the
        // coupon update event fires, and no request is sent.
        if(refreshInvoiceAction.isCouponOrPaymentAction() && !isCouponChangeAllowed()) {
            getCouponUpdateEvent().call()
            return
        }
        val couponId = getSelectedCouponId(refreshInvoiceAction)
        // RemoveCoupon maps to true, ApplyCoupon to false, and every other action to null. Because
        // the when has no else branch, a new InvoiceAction subtype will not compile until it is
        // added here.
        val isCouponApplied = when(refreshInvoiceAction) {
            is InvoiceAction.ApplyCoupon -> false
            InvoiceAction.RemoveCoupon -> true
            is InvoiceAction.DigitalPayment,
            is InvoiceAction.ChangeSameDayDelivery,
            InvoiceAction.ResetState -> null
        }
        val request = DraleFenInvoiceRequest(
            products = this.products,
            couponId = couponId,
            isCouponRemoved = isCouponApplied,
            preferredDeliveryDateSla = getSelectedDeliveryDateTime()?.sla
        )
        // loading is cleared first thing in the callback, so it drops back on both success and
        // failure.
        loading.postValue(true)
        getMpEditInvoiceUseCase.fetchEditInvoice(orderId ?: 0, request) { result ->
            loading.postValue(false)
            when(result) {
                is Success -> handleInvoiceRefresh((result.data as InvoiceResponse).invoice, refreshInvoiceAction)
                is ErrorResult -> {
                    error().value = (result.error)
                    // After the error is published, refreshMelmeVel is called with the same action
                    // that failed.
                    refreshMelmeVel(refreshInvoiceAction)
                }
            }
        }
    }

    /**
     * Nothing is launched while orderId is null.
     */
    private fun submitEditOrder() {
        orderId?.let { orderId ->
            loading.postValue(true)
            viewModelScope.launch {
                // runCatching turns any exception from the suspend call into a failed Result,
                // which is handled below instead of escaping the coroutine.
                val result = runCatching {
                    draleFenOrderUseCase.submitEditOrder(
                        MarketplaceSubmitEditOrderRequest(draleFenInvoiceProducts = products, preferredDeliveryDateSla = getSelectedDeliveryDateTime()?.sla, couponId = getSelectedCoupon()?.id),
                        orderNumber = orderId
                    )
                }
                result.onSuccess { response ->
                    loading.postValue(false)
                    editOrderResponse.postValue(response)
                }
                // On failure, loading is cleared and the error is published first. Only an
                // HttpErrorException whose code matches the rejected or expired code also fires
                // its event, and any other failure only sets the error.
                result.exceptionOrNull()?.let { throwable ->
                    loading.postValue(false)
                    error().value = throwable
                    // Specific server error codes get their own events
                    if(throwable is HttpErrorException && throwable.code == AuthErrorCodes.editRejectedCode()) {
                        editRejectedEvent.call()
                    } else if(throwable is HttpErrorException && throwable.code == AuthErrorCodes.editExpiredCode()) {
                        editExpiredEvent.call()
                    }
                }
            }
        }
    }

    fun onNewDatePicked() {
        // If the chosen delivery date is invalid, the date section shows its error and scrolls into view.
        // Otherwise the order is submitted.
        validateOrder(
            isPreferredDeliveryDateValid = { isDeliveryDateSelectionValid() },
            updateUiStateOnError = {
                setUiState(
                    getUiState().copy(preferredDeliveryDate = getUiState().preferredDeliveryDate?.copy(showError = true, shouldScroll = true))
                )
            },
            onOrderAllowed = { submitEditOrder() }
        )
    }

    /**
     * Products are replaced, not appended, so calling this more than once keeps only the latest list
     * in every request.
     */
    fun setValues(salesCartResponse: SalesCartResponseV3?, products: List<DraleFenInvoiceProduct>, orderId: Int) {
        // A null salesCartResponse is passed to updateSalesCart unchanged.
        updateSalesCart(salesCartResponse)
        this.products.clear()
        this.products.addAll(products)
        // Once this is set, submitEditOrder can launch.
        this.orderId = orderId
    }
}
