/*
 * Loads the cart, prepares it for checkout and publishes the results through LiveData fields and
 * single-shot events. A load runs loadCart, then loadOffersTerms, then validateProducts, then
 * applyPreValidations. That last step corrects products for stock, quantity and price, then files
 * each product into its supply chains with running totals and recomputes the max ticket size
 * warning. Quantity edits go through changeQuantity, which reloads the cart only while
 * awaitingQuantityUpdate is set, and validation corrections clear that flag first. Shared mutable
 * state (selectedProduct, quantityEdited, mergedFlag, popularProducts and the offer terms) ties
 * these calls together, so their order matters.
 */
package com.velrerel.cartandcheckout.platform.view

import androidx.lifecycle.MutableLiveData
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.basemodule.models.ErrorTypeResponse
import com.velrerel.velrerel.BuildConfig
import com.velrerel.cartandcheckout.core.data.models.AcquisitionOfferResponse
import com.velrerel.cartandcheckout.core.data.models.LoyaltyGeneralChallengeConfig
import com.velrerel.cartandcheckout.core.data.models.PopularSkuResponse
import com.velrerel.cartandcheckout.core.domain.CheckoutUseCase
import com.velrerel.cartandcheckout.core.domain.loyaltygeneralchallenge.LoyaltyGeneralChallengeUseCase
import com.velrerel.talabatbase.core.models.AcquisitionOfferRequest
import com.velrerel.talabatbase.core.models.CartProduct
import com.velrerel.talabatbase.core.models.CartRulesModel
import com.velrerel.talabatbase.core.models.MergeFlag
import com.velrerel.talabatbase.core.models.MinTicketSizeError
import com.velrerel.talabatbase.core.models.Order
import com.velrerel.talabatbase.core.models.OutOfStockProduct
import com.velrerel.talabatbase.core.models.PreValidationsResponse
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.core.models.SalesCartResponse
import com.velrerel.talabatbase.core.models.cart.InvalidReasons
import com.velrerel.talabatbase.core.models.cart.ReviewCartEventParams
import com.velrerel.talabatbase.core.models.cart.SupplyChain
import com.velrerel.talabatbase.core.models.zalteRex.ZalteRexData
import com.velrerel.talabatbase.core.models.responses.CartFireStoreResponse
import com.velrerel.talabatbase.domain.firebase.cartrules.GetCartRulesUseCase
import com.velrerel.talabatbase.domain.firebase.changeproductquantity.ChangeProductQuantityUseCase
import com.velrerel.talabatbase.domain.firebase.getcart.GetCartUseCase
import com.velrerel.talabatbase.domain.model.InvoiceResponse
import com.velrerel.talabatbase.domain.zalteRex.OffersTermsUseCase
import com.velrerel.talabatbase.utility.ProductsUtils
import com.velrerel.utility.SingleLiveEvent
import app.settings3.BundleType
import app.settings3.ParcelableOption
import kotlinx.coroutines.launch
import app.cart.utils.toCartProducts
import app.cart.utils.toProduct
import app.result2.CoroutinesHelpers as ApiResult
import retrofit2.HttpException
import app.util.DateHelper
import app.util.AuthErrorCodes
import java.util.ArrayList
import java.util.concurrent.TimeUnit

/**
 * CartViewModel coordinates cart loading, validation, and checkout preparation.
 */
open class CartViewModel(
    private val checkoutUseCase: CheckoutUseCase,
    private val offersTermsUseCase: OffersTermsUseCase,
    private val changeProductQuantityUseCase: ChangeProductQuantityUseCase,
    private val getCartUseCase: GetCartUseCase,
    private val getCartRulesUseCase: GetCartRulesUseCase,
    private val loyaltyGeneralChallengeUseCase: LoyaltyGeneralChallengeUseCase
) : BaseViewModel() {
    // region --> region LiveData
    val minTicketSizeErrorEvent: SingleLiveEvent<MinTicketSizeError> = SingleLiveEvent()
    /**
     * Posted by applyPreValidations with the validation's supply chain report after every product
     * has been attached and the totals summed.
     */
    val supplyChainsReportEvent: SingleLiveEvent<ArrayList<SupplyChain>> = SingleLiveEvent()
    /**
     * Set by loadSalesCart on success; the loading flag is not cleared in that branch.
     */
    val salesCartsData: MutableLiveData<SalesCartResponse> = MutableLiveData()
    /**
     * Set by loadSalesCartV3 on success; hasInvoiceDiscount reads its latest value.
     */
    val getInvoiceEvent: SingleLiveEvent<InvoiceResponse> = SingleLiveEvent()
    /**
     * Posted true by handleCartError when an HTTP 428 error body has type 2.
     */
    val secondErrorType = SingleLiveEvent<Boolean>()
    /**
     * Posted true by handleCartError when an HTTP 428 error body has type 1.
     */
    val firstErrorType = SingleLiveEvent<Boolean>()
    private val oneStop: MutableLiveData<Any> = MutableLiveData()
    /**
     * Offer terms posted by loadOffersTerms; markOfferExclusion reads its brands, categories and
     * products lists and treats an unset value as empty lists.
     */
    private val zalteRexData: MutableLiveData<ZalteRexData> = MutableLiveData()

    /**
     * The cart's products sorted by id, or null after an empty cart loads; validateProducts is fed
     * from it and appendPopularProducts copies quantities from it.
     */
    val cartProductsData: MutableLiveData<ArrayList<Product>> = MutableLiveData()
    /**
     * Posted with the rules from loadCartRules; a failure posts nothing.
     */
    val cartRulesEvent: SingleLiveEvent<CartRulesModel> = SingleLiveEvent()
    /**
     * Posted with the pre-validation merge flag, which may be null.
     */
    val mergeFlagEvent: SingleLiveEvent<MergeFlag> = SingleLiveEvent()
    /**
     * Fired by incrementSelectedQuantity for a dynamic bundle whose packing unit count is not one.
     */
    val maxQuantityEvent: SingleLiveEvent<Unit> = SingleLiveEvent()
    /**
     * Fired when the selected product cannot be incremented, right after the backend is notified
     * of the out-of-stock product.
     */
    val productLimitEvent: SingleLiveEvent<Unit> = SingleLiveEvent()
    /**
     * Fired by loadCart when the loaded cart has no products.
     */
    val emptyCartEvent: SingleLiveEvent<Unit> = SingleLiveEvent()
    /**
     * Each emission carries the same popularProducts list object, not a copy.
     */
    val popularProductsEvent: SingleLiveEvent<ArrayList<Product>> = SingleLiveEvent()
    /**
     * Set from the first popular SKU page's title, or an empty string when the title is null.
     */
    val popularSkuTitleEvent: SingleLiveEvent<String> = SingleLiveEvent()
    /**
     * Set with the delivery fees message of the latest pre-validation.
     */
    val deliveryFeesEvent: SingleLiveEvent<String> = SingleLiveEvent()
    /**
     * Posted by fetchLoyaltyConfig, which loadCart starts only while shouldRefreshCart is true.
     */
    val loyaltyGeneralChallengeConfigEvent: SingleLiveEvent<LoyaltyGeneralChallengeConfig> = SingleLiveEvent()
    // endregion

    // region --> region variables
    var selectedProduct: Product = Product()
    var selectedProductIndex: Int = -1
    /**
     * When true, each non-empty loadCart also fetches the loyalty general challenge config in a
     * coroutine.
     */
    var shouldRefreshCart: Boolean = false
    /**
     * Accumulated popular SKU pages; only loadPopularSkusIfNeeded clears it, and its size is the
     * offset for the next page in loadPopularSkus.
     */
    val popularProducts: ArrayList<Product> = ArrayList<Product>()

    /**
     * Set with the data of the acquisition offer response in requestAcquisitionOffer.
     */
    val acquisitionOfferEvent = SingleLiveEvent<AcquisitionOfferResponse>()
    /**
     * Once this holds a value, publishReviewCartEvent drops every later summary, so each view
     * model instance reports at most one review from that path.
     */
    val reviewCartEvent = SingleLiveEvent<ReviewCartEventParams>()

    /** When set, a successful quantity change reloads the cart. */
    var awaitingQuantityUpdate: Boolean = false
    /**
     * Set true by setProductQuantity and incrementSelectedQuantity and never reset here; once
     * true, loadPopularSkusIfNeeded no longer reloads the popular SKUs.
     */
    var quantityEdited = false
    /**
     * Stays 0 unless init reads it from checkoutUseCase; only the values 1 and 2 enable the
     * popular SKU loading and resetting paths.
     */
    var popularSkusPosition = 0L
        private set
    /**
     * Taken from the first page response, and only when that response's total is above zero.
     */
    var popularSkuLimit = 0
        private set
    /**
     * Taken from the first page response when its total is above zero.
     */
    var popularSkuTotal = 0
        private set
    /**
     * Posted by handleCartError with the parsed message when the HTTP code equals
     * AuthErrorCodes.serverErrorCode.
     */
    val serverErrorEvent = SingleLiveEvent<Any>()

    /** The cart's loading state: the base view model's loading LiveData. */
    protected val loadingEvent: MutableLiveData<Boolean> get() = loading

    /** The error code of a failed cart call, for tracking; the error itself goes to the base's errors. */
    val errorEvent: SingleLiveEvent<String?> = SingleLiveEvent()

    /**
     * The argument is a Throwable, so calls such as errorEvent.setValue(result.error) resolve to
     * this extension and not to the LiveData setter. The base errorLiveData gets the throwable,
     * and this event gets the HTTP status code as text (for example "500"), or else the
     * throwable's message, or null.
     */
    private fun SingleLiveEvent<String?>.setValue(error: Throwable?) {
        errorLiveData.value = error
        value = (error as? HttpException)?.code()?.toString() ?: error?.message
    }

    /**
     * Delegates to the base view model's toErrorMessage.
     */
    private fun parseServerError(error: Throwable?): Any = toErrorMessage(error)
    // endregion

    var mergedFlag = false
        /**
         * Taken from the pre-validation merge flag, defaulting to false; while true,
         * attachProductToSupplyChains skips applyMaxTicketSize and findMaxTicketSupplyChain
         * returns null.
         */
        private set


    var pendingReload = false
    private val cartBuffer: List<Any> = ArrayList()

    // In sage builds popular SKU calls are skipped
    init {
        // When the build type name contains "sage", the position keeps its default of 0, which
        // turns off popular SKU loading.
        if (!BuildConfig.BUILD_TYPE.contains("sage")) {
            popularSkusPosition = checkoutUseCase.getPopularSkusPosition()
        }
    }

    /** Maps backend errors for sales cart network calls into UI-friendly side effects. */
    private fun handleCartError(error: ApiResult.Error) {

        (error.error as? HttpException)?.let { httpException ->
            if (httpException.code() == 428) {

                // Only HTTP failures reach this point, and other throwables produce no event. The
                // 428 error body is parsed as an ErrorTypeResponse, and types other than 1 and 2
                // post nothing.
                when (Gson().fromJson(
                    httpException.response()?.errorBody()?.charStream(),
                    ErrorTypeResponse::class.java
                ).type) {
                    1 -> firstErrorType.postValue(true)
                    2 -> secondErrorType.postValue(true)
                }
            } else if (httpException.code() == AuthErrorCodes.serverErrorCode) {
                // A server error code goes to serverErrorEvent only, not to errorEvent or the base
                // errors.
                serverErrorEvent.postValue(parseServerError(error.error))
            } else
                errorEvent.setValue(error.error)
        }
    }



    /** Emits a summary of cart validation results. */
    private fun publishReviewCartEvent(
        preValidationsResponse: PreValidationsResponse?,
        supplyChainsReport: List<SupplyChain>?,
        hasError: Boolean?
    ) {
        // The check reads the current value, so the first published summary sticks until something
        // else clears the event.
        if (reviewCartEvent.value != null) return

        // When either the validation or the report is null (an empty cart or a failed call), the
        // summary carries only hasError.
        val params = ReviewCartEventParams(hasError)

        if (preValidationsResponse != null && supplyChainsReport != null) {
            // The out-of-stock count stays null when the response has no out-of-stock violations.
            params.supplyChainsCount = supplyChainsReport.size
            params.outOfStockProductCount = preValidationsResponse.outOfStockViolations?.listItems?.size
            params.totalProductCount = supplyChainsReport.sumOf { it.getTotalProductCount() }
            params.uniqueProductCount = supplyChainsReport.sumOf { it.getUniqueProductCount() }

            // An empty report counts as a valid cart.
            params.validCart = when {
                supplyChainsReport.isEmpty() -> true
                else -> supplyChainsReport.all { it.isValidForVelrerel() }
            }

            // With no supply chains there can be no min ticket size error.
            params.hasMinTs = when {
                supplyChainsReport.isEmpty() -> false
                else -> supplyChainsReport.any { it.hasMinTicketSizeError() }
            }

            params.hasMaxTs = when {
                supplyChainsReport.isEmpty() -> false
                else -> supplyChainsReport.any { it.hasMaxTicketSizeError() }
            }

            // Counts the chains that fail isValidForVelrerel, which is the complement of
            // validCart's check.
            params.invalidSupplyChainsCount = supplyChainsReport.filter { !it.isValidForVelrerel() }.count()

            // Min and max errors together give ALL, only one of them gives its own reason, and
            // none gives null.
            params.invalidReasons = when {
                params.hasMinTs && params.hasMaxTs -> InvalidReasons.ALL.value
                params.hasMinTs -> InvalidReasons.MIN_TS.value
                params.hasMaxTs -> InvalidReasons.MAX_TS.value
                else -> null
            }
        }

        // postValue applies asynchronously, so the guard above sees this value only once it has
        // been delivered.
        reviewCartEvent.postValue(params)
    }


    /** Persists a product quantity change and reloads the cart when a reload is awaited. */
    fun changeQuantity(product: Product) {
        // The use case persists the change and calls back with the result.
        changeProductQuantityUseCase.changeProductQuantity(product) { result ->
            when (result) {
                is ApiResult.Success -> {
                    // The flag is cleared before reloading so that one edit causes one reload.
                    // Validation corrections call this with the flag already false, so they never
                    // start another loadCart and validation round.
                    if (awaitingQuantityUpdate) {
                        awaitingQuantityUpdate = false
                        refreshCart()
                    }
                }

                is ApiResult.Error -> {
                    // A failure is only recorded to Crashlytics, with the product in the message;
                    // the UI gets no event.
                    FirebaseCrashlytics.getInstance().recordException(
                        Throwable(
                            "No added product to the cart, {$product}"
                        )
                    )
                }
            }
        }
    }

    /** Marks products that are excluded from offer terms by product, category or brand. */
    fun markOfferExclusion(cartProduct: CartProduct) {

        // Before the offer terms arrive, all three lists are empty and no product is marked.
        val brandsList = zalteRexData.value?.brands ?: arrayListOf()
        val categoryList = zalteRexData.value?.categories ?: arrayListOf()
        val productList = zalteRexData.value?.products ?: arrayListOf()


        // Checks product id first, then category id, then brand id; the first match sets the flag.
        // Nothing here resets the flag to false.
        productList.firstOrNull { it.id == cartProduct.id }?.let {
            cartProduct.isOfferExclusion = true
        } ?: run {
            categoryList.firstOrNull { it.id == cartProduct.categoryId }?.let {
                cartProduct.isOfferExclusion = true
            } ?: run {
                brandsList.firstOrNull { it.id == cartProduct.brandId }?.let {
                    cartProduct.isOfferExclusion = true
                }
            }
        }

    }

    /** Sums the totals of the other supply chains that reach their minimum ticket size. */
    fun sumOtherChainsAboveMin(supplyChainList: ArrayList<SupplyChain>,
        maxSupplyChainTicketSizeId: Int): Double {
        // Precondition: any chain with a footer must have a non-null totalPrice. Example: chain B
        // totals 300 against a min of 200, chain C totals 100 against a min of 150, and the
        // excluded chain is skipped, so the result is 300.
        var total = 0.0
        supplyChainList.filterNot { it.id == maxSupplyChainTicketSizeId }
            .forEach { supplyChain ->
                supplyChain.supplyChainFooter?.let { footer ->
                    if (footer.totalPrice!! >= footer.minTicketSize) {
                        total += footer.totalPrice ?: 0.0
                    }
                }
            }
        return total
    }

    /** Updates the max ticket size warning of the supply chain that has a max ticket size. */
    @Suppress("NestedBlockDepth")
    fun applyMaxTicketSize(supplyChainList: ArrayList<SupplyChain>) {
        // Only the first chain that has a max ticket size is updated; its footer is changed in
        // place.
        val maxTicketSizeIndex = indexOfMaxTicketChain(supplyChainList)

        if (maxTicketSizeIndex != -1) {
            supplyChainList.getOrNull(maxTicketSizeIndex)?.let { maxSupplyChain ->
                updateMaxTicketWarning(maxSupplyChain, supplyChainList)
                supplyChainList[maxTicketSizeIndex] = maxSupplyChain
            }
        }
    }



    /** Resets the quantity of a popular product when it is removed from the cart. */
    fun resetPopularProductQuantity(deletedProd: Product) {
        // Only runs when the popular SKU section is shown, meaning position 1 or 2.
        if (popularSkusPosition == 1L || popularSkusPosition == 2L) {
            if (popularProducts.isNotEmpty()) {
                // A popular product matches on both id and bundle type; its quantity goes back to
                // 0 and the whole list is re-emitted for each match.
                popularProducts.forEachIndexed { index, product ->
                    if (product.id == deletedProd.id && product.bundleType == deletedProd.bundleType) {
                        popularProducts[index].quantity = 0
                        popularProductsEvent.value = popularProducts
                    }
                }
            }
        }
    }

    /** Whether the loaded invoice has a discount. */
    fun hasInvoiceDiscount(): Boolean? {
        // Null when no invoice is loaded or the invoice has no discount flag.
        return getInvoiceEvent.value?.invoice?.hasDiscount
    }

    /** Recomputes the max ticket size amount and warning type of the given supply chain. */
    @Suppress("NestedBlockDepth")
    fun updateMaxTicketWarning(maxSupplyChain: SupplyChain, supplyChainList: ArrayList<SupplyChain>) {
        // A chain with a null id is compared as id 0.
        val sumOtherChainsBigMinimumTicketSize = sumOtherChainsAboveMin(supplyChainList,
            maxSupplyChain.id ?: 0
        )

        // Update MaxTicket Size details
        val supplyChainFooter = maxSupplyChain.supplyChainFooter

        // No other chain reaches its minimum, so the limit is 0. The warning is OptionC when this
        // is the only chain and OptionE when there are others.
        if (sumOtherChainsBigMinimumTicketSize == 0.toDouble()) {
            supplyChainFooter?.maxTicketSizeAmount = 0.toDouble()

            if (supplyChainList.size == 1) {
                supplyChainFooter?.maxTicketSizeWarningType = ParcelableOption.OptionC
            } else {
                supplyChainFooter?.maxTicketSizeWarningType = ParcelableOption.OptionE
            }
        } else {
            // Example: the other chains total 300 and the percentage is 40, so the limit is 300 /
            // 0.6 - 300 = 200.
            supplyChainFooter?.maxTicketSizeAmount =
                calculateMaxTicketAmount(sumOtherChainsBigMinimumTicketSize,
                    maxSupplyChain.maxTicketSizePercentage ?: 0.toDouble())

            // Below its own minimum gives OptionB; at or above the minimum but above the limit
            // gives OptionA; otherwise OptionD.
            if ((supplyChainFooter?.totalPrice ?: 0.toDouble()) < (supplyChainFooter?.minTicketSize
                    ?: 0.toDouble())) {
                supplyChainFooter?.maxTicketSizeWarningType = ParcelableOption.OptionB
            } else {
                if ((supplyChainFooter?.totalPrice ?: 0.toDouble()) > (supplyChainFooter?.maxTicketSizeAmount ?: 0.toDouble())) {
                    supplyChainFooter?.maxTicketSizeWarningType = ParcelableOption.OptionA

                } else {
                    supplyChainFooter?.maxTicketSizeWarningType = ParcelableOption.OptionD
                }
            }
        }
    }


    /** Requests an acquisition offer with dynamic bundles split from the other products. */
    fun requestAcquisitionOffer(cartProducts: List<Product>) {

        // Dynamic bundles are sent apart from the other products; each product lands in exactly
        // one of the two lists.
        val dynamicProducts = ArrayList<Product>()
        cartProducts.forEach {
            if (it.bundleType == BundleType.DYNAMIC.value)
                dynamicProducts.add(it)
        }

        val remainingProducts = ArrayList<Product>()
        cartProducts.forEach {
            if (it.bundleType != BundleType.DYNAMIC.value)
                remainingProducts.add(it)
        }

        // Both branches clear the loading flag, so the caller is expected to have set it.
        checkoutUseCase.getAcquisitionOffer(
            AcquisitionOfferRequest(remainingProducts, dynamicProducts)
        ) { result ->
            when (result) {

                is ApiResult.Success -> {
                    // The success data is cast to ApiResponse<AcquisitionOfferResponse>, and only
                    // its data field is published.
                    acquisitionOfferEvent.value =
                        (result.data as ApiResponse<AcquisitionOfferResponse>).data
                    loadingEvent.postValue(false)
                }

                is ApiResult.Error -> {
                    loadingEvent.postValue(false)
                    errorEvent.setValue(result.error)
                }
            }
        }
    }

    /** Entry point for loading cart contents and kicking off validations. */
    @Suppress("LongMethod")
    fun loadCart() {

        // The use case calls back with either a cart snapshot or an error.
        getCartUseCase.getCart { result ->


            when (result) {

                is ApiResult.Success -> {

                    val cartFireStoreResponse = result.data as CartFireStoreResponse


                    // A non-empty cart continues through offer terms and validation, which clear
                    // the loading flag at the end.
                    if (cartFireStoreResponse.products.size > 0) {

                        // Sorting by id gives a stable base order, which the bundle-type sort in
                        // applyPreValidations then keeps.
                        cartFireStoreResponse.products = sortProductsById(cartFireStoreResponse.products)
                        cartProductsData.postValue(ArrayList(cartFireStoreResponse.products))
                        if (shouldRefreshCart)
                            scope().launch { fetchLoyaltyConfig(cartFireStoreResponse.products) }
                        // The next step reads cartProductsData.value inside its callback, not the
                        // list posted just above.
                        loadOffersTerms()

                    } else {
                        // Empty cart: the products are cleared, loading stops, the popular SKUs
                        // may load, and a summary with no error is published.
                        cartProductsData.value = null
                        emptyCartEvent.call()
                        loadingEvent.postValue(false)
                        loadPopularSkusIfNeeded()
                        publishReviewCartEvent(
                            preValidationsResponse = null,
                            supplyChainsReport = null,
                            hasError = null
                        )
                    }
                }

                is ApiResult.Error -> {
                    // A failed load only publishes a summary with hasError true; errorEvent is not
                    // set.
                    publishReviewCartEvent(
                        preValidationsResponse = null,
                        supplyChainsReport = null,
                        hasError = true
                    )
                }
            }
        }
    }

    /** Fills missing original prices and runs the products pre-validation. */
    fun validateProducts(products: ArrayList<Product>) {

        // Fills a missing original price from the item price of the first packing unit; for
        // example, item 12.5 with a null original becomes 12.5. Packing unit lists that are
        // present must not be empty.
        products.forEach { product ->
            product.packingUnits?.get(0)?.originalPrice ?: product.packingUnits?.get(0)
                ?.let {
                    it.originalPrice = product.packingUnits?.get(0)?.itemPrice
                }
        }

        // The use case validates the products against the backend and calls back with a
        // PreValidationsResponse.
        checkoutUseCase.productsPreValidation(products) { result ->

            when (result) {

                is ApiResult.Success -> {//Receive data successfully from server

                    val preValidationsResponse = result.data as PreValidationsResponse
                    // mergedFlag must be set before applyPreValidations, because
                    // attachProductToSupplyChains reads it.
                    mergedFlag = preValidationsResponse.mergeFlag?.isMerge ?: false
                    mergeFlagEvent.postValue(preValidationsResponse.mergeFlag)

                    // Apply Changes in BE #Price Changes #QuantityChanges #OutOfStock products
                    applyPreValidations(preValidationsResponse, products.toCartProducts())
                    // Runs after the corrections, so appendPopularProducts copies cart quantities
                    // from cartProductsData.
                    loadPopularSkusIfNeeded()
                }

                is ApiResult.Error -> {

                    // On failure the loading flag is cleared, the error goes to both error
                    // channels, and a summary with hasError true is published.
                    loadingEvent.postValue(false)
                    errorEvent.setValue(result.error)
                    publishReviewCartEvent(null, null, true)
                }
            }
        }
    }

    /** Loads the cart rules. */
    fun loadCartRules() {

        // Success posts the rules model.
        getCartRulesUseCase.getCartRules { result ->

            when (result) {
                is ApiResult.Success -> {

                    val cartRulesModel = result.data as CartRulesModel
                    cartRulesEvent.postValue(cartRulesModel)
                }

                is ApiResult.Error -> {
                    // A failure in loading the rules is ignored.
                    Unit
                }
            }
        }
    }

    /** Posts the supply chains that fail the minimum ticket size. */
    @Suppress("NestedBlockDepth")
    fun checkMinTicketSize(supplyChainList: ArrayList<SupplyChain>) {
        // The loading flag is set and cleared in the same synchronous call around the check.
        loadingEvent.postValue(true)

        val errSupplyChain = ArrayList<SupplyChain>()

        // Precondition: every chain needs a footer with a total price and a min ticket size, or
        // the non-null assertions throw.
        supplyChainList.forEach { supplyChain ->
            if (supplyChain.supplyChainFooter?.totalPrice!! <
                supplyChain.supplyChainFooter?.minTicketSize!!
            ) {
                errSupplyChain.add(supplyChain)
            }
        }
        // The error carries every chain below its minimum together with the max ticket chain, if
        // any, as chosen by findMaxTicketSupplyChain.
        minTicketSizeErrorEvent.postValue(
            MinTicketSizeError(
                "", errSupplyChain,
                findMaxTicketSupplyChain(supplyChainList)
            )
        )
        loadingEvent.postValue(false)
    }

    /** Updates the selected product quantity and packing unit. */
    fun setProductQuantity(quantity: Int, packingUnitPosition: Int) {

        // Any exception in this block is swallowed, leaving whatever fields were already set.
        try {
            selectedProduct.quantity = quantity
            // A quantity of 0 resets the selection to packing unit 0 and is not persisted here.
            if (quantity == 0) {
                selectedProduct.selectedPackingUnitPosition = 0
            } else
                selectedProduct.selectedPackingUnitPosition = packingUnitPosition

            // Only positive quantities are persisted, and each one asks for a cart reload after it
            // is saved.
            if (quantity > 0) {
                awaitingQuantityUpdate = true
                quantityEdited = true
                changeQuantity(selectedProduct)
            }
        } catch (_: Exception) {
        }
    }

    /** Computes loyalty points for a general challenge using provided products. */
    fun calculateGeneralChallengePoints(
        allCartProducts: List<CartProduct>,
        loyaltyGeneralChallengeConfig: LoyaltyGeneralChallengeConfig
    ): Double {
        // The general challenge points come from loyaltyGeneralChallengeUseCase.
        return loyaltyGeneralChallengeUseCase.getGeneralChallengePoints(
            allCartProducts, loyaltyGeneralChallengeConfig
        )
    }

    /** Loads the first page of popular SKUs when the quantity was not edited and the position shows them. */
    @Suppress("NestedBlockDepth")
    fun loadPopularSkusIfNeeded() {
        // Popular SKUs reload only until the user edits a quantity, and only for positions 1 and
        // 2.
        if (!quantityEdited && (popularSkusPosition == 1L || popularSkusPosition == 2L)) {
            // Clearing before requesting page 0 keeps the list from holding duplicate pages when
            // validation runs again.
            popularProducts.clear()

            // Offset 0 requests the first page.
            checkoutUseCase.getPopularSkus(0) { result ->
                when (result) {
                    is ApiResult.Success -> {
                        loadingEvent.postValue(false)
                        (result.data as ApiResponse<PopularSkuResponse>).let { response ->
                            if (response.total > 0) {
                                popularSkuTotal = response.total
                                popularSkuLimit = response.limit
                                popularSkuTitleEvent.value = response.data.title ?: ""
                                appendPopularProducts(response.data.products)
                            }
                        }
                    }

                    is ApiResult.Error -> errorEvent.setValue(result.error)
                }
            }
        }
    }

    /** Checks whether an in-stock packing unit has an upcoming price time other than the given one. */
    fun hasUpcomingPriceChange(
        minUpcomingPriceAt: String?,
        supplyChainList: List<SupplyChain>
    ): Boolean {

        // Without a reference time there is nothing to compare against.
        if (minUpcomingPriceAt.isNullOrEmpty()) return false

        // Returns true at the first in-stock packing unit whose upcoming price time differs from
        // the given one; a null time also counts as different.
        supplyChainList.forEach { supplyChain ->

            supplyChain.cartProducts
                ?.filterNot { it.isOutOfStock }
                ?.forEach { cartProduct ->
                    cartProduct.packingUnits?.forEach {

                        if (minUpcomingPriceAt.isNotEmpty() &&
                            it.upcomingPriceAt != minUpcomingPriceAt
                        ) {
                            return true
                        }
                    }
                }
        }

        return false
    }

    /** Shows loading and reloads the cart. */
    fun refreshCart() {
        // loadCart ends the loading state itself on its non-empty and empty paths.
        loadingEvent.postValue(true)
        loadCart()
    }

    /**
     * Sorts ascending by id; compareBy places null ids first, and the sort keeps the order of
     * equal ids.
     */
    fun sortProductsById(products: List<Product>): ArrayList<Product> {
        val sortedProductList = ArrayList<Product>()

        sortedProductList.addAll(products.sortedWith(compareBy { it.id }))
        return sortedProductList
    }

    /** Returns the supply chain with a max ticket size when its warning type is A, C or E. */
    fun findMaxTicketSupplyChain(supplyChainList: ArrayList<SupplyChain>): SupplyChain? {
        // special case for merge flow
        if (mergedFlag) {
            // In the merge flow no max ticket chain is reported.
            return null
        }


        // Reads the warning left on the footer by an earlier applyMaxTicketSize.
        val maxTicketSizeIndex = indexOfMaxTicketChain(supplyChainList)
        if (maxTicketSizeIndex != -1) {
            return supplyChainList.getOrNull(maxTicketSizeIndex)?.let { maxSupplyChain ->
                val maxTicketSizeWarningType = maxSupplyChain.supplyChainFooter?.maxTicketSizeWarningType
                // Only warnings A, C and E return the chain; B, D, a null warning or a missing
                // footer give null.
                if (maxSupplyChain.supplyChainFooter != null &&
                    (maxTicketSizeWarningType == ParcelableOption.OptionA ||
                    maxTicketSizeWarningType == ParcelableOption.OptionC ||
                    maxTicketSizeWarningType == ParcelableOption.OptionE)) {
                    maxSupplyChain
                } else {
                    null
                }
            }
        }

        return null
    }

    /** Marks cart products reported out of stock and persists them. */
    fun markOutOfStock(validationResponse: PreValidationsResponse, products: ArrayList<CartProduct>): ArrayList<CartProduct> {
        // A product counts as out of stock when an entry matches both its id and its bundle type.
        val outOfStockProductList = validationResponse.outOfStockViolations?.listItems ?: ArrayList<OutOfStockProduct>()


        if (outOfStockProductList.isNotEmpty()) {
            products.forEach { cartProduct ->
                val index = outOfStockProductList.indexOfFirst {
                    cartProduct.id == it.id && cartProduct.bundleType == it.bundleType
                }
                // Each marked product is saved through updateProduct, whose result is ignored.
                if (index != -1) {
                    //disable the product
                    cartProduct.isOutOfStock = true
                    updateProduct(cartProduct.toProduct())
                }
            }
        }

        // The same list is returned after being changed in place.
        return products
    }

    /** Keeps quantities and packing unit selections when appending suggested popular SKUs. */
    fun appendPopularProducts(popularProductList: List<Product>?) {
        // Changes the incoming products in place; with no cart loaded, their quantities and
        // selections stay as the server sent them.
        cartProductsData.value?.let { cartItems ->
            popularProductList?.forEach {
                val index = cartItems.indexOfFirst { item ->
                    it.id == item.id && it.bundleType == item.bundleType
                }
                if (index != -1) {
                    it.quantity = cartItems[index].quantity
                    it.selectedPackingUnitPosition = cartItems[index].selectedPackingUnitPosition
                }
            }
        }
        // Pages are appended without removing duplicates.
        popularProducts.addAll(popularProductList ?: listOf())
        popularProductsEvent.value = popularProducts
    }

    /** Finds the index of the first supply chain that has a max ticket size. */
    fun indexOfMaxTicketChain(supplyChainList: ArrayList<SupplyChain>): Int {
        // Returns the first match only, or -1 when no chain has a max ticket size.
        supplyChainList.forEachIndexed { index, supplyChain ->
            if (supplyChain.hasMaxTicketSize()) return index
        }

        return -1
    }

    /**
     * Applies price changes: each product takes the first change entry matching its id and bundle
     * type, is flagged, gets its first packing unit's prices overwritten, and is saved without a
     * reload. The discounted tier price is worked out before the new prices are written, so it
     * reflects the packing unit as it was.
     */
    @Suppress("NestedBlockDepth")
    fun applyPriceChanges(validationResponse: PreValidationsResponse, products: ArrayList<CartProduct>): ArrayList<CartProduct> {
        //Price Changes
        val priceChangeProductList = validationResponse.priceChangesViolations?.listItems ?: ArrayList<OutOfStockProduct>()
        if (priceChangeProductList.isNotEmpty()) {
            products.forEach { cartProduct ->
                for (priceChange in priceChangeProductList) {
                    if ((cartProduct.id == priceChange.id) && (cartProduct.bundleType == priceChange.bundleType)) {
                        cartProduct.isProductPriceChanged = true
                        val currentPackingUnit = cartProduct.packingUnits?.first()
                        val purchasedItemCount = cartProduct.quantity
                        val discountTier = ProductsUtils.findApplicableTierIndex(
                            purchasedItemCount, currentPackingUnit?.discountsTiers
                        )
                        val discountedUnitPrice = ProductsUtils.getTierTotalPrice(
                            cartProduct, currentPackingUnit, discountTier
                        )

                        // Only the first packing unit gets the new prices.
                        cartProduct.packingUnits?.first()?.itemPrice = priceChange.itemPrice
                        cartProduct.packingUnits?.first()?.originalPrice = priceChange.originalPrice

                        if (discountedUnitPrice != null)
                            cartProduct.totalUnitPrice = discountedUnitPrice

                        // Clearing the flag keeps this backend correction from reloading the cart.
                        awaitingQuantityUpdate = false
                        changeQuantity(cartProduct.toProduct())
                        // IMP: No need to continue the loop after finding the product once!
                        break
                    }
                }
            }
        }
        return products
    }

    /**
     * Applies quantity changes: for each product matched by id and bundle type, it copies names,
     * prices, tiers and the upcoming price time from the change. It caps the quantity at the
     * available amount, recomputes the discounted price and saves the product without a reload.
     */
    @Suppress("NestedBlockDepth")
    fun applyQuantityChanges(validationResponse: PreValidationsResponse, products: ArrayList<CartProduct>): ArrayList<CartProduct> {
        //Quantity Changes
        val quantityChangesProductList = validationResponse.quantityChangesViolations?.listItems ?: ArrayList<OutOfStockProduct>()

        if (quantityChangesProductList.isNotEmpty()) {
            products.forEach { cartProduct ->
                val index = quantityChangesProductList.indexOfFirst {
                    cartProduct.id == it.id && cartProduct.bundleType == it.bundleType
                }

                // Products with no matching entry are left untouched.
                if (index != -1) {
                    val quantityChange = quantityChangesProductList[index]
                    cartProduct.name = quantityChange.name
                    cartProduct.packingUnitName = quantityChange.packingUnitName
                    cartProduct.packingUnit?.name = quantityChange.packingUnitName
                    cartProduct.packingUnits?.get(0)?.name = quantityChange.packingUnitName
                    // Stock above zero clears an out-of-stock mark that markOutOfStock set, which
                    // is why that step runs first.
                    if (quantityChange.available > 0)
                        cartProduct.isOutOfStock = false
                    //packingUnits
                    if (!cartProduct.isOutOfStock) {

                        cartProduct.packingUnits?.firstOrNull()?.upcomingPriceAt = quantityChange.upcomingPriceAt
                        cartProduct.isProductQuantityCapped = true
                        // Example: quantity 8 with 5 available becomes 5, and purchasedItemCount
                        // follows it; quantity 3 stays 3.
                        if (cartProduct.quantity >= quantityChange.available) {
                            cartProduct.quantity = quantityChange.available
                            cartProduct.packingUnits?.get(0)?.purchasedItemCount = cartProduct.quantity
                        }
                        cartProduct.packingUnits?.get(0)?.originalPrice = quantityChange.originalPrice
                        cartProduct.packingUnits?.first()?.itemPrice = quantityChange.itemPrice
                        // The tiers from the change are appended to the existing tiers, not
                        // swapped in for them.
                        cartProduct.packingUnits?.first()?.discountsTiers?.addAll(quantityChange.discountsTiers)

                        val currentPackingUnit = cartProduct.packingUnits?.first()
                        // Unlike applyPriceChanges, this price uses the capped quantity and the
                        // new prices.
                        val discountedUnitPrice = ProductsUtils.getTierTotalPrice(
                            cartProduct,
                            currentPackingUnit,
                            ProductsUtils.findApplicableTierIndex(cartProduct.quantity, currentPackingUnit?.discountsTiers)
                        )

                        if (discountedUnitPrice != null)
                            cartProduct.totalUnitPrice = discountedUnitPrice

                        cartProduct.productQuantityCap = quantityChange.available

                        // The flag is cleared so that the save does not reload the cart.
                        awaitingQuantityUpdate = false
                        changeQuantity(cartProduct.toProduct())
                    }
                }
            }
        }

        return products
    }


    /** Finds the nearest upcoming price time that is more than a minute away. */
    fun findNearestUpcomingPrice(supplyChainList: List<SupplyChain>): Pair<String?, Long?> {
        // Example: in-stock units with prices due in 30 s, 5 min and 10 min give the 5 minute
        // unit's string with about 300000 ms. The 30 s one is inside the one-minute margin.
        val MIN_DIFF_MS = TimeUnit.MINUTES.toMillis(1)
        var nearestUpcomingPriceTime: Long? = null
        var nearestUpcomingPriceAt: String? = null

        supplyChainList.forEach { supplyChain ->
            supplyChain
                .cartProducts
                ?.filterNot { it.isOutOfStock }
                ?.forEach { cartProduct ->
                    cartProduct.packingUnits?.forEach {
                        // A null time becomes empty text for the parser; an unparsable date gives
                        // a difference of 0, which is then skipped.
                        val upcomingPriceAt = it.upcomingPriceAt ?: ""
                        val upcomingPriceAtDate = DateHelper.parseDate(upcomingPriceAt)
                        val diff = if (upcomingPriceAtDate != null) {
                            upcomingPriceAtDate.time - System.currentTimeMillis()
                        } else {
                            0L
                        }
                        // Times in the past, within a minute, or unparsable never win.
                        if (diff > MIN_DIFF_MS) {
                            val nearestTime = nearestUpcomingPriceTime
                            if (nearestTime == null || diff < nearestTime) {
                                nearestUpcomingPriceTime = diff
                                nearestUpcomingPriceAt = it.upcomingPriceAt
                            }
                        }
                    }
                }
        }

        // Both values are null when no unit qualifies.
        return Pair(nearestUpcomingPriceAt, nearestUpcomingPriceTime)
    }

    /** Loads the next page of popular SKUs. */
    fun loadPopularSkus() {
        loadingEvent.postValue(true)

        // The offset is the count already loaded; with 20 products held, the next request starts
        // at 20.
        checkoutUseCase.getPopularSkus(popularProducts.size) { result ->
            when (result) {
                is ApiResult.Success -> {
                    loadingEvent.postValue(false)
                    (result.data as ApiResponse<PopularSkuResponse>).data.products?.let { popularProductList ->
                        appendPopularProducts(popularProductList)
                    }
                }

                is ApiResult.Error -> {
                    loadingEvent.postValue(false)
                    errorEvent.setValue(result.error)
                }
            }
        }
    }

    /** Calculates points for multiplier-based challenges. */
    fun calculateMultiplierChallengePoints(
        allCartProducts: List<CartProduct>,
        loyaltyGeneralChallengeConfig: LoyaltyGeneralChallengeConfig): Double {
      // The multiplier challenge points come from loyaltyGeneralChallengeUseCase.
      return loyaltyGeneralChallengeUseCase.getMultiplierChallengePoints(allCartProducts, loyaltyGeneralChallengeConfig)
    }

    /** Loads offer terms, then validates the cart products. */
    fun loadOffersTerms() {

        offersTermsUseCase.getOffersTerms { result ->

            when (result) {
                is ApiResult.Success -> {
                    // The terms are posted asynchronously, so zalteRexData.value may not be
                    // updated yet when validateProducts runs right after. If it is still unset,
                    // every exclusion list is empty.
                    val zalteRexData = result.data as ZalteRexData
                    // This is the value that markOfferExclusion reads once it has been delivered.
                    this.zalteRexData.postValue(zalteRexData)
                    cartProductsData.value?.let { validateProducts(it) }
                }

                is ApiResult.Error -> {
                    // A failure in loading the offer terms still validates the cart, only without
                    // exclusion data.
                    cartProductsData.value?.let { validateProducts(it) }
                }
            }
        }
    }

    /** Loads the sales carts of the given order. */
    fun loadSalesCart(order: Order) {
        // Only the error branch clears the loading flag.
        loadingEvent.postValue(true)

        checkoutUseCase.getSalesCarts(order) { result ->
            when (result) {
                is ApiResult.Success -> salesCartsData.value = result.data as SalesCartResponse
                is ApiResult.Error -> {
                    // Cart errors are sent to handleCartError, which picks the event by status
                    // code.
                    loadingEvent.postValue(false)
                    handleCartError(result)
                }
            }
        }
    }

    /** Increments the quantity of the selected product up to its maximum available quantity. */
    fun incrementSelectedQuantity() {
        // Only single packing unit products can be incremented here.
        if (selectedProduct.packingUnits?.size == 1) {

            // The maximum comes from the selected packing unit position; a null maximum counts as
            // 0, so such a product always hits the limit.
            val isQuantityBelowMaxAvailable = selectedProduct.quantity <
                    (selectedProduct
                        .packingUnits
                        ?.get(selectedProduct.selectedPackingUnitPosition)
                        ?.maximumAvailableQuantity ?: 0)

            if (isQuantityBelowMaxAvailable) {
                // The increment is saved and the cart reloads once the save succeeds.
                selectedProduct.quantity++
                awaitingQuantityUpdate = true
                quantityEdited = true
                changeQuantity(selectedProduct)
            } else {
                // The backend is notified that the product is out of stock, then the limit event
                // fires.
                notifyOutOfStock()
                productLimitEvent.call()
            }


        } else {


            // With several packing units, a dynamic bundle gets maxQuantityEvent; any other
            // product is treated like a product at its limit.
            if (selectedProduct.bundleType == BundleType.DYNAMIC.value) {
                maxQuantityEvent.call()
            } else {
                notifyOutOfStock()
                productLimitEvent.call()
            }
        }
    }

    /** Loads the sales cart invoice of the given order. */
    fun loadSalesCartV3(order: Order) {
        // Only the error branch clears the loading flag.
        loadingEvent.postValue(true)

        checkoutUseCase.getSalesCartsV3(order) { result ->
            when (result) {
                is ApiResult.Success -> {
                    // The success data is cast to InvoiceResponse.
                    getInvoiceEvent.value = result.data as InvoiceResponse
                }

                is ApiResult.Error -> {
                    loadingEvent.postValue(false)
                    handleCartError(result)
                }
            }
        }
    }

    /** Calculates the maximum ticket amount allowed for the current supply chain. */
    fun calculateMaxTicketAmount(totalOtherSupplyChainsAboveMin: Double,
                                 maxTicketSizePercentage: Double): Double {
        // Solves for the amount at which this chain makes up the given percentage of the combined
        // total; for example, 300 and 40 give 200, since 200 is 40% of 500.
        return totalOtherSupplyChainsAboveMin /
                ((100 - maxTicketSizePercentage).div(100)) - totalOtherSupplyChainsAboveMin
    }



    /** Notifies the backend that the selected product is out of stock. */
    private fun notifyOutOfStock() {
        // A null product id is sent as 0, and both results are ignored.
        checkoutUseCase
            .notifyOutOfStockProduct(selectedProduct.id ?: 0) { result ->
                when (result) {
                    is ApiResult.Success -> Unit
                    is ApiResult.Error -> Unit
                }
            }
    }

    /** Persists product updates. */
    private fun updateProduct(product: Product) {
        // Both the success and the error result are ignored.
        changeProductQuantityUseCase.updateProduct(product) { result ->
            when (result) {
                is ApiResult.Success -> Unit
                is ApiResult.Error -> Unit
            }
        }
    }

    /** Fetches the loyalty general challenge config and exposes it via LiveData. */
    private fun fetchLoyaltyConfig(cartProducts: List<Product>) {
        // Errors are dropped, and only success posts the config.
        loyaltyGeneralChallengeUseCase.getLoyaltyGeneralChallengeConfig(cartProducts) { result ->
            when (result) {
                is ApiResult.Success -> {
                    loyaltyGeneralChallengeConfigEvent.postValue(result.data as LoyaltyGeneralChallengeConfig)
                }

                is ApiResult.Error -> {}
            }
        }
    }

    // region --> region private
    @Suppress("NestedBlockDepth", "LongMethod")
    private fun applyPreValidations(
        preValidationsResponse: PreValidationsResponse,
        cartProducts: ArrayList<CartProduct>
    ) {

        // The report's chains are changed in place as products are attached, and the same list is
        // then posted.
        val supplyChainsReport = preValidationsResponse.supplyChainsReport
        // Apply Changes in BE #Price Changes #QuantityChanges #OutOfStock products
        var validCartProducts =
            markOutOfStock(
                preValidationsResponse, cartProducts
            )
        // The order matters: stock marks come first so quantity changes can clear them, and price
        // changes run last on the capped products.
        validCartProducts = applyQuantityChanges(preValidationsResponse,
            validCartProducts
        )
        validCartProducts = applyPriceChanges(preValidationsResponse,
            validCartProducts
        )

        // Sort the cartProducts after corner cases are handled; bundle type 2 comes first
        if (validCartProducts.size > 1) {
            // The key is false for bundle type 2, so those products sort first; the sort keeps the
            // earlier order among equal keys.
            validCartProducts.sortWith(
                compareBy<CartProduct> { it.bundleType != 2 }
            )
        }

        // Update SupplyChain ArrayList
        validCartProducts.forEach { cartProduct ->
            markOfferExclusion(cartProduct)
            // Each product is checked for offer exclusion and then added to every chain that lists
            // it.
            attachProductToSupplyChains(cartProduct, supplyChainsReport)
        }

        // Posted only after every product is attached, so observers see the final totals.
        supplyChainsReportEvent.postValue(supplyChainsReport)
        publishReviewCartEvent(preValidationsResponse, supplyChainsReport, null)
        // Set directly on the event, unlike the posted events around it.
        deliveryFeesEvent.value = preValidationsResponse.deliveryFeesMessage
        loadingEvent.postValue(false)
    }

    /** Attaches a cart product to its supply chains and maintains running totals. */
    private fun attachProductToSupplyChains(
        cartProduct: CartProduct,
        supplyChainList: ArrayList<SupplyChain>
    ) {
        // Dynamic bundles (bundle type 2) are matched through elreTo, and other products through
        // productsId.
        supplyChainList.forEach {
            // Dynamic bundles, which have bundleType 2, are matched through elreTo and all
            // other products through productsId. A product can join several chains, and
            // out-of-stock products are added to a chain but not to its total.
            if (cartProduct.bundleType == 2) {
                if (it.elreTo?.contains(cartProduct.id) == true) {
                    it.cartProducts?.add(cartProduct)
                    it.supplyChainFooter?.minTicketSize = it.minTicketSize
                    if (!cartProduct.isOutOfStock) {
                        // A null running total stays null instead of starting from 0.
                        it.supplyChainFooter?.totalPrice =
                            it.supplyChainFooter?.totalPrice?.plus(cartProduct.totalUnitPrice)
                    }


                }
            } else {
                if (it.productsId?.contains(cartProduct.id) == true) {
                    it.cartProducts?.add(cartProduct)
                    it.supplyChainFooter?.minTicketSize = it.minTicketSize
                    if (!cartProduct.isOutOfStock) {
                        it.supplyChainFooter?.totalPrice =
                            it.supplyChainFooter?.totalPrice?.plus(cartProduct.totalUnitPrice)
                    }


                }
            }
        }// End of supplyChains loop

        // Runs after each attached product, so the warning left by the last product reflects the
        // full totals.
        if (!mergedFlag) {
            applyMaxTicketSize(supplyChainList)
        }
    }
    // endregion --> endregion private

    // region --> the V2 cart page's flags (CartFragmentV2)
    /** A popular SKU was added from the page; the next supply chains redraw its row. */
    var popularSkuAdded = false
    var loadingMorePopularSkus = false
    private var loyaltyEnabled = false
    /**
     * Sets whether loyalty is enabled; isOrderValidated returns this value.
     */
    fun setLoyaltyEnabled(enabled: Boolean) { loyaltyEnabled = enabled }
    /** A loyalty retailer's order goes to checkout without the pre-checkout check. */
    fun isOrderValidated(): Boolean = loyaltyEnabled

    /**
     * The flag is set before the increment, so the redraw that follows sees it.
     */
    fun addSelectedPopularSku() {
        popularSkuAdded = true
        incrementSelectedQuantity()
    }

    /** The units sheet chose a quantity of one of the selected popular SKU's packing units. */
    fun updateSelectedPopularSkuUnit(quantity: Int, packingUnitPosition: Int) {
        // Goes through setProductQuantity, so a quantity of 0 is not saved.
        popularSkuAdded = true
        setProductQuantity(quantity, packingUnitPosition)
    }
    // endregion
}
