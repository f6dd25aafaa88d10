/*
 * Drives the marketplace invoice screen for one seller on top of the shared invoice base: it
 * refreshes the sales cart when invoice actions arrive, submits the order, and shows at most one
 * onboarding hint at a time. setInvoiceData should run first, because the sellerId it stores is
 * sent by both the refresh request and the order request. TorleVelUseCase answers through
 * callbacks, which clear the loading flag and then update the invoice, post a success or
 * navigation event, or publish the error. Dismissing an onboarding hint rewrites the stored
 * onboarding response, tells the server and clears the cached onboarding call.
 */
package com.velrerel.cartandcheckout.platform.view.marketplaceInvoice

import network.HttpErrorException
import androidx.compose.runtime.internal.StabilityInferred
import app.invoice.InvoiceUiState
import app.invoice.OnBoardingData
import app.result2.CoroutinesHelpers
import app.result2.ErrorResult
import app.result2.Success
import app.settings3.AppConfig
import app.util.AuthErrorCodes
import navigation.ScreenAction
import com.velrerel.basemodule.base.core.domain.onboarding.MarketPlaceOnBoardingType
import com.velrerel.basemodule.base.core.domain.onboarding.OnBoardingUseCase
import com.velrerel.talabatbase.core.models.requests.PaymentDetailsRequest
import com.velrerel.cartandcheckout.core.data.models.requests.RequestOrderParamsV3
import com.velrerel.basemodule.domin.apicache.ApiCacheUseCase
import com.velrerel.basemodule.models.onboarding.MarketPlaceOnBoardingResponse
import com.velrerel.cartandcheckout.core.data.models.requests.MarketPlaceInvoiceRequest
import com.velrerel.cartandcheckout.core.domain.seller.TorleVelUseCase
import com.velrerel.talabatbase.core.models.MarketPlaceOrderResponse
import com.velrerel.talabatbase.core.models.requests.InvoiceProductsRequest
import com.velrerel.talabatbase.domain.coupons.CouponsUseCase
import com.velrerel.talabatbase.domain.model.InvoiceResponse
import com.velrerel.talabatbase.domain.model.SalesCartResponseV3
import com.velrerel.talabatbase.domain.model.paymentmethodresponse.DigitalPaymentDetailsData
import com.velrerel.talabatbase.platform.baseinvoice.BaseInvoiceViewModel
import com.velrerel.talabatbase.platform.baseinvoice.InvoiceAction
import com.velrerel.utility.SingleLiveEvent

@StabilityInferred(parameters = 0)
class MarketPlaceInvoiceViewModel(
    private val torleVelUseCase: TorleVelUseCase,
    private val onboardingUseCase: OnBoardingUseCase,
    private val clearApiCacheUseCase: ApiCacheUseCase,
    couponsUseCase: CouponsUseCase
) : BaseInvoiceViewModel(couponsUseCase) {

    /**
     * Exposed through getOrderSuccessEvent and getNavigationEvent, and posted from the order
     * submit callback.
     */
    private val orderSuccessEvent = SingleLiveEvent<MarketPlaceOrderResponse>()
    private val navigationEvent = SingleLiveEvent<ScreenAction>()
    /**
     * Stays 0 until setInvoiceData runs.
     */
    private var sellerId: Int = 0

    /**
     * Sage releases never show marketplace onboarding. The preferred delivery date hint wins over
     * the coupon hint: if both isShow flags are true, only PREFERRED_DELIVERY_DATE is shown, and
     * the coupon hint can follow once the first is dismissed through onOnboardingTypeChanged.
     */
    private fun checkOnboardingUpdates() {
        if (AppConfig.instance.isSageRelease()) return
        val currentOnBoardingResponse = onboardingUseCase.getMPOnBoardingResponse()
        val showPreferredDelivery =
            currentOnBoardingResponse?.preferredDeliveryDateOnBoarding?.isShow == true
        val showInvoiceCoupon =
            onboardingUseCase.getMPOnBoardingResponse()?.invoiceCouponOnBoarding?.isShow == true
        if (showPreferredDelivery) {
            // Also marks the delivery date field itself for onboarding; if the state has no
            // preferredDeliveryDate this stays null.
            val isEnabledPreferredDeliveryDate = getUiState().preferredDeliveryDate?.copy(showOnboarding = true)
            setUiState(
                getUiState().copy(
                    onBoardingData = OnBoardingData(onBoardingType = MarketPlaceOnBoardingType.PREFERRED_DELIVERY_DATE.key),
                    preferredDeliveryDate = isEnabledPreferredDeliveryDate
                )
            )
        } else if (showInvoiceCoupon) {
            setUiState(
                getUiState().copy(onBoardingData = OnBoardingData(onBoardingType = MarketPlaceOnBoardingType.INVOICE_COUPON.key))
            )
        }
    }

    /**
     * Called from the submitOrder callback. On success the data is cast to
     * MarketPlaceOrderResponse and handed to orderSuccessEvent.
     */
    private fun handleOrderSubmitResult(response: CoroutinesHelpers) {
        when (response) {
            is Success -> {

                loading.postValue(false)
                val marketPlaceOrderResponse = response.data as MarketPlaceOrderResponse
                orderSuccessEvent.postValue(marketPlaceOrderResponse)
            }
            is ErrorResult -> {
                loading.postValue(false)
                error().value = response.exception
                // Only HTTP errors navigate: an invalid token goes to handleError,
                // nonRelatedUserCode opens the homepage, and any other HTTP code closes the
                // screen. Other exceptions are only published through error().
                if (response.exception is HttpErrorException) {
                    val httpErrorException: HttpErrorException =
                        (response.exception as HttpErrorException)
                    if ((httpErrorException).errorCode == AuthErrorCodes.invalidTokenCode)
                        handleError(response.exception)
                    else if ((httpErrorException).errorCode == AuthErrorCodes.nonRelatedUserCode)
                        navigationEvent.setValue(ScreenAction.OPEN_HOMEPAGE)
                    else
                        navigationEvent.setValue(ScreenAction.CLOSE_SCREEN)
                }
            }
        }
    }

    private fun refreshOnboardingState() {
        checkOnboardingUpdates()
    }

    /**
     * The UI hint is cleared first. Then the stored onboarding response is rewritten with that
     * hint turned off, so checkOnboardingUpdates, which reads it, will not show it again. After
     * that the server is told and the cached response for the onboarding endpoint is cleared. If
     * no onboarding response is stored, the local rewrite is skipped.
     */
    private fun updateOnboarding(
        type: MarketPlaceOnBoardingType,
        updateOnBoardingResponse: (MarketPlaceOnBoardingResponse) -> MarketPlaceOnBoardingResponse,
        updateUiState: (InvoiceUiState) -> InvoiceUiState
    ) {
        setUiState(updateUiState(getUiState()))
        onboardingUseCase.getMPOnBoardingResponse()?.let {
            onboardingUseCase.saveMPOnBoardingResponse(updateOnBoardingResponse(it))
        }
        updateMarketPlaceOnboarding(listOf(type))
        clearApiCacheUseCase.clearApiCache("v1/retailers/current/onboarding")
    }

    private fun canRefreshInvoice(): Boolean = isDeliveryDateSelectionValid()

    /**
     * Used when the delivery date check fails: marks the date as required and shows its error, and
     * leaves the field null if there is none.
     */
    private fun applyPreferredDeliveryDateDefault() {
        setUiState(
            getUiState().copy(
                preferredDeliveryDate = getUiState().preferredDeliveryDate?.copy(
                    isRequired = true,
                    showError = true
                )
            )
        )
    }

    private fun retrySubmitOrder() {
        submitOrder()
    }

    /**
     * The editable flag, products and seller id are all stored before updateSalesCart is called.
     */
    fun setInvoiceData(
        salesCartResponse: SalesCartResponseV3?,
        invoiceProducts: List<InvoiceProductsRequest>,
        showApplyOfferOnLastShipment: Boolean,
        sellerId: Int
    ) {
        setInvoiceEditable(showApplyOfferOnLastShipment)
        this.invoiceProducts = invoiceProducts
        this.sellerId = sellerId
        updateSalesCart(salesCartResponse)
    }

    /**
     * Joins shipment ids with no separator. The length is checked before each append, so the last
     * id added can take the text past 100 characters. For ids 12 and 34 the result is "1234"; with
     * no cart or no shipments it is empty.
     */
    fun getShipmentIds(): String {
        var shipmentIds = ""
        salesCart?.shipments?.forEach { shipment ->
            if (shipmentIds.length <= 100)
                shipmentIds += "${shipment.id}"
        }
        return shipmentIds
    }

    /**
     * A coupon or payment action while coupon changes are not allowed only fires the coupon update
     * event and sends no request. Otherwise the cart is fetched again for this seller with the
     * coupon chosen for the action and the selected delivery SLA.
     */
    override fun dispatchRefreshAction(refreshInvoiceAction: InvoiceAction) {
        if (refreshInvoiceAction.isCouponOrPaymentAction() && isCouponChangeAllowed().not()) {
            getCouponUpdateEvent().call()
        } else {
            val couponId = getSelectedCouponId(refreshInvoiceAction)
            loading.postValue(true)
            torleVelUseCase.getSalesCart(
                sellerId = sellerId,
                request = MarketPlaceInvoiceRequest(
                    couponId = couponId,
                    preferredDeliveryDateSla = getSelectedDeliveryDateTime()?.sla
                )
            ) { result ->
                handleInvoiceRefreshResult(refreshInvoiceAction, result)
            }
        }
    }

    /**
     * Both branches clear loading first. Success passes the invoice inside InvoiceResponse to
     * handleInvoiceRefresh; failure publishes the error and hands the same action to
     * refreshMelmeVel.
     */
    private fun handleInvoiceRefreshResult(
        refreshInvoiceAction: InvoiceAction,
        response: CoroutinesHelpers
    ) {
        when (response) {
            is Success -> {
                loading.postValue(false)
                handleInvoiceRefresh(
                    invoice = (response.data as InvoiceResponse).invoice,
                    refreshInvoiceAction = refreshInvoiceAction
                )
            }
            is ErrorResult -> {
                loading.postValue(false)
                error().value = response.exception
                refreshMelmeVel(refreshInvoiceAction = refreshInvoiceAction)
            }
        }
    }

    private fun clearCouponState(state: InvoiceUiState): InvoiceUiState {
        return state.copy(
            onBoardingData = OnBoardingData()
        )
    }

    private fun disablePreferredDeliveryDate(
        response: MarketPlaceOnBoardingResponse
    ): MarketPlaceOnBoardingResponse {
        return response.copy(
            preferredDeliveryDateOnBoarding = response.preferredDeliveryDateOnBoarding?.copy(
                isShow = false
            )
        )
    }

    private fun resetPreferredDeliveryDate(state: InvoiceUiState): InvoiceUiState {
        return state.copy(
            onBoardingData = OnBoardingData(),
            preferredDeliveryDate = state.preferredDeliveryDate?.copy(showOnboarding = false)
        )
    }

    private fun disableInvoiceCoupon(response: MarketPlaceOnBoardingResponse): MarketPlaceOnBoardingResponse {
        return response.copy(
            invoiceCouponOnBoarding = response.invoiceCouponOnBoarding?.copy(
                isShow = false
            )
        )
    }

    /**
     * The server's answer is passed to ignoreUpdateResult, which does nothing with it.
     */
    private fun updateMarketPlaceOnboarding(types: List<MarketPlaceOnBoardingType>) {
        onboardingUseCase.updateMPOnBoarding(types) { result ->
            ignoreUpdateResult(result)
        }
    }

    private fun ignoreUpdateResult(@Suppress("UNUSED_PARAMETER") response: CoroutinesHelpers) {
    }

    /**
     * Ignores any type that is not the hint now shown. After a dismissal, checkOnboardingUpdates
     * reads the rewritten response. For example, closing PREFERRED_DELIVERY_DATE sets its isShow
     * to false, so an INVOICE_COUPON hint whose isShow is true is shown next.
     */
    fun onOnboardingTypeChanged(onboardingType: String) {
        val currentState = getUiState()
        if (onboardingType != currentState.onBoardingData.onBoardingType) return
        when (onboardingType) {
            MarketPlaceOnBoardingType.PREFERRED_DELIVERY_DATE.key -> {
                updateOnboarding(
                    type = MarketPlaceOnBoardingType.PREFERRED_DELIVERY_DATE,
                    updateOnBoardingResponse = { response ->
                        disablePreferredDeliveryDate(
                            response
                        )
                    },
                    updateUiState = { state -> resetPreferredDeliveryDate(state) }
                )
            }
            MarketPlaceOnBoardingType.INVOICE_COUPON.key -> {
                updateOnboarding(
                    type = MarketPlaceOnBoardingType.INVOICE_COUPON,
                    updateOnBoardingResponse = { response ->
                        disableInvoiceCoupon(response)
                    },
                    updateUiState = { state -> clearCouponState(state) }
                )
            }
        }
        checkOnboardingUpdates()
    }

    /**
     * The listener is set before the base fetch starts, so refreshOnboardingState runs whenever
     * that coupons loaded listener fires.
     */
    override fun fetchMelmeVel(orderPrice: Double, selectedCouponId: Int?) {
        setCouponsLoadedListener {
            refreshOnboardingState()
        }
        super.fetchMelmeVel(orderPrice, selectedCouponId)
    }

    /**
     * Payment details are built only for a digital payment workflow; otherwise null is sent. If
     * the payment data is not DigitalPaymentDetailsData, the request still goes out with all four
     * of its fields null. The credit fields are null when getCreditTenureDetails returns null.
     */
    fun submitOrder() {
        loading.postValue(true)
        var paymentDetails: PaymentDetailsRequest? = null
        if (getSelectedPaymentMethod()?.isDigitalPaymentWorkFlow() == true) {
            val digitalPaymentData =
                (getSelectedPaymentMethod()?.paymentDetailsData as? DigitalPaymentDetailsData)
            paymentDetails = PaymentDetailsRequest(
                walletNumber = digitalPaymentData?.selectedWalletNumber,
                amount = digitalPaymentData?.lastPaidAmount,
                payAll = digitalPaymentData?.payAllAmount,
                fees = digitalPaymentData?.fees
            )
        }
        torleVelUseCase.submitSellerOrder(
            RequestOrderParamsV3(
                salesCartIds = salesCart?.salesCartsIds,
                paymentMethodId = getSelectedPaymentMethod()?.id,
                creditLineId = getCreditTenureDetails()?.creditLineId,
                tenureValue = getCreditTenureDetails()?.tenureId,
                creditInitialAmount = getCreditTenureDetails()?.creditInitialAmount,
                tenureInterest = getCreditTenureDetails()?.tenureInterest,
                couponId = getSelectedCoupon()?.id,
                workflowId = getSelectedPaymentMethod()?.workflowId,
                sellerId = sellerId,
                deliveryDateTimeSla = getSelectedDeliveryDateTime()?.sla,
                paymentDetailsRequest = paymentDetails
            )
        ) { response ->
            handleOrderSubmitResult(response)
        }
    }

    fun getOrderSuccessEvent(): SingleLiveEvent<MarketPlaceOrderResponse> = orderSuccessEvent
    fun getNavigationEvent(): SingleLiveEvent<ScreenAction> = navigationEvent
    /**
     * Checks the preferred delivery date first. If the check fails, the date field is marked
     * required with an error. If the order is allowed, it is submitted through retrySubmitOrder.
     */
    fun refreshInvoiceSafely() {
        validateOrder(
            isPreferredDeliveryDateValid = { canRefreshInvoice() },
            updateUiStateOnError = { applyPreferredDeliveryDateDefault() },
            onOrderAllowed = { retrySubmitOrder() }
        )
    }

}
