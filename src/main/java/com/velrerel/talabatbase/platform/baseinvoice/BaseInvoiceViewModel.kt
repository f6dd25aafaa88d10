/*
 * Keeps an invoice screen's state in a Compose-observed InvoiceUiState built from the latest sales
 * cart response, and keeps the totals in line with the selected payment method or credit tenure.
 * Coupons are loaded through CouponsUseCase by fetchMelmeVel and ranked, and a chosen coupon is
 * moved to the head of the shown list. Payment taps go through handlePaymentSelection, which
 * either marks a method selected and later posts payment details, or emits events so the screen
 * can ask for more input. Subclasses reload the cart in dispatchRefreshAction, and the result
 * returns through handleInvoiceRefresh, which applies the cart and then reacts to the
 * InvoiceAction that caused it.
 */
package com.velrerel.talabatbase.platform.baseinvoice

import com.velrerel.talabatbase.domain.model.paymentmethodresponse.PaymentMethodType
import network.HttpErrorException
import app.invoice.InvoiceUiState
import app.invoice.PaymentMethodEventData
import app.invoice.SelectedTenureData
import app.result2.CoroutinesHelpers
import app.result2.ErrorResult
import app.result2.Success
import androidx.compose.runtime.mutableStateOf
import com.google.gson.Gson
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.talabatbase.core.models.requests.PaymentDetailsRequest
import com.velrerel.basemodule.models.emoney.GeneralEMoneyErrorResponse
import com.velrerel.basemodule.models.emoney.OperationType
import com.velrerel.basemodule.models.ui.CouponUiModel
import com.velrerel.basemodule.models.ui.InvoiceCouponUiData
import com.velrerel.talabatbase.core.models.Tenure
import com.velrerel.talabatbase.core.models.requests.InvoiceCouponsProductsRequest
import com.velrerel.talabatbase.core.models.requests.InvoiceProductsRequest
import com.velrerel.talabatbase.domain.coupons.CouponsUseCase
import com.velrerel.talabatbase.domain.model.DeliveryDateTime
import com.velrerel.talabatbase.domain.model.SalesCartResponseV3
import com.velrerel.talabatbase.domain.model.ShipmentOnSameDay
import com.velrerel.talabatbase.domain.model.paymentmethodresponse.CreditDetailsData
import com.velrerel.talabatbase.domain.model.paymentmethodresponse.DigitalPaymentDetailsData
import com.velrerel.talabatbase.domain.model.paymentmethodresponse.PaymentMethod
import com.velrerel.utility.SingleLiveEvent
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Screen-facing events are one-shot SingleLiveEvents exposed through getters, while lasting state
 * lives in invoiceUiState and is replaced as a whole copy on every change.
 */
abstract class BaseInvoiceViewModel(
    private val couponsUseCase: CouponsUseCase
) : BaseViewModel() {

    /**
     * Filled only while still null, from the first cart whose list has a selected method, so later
     * carts never replace it; it is read only by getSelectedPaymentWorkflowTitle, whereas
     * getSelectedPaymentMethod reads the UI state.
     */
    private var selectedPaymentMethod: PaymentMethod? = null
    var salesCart: SalesCartResponseV3? = null
    /**
     * Set by selectTenure and cleared in handleInvoiceRefresh once a non-credit method is
     * selected; hasFees reads its interest for credit methods.
     */
    private var creditTenureDetails: SelectedTenureData? = null
    private var showOnboarding: Boolean = false
    private var invoiceEditable: Boolean = false
    private var couponsLoadedListener: (() -> Unit)? = null
    private var creditWorkflowListener: (() -> Unit)? = null
    private val invoiceUiState = mutableStateOf(InvoiceUiState())
    /**
     * Full coupon list from the last load, including coupons with no invoiceRank; the UI state's
     * invoiceCoupons holds only the ranked ones, which hasHiddenCoupons compares against.
     */
    var coupons: List<CouponUiModel> = emptyList()
    var invoiceProducts: List<InvoiceProductsRequest> = ArrayList()
    /**
     * Stays true until a successful coupon load copies the cart's isCouponChangeAllowed, which
     * also defaults to true when absent.
     */
    private var couponChangeAllowed = true
    private val couponsEvent = SingleLiveEvent<Unit>()
    private val invoiceErrorEvent = SingleLiveEvent<Unit>()
    private val couponsLoadedEvent = SingleLiveEvent<Unit>()
    private val shipmentSameDayEvent = SingleLiveEvent<ShipmentOnSameDay>()
    private val paymentSelectedEvent = SingleLiveEvent<PaymentMethod>()
    /**
     * Built up with copy across calls, so fields a caller does not set keep their earlier values
     * when the state is posted again.
     */
    private var paymentDetailsState = PaymentMethodEventData()
    private val paymentDetailsEvent = SingleLiveEvent<PaymentMethodEventData>()
    private val orderNotAllowedEvent = SingleLiveEvent<Unit>()


    /**
     * Subclasses reload the invoice for the given action; handleHttpError and togglePaymentEnabled
     * depend on it.
     */
    abstract fun dispatchRefreshAction(refreshInvoiceAction: InvoiceAction)


    /**
     * Changes only the coupons field; the coupons shown in the UI state are left as they are.
     */
    private fun deselectAllCoupons() {
        coupons = coupons.map {
            it.copy(isSelected = false)
        }
    }

    /**
     * Gives three outcomes: for digital details true when the breakdown list has entries, for
     * credit details true when payOnDelivery is present, and null for a missing method or any
     * other details type.
     */
    private fun hasPayOnDelivery(paymentMethod: PaymentMethod?): Boolean? {
        return when (val details = paymentMethod?.paymentDetailsData) {
            is DigitalPaymentDetailsData -> !details.paymentBreakdownList.isNullOrEmpty()

            is CreditDetailsData -> details.payOnDelivery !== null

            else -> null
        }
    }

    /**
     * A digital method whose details are not DigitalPaymentDetailsData also counts as missing,
     * because the safe cast gives null and isNullOrBlank is then true.
     */
    private fun isWalletNumberMissing(paymentMethod: PaymentMethod): Boolean {
        return paymentMethod.isDigitalPaymentWorkFlow() && (paymentMethod.paymentDetailsData as? DigitalPaymentDetailsData)?.selectedWalletNumber.isNullOrBlank()
    }

    /**
     * The selection is applied to the UI state at once, matched by id; the two coroutines then run
     * the credit listener after 100 ms and post the payment details after 300 ms, so the listener
     * always fires before the details event.
     */
    private fun selectPaymentMethod(paymentMethod: PaymentMethod) {
        val uiStateNew = getUiState().copy(
            paymentMethods = getUiState().paymentMethods.map { method ->
                method.copy(isSelected = (method.id == paymentMethod.id))
            }
        )
        setUiState(uiStateNew)

        scope.launch {
            delay(100)
            if (paymentMethod.isCreditWorkFlow()) {
                creditWorkflowListener?.invoke()
            }
        }

        scope.launch {
            delay(300)
            buildPaymentDataEvent(
                paymentMethod = paymentMethod,
                fireEvent = true
            )
        }
    }

    /**
     * Cash is never priced; a digital method is priced when its fees are above 0.0, so fees of 0.0
     * or null give false; a credit method depends on the tenure chosen through selectTenure and
     * its interest being above 0.0.
     */
    private fun hasFees(paymentMethod: PaymentMethod?): Boolean {
        if (paymentMethod == null) return false

        return when {
            paymentMethod.isCashWorkFlow() -> false

            paymentMethod.isDigitalPaymentWorkFlow() -> {
                (paymentMethod.paymentDetailsData as? DigitalPaymentDetailsData)?.fees?.let { fees ->
                    fees > 0.0
                } ?: false
            }

            paymentMethod.isCreditWorkFlow() -> {
                creditTenureDetails?.tenureInterest?.let { interest ->
                    interest > 0.0
                } ?: false
            }

            else -> false
        }
    }

    /**
     * Gives null when the workflow id maps to no PaymentMethodType; callers pass 0 when there is
     * no method.
     */
    private fun getWorkflowTitle(workFlowId: Int): String? {
        return PaymentMethodType.fromWorkflowId(workFlowId)?.title
    }

    fun isCouponChangeAllowed() = couponChangeAllowed

    /**
     * Reads the selection from the UI state, taking the first method flagged isSelected.
     */
    fun getSelectedPaymentMethod() = getUiState().paymentMethods.find {
        it.isSelected
    }

    fun getCreditTenureDetails() = creditTenureDetails

    fun getShowOnboarding() = showOnboarding

    fun getOfferId() = salesCart?.offerId

    private fun setCreditTenure(tenure: Tenure) {
        // Expects the UI state to hold a credit method whose details are CreditDetailsData.
        val paymentDetailsData =
            getUiState().paymentMethods.find { it.isCreditWorkFlow() }?.paymentDetailsData as CreditDetailsData
        // All tenure ids are joined with the default ", " separator, so tenures 3, 6 and 12 give
        // "3, 6, 12"; with no payLater or tenures the value is an empty string.
        val tenuresString =
            paymentDetailsData.payLater?.tenures?.map { it.tenureId }?.joinToString() ?: ""
        creditTenureDetails = SelectedTenureData(
            tenureIds = tenuresString,
            tenureId = tenure.tenureId,
            creditLineId = paymentDetailsData.payLater?.creditLineId,
            creditInitialAmount = paymentDetailsData.payLater?.creditInitialAmount,
            tenureInterest = tenure.tenureInterest
        )
    }

    /**
     * Keeps the slots but unselects every one; does nothing when there is no preferred delivery
     * date.
     */
    fun clearDeliveryDate() {
        val uiState = getUiState()
        setUiState(
            uiState.copy(
                preferredDeliveryDate = uiState.preferredDeliveryDate?.let { date ->
                    date.copy(deliveryDateTimes = date.deliveryDateTimes.map { it.copy(isSelected = false) })
                }
            )
        )
    }

    fun getUiOrderPrice() = getUiState().totalPrice

    /**
     * Flags shouldShowError on the tapped method only and clears it on all others; isSelected
     * flags are not touched.
     */
    private fun updateSelectedPaymentMethod(paymentMethod: PaymentMethod) {
        val uiStateNew = getUiState().copy(
            paymentMethods = getUiState().paymentMethods.map { method ->
                method.copy(shouldShowError = (method.id == paymentMethod.id))
            }
        )
        setUiState(uiStateNew)
    }

    fun updateSalesCart(salesCartResponse: SalesCartResponseV3?) {
        // A null cart or one with no shipments leaves the state unchanged and only fires the
        // invoice error event.
        if (salesCartResponse == null) {
            invoiceErrorEvent.call()
            return
        }

        if (salesCartResponse.shipments.isEmpty()) {
            invoiceErrorEvent.call()
            return
        }

        salesCart = salesCartResponse

        // Only the first cart with a selected method seeds this field; later carts do not replace
        // it.
        if (selectedPaymentMethod == null) {
            selectedPaymentMethod = salesCartResponse.paymentMethods.find { it.isSelected }
        }

        // The new UI state must be set before the tenure lookup below, because
        // getSelectedPaymentMethod reads the selection from the UI state.
        val uiStateNew = getUiState().copy(
            paymentMethods = salesCartResponse.paymentMethods,
            shipments = salesCartResponse.shipments,
            canOrder = salesCartResponse.canOrder,
            showLastShipmentTag = invoiceEditable,
            couponWarning = salesCartResponse.couponsInfo?.couponWarning ?: "",
            couponWarningDetails = salesCartResponse.couponsInfo?.couponWarningDetails ?: "",
            shipmentOnSameDay = salesCartResponse.shipmentOnSameDay?.let {
                ShipmentOnSameDay(
                    isActive = it.isActive,
                    isSelected = it.isSelected,
                    deliveryFees = it.deliveryFees,
                )
            },
            preferredDeliveryDate = salesCartResponse.preferredDeliveryDate
        )
        setUiState(uiStateNew)

        // Apply the default tenure when a credit payment method is selected
        val selectedMethod = getSelectedPaymentMethod()
        // Applies the first tenure marked isDefaultSelected, whose totals then replace the invoice
        // totals.
        if (selectedMethod?.isCreditWorkFlow() == true) {
            (selectedMethod.paymentDetailsData as? CreditDetailsData)
                ?.payLater?.tenures
                ?.firstOrNull { it.isDefaultSelected == true }?.let {
                    selectTenure(it)
                }
        }


        // Does nothing for a credit method, so the default tenure's totals set above stay in
        // place.
        updateInvoiceTotals()
    }

    /**
     * Totals come from the tenure; a missing invoice list becomes empty and missing prices become
     * 0.0.
     */
    fun selectTenure(tenure: Tenure) {
        setCreditTenure(tenure)
        setUiState(getUiState().copy(
            invoice = tenure.invoice ?: arrayListOf(),
            oldTotalPrice = tenure.oldTotalPrice ?: 0.0,
            totalPrice = tenure.totalPrice ?: 0.0
        ))
    }

    fun getCouponsLoadedEvent() = couponsLoadedEvent

    fun setCreditWorkflowListener(listener: () -> Unit) {
        creditWorkflowListener = listener
    }

    /**
     * Goes through the full selection path, so a disabled cash method gets the error flag; with no
     * cash method nothing happens.
     */
    fun selectCashPaymentIfAvailable() {
        getUiState().paymentMethods
            .find { it.isCashWorkFlow() }
            ?.let { handlePaymentSelection(it) }
    }

    open fun fetchMelmeVel(orderPrice: Double, selectedCouponId: Int?) {
        // Loading is cleared again in handleCouponsResult on both success and error.
        loading.postValue(true)

        val productRequests = invoiceProducts.map {
            InvoiceCouponsProductsRequest(
                productId = it.id,
                brandId = it.brandId,
                totalPrice = it.totalPrice
            )
        }

        // The selected coupon is only sent while the cart has no coupon warnings
        val couponIdToApply = if (
            salesCart?.couponsInfo?.couponWarning?.isEmpty() == true &&
            salesCart?.couponsInfo?.couponWarningDetails?.isEmpty() == true &&
            selectedCouponId != 0
        ) selectedCouponId else null

        // The callback hands the result to handleCouponsResult, which updates the coupon lists and
        // notifies listeners.
        couponsUseCase.getMelmeVel(orderPrice, couponIdToApply, productRequests) { result ->
            handleCouponsResult(result)
        }
    }

    fun setCouponsLoadedListener(listener: () -> Unit) {
        couponsLoadedListener = listener
    }

    fun getPaymentDetailsEvent() = paymentDetailsEvent

    fun selectDeliveryDateTime(deliveryDateTime: DeliveryDateTime) {
        // Does nothing when the state has no preferred delivery date.
        getUiState().preferredDeliveryDate?.let { preferredDeliveryDate ->
            val tempPreferredDate = preferredDeliveryDate.copy(
                deliveryDateTimes = preferredDeliveryDate.deliveryDateTimes.map {
                    // Only the slot with a matching sla stays selected; a chosen slot clears the
                    // missing-date error.
                    it.copy(isSelected = deliveryDateTime.sla == it.sla)
                },
                showError = false
            )
            setUiState(getUiState().copy(preferredDeliveryDate = tempPreferredDate))
        }
    }

    private fun handleCouponsResult(result: CoroutinesHelpers) {
        loading.postValue(false)
        when (result) {
            is Success -> {
                // The success value is cast to InvoiceCouponUiData.
                val couponUiData = result.value as InvoiceCouponUiData
                coupons = couponUiData.coupons

                // If the loaded list already marks a coupon selected, selectCoupon moves it to the
                // head; otherwise the ranked list is shown and the stored flags are cleared.
                // selectCoupon returns Unit, so the run block runs only when no coupon is
                // selected.
                couponUiData.coupons.find { it.isSelected }?.let { coupon ->
                    selectCoupon(coupon)
                } ?: run {
                    getUiState().copy(
                        invoiceCoupons = sortCouponsByRank(couponUiData.coupons)
                    ).let {
                        setUiState(it)
                    }
                    deselectAllCoupons()
                }

                couponChangeAllowed = salesCart?.couponsInfo?.isCouponChangeAllowed ?: true
                showOnboarding = couponUiData.showOnboarding
                // Both branches notify the listener and fire the event, so the screen stops
                // waiting on error as well as on success.
                couponsLoadedListener?.invoke()
                couponsLoadedEvent.call()
            }

            is ErrorResult -> {
                errorEvent().value = result.error
                couponsLoadedListener?.invoke()
                couponsLoadedEvent.call()
            }
        }
    }

    // Payment method/UI state management
    fun setUiState(uiState: InvoiceUiState) {
        invoiceUiState.value = uiState
    }

    fun getUiState() = invoiceUiState.value

    /**
     * Credit totals come from the chosen tenure instead, so they are skipped; with no selected
     * method the totals stay unchanged.
     */
    private fun updateInvoiceTotals() {
        val method = getSelectedPaymentMethod()
        if (method == null || method.isCreditWorkFlow()) return

        val uiStateNew = getUiState().copy(
            invoice = method.invoice,
            oldTotalPrice = method.oldTotalPrice,
            totalPrice = method.totalPrice
        )
        setUiState(uiStateNew)
    }

    /**
     * A wallet number plus a last paid amount that is neither null nor 0.0 counts as complete, so
     * the method is selected directly. Otherwise, for example with a wallet number but an amount
     * of 0.0, the details are built without posting and paymentSelectedEvent asks the screen for
     * input, leaving the selection unchanged.
     */
    private fun handleDigitalPayment(paymentMethod: PaymentMethod) {
        val paymentData = paymentMethod.paymentDetailsData as? DigitalPaymentDetailsData
        val hasWalletNumber = !paymentData?.selectedWalletNumber.isNullOrBlank()
        if (hasWalletNumber && paymentData?.lastPaidAmount != null && paymentData.lastPaidAmount != 0.0) {
            selectPaymentMethod(paymentMethod)
            updateInvoiceTotals()
        } else {
            buildPaymentDataEvent(
                paymentMethod,
                false
            )
            paymentSelectedEvent.value = paymentMethod
        }
    }

    /**
     * A disabled method, or one with a non-blank errorMessage, is not selected and only gets its
     * error flag set.
     */
    fun handlePaymentSelection(paymentMethod: PaymentMethod) {
        if (paymentMethod.enabled && paymentMethod.errorMessage.isBlank()) {
            if (paymentMethod.isDigitalPaymentWorkFlow()) {
                handleDigitalPayment(paymentMethod)
            } else {
                selectPaymentMethod(paymentMethod)
                updateInvoiceTotals()
            }
        } else {
            updateSelectedPaymentMethod(paymentMethod)
        }
    }

    /**
     * The order matters: expired coupons are dropped first, then every flag is cleared, so ranking
     * sorts by rank alone. The chosen coupon is removed by id and put back at the head, which
     * shows it even when it has no rank. For example, ranks A=1, B=2, C=3 and a choice of C give
     * [C, A, B].
     */
    fun selectCoupon(selectedItem: CouponUiModel, shouldRemoveExpiredCoupons: Boolean = false) {
        if (shouldRemoveExpiredCoupons) {
            removeExpiredCoupons()
        }
        deselectAllCoupons()
        val list = sortCouponsByRank(coupons).toMutableList()
        list.removeIf { item: CouponUiModel ->
            item.id == selectedItem.id
        }
        list.add(
            0,
            selectedItem.copy(isSelected = true)
        )
        // The stored list is re-flagged so that only the coupon with the head's id is selected.
        coupons = coupons.map {
            it.copy(isSelected = it.id == list.first().id)
        }
        setUiState(
            getUiState().copy(
                invoiceCoupons = list
            )
        )
    }

    fun getCouponUpdateEvent() = couponsEvent

    fun getCouponsCount() = coupons.size

    fun getShipmentsCount() = salesCart?.shipments?.size ?: 0

    /**
     * Ids are joined, spaces are stripped and the text is cut to 100 characters, so ids 12 and 34
     * give "12,34".
     */
    fun getSalesCartIdsText() = salesCart?.salesCartsIds?.joinToString()?.replace(" ", "")?.take(100)

    // Delivery date management
    protected fun isDeliveryDateSelectionValid(): Boolean {
        // The check passes when there is no preferred date, when a date is not required, or when
        // there are at most one slot; otherwise it passes only if some slot is selected.
        val preferredDate = getUiState().preferredDeliveryDate ?: return true
        if (!preferredDate.isRequired || preferredDate.deliveryDateTimes.size <= 1) return true

        val selectedTime = preferredDate.deliveryDateTimes.find { it.isSelected }
        return !(preferredDate.deliveryDateTimes.indexOf(selectedTime) == -1)
    }

    protected fun handleHttpError(httpExceptionError: HttpErrorException) {
        // The error body is read once and parsed with Gson; a null or unparsable body leaves
        // errorResponse null and nothing is shown.
        val jsonString = httpExceptionError.response?.errorBody()?.string()
        val gson = Gson()
        val errorResponse = try {
            gson.fromJson(jsonString, GeneralEMoneyErrorResponse::class.java)
        } catch (e: Throwable) {
            null
        }
        errorResponse?.let {
            // A reload operation shows the message and resets the invoice through
            // dispatchRefreshAction with ResetState; any other operation is posted to errorEvent.
            if (it.operation == OperationType.RELOAD_PAGE.value) {
                messageLiveData().value = it.message
                dispatchRefreshAction(InvoiceAction.ResetState)
            } else {
                errorEvent().postValue(it)
            }
        }

    }

    /**
     * The date check runs first and stops on failure; after that the order goes ahead only if the
     * cart says canOrder, and a missing cart counts as not allowed.
     */
    fun validateOrder(
        isPreferredDeliveryDateValid: () -> Boolean,
        updateUiStateOnError: () -> Unit,
        onOrderAllowed: () -> Unit
    ) {
        if (!isPreferredDeliveryDateValid()) {
            updateUiStateOnError()
            return
        }

        if (salesCart?.canOrder == true) {
            onOrderAllowed()
        } else {
            orderNotAllowedEvent.call()
        }
    }

    /**
     * A DigitalPayment action carries its own request; otherwise one is built from the selected
     * digital method's details, and the result is null when no digital method is selected.
     */
    protected fun createPaymentDetailsRequest(action: InvoiceAction) =
        if (action is InvoiceAction.DigitalPayment) {
            action.paymentDetailsRequest
        } else {
            getSelectedPaymentMethod()?.takeIf { it.isDigitalPaymentWorkFlow() }?.let {
                with(getSelectedPaymentMethod()?.paymentDetailsData as? DigitalPaymentDetailsData) {
                    PaymentDetailsRequest(
                        walletNumber = this?.selectedWalletNumber,
                        amount = this?.lastPaidAmount,
                        payAll = this?.payAllAmount,
                        fees = this?.fees
                    )
                }
            }
        }

    /**
     * DigitalPayment refreshes do not reload coupons; other actions refetch with the cart's total
     * before coupon, 0.0 when missing, and its selected coupon id.
     */
    fun refreshMelmeVel(refreshInvoiceAction: InvoiceAction) {
        if (refreshInvoiceAction !is InvoiceAction.DigitalPayment) {
            fetchMelmeVel(
                salesCart?.couponsInfo?.totalPriceBeforeCoupon ?: 0.0,
                salesCart?.couponsInfo?.selectedCouponId
            )
        }
    }

    fun getCreditDetails(): CreditDetailsData? =
        getUiState().paymentMethods.find { it.isCreditWorkFlow() }?.paymentDetailsData as? CreditDetailsData

    /**
     * ResetState falls back to the cash method; orEmpty makes sure the result is never null.
     */
    protected fun getPaymentMethodId(action: InvoiceAction) = when (action) {
        is InvoiceAction.DigitalPayment -> action.paymentMethodId
        is InvoiceAction.ApplyCoupon,
        is InvoiceAction.ChangeSameDayDelivery,
        InvoiceAction.RemoveCoupon -> getSelectedPaymentMethod()?.id

        InvoiceAction.ResetState -> getUiState().paymentMethods.find { it.isCashWorkFlow() }?.id
    }.orEmpty()

    /**
     * Follows the same per-action choice as getPaymentMethodId, but the result can be null.
     */
    protected fun getPaymentWorkflowId(action: InvoiceAction) = when (action) {
        is InvoiceAction.DigitalPayment -> action.workflowId
        is InvoiceAction.ApplyCoupon,
        is InvoiceAction.ChangeSameDayDelivery,
        InvoiceAction.RemoveCoupon -> getSelectedPaymentMethod()?.workflowId

        InvoiceAction.ResetState -> getUiState().paymentMethods.find { it.isCashWorkFlow() }?.workflowId
    }

    /**
     * ApplyCoupon uses the coupon it carries, RemoveCoupon sends none, and other actions keep the
     * coupon selected in the UI state.
     */
    protected fun getSelectedCouponId(action: InvoiceAction) = when (action) {
        is InvoiceAction.ApplyCoupon -> action.couponUiModel.id
        InvoiceAction.RemoveCoupon -> null
        is InvoiceAction.DigitalPayment, InvoiceAction.ResetState, is InvoiceAction.ChangeSameDayDelivery -> getSelectedCoupon()?.id
    }

    /**
     * Only a ChangeSameDayDelivery action overrides the current same-day selection.
     */
    protected fun getSameDaySelectedStatus(action: InvoiceAction) = when (action) {
        is InvoiceAction.ChangeSameDayDelivery -> action.isSameDayDeliveryEnabled
        else -> getUiState().shipmentOnSameDay?.isSelected
    }

    fun getDiscount() = salesCart?.discount

    fun getPaymentMethodCount() = salesCart?.paymentMethods?.size ?: 0

    fun setInvoiceEditable(editable: Boolean) {
        invoiceEditable = editable
    }

    /**
     * True only for ApplyCoupon and RemoveCoupon.
     */
    protected fun InvoiceAction.isCouponOrPaymentAction() =
        this is InvoiceAction.ApplyCoupon || this is InvoiceAction.RemoveCoupon

    fun handleInvoiceRefresh(
        invoice: SalesCartResponseV3?,
        refreshInvoiceAction: InvoiceAction
    ) {
        // A null invoice skips the cart update, but the action-specific steps below still run; a
        // ResetState action does nothing beyond the cart update.
        invoice?.let {
            updateSalesCart(invoice)
            val method = getSelectedPaymentMethod()
            // Leaving the credit method drops the stored tenure, so hasFees no longer reads its
            // interest.
            if (method != null && !method.isCreditWorkFlow()) {
                creditTenureDetails = null
            }
        }

        if (refreshInvoiceAction is InvoiceAction.DigitalPayment) {
            // Changing the wallet number does not repost the details; otherwise only priced and
            // hasRemainingAmount are recomputed, on top of the earlier state.
            if (!refreshInvoiceAction.isChangeWalletNumber) {
                paymentDetailsState = paymentDetailsState.copy(
                    priced = hasFees(getSelectedPaymentMethod()),
                    hasRemainingAmount = hasPayOnDelivery(getSelectedPaymentMethod())
                )
                paymentDetailsEvent.postValue(paymentDetailsState)
            }
        }

        else if (refreshInvoiceAction is InvoiceAction.ApplyCoupon) {
            refreshInvoiceAction.couponUiModel?.let { coupon ->
                selectCoupon(coupon, shouldRemoveExpiredCoupons = true)
            }
        }

        else if (refreshInvoiceAction == InvoiceAction.RemoveCoupon) {
            refreshCoupons()
        }

        else if (refreshInvoiceAction is InvoiceAction.ChangeSameDayDelivery) {
            // Posts the same-day data from the new invoice, not from the UI state.
            invoice?.shipmentOnSameDay?.let { shipmentsOnSameDay ->
                shipmentSameDayEvent.postValue(shipmentsOnSameDay)
            }
        }
    }

    private fun removeExpiredCoupons() {
        coupons = coupons.filter { !it.isExpired }
    }

    /**
     * Shows the ranked, non-expired coupons with none selected.
     */
    fun refreshCoupons() {
        removeExpiredCoupons()
        deselectAllCoupons()
        getUiState().copy(
            invoiceCoupons = sortCouponsByRank(coupons)
        ).let {
            setUiState(it)
        }
    }

    /**
     * Coupons with no rank are dropped, then the list is sorted by rank and stably by isSelected,
     * so the selected one goes last; A(rank 2, selected), B(rank 1) and C(no rank) give [B, A].
     */
    fun sortCouponsByRank(coupons: List<CouponUiModel>) =
        coupons.filter {
            it.invoiceRank != null
        }.sortedBy { it.invoiceRank }.sortedBy { it.isSelected }

    fun getSelectedCoupon() = getUiState().invoiceCoupons.find { it.isSelected }
    /**
     * Reads the stored field, which can differ from the method selected in the UI state.
     */
    fun getSelectedPaymentWorkflowTitle() = getWorkflowTitle(selectedPaymentMethod?.workflowId ?: 0)

    fun hasCreditPaymentMethod() = salesCart?.paymentMethods?.any { it.isCreditWorkFlow() } == true

    /**
     * True when any coupon lacks an invoiceRank.
     */
    fun hasHiddenCoupons() = sortCouponsByRank(coupons).size < coupons.size

    fun getCurrentWorkflowTitle() = getWorkflowTitle(getSelectedPaymentMethod()?.workflowId ?: 0)

    fun getSelectedCouponValue() = getUiState().invoiceCoupons.find { it.isSelected }?.value

    fun getSelectedDeliveryDateTime(): DeliveryDateTime? =
        getUiState().preferredDeliveryDate
            ?.deliveryDateTimes
            ?.find { it.isSelected }

    fun getDeliveryDateTimesCount() =
        getUiState().preferredDeliveryDate?.deliveryDateTimes?.size ?: 0

    fun isSameDayDeliveryActive() = getUiState().shipmentOnSameDay?.isActive == true

    /**
     * A selection counts only while same-day delivery is active.
     */
    fun isSameDayDeliverySelected() =
        isSameDayDeliveryActive() && getUiState().shipmentOnSameDay?.isSelected == true

    /**
     * Null when the cart has no credit method.
     */
    fun getCreditEnabled() =
        salesCart?.paymentMethods
            ?.find { it.isCreditWorkFlow() }
            ?.enabled

    fun getShipmentSameDayEvent() = shipmentSameDayEvent

    fun getPaymentSelectedEvent() = paymentSelectedEvent

    /**
     * Dispatches a same-day delivery change with the given flag.
     */
    fun togglePaymentEnabled(isEnabled: Boolean) {
        dispatchRefreshAction(InvoiceAction.ChangeSameDayDelivery(isEnabled))
    }

    /**
     * Refreshes the stored details from this method each time; the event is posted only when
     * fireEvent is true, and postValue lets this run from the delayed coroutine.
     */
    private fun buildPaymentDataEvent(paymentMethod: PaymentMethod, fireEvent: Boolean = false) {
        paymentDetailsState = paymentDetailsState.copy(
            paymentMethodId = paymentMethod.id,
            paymentMethodName = paymentMethod.title,
            priced = hasFees(paymentMethod),
            workflowId = paymentMethod.workflowId,
            requireInputs = isWalletNumberMissing(paymentMethod),
            hasRemainingAmount = hasPayOnDelivery(paymentMethod)
        )
        if (fireEvent) {
            paymentDetailsEvent.postValue(paymentDetailsState)
        }
    }

    fun getInvoiceErrorEvent() = invoiceErrorEvent

    fun getOrderNotAllowedEvent() = orderNotAllowedEvent

}
