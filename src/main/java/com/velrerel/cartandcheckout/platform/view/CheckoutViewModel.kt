/*
 * Runs the checkout screen's state: it builds the sales cart, loads and picks invoice coupons,
 * re-prices the cart through applyCoupon, works out credit and onboarding flags, and places the
 * order. Each use-case call ends in a callback that turns the Success or ErrorResult into
 * LiveData, SingleLiveEvent or Compose state for the UI. Coupon methods share coupons,
 * selectedCouponId, couponChangeAllowed and salesCartResponse. fetchMelmeVel has to fill coupons
 * before selectCoupon or clearCouponSelection has anything to work on. The credit checks read
 * salesCartResponse, which only a successful applyCoupon sets.
 */
package com.velrerel.cartandcheckout.platform.view

import com.velrerel.basemodule.base.core.domain.onboarding.OnBoardingType
import app.settings3.AppConfig
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.velrerel.basemodule.base.core.domain.onboarding.OnBoardingUseCase
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.basemodule.models.ApplyCouponParams
import com.velrerel.basemodule.models.ErrorTypeResponse
import com.velrerel.basemodule.models.MessageResponse
import com.velrerel.basemodule.models.ui.CouponUiModel
import com.velrerel.basemodule.models.ui.InvoiceCouponUiData
import com.velrerel.cartandcheckout.core.data.messages.MessageProvider
import com.velrerel.cartandcheckout.core.data.models.requests.CreditOnboardingRequest
import com.velrerel.cartandcheckout.core.data.models.requests.RequestOrderParams
import com.velrerel.cartandcheckout.core.domain.CheckoutUseCase
import com.velrerel.talabatbase.core.models.CallCenterData
import com.velrerel.talabatbase.core.models.CreatedOrdersProductsResponse
import com.velrerel.talabatbase.core.models.Order
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.core.models.SalesCart
import com.velrerel.talabatbase.core.models.SalesCartResponse
import com.velrerel.talabatbase.core.models.Tenure
import com.velrerel.talabatbase.core.models.WalletBalance
import com.velrerel.utility.SingleLiveEvent
import app.result2.ErrorResult
import app.result2.Success
import retrofit2.HttpException
import java.util.Comparator

/**
 * The use cases do the network work; this class only keeps their results and the coupon selection
 * between calls.
 */
class CheckoutViewModel(
    private val checkoutUseCase: CheckoutUseCase,
    private val messageProvider: MessageProvider,
    private val updateOnBoardingUseCase: OnBoardingUseCase
) : BaseViewModel() {

    /**
     * Posted by requestOrder when the order is created.
     */
    var createdOrdersProductsResponse: MutableLiveData<ApiResponse<CreatedOrdersProductsResponse>?> =
        MutableLiveData()
    /**
     * Set only when applyPromoCode succeeds.
     */
    var salesCart: MutableLiveData<ApiResponse<SalesCart>?> = MutableLiveData()
    var serviceId: MutableLiveData<Any?> = MutableLiveData()

    /**
     * Holds the cart from createSalesCart; as a single event it reaches an observer once.
     */
    var salesCartEvent: SingleLiveEvent<ApiResponse<SalesCart>?> = SingleLiveEvent()

    /**
     * Filled by fetchOutBoundStock with the products it returns.
     */
    var products: MutableLiveData<List<Product>> = MutableLiveData()

    var purchaseOrderFmCashCre: MutableLiveData<Boolean?> = MutableLiveData()
    var isComponentsCreated: MutableLiveData<Any> = MutableLiveData()

    /**
     * Posted when a 428 error body has type 2.
     */
    private val _showSplashScreenEvent = SingleLiveEvent<Boolean>()
    val showSplashScreenEvent: SingleLiveEvent<Boolean> = _showSplashScreenEvent
    /**
     * Posted when a 428 error body has type 1.
     */
    private val _showDiffApiEvent = SingleLiveEvent<Boolean>()
    val showDiffApiEvent: SingleLiveEvent<Boolean> = _showDiffApiEvent
    /**
     * Set by fetchUserWallet; it falls back to 0f when the balance is null or the call fails.
     */
    private val _userBalance = MutableLiveData<Float>()
    val userBalance: MutableLiveData<Float> = _userBalance

    /**
     * Carries the message parsed from a failed applyPromoCode response body.
     */
    var errorMessage: MutableLiveData<String?> = MutableLiveData()
    private val _callCenterEvent = SingleLiveEvent<List<CallCenterData?>?>()
    val callCenterEvent: SingleLiveEvent<List<CallCenterData?>?> = _callCenterEvent

    /**
     * Posted true when requestOrder fails with HTTP 412, on top of the generic error.
     */
    var updateOrder: SingleLiveEvent<Boolean> = SingleLiveEvent()

    /**
     * Posted with each cart that applyCoupon returns successfully.
     */
    private val _couponSalesCartEvent = SingleLiveEvent<SalesCartResponse?>()
    val couponSalesCartEvent: SingleLiveEvent<SalesCartResponse?> = _couponSalesCartEvent
    /**
     * Only applyCoupon's failure path posts this, not applyPromoCode.
     */
    private val _applyPromoErrorEvent = SingleLiveEvent<Boolean>()
    val applyPromoErrorEvent: SingleLiveEvent<Boolean> = _applyPromoErrorEvent

    private val _couponSelectionClearedEvent = SingleLiveEvent<Unit>()
    val couponSelectionClearedEvent: SingleLiveEvent<Unit> = _couponSelectionClearedEvent

    /**
     * updateOnboardingStates raises this and showTenuresState; neither is reset anywhere in this
     * class.
     */
    val showPayOnDeliveryState = mutableStateOf(false)
    val showTenuresState = mutableStateOf(false)
    /**
     * updateBoarding writes false here before it sends its request.
     */
    val updatingBoardingState = mutableStateOf(false)

    /**
     * Full coupon list from the last fetchMelmeVel. Expired entries are dropped and isSelected
     * flags cleared in place of the list, by swapping in a new list.
     */
    var coupons: List<CouponUiModel> = emptyList()
        private set

    /**
     * The list shown to the user: the sorted list capped at MAX_COUPON_COUNT, with a selected
     * coupon put at the front, so it can hold one more entry than the cap.
     */
    private val _selectedCouponsState = mutableStateOf<List<CouponUiModel>>(emptyList())
    val selectedCouponsState: MutableState<List<CouponUiModel>> = _selectedCouponsState

    // Selected coupon id
    var selectedCouponId: Int? = null

    /**
     * Null when nothing is selected or when the selected id no longer appears in coupons.
     */
    val selectedCouponValue: String?
        get() = coupons.firstOrNull { it.id == selectedCouponId }?.value

    /**
     * Replaced on every successful applyCoupon; the credit and tenure checks all read it.
     */
    var salesCartResponse: SalesCartResponse? = null

    /**
     * One-shot flag; fetchMelmeVel sets it and consumeCouponOnboarding clears it.
     */
    private var showCouponOnboarding = false

    // Coupon capability flag. When false, the user cannot change coupons.
    private var couponChangeAllowed = true
    /**
     * Fires when selectCoupon or clearCouponSelection is refused because couponChangeAllowed is
     * false.
     */
    private val _couponChangeBlockedEvent = SingleLiveEvent<Unit>()
    val couponChangeBlockedEvent: SingleLiveEvent<Unit> = _couponChangeBlockedEvent

    /**
     * fetchMelmeVel fires this and couponsRefreshEvent on both success and failure, so observers
     * always learn the load ended.
     */
    private val _couponsLoadedEvent = SingleLiveEvent<Unit>()
    val couponsLoadedEvent: SingleLiveEvent<Unit> = _couponsLoadedEvent

    private val _couponsRefreshEvent = SingleLiveEvent<Unit>()
    val couponsRefreshEvent: SingleLiveEvent<Unit> = _couponsRefreshEvent

    /**
     * Its current value decides which tenure updateTenureSelection marks as the default.
     */
    private val _selectedTenureEvent = SingleLiveEvent<Tenure>()

    val selectedTenureEvent: SingleLiveEvent<Tenure> = _selectedTenureEvent

    val selectedToken = mutableStateOf<Any?>(null)

    // sales cart returned by applying with no coupon selected
    var initialSalesCart: SalesCartResponse? = null

    /**
     * Only a public entry point to createSalesCart.
     */
    fun createOrder(order: Order) {
        createSalesCart(order)
    }

    /**
     * Returns true once per raised flag. In a Sage release it returns false and leaves the flag
     * set.
     */
    fun consumeCouponOnboarding(): Boolean {
        if (AppConfig.instance.isSageRelease()) return false
        if (showCouponOnboarding) {
            showCouponOnboarding = false
            return true
        }
        return false
    }

    /**
     * Pay-on-delivery comes first; the tenure state is only considered when hasPayOnDelivery is
     * false. Each branch condition already means the flag it copies is true, so this method only
     * ever writes true.
     */
    fun updateOnboardingStates() {

        val payOnDelivery = salesCartResponse?.creditResponse
            ?.paymentOptions
            ?.credit
            ?.payOnDelivery

        val payLater = salesCartResponse?.creditResponse
            ?.paymentOptions
            ?.credit
            ?.payLater

        if (hasPayOnDelivery()) {
            showPayOnDeliveryState.value =
                payOnDelivery?.showPayOnDeliveryOnBoarding ?: false
        } else if (hasMultipleTenures()) {
            showTenuresState.value =
                payLater?.showTenuresOnBoarding ?: false
        }
    }

    // ================= CREATE SALES CART =================
    private fun createSalesCart(order: Order) {
        // Loading is turned off on both paths before the result is sent out.
        loading.postValue(true)
        checkoutUseCase.createSalesCart(order) {
            when (it) {
                is Success -> {
                    loading.postValue(false)
                    // Unchecked cast; the use case is expected to deliver ApiResponse<SalesCart>
                    // here.
                    salesCartEvent.value = it.value as ApiResponse<SalesCart>
                }

                is ErrorResult -> {
                    loading.postValue(false)
                    // a 428 response carries the error type in its body
                    if (it.throwable is HttpException) {
                        val error = it.throwable as HttpException
                        if (error.code() == 428) {
                            // fromJson returns null on an empty reader, so a 428 with no body
                            // leaves the error type unset.
                            val gson = Gson()
                            val errorResponse: ErrorTypeResponse? =
                                error.response()?.errorBody()?.charStream()?.let { reader ->
                                    gson.fromJson(reader, ErrorTypeResponse::class.java)
                                }
                            // Any 428 type other than 1 or 2, or a null type, posts nothing and
                            // reports no error.
                            val errorType: Int? = errorResponse?.type
                            if (errorType == 1) {
                                _showDiffApiEvent.postValue(true)
                            } else if (errorType == 2) {
                                _showSplashScreenEvent.postValue(true)
                            }
                        } else {
                            // HTTP errors other than 428 go to the generic error channel.
                            error().value = it.throwable
                        }
                    } else {
                        error().value = it.throwable
                    }
                }
            }
        }
    }

    /**
     * Requires CashAndCredit status and at least one of three flags. For example, status
     * CashAndCredit with a single tenure, no pay-on-delivery onboarding and no credit-button flag
     * gives false. A Sage release always gives false.
     */
    fun shouldShowCreditButton(): Boolean {
        val credit = salesCartResponse?.creditResponse?.paymentOptions?.credit

        if (AppConfig.instance.isSageRelease()) return false

        return isCashAndCredit() && (
                credit?.showCreditButtonOnBoarding == true
                        || hasPayOnDelivery()
                        || hasMultipleTenures()
                )
    }

    /**
     * Exact, case-sensitive match; a missing response gives false.
     */
    fun isCashAndCredit(): Boolean =
        salesCartResponse?.creditResponse?.status == "CashAndCredit"

    fun fetchCallCenterNumbers() {
        loading.postValue(true)
        checkoutUseCase.getCallCenterNumbers {
            when (it) {
                is Success -> {
                    loading.postValue(false)
                    // Hands over the response's data list, which may be null, with setValue rather
                    // than postValue.
                    _callCenterEvent.setValue((it.value as ApiResponse<List<CallCenterData>>).data)
                }

                is ErrorResult -> {
                    loading.postValue(false)
                    error().value = it.throwable
                }
            }
        }
    }

    /**
     * Looks only at the onboarding flag, not at whether pay-on-delivery exists as such.
     */
    private fun hasPayOnDelivery(): Boolean {
        val payOnDelivery = salesCartResponse
            ?.creditResponse
            ?.paymentOptions
            ?.credit
            ?.payOnDelivery

        return payOnDelivery?.showPayOnDeliveryOnBoarding ?: false
    }

    /**
     * Counts the full coupons list, not the capped list on screen.
     */
    val hasMoreThanTwoCoupons: Boolean
        get() = coupons.size > 2

    /**
     * All three conditions must hold; a tenures list of size 1, or a null list counted as 0, gives
     * false.
     */
    fun hasMultipleTenures(): Boolean {
        val payLater = salesCartResponse
            ?.creditResponse
            ?.paymentOptions
            ?.credit
            ?.payLater
        return payLater != null
                && payLater.showTenuresOnBoarding == true
                && (payLater.tenures?.size ?: 0) > 1
    }

    /**
     * Both flags default to null. The result is ignored and loading is not touched.
     */
    fun submitCreditOnboarding(
        cashOnboarding: Boolean? = null,
        tenureOnboarding: Boolean? = null
    ) {
        checkoutUseCase.submitCreditOnboarding(
            CreditOnboardingRequest(
                cashOnboarding,
                tenureOnboarding
            )
        ) {
            // no state change here
        }
    }

    /**
     * The parameter selectedCouponId shadows the property and is only passed on to the use case.
     */
    fun fetchMelmeVel(orderPrice: Double, selectedCouponId: Int?) {
        loading.postValue(true)
        checkoutUseCase.getMelmeVel(orderPrice, selectedCouponId) {
            when (it) {
                is Success -> {
                    loading.postValue(false)
                    val invoiceCouponUiData = it.value as InvoiceCouponUiData

                    // store coupons
                    coupons = invoiceCouponUiData.coupons
                    // restore selection from backend
                    val backendSelected = invoiceCouponUiData.coupons.firstOrNull { it.isSelected }

                    // the backend's choice is restored with changes allowed
                    couponChangeAllowed = true

                    // couponChangeAllowed was just forced to true so that the backend's choice can
                    // pass selectCoupon's guard. shouldApplyCoupons = false keeps expired coupons
                    // and skips the applyCoupon request. With a backend choice the first shown
                    // coupon is selected, so coupon onboarding stays off. Without one, onboarding
                    // follows showOnboarding, and an empty list also keeps it off.
                    if (backendSelected != null) {
                        selectCoupon(backendSelected, shouldApplyCoupons = false)
                    } else {
                        // no coupon selected by backend
                        _selectedCouponsState.value = sortCoupons(invoiceCouponUiData.coupons)
                        // This branch leaves selectedCouponId as it was. The permission flag set
                        // below is read from the current salesCartResponse, defaulting to true
                        // when there is none.
                        refreshCouponCopies()
                    }
                    // update capability flag
                    couponChangeAllowed = salesCartResponse?.isCouponChangeAllowed ?: true

                    // onboarding only when the first coupon exists and is not selected
                    showCouponOnboarding =
                        invoiceCouponUiData.showOnboarding &&
                                selectedCouponsState.value.getOrNull(0)?.isSelected == false

                    _couponsLoadedEvent.call()
                    _couponsRefreshEvent.call()
                }

                is ErrorResult -> {
                    loading.postValue(false)
                    error().value = it.throwable
                    _couponsLoadedEvent.call()
                    _couponsRefreshEvent.call()

                }
            }
        }
    }

    /**
     * The callback ignores the result, so a failed update changes no state.
     */
    fun updateBoarding(types: List<OnBoardingType>) {
        updatingBoardingState.value = false
        updateOnBoardingUseCase.updateBoarding(types) {
            // no state change here
        }
    }

    fun fetchOutBoundStock(salesCartId: Int, products: List<Product>) {
        loading.postValue(true)
        checkoutUseCase.getSalesCartOutOfStockMultipleInvoices(
            salesCartId, products
        ) {
            when (it) {
                is Success -> {
                    loading.postValue(false)
                    // this. is needed because the products parameter shadows the property.
                    this.products.value = it.value as List<Product>
                }

                is ErrorResult -> {
                    loading.postValue(false)
                    error().value = it.throwable
                }
            }
        }
    }

    /**
     * Loading is only turned off here, never on. Setting value directly on the LiveData requires
     * this callback to run on the main thread.
     */
    fun fetchUserWallet() {
        checkoutUseCase.getWalletBalance {
            when (it) {
                is Success -> {
                    loading.postValue(false)
                    val wallet = it.value as WalletBalance
                    if (wallet.balance != null) {
                        _userBalance.value = wallet.balance!!.toFloat()
                    } else {
                        _userBalance.value = 0f
                    }
                }

                is ErrorResult -> {
                    _userBalance.value = 0f
                    error().value = it.throwable
                    loading.postValue(false)
                }
            }
        }
    }

    /**
     * Example with coupons ranked 1, 2, 3: selecting rank 3 gives [3*, 1, 2], and selecting rank 1
     * gives [1*, 2]. A guard rejection fires couponChangeBlockedEvent and changes nothing.
     */
    fun selectCoupon(selectedItem: CouponUiModel, shouldApplyCoupons: Boolean = true) {

        if (!couponChangeAllowed) {
            _couponChangeBlockedEvent.call()
            return
        }
        if (shouldApplyCoupons) {
            // clear expired coupons
            removeExpiredCoupons()
        }

        // reset all isSelected flags on the source list
        refreshCouponCopies()

        // sort & cap the working list
        val list = sortCoupons(coupons).toMutableList()

        // remove duplicates & add new coupon at top
        if (list.any { it.id == selectedItem.id }) {
            // Matches by id only and removes every entry with that id, so the selected coupon
            // shows once.
            list.removeIf { isSameCoupon(selectedItem, it) }
        }

        // Inserted after sorting, so the selected coupon leads the list whatever
        // SelectedLastComparator did.
        list.add(
            0,
            selectedItem.copy(isSelected = true)
        )

        // persist selected id
        selectedCouponId = selectedItem.id

        // emit once (order + selection + limit)
        _selectedCouponsState.value = list
        // call API
        if (shouldApplyCoupons) {
            // applyCoupon sends the selectedCouponId set just above.
            applyCoupon()
        }
    }

    /**
     * Does not call applyCoupon; the next applyCoupon will send a null coupon id and store its
     * result as initialSalesCart.
     */
    fun clearCouponSelection() {

        if (!couponChangeAllowed) {
            _couponChangeBlockedEvent.call()
            return
        }

        // reset expired coupon
        removeExpiredCoupons()
        // reset selection
        selectedCouponId = null

        // reset source list
        refreshCouponCopies()

        // Every entry is unselected after refreshCouponCopies, so this is the plain rank-ordered,
        // capped list.
        _selectedCouponsState.value =
            sortCoupons(coupons)

        // notify observers that the selection was cleared
        _couponSelectionClearedEvent.call()
    }



    // Helpers
    private fun removeExpiredCoupons() {
        // Removes expired entries from coupons for good, until the next fetchMelmeVel.
        coupons = coupons.filter { !it.isExpired }
    }

    /**
     * Builds new copies with isSelected false rather than changing the existing objects.
     */
    private fun refreshCouponCopies() {
        coupons = coupons.map { coupon ->
            coupon.copy(isSelected = false)
        }
    }
    private fun isSameCoupon(a: CouponUiModel, b: CouponUiModel): Boolean =
        b.id == a.id


    /**
     * Orders coupons by invoiceRank alone, using whichever Int? comparator it is given.
     */
    class InvoiceRankComparator(private val rankComparator: Comparator<Int?>) :
        Comparator<CouponUiModel> {
        override fun compare(
            coupon1: CouponUiModel,
            coupon2: CouponUiModel
        ): Int {
            return rankComparator.compare(coupon1.invoiceRank, coupon2.invoiceRank)
        }
    }

    // Unselected coupons first, selected ones last
    class SelectedLastComparator : Comparator<CouponUiModel> {
        override fun compare(
            coupon1: CouponUiModel,
            coupon2: CouponUiModel
        ): Int {
            // false sorts before true, which puts selected coupons last.
            return coupon1.isSelected.compareTo(coupon2.isSelected)
        }
    }

    /**
     * Example with ranks [3, null, 1, 2]: sorting gives [1, 2, 3, null], the cap keeps [1, 2], and
     * if 1 is selected the result is [2, 1]. The cap runs before the selection move, so a selected
     * coupon ranked third is dropped. sortedWith is stable, so rank order holds within each group.
     */
    private fun sortCoupons(
        coupons: List<CouponUiModel>
    ): List<CouponUiModel> {

        // Sort by invoiceRank (ASC), nulls last
        val rankComparator =
            nullsLast(naturalOrder<Int>())

        val sortedByRank = coupons
            .sortedWith(InvoiceRankComparator(rankComparator))
            .take(MAX_COUPON_COUNT).sortedWith(SelectedLastComparator())


        return sortedByRank
    }

    fun requestOrder(
        salesCartIds: ArrayList<Int?>,
        isCredit: Boolean,
        creditLineId: Int?,
        tenureValue: Int?,
        creditInitialAmount: Double?,
        tenureInterest: Double?
    ) {
        // Null cart ids are dropped, and the current selectedCouponId goes with the request.
        loading.postValue(true)
        checkoutUseCase.requestOrder(
            RequestOrderParams(
                salesCartIds.filterNotNull(),
                isCredit, creditLineId, tenureValue, creditInitialAmount,
                tenureInterest,
                selectedCouponId
            )
        ) {
            when (it) {
                is Success -> {
                    loading.postValue(false)
                    createdOrdersProductsResponse.postValue(
                        it.value as ApiResponse<CreatedOrdersProductsResponse>
                    )
                }

                is ErrorResult -> {
                    loading.postValue(false)
                    error().value = it.throwable
                    if (it.throwable is HttpException) {
                        val err = it.throwable as HttpException
                        if (err.code() == 412) {
                            updateOrder.postValue(true)
                        }
                    }
                }
            }
        }
    }

    /**
     * Changes the Tenure objects in place. With no selected tenure, only a tenure whose id is null
     * would be marked as default.
     */
    fun updateTenureSelection() {
        val tenures =
            salesCartResponse?.creditResponse?.paymentOptions?.credit?.payLater?.tenures

        tenures?.forEach {
            it.isDefaultSelected = it.tenureId == _selectedTenureEvent.value?.tenureId
        }

        salesCartResponse?.creditResponse?.paymentOptions?.credit?.payLater?.tenures = tenures
    }

    /**
     * Null cart ids are skipped, and the list is empty when there is no response yet. The offer
     * name and discount come from the current response.
     */
    fun applyCoupon() {

        // Extract sales cart ids
        val salesCartIds = salesCartResponse
            ?.salesCarts
            ?.mapNotNull { it.id }
            ?: emptyList()
        val params = ApplyCouponParams(
            salesCartIds,
            selectedCouponId,
            salesCartResponse?.couponOfferName,
            salesCartResponse?.offerDiscount
        )
        loading.postValue(true)
        checkoutUseCase.applyCoupon(params) {
            when (it) {
                is Success -> {
                    loading.postValue(false)
                    val response = it.value as SalesCartResponse
                    if (params.couponId == null) {
                        initialSalesCart = response
                    }
                    // On failure the previous salesCartResponse is kept.
                    salesCartResponse = response
                    _couponSalesCartEvent.postValue(response)
                }

                is ErrorResult -> {
                    loading.postValue(false)
                    _applyPromoErrorEvent.postValue(true)
                    error().value = it.throwable
                }
            }
        }
    }

    fun applyPromoCode(promoCode: String, salesCartId: Int) {

        loading.postValue(true)
        checkoutUseCase.applyPromoCode(promoCode, salesCartId) {
            when (it) {
                is Success -> {
                    loading.postValue(false)
                    salesCart.value = it.value as ApiResponse<SalesCart>
                }

                is ErrorResult -> {
                    loading.postValue(false)
                    // show the message from the error body
                    if (it.throwable is HttpException) {
                        // HTTP failures reach the user as the body's message. Other failures are
                        // reported as the generic error.
                        val gson = Gson()
                        // runCatching turns a malformed body into null, which falls through to the
                        // generic error.
                        val messageResponse: MessageResponse? =
                            (it.throwable as HttpException).response()?.errorBody()?.charStream()
                                ?.let { reader -> runCatching { gson.fromJson(reader, MessageResponse::class.java) }.getOrNull() }
                        if (messageResponse != null) {
                            // Posted even when the parsed message field itself is null.
                            errorMessage.postValue(messageResponse.message)
                        } else {
                            error().value = it.throwable
                        }
                    } else {
                        error().value = it.throwable
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Caps sortCoupons' output; hasMoreThanTwoCoupons compares against its own literal 2.
         */
        private const val MAX_COUPON_COUNT = 2
    }
}
