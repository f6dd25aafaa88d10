/*
 * Drives the invoice step of editing an existing order. initialize stores the products and order
 * id and hands the sales cart to BaseInvoiceViewModel. Both dispatchRefreshAction and
 * submitEditOrder build an EditOrderRequestV3 from those stored values plus the base class's
 * credit, coupon, payment and same-day state, then call EditOrderInvoiceUseCase. Each call sets
 * loading to true before it starts, and its result handler sets loading back to false. A
 * successful refresh updates the invoice, and a successful submit posts editOrderResponseEvent.
 * initialize has to run first, because until then orderId stays 0.
 */
package com.velrerel.orderhistory.platform.view.editorder.v2.invoice

import androidx.compose.runtime.internal.StabilityInferred
import com.velrerel.talabatbase.core.models.requests.PaymentDetailsRequest
import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.orderhistory.core.data.models.EditOrderResponse
import com.velrerel.orderhistory.core.data.models.requests.EditOrderRequestV3
import com.velrerel.orderhistory.core.domain.editorder.editorderinvoice.EditOrderInvoiceUseCase
import com.velrerel.talabatbase.core.models.requests.InvoiceProductsRequest
import com.velrerel.talabatbase.domain.coupons.CouponsUseCase
import com.velrerel.talabatbase.domain.model.InvoiceResponse
import com.velrerel.talabatbase.domain.model.SalesCartResponseV3
import com.velrerel.talabatbase.domain.model.paymentmethodresponse.DigitalPaymentDetailsData
import com.velrerel.talabatbase.platform.baseinvoice.BaseInvoiceViewModel
import com.velrerel.talabatbase.platform.baseinvoice.InvoiceAction
import com.velrerel.utility.SingleLiveEvent
import app.result2.CoroutinesHelpers
import app.result2.ErrorResult
import app.result2.Success
import retrofit2.HttpException
import network.HttpErrorException
import app.util.AuthErrorCodes

@StabilityInferred(parameters = 0)
class EditOrderInvoiceViewModel(
    private val editOrderInvoiceUseCase: EditOrderInvoiceUseCase,
    couponsUseCase: CouponsUseCase
) : BaseInvoiceViewModel(couponsUseCase) {

    /**
     * Stays 0 until initialize runs; every request built later copies this value.
     */
    var orderId: Int = 0
        private set
    /**
     * Posted only by handleSubmitResult, with the response cast to ApiResponse<EditOrderResponse>.
     */
    var editOrderResponseEvent = SingleLiveEvent<ApiResponse<EditOrderResponse>>()
        private set
    /**
     * On a submit error that is not the logout code, it is set to null.
     */
    var errorEvent = SingleLiveEvent<Throwable>()
        private set

    fun initialize(
        salesCartResponse: SalesCartResponseV3?,
        invoiceProducts: List<InvoiceProductsRequest>,
        orderId: Int
    ) {
        // These are stored before the base cart update, and each later request reads them as they
        // are.
        this.invoiceProducts = invoiceProducts
        this.orderId = orderId
        super.updateSalesCart(salesCartResponse)
    }

    /**
     * Sends one refresh request to the use case for the given action; coupon or payment actions
     * may be blocked first.
     */
    override fun dispatchRefreshAction(refreshInvoiceAction: InvoiceAction) {
        // A restricted action is not sent; only the event is raised
        if (refreshInvoiceAction.isCouponOrPaymentAction() && !isCouponChangeAllowed()) {
            getCouponUpdateEvent().call()
            return
        }
        // This value becomes isRemoveCoupon in the request. ApplyCoupon gives false and
        // RemoveCoupon gives true. Same-day, digital-payment and reset actions give null, so those
        // requests carry no coupon-removal flag.
        val shouldResetIsAnySelectedAction =  when(refreshInvoiceAction){
            is InvoiceAction.ApplyCoupon -> false
            InvoiceAction.RemoveCoupon -> true
            is InvoiceAction.ChangeSameDayDelivery -> null
            is InvoiceAction.DigitalPayment -> null
            InvoiceAction.ResetState ->  null
        }
        // Coupon, payment, workflow and same-day values all come from base helpers that read the
        // action. They may fall back to the current selections.
        val selectedCouponId = getSelectedCouponId(refreshInvoiceAction)
        val digitalPaymentRequest =
            createPaymentDetailsRequest(refreshInvoiceAction)
        val paymentMethodId = getPaymentMethodId(refreshInvoiceAction)
        val workflowId = getPaymentWorkflowId(refreshInvoiceAction)
        val isSameDaySelected = getSameDaySelectedStatus(refreshInvoiceAction)
        // The credit-tenure fields come from four separate getCreditTenureDetails calls, so each
        // field reflects that helper's result at the moment it is read.
        val editOrderRequest = EditOrderRequestV3(
            products = invoiceProducts,
            orderId = orderId,
            creditLineId = getCreditTenureDetails()?.creditLineId,
            tenureValue = getCreditTenureDetails()?.tenureId,
            creditInitialAmount = getCreditTenureDetails()?.creditInitialAmount,
            tenureInterest = getCreditTenureDetails()?.tenureInterest,
            couponId = selectedCouponId,
            couponOfferName = salesCart?.couponsInfo?.couponOfferName,
            offerDiscount = salesCart?.couponsInfo?.offerDiscount,
            isRemoveCoupon = shouldResetIsAnySelectedAction,
            paymentMethodId = paymentMethodId, paymentDetailsRequest = digitalPaymentRequest, workflowId = workflowId, isSameDayDeliverySelected = isSameDaySelected
        )

        // Set before the async call; handleRefreshResult clears it on success or error.
        loading.postValue(true)
        // If the request's orderId is null, 0 is passed in its place.
        editOrderInvoiceUseCase.refreshEditOrderInvoice(editOrderRequest.orderId ?: 0, editOrderRequest) { result ->
            handleRefreshResult(refreshInvoiceAction, result as CoroutinesHelpers)
        }
    }

    /**
     * On Success, the result's InvoiceResponse invoice goes to handleInvoiceRefresh together with
     * the original action. On ErrorResult, the error is shown and refreshMelmeVel gets the same
     * action. Any other result type only clears loading.
     */
    private fun handleRefreshResult(refreshInvoiceAction: InvoiceAction, result: CoroutinesHelpers) {
        loading.postValue(false)
        when (result) {
            is Success -> {
                handleInvoiceRefresh((result.data as InvoiceResponse).invoice, refreshInvoiceAction)
            }

            is ErrorResult -> {
                errorLiveData.value = result.error
                refreshMelmeVel(refreshInvoiceAction)
            }
        }
    }

    /**
     * Submits the edit using the current selections rather than an action, so it sends no
     * isRemoveCoupon flag.
     */
    fun submitEditOrder() {
        loading.postValue(true)
        // Payment details are built only for a digital-payment workflow; any other method sends
        // null. If paymentDetailsData is not DigitalPaymentDetailsData, the request is still
        // built, but all four of its fields are null.
        val digitalPaymentRequest: PaymentDetailsRequest? =  if(getSelectedPaymentMethod()?.isDigitalPaymentWorkFlow() == true){
            val digitalPaymentData = getSelectedPaymentMethod()?.paymentDetailsData as? DigitalPaymentDetailsData
             PaymentDetailsRequest(
                digitalPaymentData?.selectedWalletNumber,
                digitalPaymentData?.lastPaidAmount,
                digitalPaymentData?.payAllAmount,
                digitalPaymentData?.fees
            )
        }else null


        // Uses the same fields as the refresh request, but coupon, payment method and workflow
        // come straight from the current selections.
        val editOrderRequest = EditOrderRequestV3(
            products = invoiceProducts,
            orderId = orderId,
            creditLineId = getCreditTenureDetails()?.creditLineId,
            tenureValue = getCreditTenureDetails()?.tenureId,
            creditInitialAmount = getCreditTenureDetails()?.creditInitialAmount,
            tenureInterest = getCreditTenureDetails()?.tenureInterest,
            couponId = getSelectedCoupon()?.id,
            couponOfferName = salesCart?.couponsInfo?.couponOfferName,
            offerDiscount = salesCart?.couponsInfo?.offerDiscount,
            paymentMethodId = getSelectedPaymentMethod()?.id, paymentDetailsRequest = digitalPaymentRequest, workflowId = getSelectedPaymentMethod()?.workflowId, isSameDayDeliverySelected = isSameDayDeliverySelected()
        )

        editOrderInvoiceUseCase.submitEditOrderInvoice(editOrderRequest.orderId ?: 0, editOrderRequest) { result ->
            handleSubmitResult(result as CoroutinesHelpers)
        }
    }

    /**
     * Both branches clear loading. A success posts the response to editOrderResponseEvent.
     */
    private fun handleSubmitResult(result: CoroutinesHelpers) {
        when(result) {
            is Success -> {
                loading.postValue(false)
                editOrderResponseEvent.postValue(result.data as ApiResponse<EditOrderResponse>)
            }
            is ErrorResult -> {
                loading.postValue(false)
                // An HttpException whose code equals AuthErrorCodes.unexpectedErrorLogoutCode goes
                // to handleHttpError. Every other error, HTTP or not, is set on errorLiveData, and
                // errorEvent is set to null.
                when(result.error) {
                    is HttpException -> {
                        if (result.error.code() == AuthErrorCodes.unexpectedErrorLogoutCode) {
                            handleHttpError(result.error as HttpErrorException)
                        } else {
                            errorLiveData.setValue(result.error)
                            errorEvent.value = null
                        }
                    }
                    else -> {
                        errorLiveData.setValue(result.error)
                        errorEvent.value = null
                    }
                }
            }
        }
    }

}
