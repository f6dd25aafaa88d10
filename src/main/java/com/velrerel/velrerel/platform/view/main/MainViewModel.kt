package com.velrerel.velrerel.platform.view.main

import androidx.lifecycle.MutableLiveData
import app.registration.RegisterGuideSkipReader
import app.settings3.AppConfig
import common.BundleStatus
import common.HandshakeStatus
import app.prefs2.PrefFlagReader
import app.countries2.CountriesFetcher
import app.countries2.CurrentCountryProvider
import app.countries2.CountrySaver
import app.result2.CoroutinesHelpers
import app.result2.ErrorResult
import app.result2.Success
import obnerix.ObneRixManager
import com.velrerel.authmodule.core.domain.firebasenotification.FirebaseNotificationUseCase
import com.velrerel.authmodule.core.domain.logout.LogoutUseCase
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.basemodule.domin.models.Country
import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.basemodule.models.CustomToken
import com.velrerel.velrerel.core.data.models.AirshipArgumentBody
import com.velrerel.talabatbase.core.models.TalbeRen
import com.velrerel.talabatbase.core.models.PelneRexCollection
import com.velrerel.talabatbase.core.models.FirebaseToken
import com.velrerel.talabatbase.core.models.NorvoZo
import com.velrerel.talabatbase.core.models.HandshakeCollections
import com.velrerel.talabatbase.core.models.NotificationActionProduct
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.core.models.RatingResponse
import com.velrerel.talabatbase.core.models.SeveralSkusRequest
import com.velrerel.talabatbase.core.models.SeveralSkusResponse
import com.velrerel.talabatbase.core.models.SkuRequestObject
import com.velrerel.talabatbase.core.models.SubmitRatingParams
import com.velrerel.talabatbase.core.models.ValidatedSeveralProducts
import com.velrerel.talabatbase.domain.firebase.changeproductquantity.ChangeProductQuantityUseCase
import com.velrerel.talabatbase.domain.firebase.getproducts.GetCartProductsUseCase
import com.velrerel.talabatbase.domain.firebase.handshakecollectstatus.HandshakeCollectStatusUseCase
import com.velrerel.talabatbase.domain.norvozo.NorvoZoUseCase
import com.velrerel.talabatbase.domain.productValidation.ProductValidationUseCase
import com.velrerel.talabatbase.domain.rating.ratingreasons.RatingReasonsUseCase
import com.velrerel.talabatbase.domain.rating.submitrating.SubmitRatingUseCase
import com.velrerel.utility.SingleLiveEvent
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import rating.MPRatingReasonsUseCase
import rating.SubmitMPRatingUseCase
import sectionsguide.SkipSectionsNavBarGuideUseCase
import moreguide.SkipMoreNavBarGuideUseCase
import java.util.ArrayList

/**
 * View model class containing main view logic
 */
class MainViewModel(
    private val changeProductQuantityUseCase: ChangeProductQuantityUseCase,
    private val productValidationUseCase: ProductValidationUseCase,
    private val getCartProductsUseCase: GetCartProductsUseCase,
    private val logoutUseCase: LogoutUseCase,
    private val isRegisterGuideSkippedUseCase: RegisterGuideSkipReader,
    private val skipSectionsNavBarGuideUseCase: SkipSectionsNavBarGuideUseCase,
    private val skipMoreNavBarGuideUseCase: SkipMoreNavBarGuideUseCase,
    private val postTokenUseCase: FirebaseNotificationUseCase,
    private val handshakeCollectStatusUseCase: HandshakeCollectStatusUseCase,
    private val norvoZoUseCase: NorvoZoUseCase,
    private val ratingReasonsUseCase: RatingReasonsUseCase,
    private val submitRatingUseCase: SubmitRatingUseCase,
    private val countriesUseCase: CountriesFetcher,
    private val saveCountryUseCase: CountrySaver,
    private val getCurrentCountryUseCase: CurrentCountryProvider,
    private val mpRatingReasonsUseCase: MPRatingReasonsUseCase,
    private val mpSubmitRatingUseCase: SubmitMPRatingUseCase,
    private val marketUpUpdateProductWithCartUseCase: ObneRixManager,
    private val isMarketPlaceEnabledUseCase: PrefFlagReader
    ) : BaseViewModel() {

    private var validatingProducts = false
    private var actionName = ""
    /**
     * This is replaced wholesale on each cart load. Indexes from findProductIndex are only valid
     * against the current list.
     */
    private var products = ArrayList<Product>()
    private var notificationProduct: NotificationActionProduct? = null
    private var notificationArgs: AirshipArgumentBody? = null
    /**
     * Lists in this object keep growing across notification runs until it is replaced through
     * setValidatedProducts.
     */
    private var validatedProducts = ValidatedSeveralProducts()

    var productUnavailableEvent = SingleLiveEvent<Unit>()
        private set
    val addToCartEvent = SingleLiveEvent<Unit>()
    private var addedEvent = SingleLiveEvent<Unit>()
    private var validatedProductsEvent = SingleLiveEvent<ValidatedSeveralProducts>()
    var dismissEvent = SingleLiveEvent<Unit>()
        private set
    var bundleAddedEvent = SingleLiveEvent<Any>()
        private set
    val logoutEvent = SingleLiveEvent<Any?>()
    private var countryChangedEvent = SingleLiveEvent<Country>()

    private val ratingReasonsLiveData = MutableLiveData<List<Any>>()
    val ratingResponseLiveData = MutableLiveData<RatingResponse>()
    private val cashCollectLiveData = MutableLiveData<TalbeRen>()
    private val handshakeCollectionsLiveData = MutableLiveData<HandshakeCollections>()

    /**
     * Holds the first pending [PelneRexCollection] received from the change to credit status.
     */
    val pelneRexEvent = SingleLiveEvent<PelneRexCollection?>()

    private val cashCollectStatusLiveData = MutableLiveData<Boolean>()
    private val handshakeStatusLiveData = MutableLiveData<Boolean>()
    private val marketUpLoadingLiveData = MutableLiveData<Boolean>()
    private val loginRequiredLiveData = MutableLiveData<Boolean>()

    /**
     * Sets the [NotificationActionProduct] to be added to the cart.
     * @param notificationActionProduct the [NotificationActionProduct] that we want to add to the cart.
     */
    fun setNotificationProduct(notificationActionProduct: NotificationActionProduct?) {
        notificationProduct = notificationActionProduct
    }

    /**
     * Calls the [HandshakeCollectStatusUseCase] to update the [TalbeRen] value
     * and posts the result to the relative [MutableLiveData].
     * @param type the [TalbeRen] to be updated.
     */
    fun updateCashCollectStatus(type: TalbeRen) {
        handshakeCollectStatusUseCase.setCashCollectStatus(type) {
            handleCashCollectStatusResult(it)
        }
    }

    /**
     * Sets the [ValidatedSeveralProducts] to be added to the cart.
     * @param products the [ValidatedSeveralProducts] that we want to add to the cart.
     */
    fun setValidatedProducts(products: ValidatedSeveralProducts) {
        validatedProducts = products
    }

    /**
     * Signs in to Firebase with a custom authentication token using the [NorvoZoUseCase].
     * The result is handled by the [handleMarketUpLoadingResult] method.
     *
     * @param customToken The custom authentication token to be used for signing in.
     */
    fun signInWithCustomToken(customToken: String) {
        norvoZoUseCase.signInToTalbeRenFirebase(customToken) {
            handleMarketUpLoadingResult(it)
        }
    }

    /**
     * Sets whether the user should skip More navbar guide
     * using a use case that saves this preference.
     *
     * @param skip The guide skip preference.
     */
    fun setMoreNavBarGuideSkipped(skip:Boolean){
        skipMoreNavBarGuideUseCase.setSkipMoreNavBarGuide(skip)
    }

    /**
     * Sets whether the user should skip Sections navbar guide
     * using a use case that saves this preference.
     *
     * @param skip The guide skip preference.
     */
    fun setSectionsNavBarGuideSkipped(skip:Boolean){
        skipSectionsNavBarGuideUseCase.setSkipSectionsNavBarGuide(skip)
    }

    /**
     * Submits the user's product rating using the [SubmitRatingUseCase].
     * The result is handled by the [handleRatingResponse] method.
     *
     * @param submitRatingParams The parameters required for submitting the rating.
     */
    fun submitRating(submitRatingParams: SubmitRatingParams) {
        loadingLiveData().postValue(true)
        submitRatingUseCase.submitRating(submitRatingParams) {
            handleRatingResponse(it)
        }
    }

    /**
     * Velrerel ratings go through the callback-based use case and other ratings go through the
     * coroutine one. Both report to ratingResponseLiveData.
     */
    fun submitRatingByType(submitRatingParams: SubmitRatingParams, isVelrerel: Boolean) {
        if(isVelrerel) submitRating(submitRatingParams) else submitMpRating(submitRatingParams)
    }

    /**
     * Checks the cash collection status.
     *
     * If the user is not logged in, it posts false to [loginRequiredLiveData].
     * Otherwise, if the build type does not contain "sage" and the flavor check passes,
     * it calls [fetchTalbeRenToken] to retrieve the cash collection token.
     */
    fun checkTalbeRenStatus() {
        if(!norvoZoUseCase.isLoggedIn()){
            loginRequiredLiveData.postValue(false)
            return
        }
        // The literal "release" never contains "sage", so this check reduces to the default-flavor
        // test alone.
        if (!"release".contains("sage") && AppConfig.instance.isDefaultFlavor)
            fetchTalbeRenToken()
    }

    /**
     * Loads the cart products, then handles the pending notification action.
     */
    fun loadCartProducts() {
        getCartProductsUseCase.getCartProducts {
            handleCartProducts(it)
        }
    }

    /**
     * Observes the cash collection status from [handshakeCollectStatusUseCase]
     */
    fun observeCashCollectStatus() {
        viewModelScope.launch {
            // A null flow from the use case means there is nothing to observe, and the coroutine
            // ends immediately.
            handshakeCollectStatusUseCase.getCashCollectStatus()?.collect {
                cashCollectLiveData.value = it
            }
        }
    }

    fun observePelneRex() {
        viewModelScope.launch {
            handshakeCollectStatusUseCase.getPelneRexStatus().collect { norvoZo ->
                // Keep the currently shown shipment while it is still pending
                val shipmentId = pelneRexEvent.value?.shipmentId
                // A pending shipment already on screen stays there even if an earlier one in the
                // list is also pending. Only when it is gone or no longer pending does the first
                // pending shipment (or null) replace it.
                shipmentId?.let {
                    norvoZo.shipments.firstOrNull { shipment -> shipment.shipmentId == shipmentId }
                        ?.let { foundShipment ->
                            if (foundShipment.isPending) return@collect
                        }
                }
                pelneRexEvent.value =
                    norvoZo.shipments.firstOrNull { shipment -> shipment.isPending }
            }
        }
    }

    /**
     * Observes the handshake status from [handshakeCollectStatusUseCase]
     */
    fun observeHandshakeCollections() {
        viewModelScope.launch {
            // Only collections with the CREDIT handshake status are observed.
            handshakeCollectStatusUseCase.getHandshakeCollectStatus(HandshakeStatus.CREDIT.value)
                ?.collect{
                    handshakeCollectionsLiveData.value = it
                }
        }
    }

    /**
     * Fetches the rating reasons.
     */
    fun fetchRatingReasons() {
        ratingReasonsUseCase.getRatingReasons { handleRatingReasons(it) }
    }

    /**
     * Starts listening for MarketUp product updates if the marketplace is enabled or in the lite flavor.
     */
    fun refreshMarketUp(){
        // The lite flavor listens for updates even when the marketplace flag is off.
        if(isMarketPlaceEnabledUseCase.isEnabled() || AppConfig.instance.isLiteFlavor){
            marketUpUpdateProductWithCartUseCase.startListening()
        }
    }

    /**
     * @return boolean flag whether the register guide was skipped or not.
     */
    fun isRegisterGuideSkipped() = isRegisterGuideSkippedUseCase.isRegisterGuideSkipped()

    /**
     * Log out the saved user, calls the [LogoutUseCase] and handles each [Result] after it is
     * fetched by the use case.
     */
    fun logout() {
        loadingLiveData().postValue(true)
        logoutUseCase.logout {
            handleLogoutResult(it)
        }
    }

    fun fetchMpRatingReasons() {
        loadingLiveData().postValue(true)
        viewModelScope.launch {
            // runCatching also catches CancellationException, so a cancelled scope still ends in
            // onFailure.
            runCatching {  mpRatingReasonsUseCase.getReasons() }
                .onSuccess {
                    loadingLiveData().postValue(false)
                    ratingReasonsLiveData.postValue(it)
                }
                .onFailure { error -> loadingLiveData().postValue(false)
                    // setValue is used here instead of postValue. This is fine because
                    // viewModelScope.launch runs on the main dispatcher.
                    errorLiveData.value = error
                }

        }
    }

    fun submitMpRating(submitRatingParams: SubmitRatingParams) {
        loadingLiveData().postValue(true)
        viewModelScope.launch {
            runCatching { mpSubmitRatingUseCase.submitRating(submitRatingParams) }
                .onSuccess {
                    loadingLiveData().postValue(false)
                    ratingResponseLiveData.postValue(it)
                }
                .onFailure { error -> loadingLiveData().postValue(false)
                    errorLiveData.value = error
                }

        }
    }

    /**
     * Posts the push token using [postTokenUseCase]; the result is ignored.
     *
     * Reference useCase: [FirebaseNotificationUseCase]
     */
    fun sendPushToken(deviceId: String, token: FirebaseToken) {
        // Both outcomes are ignored, so a failed token post is never retried or reported.
        postTokenUseCase.postToken(deviceId, token) {
            when (it) {
                is Success -> Unit
                is ErrorResult -> Unit
            }
        }
    }

    /**
     * Fetches the available countries, then saves and posts the one matching the current app country.
     * Failures are only printed.
     */
    fun fetchCountries() {
        viewModelScope.launch {

            runCatching {
                // Country identifiers are compared case-insensitively. When nothing matches,
                // nothing is saved or posted, and no error is raised.
                val currentCountry = countriesUseCase.fetchCountries().firstOrNull { country ->
                    country.identifier.equals(getCurrentCountryUseCase.getCurrentAppCountry(), true)
                }
                if (currentCountry != null) {
                    saveCountryUseCase.saveCountry(currentCountry)
                    countryChangedEvent.postValue(currentCountry)
                }
            }
                .onFailure { error -> error.printStackTrace() }
        }
    }

    /**
     * Updates the status of a handshake collection in Firebase based on its order id
     * @param norvoZo The handshake collection object with the new status of one collection in it
     */
    fun updateHandshakeCollectStatus(norvoZo: NorvoZo) {
        // Requires observeHandshakeCollections to have delivered a value first; before that the
        // value is null and this throws.
        val hcs = handshakeCollectionsLiveData.value!!
        val position = hcs.data.indexOfFirst { it.order_id == norvoZo.order_id }
        if (position != -1) {
            // The element is replaced inside the list held by the LiveData itself, and that same
            // object is passed on to be saved, so observers see the change only once the status
            // update posts.
            hcs.data[position] = norvoZo
            handshakeCollectStatusUseCase.setHandshakeCollectStatus(hcs) {
                handleHandshakeStatusResult(it)
            }
        }
    }

    /**
     * Sets the [AirshipArgumentBody] of the notification action.
     * @param args the [AirshipArgumentBody] containing the notification action arguments.
     */
    fun setNotificationArgs(args: AirshipArgumentBody?) {
        this.notificationArgs = args
    }

    /**
     * Sets the notification action name.
     * @param actionName the action name.
     */
    fun setActionName(actionName: String) {
        this.actionName = actionName
    }

    /**
     * Handles the result returned when updating the cash collect status.
     */
    private fun handleCashCollectStatusResult(it: CoroutinesHelpers) {
        when (it) {
            is ErrorResult -> errorLiveData.value = it.error
            is Success -> cashCollectStatusLiveData.value = it.data as Boolean
        }
    }

    /**
     * Handles the result returned when signing in to the cash collection Firebase.
     */
    private fun handleMarketUpLoadingResult(it: CoroutinesHelpers) {
        when (it) {
            is ErrorResult -> {
                // A failed Firebase sign-in posts false to loginRequired, the same value posted
                // when the user is logged out.
                this.loginRequiredLiveData.postValue(false)
                errorLiveData.value = it.error
            }
            is Success -> this.marketUpLoadingLiveData.postValue(true)
        }
    }

    /**
     * Add received products from push notification.
     */
    private fun addProductsToCart(products: ArrayList<Product>) {
        // Mutates the passed products in place: each quantity goes up by one (for example, 2
        // becomes 3) and the first packing unit is selected before they are sent.
        products.forEach {
            ++it.quantity
            it.selectedPackingUnitPosition = 0
        }

        changeProductQuantityUseCase.changeSeveralVelrerelProductsQuantity(products) {
            handleAddToCartResult(it)
        }
    }

    /**
     * Handles the result returned from [ChangeProductQuantityUseCase].
     */
    private fun handleAddToCartResult(it: CoroutinesHelpers) {
        when (it) {
            is ErrorResult -> errorLiveData.value = toErrorMessage(it.error)
            is Success -> addedEvent.call()
        }
    }

    private fun addProductToCart(product: Product) {
        // The cart product object itself is incremented, so quantity 1 becomes 2 before the update
        // is sent.
        ++product.quantity
        product.selectedPackingUnitPosition = 0

        changeProductQuantityUseCase.updateProduct(product) {
            handleAddSingleResult(it)
        }
    }

    private fun handleRatingResponse(it: CoroutinesHelpers) {
        // Loading is cleared on both outcomes so the spinner started in submitRating always stops.
        when (it) {
            is ErrorResult -> {
                loadingLiveData().postValue(false)
                errorLiveData.value = it.error
            }
            is Success -> {
                loadingLiveData().postValue(false)
                ratingResponseLiveData.value = it.data as RatingResponse
            }
        }
    }

    private fun handleAddSingleResult(it: CoroutinesHelpers) {
        when (it) {
            is ErrorResult -> errorLiveData.value = toErrorMessage(it.error)
            is Success -> {
                // Unknown action names produce no event after a successful single add.
                if (actionName == "add_to_cart") addToCartEvent.call()
                else if (actionName == "add_to_cart_make_your_own_bundle") bundleAddedEvent.value =
                    BundleStatus.ADDED.value
            }
        }
    }

    private fun processPushNotificationProducts() {
        if (validatedProducts.pushNotificationProducts.isNotEmpty()) {
            validatedProducts.pushNotificationProducts.forEach {
                val index = findProductIndex(it)
                if (index != -1) {
                    if (matchesPackingUnit(index, it))
                        (validatedProducts.validProducts as ArrayList).add(products[index])
                    else
                        (validatedProducts.productsWithDiffPackingUnits as ArrayList).add(products[index])
                } else validatedProducts.productsToValidate.add(it)
            }
            // Products that are not in the cart go to the server first. Cart matches already put
            // in validProducts are added together with the server-validated ones after the
            // response arrives.
            if (validatedProducts.productsToValidate.size > 0) validateSeveralProductsRequest()
            else if (validatedProducts.validProducts.size > 0) {
                addProductsToCart(validatedProducts.validProducts as ArrayList)
                validatedProductsEvent.value = validatedProducts
            } else validatedProductsEvent.value = validatedProducts
        }
    }

    private fun findBundleIndex(): Int {
        products.let {
            it.forEachIndexed { index, airshipProd ->
                if (airshipProd.id == notificationArgs?.bundleId) return index
            }
        }
        return -1
    }

    private fun findProductIndex(airshipProd: NotificationActionProduct?): Int {
        products.let {
            it.forEachIndexed { index, product ->
                if (product.id == airshipProd?.productId) return index
            }
        }
        return -1
    }

    /**
     * For "add_to_cart", a virtual bundle matches whatever its packing unit is. Otherwise the
     * first packing unit of the cart product is compared with the notification's packing unit id.
     * A null packingUnits list gives null, and null matches a null packingUnitId.
     */
    private fun matchesPackingUnit(cartProdPos: Int, airshipProd: NotificationActionProduct?) =
        if (actionName == "add_to_cart" && airshipProd?.isVirtualBundle == true) true
        else products[cartProdPos].packingUnits?.let {
            // Indexing [0] on an empty packingUnits list throws. The null check only covers a null
            // first element.
            if (it[0] != null) it[0].id else null
        } == airshipProd?.packingUnitId

    private fun addNotificationProduct() {
        // Nothing happens when no notification product has been set.
        notificationProduct?.let {
            val position = findProductIndex(it)
            if (position != -1) {
                if (matchesPackingUnit(position, notificationProduct))
                    addProductToCart(products[position])
                else
                    productUnavailableEvent.call()
            } else
                validateNotificationProduct()
        }
    }

    private fun validateBundleProduct() {
        loadingLiveData().value = true
        // The bundle is validated by id with no packing unit. Its quantity is incremented from
        // whatever the server returns.
        productValidationUseCase.validateProduct(
            notificationArgs?.bundleId,
            null,
            true,
            true
        ) { handleBundleProductValidated(it) }
    }

    private fun handleBundleProductValidated(it: CoroutinesHelpers) {
        when (it) {
            is ErrorResult -> {
                loadingLiveData().value = false
                errorLiveData.value = toErrorMessage(it.error)
            }
            is Success -> {
                loadingLiveData().value = false
                addedEvent.call()
                // The added event fires before the cart update finishes, so it reflects a
                // successful validation rather than a successful cart write.
                addProductToCart((it.data as ApiResponse<Product>).data)
            }
        }
    }

    private fun handleBundleAction() {
        notificationArgs?.let {
            // A bundle already in the cart is reported as ADDED_BEFORE and is not added again.
            // Otherwise it is validated on the server and then added.
            if (findBundleIndex() != -1) bundleAddedEvent.value = BundleStatus.ADDED_BEFORE.value
            else validateBundleProduct()
        }
    }

    private fun validateNotificationProduct() {
        loadingLiveData().value = true
        productValidationUseCase.validateProduct(
            notificationProduct?.productId,
            notificationProduct?.packingUnitId,
            notificationProduct?.isVirtualBundle
        ) { handleSingleProductValidated(it) }
    }

    /**
     * Cart products must be loaded before any notification action runs, because the add,
     * multiple-add and bundle paths all search this list. An ErrorResult is posted as an error.
     */
    private fun handleCartProducts(it: CoroutinesHelpers) {
        if (it is Success) {
            products = it.data as ArrayList<Product>
            // Action names not listed here only refresh the cart list.
            if (actionName == "add_to_cart") addNotificationProduct()
            else if (actionName == "add_to_cart_multiple") processPushNotificationProducts()
            else if (actionName == "add_to_cart_make_your_own_bundle") handleBundleAction()
        } else if (it is ErrorResult) {
            errorLiveData.value = toErrorMessage(it.error)
        }
    }

    private fun handleSingleProductValidated(it: CoroutinesHelpers) {
        when (it) {
            is ErrorResult -> {
                loadingLiveData().value = false
                errorLiveData.value = toErrorMessage(it.error)
            }
            is Success -> {
                loadingLiveData().value = false
                addedEvent.call()
                // The validated product from the server goes through the same single-add path as a
                // product already in the cart.
                addProductToCart((it.data as ApiResponse<Product>).data)
            }
        }
    }

    private fun validateSeveralProductsRequest() {
        // Guards against starting a second several-SKU validation while one is in flight. The flag
        // is cleared in both branches of handleSeveralSkusResponse.
        if (!validatingProducts) {
            loadingLiveData().value = true
            validatingProducts = true
            val request = SeveralSkusRequest()
            validatedProducts.productsToValidate.forEach {
                val requestObj = SkuRequestObject()
                // Missing ids are sent as 0 rather than skipped, so each pending product yields
                // exactly one request entry.
                requestObj.id = it.productId ?: 0
                requestObj.packingUnitId = it.packingUnitId ?: 0
                request.products.add(requestObj)
            }
            productValidationUseCase.validateSeveralProducts(request) {
                handleSeveralSkusResponse(it)
            }
        }
    }

    private fun handleSeveralSkusResponse(it: CoroutinesHelpers) {
        when (it) {
            is ErrorResult -> {
                loadingLiveData().value = false
                validatingProducts = false
                errorLiveData.value = toErrorMessage(it.error)
            }
            is Success -> {
                loadingLiveData().value = false
                // A null invalidProduct or validProduct list is treated like an empty one.
                val result = (it.data as ApiResponse<SeveralSkusResponse>).data
                if (result.invalidProduct?.isNotEmpty() == true)
                    validatedProducts.invalidProducts.addAll(result.invalidProduct!!)
                if (result.validProduct?.isNotEmpty() == true)
                    validatedProducts.validProducts.addAll(result.validProduct!!)

                if (validatedProducts.validProducts.size > 0)
                    addProductsToCart(validatedProducts.validProducts as ArrayList)

                // The result is posted even when nothing was valid, so observers can show the
                // invalid products.
                validatedProductsEvent.value = validatedProducts
                validatingProducts = false
            }
        }
    }

    /**
     * Handles the result received from the [ratingReasonsUseCase] call.
     * @param it the result received from the [ratingReasonsUseCase] call.
     */
    private fun handleRatingReasons(it: CoroutinesHelpers) {
        when (it) {
            is ErrorResult -> errorLiveData.value = it.error
            is Success -> ratingReasonsLiveData.value = it.data as List<Any>
        }
    }

    /**
     * Calls the [NorvoZoUseCase] to retrieve the cash collection token.
     * It calls [handleCustomToken] to handle the fetched token.
     */
    private fun fetchTalbeRenToken() {
        norvoZoUseCase.getUserCustomTokenTalbeRen {
            handleCustomToken(it)
        }
    }

    /**
     * Handles [CustomToken] received from the [NorvoZoUseCase] call in [fetchTalbeRenToken] method.
     * Signs in to Firebase with the custom token using [signInWithCustomToken].
     */
    private fun handleCustomToken(it: CoroutinesHelpers) {
        when (it) {
            is ErrorResult -> errorLiveData.value = it.error
            is Success -> signInWithCustomToken((it.data as CustomToken).customToken!!)
        }
    }

    /**
     * Handles the [ApiResponse] received from the [logoutUseCase] call.
     * @param it the [ApiResponse] received from the [logoutUseCase] call.
     */
    private fun handleLogoutResult(it: CoroutinesHelpers) {
        // Loading is cleared before the branch, so it ends on both success and failure.
        loadingLiveData().postValue(false)
        when (it) {
            is ErrorResult -> errorLiveData.value = it.error
            is Success -> logoutEvent.value = it.data as ApiResponse<Any>
        }
    }

    /**
     * Posts the boolean result received from the [HandshakeCollectStatusUseCase] call.
     * @param it the result of updating the handshake collect status.
     */
    private fun handleHandshakeStatusResult(it: CoroutinesHelpers ){
        when(it){
            is ErrorResult -> errorLiveData.value = it.error
            is Success -> handshakeStatusLiveData.value = it.data as Boolean
        }
    }

    // Getters

    val addedEventUnused: SingleLiveEvent<Unit>
        get() = addedEvent

    val cashCollectStatusLiveDataUnused: MutableLiveData<Boolean>
        get() = cashCollectStatusLiveData

    val validatedProductsEventUnused: SingleLiveEvent<ValidatedSeveralProducts>
        get() = validatedProductsEvent

    val marketUpLoadingLiveDataUnused: MutableLiveData<Boolean>
        get() = marketUpLoadingLiveData

    val cashCollectLiveDataUnused: MutableLiveData<TalbeRen>
        get() = cashCollectLiveData

    val handshakeCollectionsLiveDataUnused: MutableLiveData<HandshakeCollections>
        get() = handshakeCollectionsLiveData

    val countryChangedEventUnused: SingleLiveEvent<Country>
        get() = countryChangedEvent

    val ratingReasonsLiveDataUnused: MutableLiveData<List<Any>>
        get() = ratingReasonsLiveData

    val handshakeStatusLiveDataUnused: MutableLiveData<Boolean>
        get() = handshakeStatusLiveData
}
