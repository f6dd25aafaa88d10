/*
 * Backs the order-edit screen. It keeps the edited products, parent order id, wallet flag, tenure,
 * price, coupon and last invoice in mutable fields, sends them to the use cases as requests, and
 * turns each callback result into LiveData, one-shot events or Compose state for the screen. Most
 * request methods post loading true; their private handlers cast the result, post loading false
 * and, on most failures, set the shared error value. Coupons arrive through fetchMelmeVel;
 * selectCoupon and resetCoupons reorder them, and selecting re-validates the order and stores the
 * returned invoice. Product search runs through a debounced flow, while supply-chain grouping and
 * max-ticket-size warnings are worked out locally.
 */
package com.velrerel.orderhistory.platform.view.editorder

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import orderhistory.CancellationReasonsProvider
import com.google.gson.Gson
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.basemodule.models.ui.CouponUiModel
import com.velrerel.basemodule.models.ui.InvoiceCouponUiData
import com.velrerel.orderhistory.core.data.models.CategorizedProductsResponse
import com.velrerel.orderhistory.core.data.models.requests.EditOrderRequest
import com.velrerel.orderhistory.core.data.models.requests.EditOrderRequestV3
import com.velrerel.orderhistory.core.data.models.requests.EditOrderSearchRequest
import com.velrerel.orderhistory.core.domain.editorder.EditOrderUseCase
import com.velrerel.orderhistory.core.domain.editorder.editorderinvoice.EditOrderInvoiceUseCase
import com.velrerel.talabatbase.core.models.CallCenterData
import com.velrerel.talabatbase.core.models.Credit
import com.velrerel.talabatbase.core.models.CartProduct
import com.velrerel.talabatbase.core.models.MinTicketSizeError
import com.velrerel.talabatbase.core.models.SalesCartResponse
import com.velrerel.talabatbase.core.models.SupplyChainFooter
import com.velrerel.talabatbase.core.models.Tenure
import com.velrerel.talabatbase.core.models.ValidationResponse
import com.velrerel.talabatbase.core.models.WalletBalance
import com.velrerel.talabatbase.core.models.cart.SupplyChain
import com.velrerel.talabatbase.core.models.cart.SupplyChainRequest
import com.velrerel.talabatbase.core.models.responses.ProductsResponse
import com.velrerel.talabatbase.domain.model.InvoiceResponse
import com.velrerel.talabatbase.domain.model.InvoiceValidationError
import com.velrerel.utility.SingleLiveEvent
import flowstate.ErrorState
import app.result.Failure
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.mapLatest
import app.result2.CoroutinesHelpers
import app.result2.ErrorResult
import app.result2.Success
import app.settings3.ParcelableOption
import app.cart.utils.toProduct
import com.velrerel.talabatbase.core.models.requests.InvoiceProductsRequest
import app.settings3.ValidationAction
import java.util.concurrent.CancellationException

/**
 * The opt-ins cover debounce and mapLatest, both used by searchResults.
 */
@OptIn(ExperimentalCoroutinesApi::class, FlowPreview::class)
class EditOrderViewModel(
    private val editOrderUseCase: EditOrderUseCase,
    private val getCancellationReasonsUseCase: CancellationReasonsProvider,
    private val invoiceUseCase: EditOrderInvoiceUseCase,
) : BaseViewModel() {

    /**
     * Latest invoice. Every successful coupon validation replaces it, and it supplies the offer
     * name, offer discount, coupon-change flag and tenures.
     */
    private var salesCartResponse: SalesCartResponse? = null
    /**
     * Invoice from the last successful validation whose request carried no coupon. It is kept as
     * the coupon-free baseline unless setOriginalSalesCartResponse overwrites it.
     */
    private var originalSalesCartResponse: SalesCartResponse? = null
    /**
     * Coupon sent with validate and edit requests. selectCoupon sets it, resetCoupons clears it,
     * and getSelectedCouponValue looks it up.
     */
    private var couponId: Int? = null
    private var walletEnabled = false
    private var parentOrderId: Int = 0
    /**
     * Sent next to the id held in selectedTenureState. The two are set independently, one through
     * setSelectedTenureId and the other through the exposed tenure state.
     */
    private var selectedTenureId: Int? = null
    private var orderPrice: Double? = null
    private val editOrderResult = MutableLiveData<ApiResponse<*>>()
    private val searchLiveData = MutableLiveData<Boolean>()

    // Edit Validation Events
    private val editAllowedEvent = SingleLiveEvent<ValidationResponse>()
    private val invoiceEditAllowedEvent = SingleLiveEvent<InvoiceResponse>()
    private val editNotPermittedEvent = SingleLiveEvent<String>()
    private val confirmBelowMinimumEvent = SingleLiveEvent<String>()
    private val confirmOffersChangeEvent = SingleLiveEvent<Boolean>()
    private val minTicketSizeErrorEvent = SingleLiveEvent<MinTicketSizeError>()
    private val invoiceMinTicketSizeErrorEvent = SingleLiveEvent<InvoiceValidationError>()
    /**
     * Products grouped per supply chain. It is filled either by local grouping after
     * fetchSupplyChain or ready-made by loadParentOrderProductsWithSupplyChain, and
     * updateSupplyChainPercentage edits it in place.
     */
    private val supplyChainsLiveData = MutableLiveData<ArrayList<CategorizedProductsResponse>>()

    private val searchLoading = MutableLiveData<Boolean>()
    private val productsResponse = MutableLiveData<ProductsResponse>()
    /**
     * Copy of the list given to fetchSupplyChain, read when the chains arrive. Grouping therefore
     * uses those products, not the ones in products.
     */
    private val selectedProducts = ArrayList<CartProduct>()
    private val callCenterNumbersEvent = SingleLiveEvent<List<CallCenterData>>()
    private val walletBalanceLiveData = MutableLiveData<Float>()
    private var pendingOrderId: Int? = null
    private val editFailureEvent = SingleLiveEvent<Boolean>()
    private val editValidationErrorEvent = SingleLiveEvent<String>()
    private val supplyChainListEvent = SingleLiveEvent<ArrayList<*>>()
    private val maxTicketSizeValidationErrorEvent = SingleLiveEvent<MinTicketSizeError>()
    private val invoiceMaxTicketSizeErrorEvent = SingleLiveEvent<InvoiceValidationError>()
    /**
     * Debounce window for search. The 500 default is replaced in init before searchResults reads
     * it.
     */
    private var searchRequestTimeMillis: Long = 500L
    private val applyInvoiceEvent = SingleLiveEvent<Any>()
    private val applyFailureEvent = SingleLiveEvent<Any>()
    private val invoiceResetEvent = SingleLiveEvent<Any>()
    /**
     * Full coupon list from the last fetchMelmeVel. Expired entries are dropped on apply or reset
     * and the flags are cleared by copyCoupons, while couponsState holds the short ordered list
     * the screen draws.
     */
    private var coupons: List<CouponUiModel> = emptyList()
    private val couponsState = mutableStateOf<List<CouponUiModel>>(emptyList())
    /**
     * Products sent by validateOrder and editParentOrder; only setProducts replaces them.
     */
    private var products: ArrayList<CartProduct> = arrayListOf()

    private val selectedTenureState = SingleLiveEvent<Tenure>()
    private val selectedCouponState = mutableStateOf<CouponUiModel?>(null)
    /** The credit payment picked on the older edit invoice (EditOrderInvoiceFragment), drawn while set. */
    val selectedCreditState = mutableStateOf<Credit?>(null)
    /**
     * While false, selectCoupon and resetCoupons only fire couponChangeNotAllowedEvent and change
     * nothing.
     */
    private var couponChangeAllowed: Boolean = true
    private val couponChangeNotAllowedEvent = SingleLiveEvent<Any>()
    private val invoiceErrorEvent = SingleLiveEvent<Any>()

    /**
     * Must stay above searchResults: init blocks and property initializers run in declaration
     * order, so debounce reads the use case's value rather than 500.
     */
    init {
        searchRequestTimeMillis = editOrderUseCase.getSearchRequestTime()
    }

    /**
     * Null until the screen first posts a request; filterNotNull below skips that starting value.
     */
    private val searchFlow = MutableStateFlow<EditOrderSearchRequest?>(null)

    /**
     * Collects only while the LiveData has active observers. Each request waits for a quiet gap of
     * searchRequestTimeMillis, and mapLatest cancels the block still running for an older request
     * when a newer one arrives.
     */
    private val searchResults : LiveData<Any> = searchFlow
        .filterNotNull()
        .debounce(searchRequestTimeMillis)
        .mapLatest { request ->
            try {
                loading.postValue(true)
                // Pages after the first also raise searchLoading; page 1 only uses loading.
                if (request.page > 1) searchLoading.postValue(true)
                editOrderUseCase.searchProducts(
                    request.page,
                    request.query,
                    request.exceptProductsIds,
                    request.exceptBundlesIds
                ) {
                    when (it) {
                        is Success -> {
                            val response = it.value as ProductsResponse
                            loading.postValue(false)
                            searchLoading.postValue(false)
                            // Search results reach the screen through productsResponse, not
                            // through the value this flow emits.
                            productsResponse.value = response
                        }

                        is ErrorResult -> {
                            loading.postValue(false)
                            searchLoading.postValue(false)
                        }
                    }
                }
                // Unit is emitted once searchProducts returns, whatever the callback reports.
                Unit
            } catch (e: Throwable) {
                loading.postValue(false)
                searchLoading.postValue(false)
                // Cancellation from mapLatest is rethrown so the older search stops; both loading
                // flags are already cleared above.
                if (e is CancellationException) {
                    println("Search was cancelled!")
                    throw e
                }
                // Other failures are emitted as a Failure value instead of ending the flow.
                Failure(e)
            }
        }
        .catch { emit(ErrorState) }
        .asLiveData()

    fun isWalletEnabled(): Boolean {
        return walletEnabled
    }

    /**
     * Groups the returned chains against the selectedProducts copy, sets the max-ticket-size
     * warning on the grouped list, then posts it.
     */
    private fun onSupplyChainsLoaded(result: CoroutinesHelpers) {
        when (result) {
            is Success -> {
                val categorizedProducts = buildCategorizedProducts(
                    (result.value as ApiResponse<ArrayList<SupplyChain>?>).data,
                    selectedProducts
                )
                applyMaxTicketSizeWarnings(categorizedProducts)
                supplyChainsLiveData.postValue(categorizedProducts)
                loading.postValue(false)
            }

            is ErrorResult -> {
                loading.postValue(false)
                getError().value = result.error
            }
        }
    }


    /**
     * On success the raw response is posted for the screen. On failure the error is set and
     * editFailureEvent fires as well.
     */
    private fun onEditOrderResult(result: CoroutinesHelpers) {
        when (result) {
            is Success -> {
                loading.postValue(false)
                editOrderResult.postValue(result.value as ApiResponse<*>)
            }

            is ErrorResult -> {
                loading.postValue(false)
                getError().value = result.error
                editFailureEvent.postValue(true)
            }
        }
    }

    fun getCoupons(): List<CouponUiModel> = coupons

    fun setProducts(list: ArrayList<CartProduct>) {
        this.products = list
    }

    /**
     * True when there are more coupons than the two that sortCoupons keeps.
     */
    fun hasMoreThanTwoCoupons(): Boolean = coupons.size > 2

    private fun removeExpiredCoupons() {
        coupons = coupons.filter { it.isExpired.not() }
    }

    /**
     * Replaces coupons with copies whose isSelected is false, so only the copy that selectCoupon
     * puts first carries the flag.
     */
    private fun copyCoupons() {
        coupons = coupons.map { it.copy(isSelected = false) }
    }

    /**
     * Null when no coupon in coupons has an id equal to couponId.
     */
    fun getSelectedCouponValue() = coupons.firstOrNull { it.id == couponId }?.value

    private fun onCallCenterNumbersLoaded(result: CoroutinesHelpers) {
        when (result) {
            is Success -> {
                loading.postValue(false)
                callCenterNumbersEvent.value =
                    (result.value as ApiResponse<List<CallCenterData>>).data
            }

            is ErrorResult -> {
                loading.postValue(false)
                getError().value = result.error
            }
        }
    }

    /**
     * Loading is cleared before the branch, so it is cleared on both outcomes. A coupon the
     * response already marks as selected is put first without re-validating. Otherwise the ranked
     * top two are shown as returned.
     */
    private fun onMelmeVelLoaded(result: CoroutinesHelpers) {
        loading.postValue(false)
        when (result) {
            is Success -> {
                val discount = result.value as InvoiceCouponUiData
                // Replaces the whole list, so any earlier expiry filtering is lost until the next
                // apply or reset.
                coupons = discount.coupons
                couponChangeAllowed = true

                (coupons.firstOrNull { it -> it.isSelected })?.let { selectedCoupon ->

                    // 1- select it and sort the remaining coupons
                    selectCoupon(selectedCoupon, shouldApplyCoupons = false)
                } ?: run {

                    // 2- sort the coupons
                    couponsState.value = sortCoupons(discount.coupons)
                    // Runs after couponsState was built, so it only clears flags in coupons and
                    // leaves the drawn list as returned.
                    copyCoupons()
                }
                // This is read after the preselection above, so that preselection runs with the
                // flag set to true.
                couponChangeAllowed = this.salesCartResponse?.isCouponChangeAllowed ?: true

            }
            is ErrorResult -> {
                getError().value = result.error
            }
        }
    }

    /**
     * A successful non-null result is emitted on supplyChainListEvent as an ArrayList. A null
     * value or any error produces nothing, and loading is never touched.
     */
    private fun onCancellationReasonsLoaded(result: CoroutinesHelpers) {
        when (result) {
            is Success -> {
                result.value?.let { supplyChainListEvent.value = it as ArrayList<*> }
            }

            is ErrorResult -> Unit
        }
    }

    /**
     * Sets each pay-later tenure's isDefaultSelected to whether its id equals the id in
     * selectedTenureState, which is null when none is set. The list is then written back to the
     * same path. Nothing changes when any link of that chain is null.
     */
    fun applyTenures() {
        val tenures = salesCartResponse?.creditResponse?.paymentOptions?.credit?.payLater?.tenures
        tenures?.forEach {
            it.isDefaultSelected = it.tenureId == selectedTenureState.value?.tenureId
        }
        salesCartResponse?.creditResponse?.paymentOptions?.credit?.payLater?.tenures = tenures
    }

    /**
     * Sends the current products, wallet flag, tenure, price, coupon and offer fields for
     * validation, along with isRemoveCoupon. onCouponValidationResult stores the outcome.
     */
    fun validateOrder(isRemoveCoupon: Boolean = false) {
        val request = EditOrderRequest(
            products.map { it.toProduct() },
            parentOrderId,
            walletEnabled,
            selectedTenureId,
            selectedTenureState.value?.tenureId,
            orderPrice,
            selectedTenureState.value?.tenureInterest,
            couponId,
            salesCartResponse?.couponOfferName,
            salesCartResponse?.offerDiscount,
            isRemoveCoupon
        )

        loading.postValue(true)
        // The path id is the request's orderId, or 0 when that is null.
        editOrderUseCase.validateParentOrderProducts(request.orderId ?: 0, request) {
            onCouponValidationResult(request, it as CoroutinesHelpers)
        }
    }

    private fun onCouponValidationResult(applyRequest: EditOrderRequest, result: CoroutinesHelpers) {
        loading.postValue(false)
        when (result) {
            is Success -> {
                val response = result.value as ValidationResponse
                // A validation sent without a coupon also becomes the baseline invoice.
                if (applyRequest.couponId == null) {
                    originalSalesCartResponse = response.invoice
                }
                // Replaced on every success, whether or not a coupon was sent.
                salesCartResponse = response.invoice
                applyInvoiceEvent.postValue(response.invoice)
            }

            is ErrorResult -> {
                applyFailureEvent.postValue(true)
                getError().value = result.error
            }
        }
    }

    /**
     * Maps the action code to exactly one event, and a code not listed posts nothing. The minimum
     * and maximum ticket-size errors both read minTicketSizeError and post nothing when it is
     * null.
     */
    private fun onValidateParentOrder(result: CoroutinesHelpers) {
        when (result) {
            is Success -> {
                loading.postValue(false)
                val scResp = result.value as ValidationResponse
                when (scResp.action) {
                    ValidationAction.CONFIRM_BELOW_MINIMUM_TICKET_SIZE.code ->
                        confirmBelowMinimumEvent.postValue(scResp.message)

                    ValidationAction.CONFIRM_OFFERS_CHANGE.code ->
                        confirmOffersChangeEvent.postValue(true)

                    ValidationAction.EDIT_NOT_PERMITTED.code ->
                        editNotPermittedEvent.postValue(scResp.message)

                    ValidationAction.MINIMUM_TICKET_SIZE_ERROR.code ->
                        scResp.minTicketSizeError?.let { minTicketSizeErrorEvent.postValue(it) }

                    ValidationAction.EDIT_ALLOWED.code ->
                        editAllowedEvent.postValue(scResp)


                    ValidationAction.EDIT_VALIDATIONS_ERROR.code ->
                        editValidationErrorEvent.postValue(scResp.message)


                    ValidationAction.MAX_TICKET_SIZE_VALIDATION_ERROR.code ->
                        scResp.minTicketSizeError?.let { maxTicketSizeValidationErrorEvent.postValue(it) }
                }
            }

            is ErrorResult -> {
                loading.postValue(false)
                getError().value = result.error
            }
        }
    }
    /**
     * Uses the same fields as validateOrder but leaves the remove-coupon argument at the request's
     * default; onEditOrderResult handles the outcome.
     */
    fun editParentOrder() {
        loading.postValue(true)
        val request = EditOrderRequest(
            products.map { it.toProduct() },
            parentOrderId,
            walletEnabled,
            selectedTenureId,
            selectedTenureState.value?.tenureId,
            orderPrice,
            selectedTenureState.value?.tenureInterest,
            couponId,
            salesCartResponse?.couponOfferName,
            salesCartResponse?.offerDiscount,
        )

        editOrderUseCase.editParentOrderProducts(request) { result ->
            onEditOrderResult(result = result as CoroutinesHelpers)
        }
    }

    /**
     * Example: if sortCoupons keeps ranks 1 and 2 and rank 5 is picked, couponsState becomes [5,
     * 1, 2]. Picking rank 1 gives [1, 2], so the list holds at most three items.
     */
    fun selectCoupon(selectedItem: CouponUiModel, shouldApplyCoupons: Boolean = true) {

        if (!couponChangeAllowed) {
            couponChangeNotAllowedEvent.call()
            return
        }

        // Expired coupons are dropped only when applying; a preselection from the response keeps
        // them.
        if (shouldApplyCoupons) {
            removeExpiredCoupons()
        }

        // Flags are cleared before sorting, so the selected-flag pass in sortCoupons sees only
        // false values and keeps rank order.
        copyCoupons()
        val reordered = sortCoupons(coupons).toMutableList()
        val isExist = reordered.firstOrNull { it.id == selectedItem.id }
        isExist?.let {
            reordered.removeIf { currentItem -> currentItem.id == selectedItem.id }
        }

        // The caller's item is placed first even if it was outside the top two or missing from
        // coupons.
        val selected = selectedItem.copy(isSelected = true)
        reordered.add(0, selected)

        couponId = selectedItem.id
        couponsState.value = reordered

        // Only user picks re-validate. The preselection from onMelmeVelLoaded passes false and
        // sends nothing.
        if (shouldApplyCoupons) {
            validateOrder(false)
        }
    }

    /**
     * Keeps the two coupons with the lowest invoiceRank, nulls last, then orders them by
     * isSelected. Example: ranks [3, null, 1, 2] give [1, 2].
     */
    private fun sortCoupons(coupons: List<CouponUiModel>): List<CouponUiModel> {
        return coupons
            .sortedWith(InvoiceRankComparator())
            .take(2)
            .sortedWith(SelectedFirstComparator())
    }

    /**
     * Clears the coupon and shows the top two unexpired coupons unselected. It does not call
     * validateOrder; it only fires invoiceResetEvent.
     */
    fun resetCoupons() {

        if (!couponChangeAllowed) {
            couponChangeNotAllowedEvent.call()
            return
        }
        removeExpiredCoupons()
        couponId = null
        copyCoupons()
        couponsState.value = sortCoupons(coupons)
        invoiceResetEvent.call()
    }

    fun fetchSupplyChain(products: ArrayList<CartProduct>) {
        loading.postValue(true)
        selectedProducts.clear()
        selectedProducts.addAll(products)
        val productIds = ArrayList<Int>()
        val bundleIds = ArrayList<Int>()
        products.forEach {
            // Bundle type 2 goes to the bundle list. Items with a null id are left out of both
            // lists.
            if (it.bundleType == 2) {
                it.id?.let { id -> bundleIds.add(id) }
            } else {
                it.id?.let { id -> productIds.add(id) }
            }
        }
        val request = SupplyChainRequest(productIds, bundleIds)
        val jsonBody = Gson().toJson(request)

        // The ids are sent as a JSON string built by Gson from SupplyChainRequest;
        // onSupplyChainsLoaded handles the reply.
        editOrderUseCase.fetchSupplyChain(jsonBody) { result ->
            onSupplyChainsLoaded(result as CoroutinesHelpers)
        }
    }



    /**
     * Mutates the given SupplyChain objects. Each chain gets an empty product list and a fresh
     * footer. Each product is then added to every chain that lists its id: bundles (type 2) are
     * matched through elreTo, all others through productsId. A product listed by two chains lands
     * in both, and each match adds its totalUnitPrice to that chain's footer total. A null
     * supplyChain yields an empty list.
     */
    private fun buildCategorizedProducts(
        supplyChain: ArrayList<SupplyChain>?,
        products: ArrayList<CartProduct>
    ): ArrayList<CategorizedProductsResponse> {
        supplyChain?.run {
            forEach { supplyChainModel ->
                supplyChainModel.cartProducts = arrayListOf()
                supplyChainModel.supplyChainFooter = SupplyChainFooter()
            }
            products.forEach { product ->
                forEach { supplyChain ->
                    if (product.bundleType == 2) {
                        if (supplyChain.elreTo?.contains(product.id) == true) {
                            supplyChain.cartProducts?.add(product)
                            supplyChain.supplyChainFooter?.minTicketSize = supplyChain.minTicketSize
                            supplyChain.supplyChainFooter?.totalPrice = supplyChain.supplyChainFooter?.totalPrice?.plus(product.totalUnitPrice)
                            supplyChain.supplyChainFooter?.hasMaxTicketSize = supplyChain.hasMaxTicketSize()
                        }
                    } else {
                        if (supplyChain.productsId?.contains(product.id) == true) {
                            supplyChain.cartProducts?.add(product)
                            supplyChain.supplyChainFooter?.minTicketSize = supplyChain.minTicketSize
                            supplyChain.supplyChainFooter?.totalPrice = supplyChain.supplyChainFooter?.totalPrice?.plus(product.totalUnitPrice)
                            supplyChain.supplyChainFooter?.hasMaxTicketSize = supplyChain.hasMaxTicketSize()
                        }
                    }
                }
            }
            // Chains that matched no product are dropped before conversion.
            removeAll { it.cartProducts?.isEmpty() == true }
        }

        val categorizedProducts = arrayListOf<CategorizedProductsResponse>()
        // id, nameAr, cartProducts and the footer must be non-null here, or the !! throws
        // NullPointerException.
        supplyChain?.forEach { categorizedProducts.add(
            CategorizedProductsResponse(
                it.id!!,
                it.minTicketSize,
                it.image,
                it.nameAr!!,
                it.cartProducts!!,
                maxTicketSizePercentage = it.maxTicketSizePercentage,
                supplyChainFooter = it.supplyChainFooter!!,
            )
        )
        }
        return categorizedProducts
    }

    fun fetchCallCenterNumbers() {
        loading.postValue(true)
        editOrderUseCase.getCallCenterNumbers { result ->
            onCallCenterNumbersLoaded(result as CoroutinesHelpers)
        }
    }

    fun getCallCenterNumbersEvent(): SingleLiveEvent<List<CallCenterData>> = callCenterNumbersEvent

    fun setParentOrderId(parentOrderId: Int) {
        this.parentOrderId = parentOrderId
    }

    fun getParentOrderId(): Int = parentOrderId

    /**
     * onMelmeVelLoaded handles the result and may preselect a coupon without re-validating.
     */
    fun fetchMelmeVel(orderPrice: Double, selectedCouponId: Int?) {
        loading.postValue(true)
        editOrderUseCase.getMelmeVel(orderPrice, selectedCouponId) { result ->
            onMelmeVelLoaded(result as CoroutinesHelpers)

        }
    }

    fun setSalesCartResponse(response: SalesCartResponse?) {
        this.salesCartResponse = response
    }

    fun getSalesCartResponse() = salesCartResponse

    fun setOriginalSalesCartResponse(response: SalesCartResponse?) {
        this.originalSalesCartResponse = response
    }

    fun getOriginalSalesCartResponse() = originalSalesCartResponse

    fun setCouponId(couponId: Int?) {
        this.couponId = couponId
    }

    fun getCouponId() : Int? = this.couponId

    fun setWalletEnabled(value: Boolean) {
        this.walletEnabled = value
    }

    fun setPendingOrderId(id : Int?){
        this.pendingOrderId = id
    }

    fun getSearchLoading(): MutableLiveData<Boolean> = searchLoading
    fun getProductsResponse(): MutableLiveData<ProductsResponse> = productsResponse
    fun getEditOrderResult(): MutableLiveData<ApiResponse<*>> = editOrderResult
    fun getSearchResults(): LiveData<Any> = searchResults
    fun getSearchFlow(): MutableStateFlow<EditOrderSearchRequest?> = searchFlow

    fun getConfirmBelowMinimumEvent(): SingleLiveEvent<String> = confirmBelowMinimumEvent
    fun getEditAllowedEvent(): SingleLiveEvent<ValidationResponse> = editAllowedEvent
    fun getInvoiceEditAllowedEvent(): SingleLiveEvent<InvoiceResponse> = invoiceEditAllowedEvent
    fun getEditNotPermittedEvent(): SingleLiveEvent<String> = editNotPermittedEvent
    fun getEditFailureEvent(): SingleLiveEvent<Boolean> = editFailureEvent
    fun getEditValidationErrorEvent(): SingleLiveEvent<String> = editValidationErrorEvent
    fun getSupplyChainListEvent(): SingleLiveEvent<ArrayList<*>> = supplyChainListEvent
    fun getMaxTicketSizeValidationErrorEvent(): SingleLiveEvent<MinTicketSizeError> = maxTicketSizeValidationErrorEvent
    fun getInvoiceMaxTicketSizeErrorEvent(): SingleLiveEvent<InvoiceValidationError> = invoiceMaxTicketSizeErrorEvent
    fun getMinTicketSizeErrorEvent(): SingleLiveEvent<MinTicketSizeError> = minTicketSizeErrorEvent
    fun getInvoiceMinTicketSizeErrorEvent(): SingleLiveEvent<InvoiceValidationError> = invoiceMinTicketSizeErrorEvent

    /**
     * Mirrors onValidateParentOrder for the invoice response. EDIT_ALLOWED goes to
     * invoiceEditAllowedEvent, and both ticket-size errors read invoiceValidationError. On failure
     * a message built by toErrorMessage is also posted to invoiceErrorEvent.
     */
    private fun onInvoiceValidated(result: CoroutinesHelpers) {
        when (result) {
            is Success -> {
                loading.postValue(false)
                val scResp = result.value as InvoiceResponse
                when (scResp.action) {
                    ValidationAction.CONFIRM_BELOW_MINIMUM_TICKET_SIZE.code ->
                        confirmBelowMinimumEvent.postValue(scResp.message)

                    ValidationAction.CONFIRM_OFFERS_CHANGE.code ->
                        confirmOffersChangeEvent.postValue(true)

                    ValidationAction.EDIT_NOT_PERMITTED.code ->
                        editNotPermittedEvent.postValue(scResp.message)

                    ValidationAction.MINIMUM_TICKET_SIZE_ERROR.code ->
                        scResp.invoiceValidationError?.let { invoiceMinTicketSizeErrorEvent.postValue(it) }

                    ValidationAction.EDIT_ALLOWED.code ->
                        invoiceEditAllowedEvent.postValue(scResp)


                    ValidationAction.EDIT_VALIDATIONS_ERROR.code ->
                        editValidationErrorEvent.postValue(scResp.message)


                    ValidationAction.MAX_TICKET_SIZE_VALIDATION_ERROR.code ->
                        scResp.invoiceValidationError?.let { invoiceMaxTicketSizeErrorEvent.postValue(it) }
                }
            }

            is ErrorResult -> {
                loading.postValue(false)
                invoiceErrorEvent.postValue(mapError(result.error))
                getError().value = result.error
            }
        }
    }

    fun getApplyFailureEvent(): SingleLiveEvent<Any> = applyFailureEvent

    private fun mapError(error: Any?): String = toErrorMessage(error)

    /**
     * Sends only the product list, wrapped in EditOrderRequestV3; onInvoiceValidated handles the
     * reply.
     */
    fun refreshInvoice(id: Int, products: List<InvoiceProductsRequest>) {
        loading.postValue(true)
        invoiceUseCase.refreshEditOrderInvoice(
            id,
            EditOrderRequestV3(products)
        ) { result ->
            onInvoiceValidated(result = result as CoroutinesHelpers)
        }
    }

    fun loadCancellationReasons() {
        getCancellationReasonsUseCase.fetchCancellationReasons { result ->
            onCancellationReasonsLoaded(result)
        }

    }

    fun getApplyInvoiceEvent(): SingleLiveEvent<Any> = applyInvoiceEvent

    /**
     * Builds the request from the product list alone and routes the action code through
     * onValidateParentOrder.
     */
    fun validateParentOrderProducts(
        id: Int,
        products: ArrayList<CartProduct>
    ) {
        loading.postValue(true)
        editOrderUseCase.validateParentOrderProducts(
            id,
            EditOrderRequest(products.map { it.toProduct() })
        ) { result ->
            onValidateParentOrder(result = result as CoroutinesHelpers)
        }
    }

    fun getInvoiceResetEvent(): SingleLiveEvent<Any> = invoiceResetEvent

    fun getInvoiceErrorEvent(): SingleLiveEvent<Any> = invoiceErrorEvent

    fun getSelectedCouponState(): MutableState<CouponUiModel?> = selectedCouponState

    fun getCouponChangeNotAllowedEvent(): SingleLiveEvent<Any> = couponChangeNotAllowedEvent

    fun getWalletBalance(): MutableLiveData<Float> = walletBalanceLiveData

    fun getCouponsState() = couponsState

    fun getSelectedTenureState() = selectedTenureState

    fun setSelectedTenureId(tenureId: Int?) {
        this.selectedTenureId = tenureId
    }

    /**
     * A missing balance and a failed call both post 0f, so observers always get a number.
     */
    private fun onWalletBalanceLoaded(result: CoroutinesHelpers) {
        when (result) {
            is Success -> {
                loading.postValue(false)
                val walletBalance = result.value as WalletBalance
                if (walletBalance.balance != null) {
                    walletBalanceLiveData.value = walletBalance.balance!!.toFloat()
                } else {
                    walletBalanceLiveData.value = 0f
                }
            }

            is ErrorResult -> {
                walletBalanceLiveData.value = 0f
                getError().value = result.error
                loading.postValue(false)
            }
        }
    }

    /**
     * The response is already grouped, so no local grouping or max-ticket-size warning is applied
     * here.
     */
    private fun onParentProductsWithSupplyChain(result: CoroutinesHelpers) {
        when (result) {
            is Success -> {
                loading.postValue(false)
                val categorizedProducts = result.value as ArrayList<CategorizedProductsResponse>
                supplyChainsLiveData.postValue(categorizedProducts)
            }

            is ErrorResult -> {
                loading.postValue(false)
                getError().value = result.error
            }
        }
    }

    fun loadParentOrderProductsWithSupplyChain(id: Int) {
        loading.postValue(true)
        editOrderUseCase.getParentOrderProductsWithSupplyChain(id) { result ->
            onParentProductsWithSupplyChain(result as CoroutinesHelpers)
        }
    }

    /**
     * Does not raise loading, though the handler clears it.
     */
    fun loadWalletBalance() {
        editOrderUseCase.getWalletBalance { result ->
            onWalletBalanceLoaded(result as CoroutinesHelpers)
        }
    }

    fun getOrderPrice() = orderPrice
    fun setOrderPrice(orderPrice: Double?) {
        this.orderPrice = orderPrice
    }

    companion object

    fun getSupplyChainsLiveData(): MutableLiveData<ArrayList<CategorizedProductsResponse>> = supplyChainsLiveData

    /**
     * Edits the posted list in place: it sets the matching chain's percentage, recomputes the
     * warning and reposts the same list. With no match it still recomputes. It returns at once
     * when the LiveData holds no list.
     */
    fun updateSupplyChainPercentage(supplyChainId: Int?, newPercentage: Double?) {
        val currentList = supplyChainsLiveData.value ?: return

        val targetSupplyChain = currentList.find {
            it.id == supplyChainId
        }

        targetSupplyChain?.maxTicketSizePercentage = newPercentage

        applyMaxTicketSizeWarnings(currentList)

        supplyChainsLiveData.postValue(currentList)
    }

    /**
     * Equals others × p / (100 − p), the amount at which this chain makes up p percent of the
     * combined total. Example: others 150 and p 25 give 150 / 0.75 − 150 = 50, and 50 is 25% of
     * 200.
     */
    private fun calculateMaxTicketSizeAmount(totalOtherSupplyChainsAboveMin: Double, maxTicketSizePercentage: Double): Double {
        return totalOtherSupplyChainsAboveMin / ((100.0 - maxTicketSizePercentage) / 100.0) - totalOtherSupplyChainsAboveMin
    }

    /**
     * Adds up every chain except the given id, counting a chain only once it reaches its own
     * minimum. Example: B at 80 with minimum 100 adds 0; C at 150 with minimum 100 adds 150.
     */
    fun sumOtherSupplyChainTotals(supplyChainList: ArrayList<CategorizedProductsResponse>, maxSupplyChainTicketSizeId: Int): Double {
        return supplyChainList.sumOf { pair ->
            if (pair.id == maxSupplyChainTicketSizeId) return@sumOf 0.0

            if ((pair.supplyChainFooter.totalPrice ?: 0.0) < pair.supplyChainFooter.minTicketSize) 0.0
            else pair.supplyChainFooter.totalPrice ?: 0.0
        }
    }

    /**
     * Only the first chain flagged with a max ticket size gets a warning; the result is -1 when
     * none is flagged.
     */
    private fun indexOfMaxTicketSize(supplyChainList: ArrayList<CategorizedProductsResponse>): Int {
        return supplyChainList.indexOfFirst { it.hasMaxTicketSize() }
    }

    /**
     * When no other chain counts, the amount is 0 and the type depends only on whether this is the
     * only chain.
     */
    private fun updateMaxTicketSizeWarning(maxSupplyChain: CategorizedProductsResponse, supplyChainList: ArrayList<CategorizedProductsResponse>) {
        val sumAboveMinSupplyChains = sumOtherSupplyChainTotals(
            supplyChainList,
            maxSupplyChain.id,
        )

        if (sumAboveMinSupplyChains == 0.0) {
            maxSupplyChain.supplyChainFooter.maxTicketSizeAmount = 0.0
            if (supplyChainList.size == 1) {
                maxSupplyChain.supplyChainFooter.maxTicketSizeWarningType =
                    ParcelableOption.OptionC
            } else {
                maxSupplyChain.supplyChainFooter.maxTicketSizeWarningType =
                    ParcelableOption.OptionE
            }
        } else {
            val maximumAllowedAmount = calculateMaxTicketSizeAmount(
                sumAboveMinSupplyChains,
                maxSupplyChain.maxTicketSizePercentage ?: 0.0,
            )
            maxSupplyChain.supplyChainFooter.maxTicketSizeAmount = maximumAllowedAmount
            // Checked first, so a chain below its own minimum gets OptionB even if it also exceeds
            // the allowed amount.
            if ((maxSupplyChain.supplyChainFooter.totalPrice ?: 0.0) < maxSupplyChain.supplyChainFooter.minTicketSize) {
                maxSupplyChain.supplyChainFooter.maxTicketSizeWarningType =
                    ParcelableOption.OptionB
            } else if ((maxSupplyChain.supplyChainFooter.totalPrice ?: 0.0) > maxSupplyChain.supplyChainFooter.maxTicketSizeAmount) {
                maxSupplyChain.supplyChainFooter.maxTicketSizeWarningType =
                    ParcelableOption.OptionA
            } else {
                maxSupplyChain.supplyChainFooter.maxTicketSizeWarningType =
                    ParcelableOption.OptionD
            }
        }
    }

    /**
     * Writes the warning into the first flagged chain's footer in place; the index assignment puts
     * back the same object.
     */
    fun applyMaxTicketSizeWarnings(supplyChainList: ArrayList<CategorizedProductsResponse>) {
        val maxTicketSizeIndex = indexOfMaxTicketSize(supplyChainList)
        if (maxTicketSizeIndex == -1) return

        val maxTicketSizeSupplyChain = supplyChainList.getOrNull(maxTicketSizeIndex) ?: return
        updateMaxTicketSizeWarning(maxTicketSizeSupplyChain, supplyChainList)
        supplyChainList[maxTicketSizeIndex] = maxTicketSizeSupplyChain
    }

}
