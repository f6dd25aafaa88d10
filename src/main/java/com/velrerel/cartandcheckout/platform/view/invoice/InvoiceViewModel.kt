/*
 * Drives the invoice screen on top of BaseInvoiceViewModel: it refreshes the invoice when the user
 * changes coupon, payment or delivery options, places the order, and decides which onboarding hint
 * to show. Onboarding is re-evaluated whenever the base class reports a credit workflow change or
 * reloaded coupons, and after each hint is dismissed. The coupon hint takes priority over the
 * multiple-shipments hint. Refresh and order calls share the loading LiveData: it is set true
 * before a use case call and set false again when its result arrives. Results come back as
 * CoroutinesHelpers and are split into Success and ErrorResult.
 */
package com.velrerel.cartandcheckout.platform.view.invoice

import app.invoice.OnBoardingData
import app.result2.CoroutinesHelpers
import app.result2.ErrorResult
import app.result2.Success
import app.settings3.AppConfig
import app.util.AuthErrorCodes
import com.velrerel.basemodule.base.core.domain.onboarding.OnBoardingType
import com.velrerel.basemodule.base.core.domain.onboarding.OnBoardingUseCase
import com.velrerel.talabatbase.core.models.requests.PaymentDetailsRequest
import com.velrerel.cartandcheckout.core.data.models.requests.RequestOrderParamsV3
import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.cartandcheckout.core.data.models.requests.RefreshInvoiceRequest
import com.velrerel.cartandcheckout.core.domain.CheckoutUseCase
import com.velrerel.cartandcheckout.core.domain.invoice.InvoiceUseCase
import com.velrerel.talabatbase.core.models.CreatedOrdersProductsResponse
import com.velrerel.talabatbase.core.models.requests.InvoiceProductsRequest
import com.velrerel.talabatbase.domain.coupons.CouponsUseCase
import com.velrerel.talabatbase.domain.model.InvoiceResponse
import com.velrerel.talabatbase.domain.model.SalesCartResponseV3
import com.velrerel.talabatbase.domain.model.paymentmethodresponse.DigitalPaymentDetailsData
import com.velrerel.talabatbase.platform.baseinvoice.BaseInvoiceViewModel
import com.velrerel.talabatbase.platform.baseinvoice.InvoiceAction
import com.velrerel.utility.SingleLiveEvent
import network.HttpErrorException
import retrofit2.HttpException

class InvoiceViewModel(
    private val invoiceUseCase: InvoiceUseCase,
    private val checkoutUseCase: CheckoutUseCase,
    private val onBoardingUseCase: OnBoardingUseCase,
    couponsUseCase: CouponsUseCase,
) : BaseInvoiceViewModel(couponsUseCase) {

    /**
     * Set only by handleCouponsReloaded and cleared only when the coupon hint is completed;
     * shouldShowCouponOnboarding just reads it.
     */
    private var couponOnboardingPending: Boolean = false
    val orderResult = SingleLiveEvent<ApiResponse<CreatedOrdersProductsResponse>>()
    val errorEvent = SingleLiveEvent<Unit>()
    val creditConfirmationEvent = SingleLiveEvent<Unit>()

    init {
        // Registered once at construction, so every credit workflow change re-runs the onboarding
        // decision.
        setCreditWorkflowListener { showOnboardingIfNeeded() }
    }


    private fun showOnboardingIfNeeded() {
        // In a Sage release no onboarding hint is ever set.
        if (AppConfig.instance.isSageRelease()) {
            return
        }
        val showCoupon = shouldShowCouponOnboarding()
        val showShipments = shouldShowShipmentsOnboarding()
        // The branch order gives the coupon hint priority; if neither applies, the current UI
        // state is left untouched.
        when {
            showCoupon -> setUiState(
                getUiState().copy(
                    onBoardingData = OnBoardingData(onBoardingType = OnBoardingType.INVOICE_COUPON.value),
                )
            )
            showShipments -> setUiState(
                getUiState().copy(
                    onBoardingData = OnBoardingData(onBoardingType = OnBoardingType.MULTIPLE_SHIPMENTS.value),
                )
            )
        }
    }

    fun setInvoiceData(
        salesCartResponse: SalesCartResponseV3?,
        invoiceProducts: List<InvoiceProductsRequest>,
        showApplyOfferOnLastShipment: Boolean,
    ) {
        setInvoiceEditable(showApplyOfferOnLastShipment)
        // The products are stored before updateSalesCart runs, so anything that method reads
        // already sees the new list.
        this.invoiceProducts = invoiceProducts
        updateSalesCart(salesCartResponse)
    }

    override fun fetchMelmeVel(orderPrice: Double, selectedCouponId: Int?) {
        // The listener is registered before the base fetch starts, so a coupon load that finishes
        // during that call still triggers the onboarding check.
        setCouponsLoadedListener { handleCouponsReloaded() }
        super.fetchMelmeVel(orderPrice, selectedCouponId)
    }

    override fun dispatchRefreshAction(action: InvoiceAction) {
        // A blocked coupon or payment change only fires the coupon update event; no request is
        // sent and loading is not turned on.
        if (action.isCouponOrPaymentAction() && !isCouponChangeAllowed()) {
            getCouponUpdateEvent().call()
            return
        }

        val couponId = getSelectedCouponId(action)
        val paymentRequest = createPaymentDetailsRequest(action)
        val paymentMethodId = getPaymentMethodId(action)
        val paymentWorkflowId = getPaymentWorkflowId(action)
        val isSameDaySelected = getSameDaySelectedStatus(action)

        loading.postValue(true)

        val refreshRequest = RefreshInvoiceRequest(
            salesCartsIds = salesCart?.salesCartsIds,
            couponId = couponId,
            offerName = salesCart?.couponsInfo?.couponOfferName,
            discount = salesCart?.couponsInfo?.offerDiscount,
            paymentMethodId = paymentMethodId,
            selectedTenure = getCreditTenureDetails()?.tenureId,
            paymentDetailsRequest = paymentRequest,
            workflowId = paymentWorkflowId,
            isSameDayDeliverySelected = isSameDaySelected,
        )

        // The callback clears loading and either applies the new invoice or reports the error.
        invoiceUseCase.refreshInvoice(refreshRequest) { handleRefreshInvoiceResult(action, it as CoroutinesHelpers) }
    }

    private fun handleRefreshInvoiceResult(
        refreshInvoiceAction: InvoiceAction,
        result: CoroutinesHelpers,
    ) {
        loading.postValue(false)
        when (result) {
            is Success -> {
                val response = result.data as InvoiceResponse
                handleInvoiceRefresh(response.invoice, refreshInvoiceAction)
            }
            is ErrorResult -> {
                error().setValue(result.exception)
                // After a failed refresh the coupons are refreshed for the same action.
                refreshMelmeVel(refreshInvoiceAction)
            }
        }
    }

    private fun shouldShowCouponOnboarding(): Boolean = couponOnboardingPending

    /**
     * Needs at least two shipments and the cart flag set to true; with no sales cart the size
     * counts as 0, so this is false.
     */
    private fun shouldShowShipmentsOnboarding(): Boolean = (salesCart?.shipments?.size ?: 0) > 1 && salesCart?.showShipmentsOnboarding == true

    fun onOnBoardingCompleted(onBoardingType: String) {
        // A completion for a hint that is not the one currently shown is ignored, so late or
        // repeated callbacks change nothing.
        if (onBoardingType != getUiState().onBoardingData.onBoardingType) return
        when (onBoardingType) {
            OnBoardingType.INVOICE_COUPON.value -> {
                couponOnboardingPending = false
                setUiState(getUiState().copy(onBoardingData = OnBoardingData()))
                updateOnboarding(listOf(OnBoardingType.INVOICE_COUPON))
            }
            OnBoardingType.MULTIPLE_SHIPMENTS.value -> {
                // Clearing the flag on a copy of the cart makes shouldShowShipmentsOnboarding
                // false from then on.
                salesCart = salesCart?.copy(showShipmentsOnboarding = false)
                setUiState(getUiState().copy(onBoardingData = OnBoardingData()))
                updateOnboarding(listOf(OnBoardingType.MULTIPLE_SHIPMENTS))
            }
        }
        // Re-checking here lets the shipments hint appear right after the coupon hint is
        // dismissed.
        showOnboardingIfNeeded()
    }

    private fun updateOnboarding(list: List<OnBoardingType>) {
        onBoardingUseCase.updateBoarding(list) { this.ignoreResult(it) }
    }

    private fun ignoreResult(result: CoroutinesHelpers) {}

    private fun handleCouponsReloaded() {
        // If the coupon list is empty, getOrNull gives null and null == false is false, so nothing
        // is pending. Only an existing first coupon that is not selected, with getShowOnboarding()
        // true, sets the flag.
        couponOnboardingPending = getShowOnboarding() && getUiState().invoiceCoupons.getOrNull(0)?.isSelected == false
        showOnboardingIfNeeded()
    }


    fun onOrderClicked() {
        // A null sales cart or a null canOrder counts as not allowed.
        if (salesCart?.canOrder == true) {
            val method = getSelectedPaymentMethod()
            // In this branch the event is only signalled and no order is sent; requestOrder is not
            // called.
            if (getCreditDetails()?.showCreditConfirmationPopUp == true && method != null && method.isCreditWorkFlow()) {
                creditConfirmationEvent.call()
            } else {
                requestOrder()
            }
        } else {
            getOrderNotAllowedEvent().call()
        }
    }

    private fun handleOrderResponse(result: CoroutinesHelpers) {
        loading.postValue(false)
        when (result) {
            is Success -> {
                val response = result.data as ApiResponse<CreatedOrdersProductsResponse>
                orderResult.postValue(response)

            }
            is ErrorResult -> {
                if (result.exception is HttpException) {
                    when ((result.exception as HttpException).code()) {
                        // Status 412 both records the error and fires errorEvent; any other status
                        // only records it, unless it matches the auth error code.
                        412 -> {
                            error().setValue(result.exception)
                            errorEvent.call()
                        }
                        AuthErrorCodes.authErrorCode() -> {
                            handleHttpError(result.exception as HttpErrorException)
                        }
                        else -> error().setValue(result.exception)
                    }
                } else {
                    error().setValue(result.exception)
                }
            }
        }
    }

    fun requestOrder() {
        loading.postValue(true)
        val method = getSelectedPaymentMethod()
        // Payment details are built only for a digital payment workflow. If paymentDetailsData is
        // not a DigitalPaymentDetailsData, all four fields are null.
        val request: PaymentDetailsRequest? = if (method?.isDigitalPaymentWorkFlow() == true) {
            val data = method.paymentDetailsData as? DigitalPaymentDetailsData
            PaymentDetailsRequest(
                walletNumber = data?.selectedWalletNumber,
                amount = data?.lastPaidAmount,
                payAll = data?.payAllAmount,
                fees = data?.fees,
            )
        } else null

        checkoutUseCase.requestOrderV3(
            RequestOrderParamsV3(
                salesCartIds = salesCart?.salesCartsIds,
                creditLineId = getCreditTenureDetails()?.creditLineId,
                tenureValue = getCreditTenureDetails()?.tenureId,
                creditInitialAmount = getCreditTenureDetails()?.creditInitialAmount,
                tenureInterest = getCreditTenureDetails()?.tenureInterest,
                couponId = getSelectedCoupon()?.id,
                paymentMethodId = method?.id,
                paymentDetailsRequest = request,
                workflowId = method?.workflowId,
            )
        ) { handleOrderResponse(it as CoroutinesHelpers) }
    }

    /**
     * Ids are joined with no separator, and the length is checked before each append. For example,
     * at 98 characters a 5-character id is still added, giving 103; every later id is then
     * skipped.
     */
    fun getShipmentIds(): String {
        var shipmentIds = ""
        // Appending stops once the joined ids exceed 100 characters
        salesCart?.shipments?.forEach { shipment ->
            if (shipmentIds.length <= 100) shipmentIds = shipmentIds.plus(shipment.id)
        }
        return shipmentIds
    }
}
