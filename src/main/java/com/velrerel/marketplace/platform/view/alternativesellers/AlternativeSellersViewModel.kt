/*
 * Backs a screen of alternative sellers and alternative products for one product. It keeps the
 * packing units, their seller offers and per-seller cart totals in Compose state, and sends
 * one-shot results through SingleLiveEvent fields. Creating the view model loads the cart.
 * loadAlternatives then bridges the callback use cases into coroutines and posts the loaded
 * product. onProductSelected builds the packing unit and seller state, and refreshes it against
 * the SKU live data of ObneRixManager. The increase, decrease and update calls change a seller's
 * quantity in uiState and in cartManager, and then go through addToCart. Every state change reads
 * the current value and writes back a modified copy.
 */
package com.velrerel.marketplace.platform.view.alternativesellers

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.cart.utils.SellerEligibilityChecker
import app.result2.CoroutinesHelpers
import app.result2.ErrorResult
import app.result2.Success
import app.sellers.AlternativeSellersUiState
import app.sellers.SellerCartDetails
import app.sellers.SellersCartsUiState
import obnerix.ObneRixManager
import com.velrerel.basemodule.base.core.domain.sharedPref.IsChildPackingUnitEnabledUsesCase
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.basemodule.utility.mapper.Mapper
import com.velrerel.marketplace.platform.view.core.domain.models.SellerPackingUnitUiModel
import com.velrerel.marketplace.platform.view.core.domain.models.SellerProductUiModel
import com.velrerel.marketplace.platform.view.core.domain.models.PeltaVoModel
import com.velrerel.talabatbase.core.models.BackInStockRequest
import com.velrerel.talabatbase.core.models.OldestSellerCartDetails
import com.velrerel.talabatbase.core.models.PackingUnit
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.domain.alternativeproducts.AlternativeProductsUseCase
import com.velrerel.talabatbase.domain.alternativeproducts.AlternativeSellersUseCase
import com.velrerel.talabatbase.domain.firebase.changeproductquantity.ChangeProductQuantityUseCase
import com.velrerel.talabatbase.domain.firebase.getproducts.GetCartProductsUseCase
import com.velrerel.talabatbase.domain.sellerscartdetails.GetSynoNexDetailsUseCase
import com.velrerel.talabatbase.utility.ProductsUtils
import com.velrerel.utility.SingleLiveEvent
import app.country.settings.GetAppCurrencyUseCase
import marketplace.CartUpdateEvent
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * isChildPackingUnitEnabledUsesCase is not kept as a property. It is read once, to build the
 * initial uiState.
 */
class AlternativeSellersViewModel(
    private val getAppCurrencyUseCase: GetAppCurrencyUseCase,
    private val changeProductQuantityUseCase: ChangeProductQuantityUseCase,
    private val marketPlaceProductsSyncUseCase: ObneRixManager,
    private val getSynoNexDetailsUseCase: GetSynoNexDetailsUseCase,
    private val alternativeSellersUseCase: AlternativeSellersUseCase,
    private val alternativeProductsUseCase: AlternativeProductsUseCase,
    private val sellerPackingUnitsMapper: Mapper<Product, SellerProductUiModel>,
    private val getCartProductsUseCase: GetCartProductsUseCase,
    isChildPackingUnitEnabledUsesCase: IsChildPackingUnitEnabledUsesCase
) : BaseViewModel() {

    /**
     * Only setSellersLoaded and isSellersLoaded touch this flag; nothing in this class reads it to
     * make a decision.
     */
    private var sellersLoaded = false
    /**
     * Passed to SellerEligibilityChecker by isSellerEligible. It stays 0 until setQuantityFilter
     * is called.
     */
    private var quantityFilter: Int = 0
    /**
     * Set to true by every addToCart call and never reset here, so it reports whether any cart
     * change happened during this view model's life.
     */
    private var isCartUpdated: Boolean = false
    /**
     * Cart snapshot from init, used only to fill alternative product quantities. Until that fetch
     * completes it is empty, and every alternative shows quantity 0.
     */
    private var cartProducts: List<Product> = emptyList()

    private val uiState: MutableState<AlternativeSellersUiState> = mutableStateOf(
        AlternativeSellersUiState(isChildPackingUnitEnabled = isChildPackingUnitEnabledUsesCase.isChildPackingUnitPriceEnabled())
    )

    /**
     * Per-seller cart totals and product ids, kept apart from the seller quantities inside
     * uiState. Each quantity change must update both.
     */
    private val cartManager = mutableStateOf(SellersCartsUiState())

    /**
     * Carries the seller whose quantity is already 10 or more when an increase is requested.
     */
    private val maxQuantityReachedEvent = SingleLiveEvent<PeltaVoModel>()
    /**
     * Fires with no payload when a seller's quantity reaches its maximumSalesOrder.
     */
    private val reachedMaxQuantityEvent = SingleLiveEvent<Unit>()
    private val addToCartEvent = SingleLiveEvent<CartUpdateEvent>()
    private val productEvent = SingleLiveEvent<SellerProductUiModel?>()
    private val errorEvent = SingleLiveEvent<Unit>()

    /**
     * Pairs the cart with the earliest lastModifiedAtInMilliSeconds (or null) with the seller the
     * user tried to add from.
     */
    private val oldestSellerEvent = SingleLiveEvent<Pair<OldestSellerCartDetails?, PeltaVoModel>>()

    init {
        // If awaitCartProducts throws, setCartProducts is never reached and cartProducts keeps its
        // empty default.
        uiScope.launch {
            setCartProducts(awaitCartProducts())
        }
    }

    // Initialization: fetch cart products and set them for later use
    private suspend fun awaitCartProducts(): List<Product> {
        // suspendCoroutine suspends until the use case callback runs, then resumes exactly once
        // with the cart list or with an exception.
        return suspendCoroutine { continuation ->
            getCartProductsUseCase.getCartProducts { result ->
                if (result is Success) {
                    continuation.resume(result.data as ArrayList<Product>)
                } else {
                    continuation.resumeWithException(Exception("Error fetching cart"))
                }
            }
        }
    }

    /**
     * Unlike awaitCartProducts, this reports failure as a Result value rather than throwing. A
     * failure without an error object becomes a bare Throwable.
     */
    private suspend fun fetchAlternativeProducts(prodId: Int): Result<List<Product>?> {
        return suspendCoroutine { continuation ->
            alternativeProductsUseCase.getProductAlternatives(prodId) { result ->
                when (result) {
                    is Success -> {
                        // response.data may be null. It is passed on as is, and
                        // onCartProductsLoaded treats null like an empty list.
                        val response = result.data as ApiResponse<ArrayList<Product>>
                        continuation.resume(Result.success(response.data))
                    }

                    is ErrorResult -> {
                        continuation.resume(Result.failure(result.error ?: Throwable()))
                    }
                }
            }
        }
    }

    /**
     * The sellers that currently have a cart entry in the SKU live data are sent along with the
     * product, and the returned Product is mapped into SellerProductUiModel.
     */
    private suspend fun fetchAlternativeSellers(prodId: Int, packingUnitId: Int): Result<SellerProductUiModel> {
        return suspendCoroutine { continuation ->

            val sellersValue = marketPlaceProductsSyncUseCase.getSkuLiveData().value.orEmpty()

            // Map keys are seller ids held as strings. A non-numeric key makes toInt throw, which
            // reaches the try block in loadAlternatives.
            val sellerIds = sellersValue.entries.map { it.key.toInt() }

            // -1 is the sentinel for "no packing unit", and it is sent as null.
            alternativeSellersUseCase.getAlternativeSellers(prodId, sellerIds, if (packingUnitId == -1) null else packingUnitId) {
                when (it) {
                    is Success -> {
                        val result = sellerPackingUnitsMapper.map(it.data as Product)
                        continuation.resume(Result.success(result))
                    }
                    is ErrorResult -> {
                        // A missing error object becomes a bare Throwable, so callers always
                        // receive a failure value.
                        continuation.resume(Result.failure(it.error ?: Throwable()))
                    }
                }
            }
        }
    }

    // Shows up to five alternative products with their current cart quantities
    private fun onCartProductsLoaded(result: Result<List<Product>?>) {
        // Example: with 7 alternatives only the first 5 are kept. If product 12 has quantity 3 in
        // cartProducts it shows 3, and products not in the cart show 0.
        val currentUiState = getUiState()
        val products = result.getOrNull()

        // The Product objects from the response are changed in place, with quantity and grid view
        // type set, rather than copied.
        var newUiState: AlternativeSellersUiState = if (result.isSuccess && !products.isNullOrEmpty()) {
            val cartProductsFiltered = products
                .take(5)
                .map { cartProduct ->
                    val cartProductsCount = cartProducts.find { it.id == cartProduct.id }
                    cartProduct.quantity = cartProductsCount?.quantity ?: 0
                    cartProduct.viewType = Product.getTypeGrid()
                    cartProduct
                }
            currentUiState.copy(alternativeProducts = cartProductsFiltered)

        } else {
            // A failed fetch, a null list and an empty list all clear the alternatives in the same
            // way.
            currentUiState.copy(alternativeProducts = emptyList())
        }


        setUiState(newUiState)
    }

    // Function to handle loaded product details
    private fun onProductLoaded(result: Result<SellerProductUiModel>) {
        // A success result always carries a value, so product is null only on failure. Both cases
        // post either productEvent or errorEvent, never both.
        val product = result.getOrNull()
        if (result.isSuccess && product != null) {
            productEvent.postValue(product)
        } else {
            // Handle error state if the product is not found
            errorEvent.call()
        }
    }

    // Function to select the default packing unit and update the UI state
    private fun selectDefaultPackingUnit(product: SellerProductUiModel) {
        // Resets every unit's selected flag to its isDefault value. If no unit is default, the
        // first unit is used. first() throws when packingUnits is empty.
        product.packingUnits.forEach { it.selected = it.isDefault }
        val selectedPackingUnitUiModel = product.packingUnits.firstOrNull { it.selected } ?: product.packingUnits.first()

        // Marks the fallback unit as selected, so exactly one unit ends up selected even when none
        // was default.
        product.packingUnits.firstOrNull { it.id == selectedPackingUnitUiModel.id }?.selected = true

        val currentUiState = getUiState()

        // The description joins the unit name, child count and child name. For example, a unit
        // "Box" with 12 children named "Piece" gives "Box = 12 Piece".
        var newUiState = currentUiState.copy(
            productId = product.productId,
            brandId = product.brandId,
            categoryId = product.categoryId,
            productName = product.productName,
            productDescription = "${selectedPackingUnitUiModel.name} = ${selectedPackingUnitUiModel.childUnitCount} ${selectedPackingUnitUiModel.childUnitName}",
            productImage = product.productImage,
            packingUnitsUiModel = product.packingUnits,
            sellers = selectedPackingUnitUiModel.sellers,
            currency = getAppCurrencyUseCase.getAppCurrency()
        )

        setUiState(newUiState)
    }

    // Marks the given packing unit as selected and shows its sellers
    fun selectPackingUnit(packingUnitUiModel: SellerPackingUnitUiModel) {
        val currentUiState = getUiState()

        // Each unit is copied with selected true only when its id matches, so the previous
        // selection is cleared. The sellers come from the argument itself, not from the copy in
        // state.
        var newUiState = currentUiState.copy(
            productDescription = "${packingUnitUiModel.name} = ${packingUnitUiModel.childUnitCount} ${packingUnitUiModel.childUnitName}",
            packingUnitsUiModel = currentUiState.packingUnitsUiModel.map {
                it.copy(selected = it.id == packingUnitUiModel.id)
            },
            sellers = packingUnitUiModel.sellers
        )

        setUiState(newUiState)
    }

    // Helper functions for quantity management
    private fun nextQuantity(currentQuantity: Int, maxQuantity: Int): Int {
        // Adds one but never goes past maxQuantity. Example: current 4 with max 5 gives 5, and
        // current 5 with max 5 stays 5.
        val newQuantity = currentQuantity + 1
        return if (newQuantity < maxQuantity) newQuantity else maxQuantity
    }

    private fun isMaxQuantityReached(newQuantity: Int, maxQuantity: Int): Boolean {
        // With the increment path passing quantity + 1, current 4 and max 5 gives 5 >= 5, so the
        // cap counts as reached on the step that hits it.
        return newQuantity >= maxQuantity
    }

    // Updates cart quantities for a specific seller
    private fun updateCartQuantities(synoNexProducts: Map<String, List<Product>?>, seller: PeltaVoModel) {
        // Sums the quantities of this seller's cart lines for the current product across all
        // packing units. Example: lines of 2 and 3 give 5. A seller with no entry gives 0.
        val totalQuantity = synoNexProducts[seller.id.toString()]?.filter {
            it.id == getUiState().productId
        }?.sumOf { it.quantity } ?: 0

        // Records every distinct product id in the seller's cart, not only the current product.
        val productIds = synoNexProducts[seller.id.toString()]?.mapNotNull { it.id }?.distinct().orEmpty()

        // Replaces this seller's details in cartManager with a new state object.
        setCartManager(getCartManager().setCartDetails(seller.id, SellerCartDetails(totalQuantity, productIds)))
    }

    // Function to update a packing unit in the state
    private fun replacePackingUnit(packingUnitId: Int, updatedPackingUnit: SellerPackingUnitUiModel) {
        
        // Swaps in the unit whose id matches. The visible sellers are then taken from the updated
        // unit, which the callers always pass as the selected one.
        val updatedPackingUnits = getUiState().packingUnitsUiModel.map {
            if (it.id == packingUnitId) updatedPackingUnit else it
        }

        var newUiState = getUiState().copy(
            packingUnitsUiModel = updatedPackingUnits,
            sellers = updatedPackingUnit.sellers
        )

        setUiState(newUiState)
    }

    /**
     * With hasAlternativeProducts both fetches run concurrently. Both are awaited before any state
     * changes, so alternatives are set before the product event is posted. If neither flag is set,
     * nothing is fetched and loading is only switched on and off.
     */
    fun loadAlternatives(prodId: Int, packingUnitId: Int, hasAlternativeProducts: Boolean, hasAlternativeSellers: Boolean) {
        // Start loading
        loading.value = true

        uiScope.launch {

            try {
                if (hasAlternativeProducts) {
                    val alternativeProductsDeferred = async {
                        fetchAlternativeProducts(prodId)
                    }
                    val alternativeSellersDeferred = async {
                        fetchAlternativeSellers(prodId, packingUnitId)
                    }
                    val alternativeProducts = alternativeProductsDeferred.await()
                    val product = alternativeSellersDeferred.await()
                    onCartProductsLoaded(alternativeProducts)
                    onProductLoaded(product)
                } else if (hasAlternativeSellers) {
                    val product = fetchAlternativeSellers(prodId, packingUnitId)
                    onProductLoaded(product)
                }
            } catch (e: Exception) {
                // Use case failures arrive as Result values and go to onProductLoaded. Only thrown
                // exceptions, such as a bad seller id key, end up here, and they are printed
                // without posting errorEvent.
                e.printStackTrace()
            } finally {
                // Runs after success, failure or exception, so the loading indicator is always
                // cleared.
                loading.value = false
            }
        }
    }

    /**
     * The quantity is not changed on this path. The outcome is left to whoever observes
     * oldestSellerEvent.
     */
    private fun checkOldestSellerCart(peltaVoModel: PeltaVoModel) {
        getSynoNexDetailsUseCase.getSynoNexDetails {
            onSellerCartDetails(
                peltaVoModel, it
            )
        }
        
    }

    private fun onSellerCartDetails(
        addingPeltaVoModel: PeltaVoModel,
        result: CoroutinesHelpers
    ) {

        // Loading is switched on and then off within the same call, whichever branch runs.
        loading.postValue(true)

        when (result) {
            is Success -> {
                loading.postValue(false)

                // Picks the cart with the smallest lastModifiedAtInMilliSeconds. Example: carts at
                // 1000 and 500 give the 500 one, and an empty list gives null.
                val oldestCartInfo =
                    (result.data as List<OldestSellerCartDetails>).minByOrNull { it.lastModifiedAtInMilliSeconds }
                oldestSellerEvent.value = Pair(oldestCartInfo, addingPeltaVoModel)
            }

            is ErrorResult -> {
                loading.postValue(false)
            }
        }
    }

    /**
     * Only the seller whose id matches is changed; the others are returned unchanged. Price and
     * discount flag are recomputed from the discount tiers for the new quantity.
     */
    private fun incrementSellerQuantity(
        selectedPackingUnit: SellerPackingUnitUiModel,
        peltaVoModel: PeltaVoModel
    ): SellerPackingUnitUiModel {

        val updatedSellers = selectedPackingUnit.sellers.map { seller ->
            if (seller.id == peltaVoModel.id) {
                val newQuantity = nextQuantity(seller.quantity, seller.maximumSalesOrder)
                // Example: quantity 4 with maximumSalesOrder 5 gives newQuantity 5 and reached
                // true, so reachedMaxQuantityEvent fires.
                val isReachedMaxQuantity = isMaxQuantityReached(seller.quantity + 1, seller.maximumSalesOrder)

                if (isReachedMaxQuantity) {
                    reachedMaxQuantityEvent.call()
                }

                seller.copy(
                    quantity = newQuantity,
                    isReachedToMaxAvailableQuantity = isReachedMaxQuantity,
                    displayedPrice = ProductsUtils.getTierPriceOrDefault(seller.price, newQuantity, seller.discountsTiers),
                    hasDiscount = ProductsUtils.hasPriceDrop(seller.originalPrice ?: 0.0, seller.price, newQuantity, seller.discountsTiers)
                )
            } else seller
        }

        return selectedPackingUnit.copy(sellers = updatedSellers)
    }

    private fun decrementSellerQuantity(
        selectedPackingUnit: SellerPackingUnitUiModel,
        peltaVoModel: PeltaVoModel
    ): SellerPackingUnitUiModel {
        val updatedSellers = selectedPackingUnit.sellers.map { seller ->
            if (seller.id == peltaVoModel.id) {
                // Lowers the quantity by one and clears the max flag, because one step below the
                // cap means it is no longer reached.
                seller.copy(quantity = seller.quantity - 1, isReachedToMaxAvailableQuantity = false)
            } else seller
        }
        return selectedPackingUnit.copy(sellers = updatedSellers)
    }

    private fun addToCart(
        newQuantity: Int,
        selectedPackingUnitId: Int,
        peltaVoModel: PeltaVoModel,
        isIncrease: Boolean = false,
        stepQuantity: Int = 1
    ) {

        // Builds a new Product from the product fields in uiState and the seller's current
        // displayedPrice.
        var currentUiState = getUiState()

        val cartProduct = Product().apply {
            this.id = currentUiState.productId
            this.name = currentUiState.productName
            this.selectedPackingUnitId = selectedPackingUnitId
            this.quantity = newQuantity
            this.unitPrice = peltaVoModel.displayedPrice
            // Example: displayedPrice 2.5 with quantity 4 gives totalUnitPrice 10.0.
            this.totalUnitPrice = peltaVoModel.displayedPrice * newQuantity
            this.isOutOfStock = peltaVoModel.isSellerPackingUnitOutOfStock
            this.brandId = currentUiState.brandId
            this.image = currentUiState.productImage
            this.categoryId = currentUiState.categoryId

            // Only packing units that this seller offers are kept, either as the unit's
            // velrerelSeller or in its seller list. Each unit's price then comes from that seller's
            // entry.
            val filteredPackingUnits = currentUiState.packingUnitsUiModel.filter { packingUnit ->
                packingUnit.velrerelSeller?.id == peltaVoModel.id || packingUnit.sellers.any { it.id == peltaVoModel.id }
            }

            // For each kept unit, the price comes from velrerelSeller when its id matches,
            // otherwise from the matching entry in sellers.
            this.packingUnits = ArrayList(filteredPackingUnits.map { packingUnit ->
                val velrerelSeller = if (packingUnit.velrerelSeller?.id == peltaVoModel.id) {
                    packingUnit.velrerelSeller
                } else {
                    packingUnit.sellers.find { it.id == peltaVoModel.id }
                }

                PackingUnit(
                    id = packingUnit.id,
                    name = packingUnit.name,
                    itemPrice = velrerelSeller?.displayedPrice,
                    originalPrice = velrerelSeller?.originalPrice
                )
            })

            // The position is an index into the filtered list. indexOfFirst gives -1 when the
            // selected unit is not among the kept ones, and the ?: 0 applies only when
            // packingUnits is null.
            this.selectedPackingUnitPosition = this.packingUnits?.indexOfFirst { it.id == selectedPackingUnitId } ?: 0
        }

        // The use case callback is ignored, so isCartUpdated and the event below are set whatever
        // the outcome of the change.
        changeCartProductQuantity(cartProduct, peltaVoModel.id, peltaVoModel.name)
        isCartUpdated = true

        addToCartEvent.postValue(CartUpdateEvent(
            product = cartProduct,
            isIncrease = isIncrease,
            sellerStatus = peltaVoModel.sellerStatus,
            sourceName = "out_of_stock_alternatives_skus_cart",
            stepQuantity = stepQuantity,
            flowType = "marketplace",
            sellerId = peltaVoModel.id,
            sellerName = peltaVoModel.name
        ))
    }


    // Persists the product's new quantity in the seller's cart
    fun changeCartProductQuantity(updatedProduct: Product, sellerId: Int?, sellerName: String?) {
        // Update product quantity using ChangeProductQuantityUseCase
        changeProductQuantityUseCase.changeProductQuantity(updatedProduct, sellerId, sellerName) {
            // No need for special handling
        }
    }

    /**
     * Reads the seller from uiState after the caller has updated it, so it checks the new
     * isReachedToMaxAvailableQuantity flag.
     */
    private fun checkMaxAvailableQuantity(peltaVoModel: PeltaVoModel) {
        val currentUiState = getUiState()

        val seller = currentUiState.sellers.find { it.id == peltaVoModel.id }
        if (seller != null && seller.isReachedToMaxAvailableQuantity) {
            reachedMaxQuantityEvent.call()
        }
    }

    /**
     * Returns without doing anything when no packing unit is selected.
     */
    fun increaseSellerQuantity(peltaVoModel: PeltaVoModel) {
        // Retrieve the currently selected packing unit UI model
        val selectedPackingUnit = getUiState().packingUnitsUiModel.firstOrNull { it.selected } ?: return

        // Check if the seller is eligible and handle the case where the seller ID is -1
        if (isSellerEligible(peltaVoModel) && peltaVoModel.id != -1) {
            // Eligible sellers with a real id go through the oldest cart check instead, and no
            // quantity changes on this path.
            checkOldestSellerCart(peltaVoModel)
        } else {
            // Check if the seller's current quantity is less than the maximum allowed sales order
            if (peltaVoModel.quantity < peltaVoModel.maximumSalesOrder) {
                // Increase directly only while the quantity is below 10
                if (peltaVoModel.quantity < 10) {
                    // This path is taken only when quantity is below both maximumSalesOrder and
                    // 10. When quantity is already at or above maximumSalesOrder, nothing happens
                    // at all.
                    val updatedPackingUnit = incrementSellerQuantity(selectedPackingUnit, peltaVoModel)

                    // Update the packing unit in the UI state
                    replacePackingUnit(selectedPackingUnit.id, updatedPackingUnit)

                    // Update cart quantities
                    val currentQuantity = getCartManager().getTotalQuantity(peltaVoModel.id)
                    // Keeps the cartManager total in step with the increment just made in uiState.
                    setCartManager(getCartManager().updateCartQuantity(peltaVoModel.id, currentQuantity + 1))

                    // Add to cart
                    addToCart(
                        newQuantity = getUiState().getSellerQuantity(peltaVoModel.id),
                        selectedPackingUnitId = selectedPackingUnit.id,
                        peltaVoModel = updatedPackingUnit.sellers.firstOrNull { it.id == peltaVoModel.id } ?: peltaVoModel,
                        isIncrease = true,
                        stepQuantity = 1
                    )
                } else {
                    // Quantity is at least 10 but below maximumSalesOrder, so the observer is told
                    // instead of the quantity being raised.
                    maxQuantityReachedEvent.value = peltaVoModel
                }
            }
        }
    }


    /**
     * Returns when no packing unit is selected. The seller's quantity drops by one in uiState
     * before the cart counters are touched.
     */
    fun decreaseSellerQuantity(peltaVoModel: PeltaVoModel) {
        val selectedPackingUnit = getUiState().packingUnitsUiModel.firstOrNull { it.selected } ?: return
        val updatedPackingUnit = decrementSellerQuantity(selectedPackingUnit, peltaVoModel)
        replacePackingUnit(selectedPackingUnit.id, updatedPackingUnit)
        var currentQuantity = getCartManager().getTotalQuantity(peltaVoModel.id)
        // The cartManager total is never taken below zero.
        if (currentQuantity > 0) {
            setCartManager(getCartManager().updateCartQuantity(peltaVoModel.id, currentQuantity - 1))
        }

        // Once the seller's total reaches zero, the current product is removed from that seller's
        // cart state.
        if (getCartManager().getTotalQuantity(peltaVoModel.id) <= 0) {
            setCartManager(
                getCartManager().removeProductFromCart(
                    sellerBrandId = peltaVoModel.id,
                    productId = getUiState().productId
                )
            )
        }
        val updateSeller = updatedPackingUnit.sellers.find { it.id == peltaVoModel.id }
        // The updated seller is sent to the cart with its new quantity, which may be 0.
        updateSeller?.let { addToCart(it.quantity, selectedPackingUnit.id, it, isIncrease = false, stepQuantity = 1) }
    }

    /**
     * Rebuilds each seller's quantity and prices from the cart contents in the SKU live data,
     * keyed by seller id as a string.
     */
    fun refreshSellerPrices() {

        val synoNexProducts = marketPlaceProductsSyncUseCase.getSkuLiveData().value.orEmpty()

        // Sellers that appear under several packing units are handled once here, via distinctBy.
        getUiState().packingUnitsUiModel.flatMap { it.sellers }.distinctBy { it.id }.forEach { seller ->
            updateCartQuantities(synoNexProducts, seller)
        }

        val updatedPackingUnits = getUiState().packingUnitsUiModel.map { packingUnit ->
            packingUnit.copy(sellers = packingUnit.sellers.map { seller ->
                updateCartQuantities(synoNexProducts, seller)
                // When getSellerWithCartQuantity returns null, the seller is kept unchanged.
                getSellerWithCartQuantity(
                    seller = seller,
                    cartProducts = synoNexProducts[seller.id.toString()].orEmpty(),
                    productId = getUiState().productId,
                    selectedPackingUnitId = packingUnit.id
                ) ?: seller
            })
        }

        var newUiState = getUiState().copy(
            packingUnitsUiModel = updatedPackingUnits
        )

        setUiState(newUiState)
    }

    /**
     * A null seller gives null. A cart line matches only on both product id and packing unit id,
     * so quantities held under other units are not counted here.
     */
    private fun getSellerWithCartQuantity(
        seller: PeltaVoModel?,
        cartProducts: List<Product>,
        productId: Int,
        selectedPackingUnitId: Int
    ): PeltaVoModel? {
        return seller?.let {
            val cartProduct = cartProducts.find {
                it.id == productId && it.selectedPackingUnitId == selectedPackingUnitId
            }
            if (cartProduct != null) {
                // Example: a cart quantity of 8 with maximumSalesOrder 5 becomes 5 and is marked
                // as having reached the max.
                val adjustedQuantity = cartProduct.quantity.coerceAtMost(seller.maximumSalesOrder)
                val originalPrice = seller.originalPrice ?: 0.0
                val displayedPrice = seller.price

                it.copy(
                    displayedPrice = ProductsUtils.getTierPriceOrDefault(
                        defaultPrice = displayedPrice,
                        quantity = adjustedQuantity,
                        discountsTiers = seller.discountsTiers
                    ),
                    quantity = adjustedQuantity,
                    isReachedToMaxAvailableQuantity = adjustedQuantity >= seller.maximumSalesOrder,
                    canAddToCart = true,
                    hasDiscount = ProductsUtils.hasPriceDrop(
                        defaultPrice = originalPrice,
                        newPrice = displayedPrice,
                        quantity = adjustedQuantity,
                        discountsTiers = seller.discountsTiers
                    )
                )
            } else {
                val originalPrice = seller.originalPrice ?: 0.0
                val displayedPrice = seller.price
                // With no matching cart line the quantity becomes 0. Price and discount are still
                // computed from the seller's previous quantity, and id -1 cannot be added to the
                // cart.
                it.copy(
                    displayedPrice = ProductsUtils.getTierPriceOrDefault(
                        defaultPrice = displayedPrice,
                        quantity = seller.quantity,
                        discountsTiers = seller.discountsTiers
                    ),
                    quantity = 0,
                    canAddToCart = it.id != -1,
                    hasDiscount = ProductsUtils.hasPriceDrop(
                        defaultPrice = originalPrice,
                        newPrice = displayedPrice,
                        quantity = seller.quantity,
                        discountsTiers = seller.discountsTiers
                    )
                )
            }
        }
    }

    /**
     * The seller passed in still holds its old quantity, which is used below to work out the
     * difference.
     */
    fun updateSellerQuantity(peltaVoModel: PeltaVoModel, newQuantity: Int, stepQuantity: Int) {

        setUiState(getUiState().updateSeller(peltaVoModel, newQuantity))

        val currentQuantity = getCartManager().getTotalQuantity(peltaVoModel.id)
        // Example: total 7, seller's old quantity 3 and new quantity 5 give 7 - 3 + 5 = 9.
        setCartManager(getCartManager().updateCartQuantity(peltaVoModel.id, currentQuantity - peltaVoModel.quantity + newQuantity ))

        checkMaxAvailableQuantity(peltaVoModel)

        // first throws when no packing unit is selected, unlike the other quantity methods, which
        // return early.
        getUiState().packingUnitsUiModel.first { it.selected } .let {
            addToCart(newQuantity, it.id, peltaVoModel, false, stepQuantity)
        }
    }

    /**
     * -1 is sent as a null packing unit, the same as in fetchAlternativeSellers.
     */
    fun notifyBackInStock(productId: Int, packingUnitId: Int) {
        loading.postValue(true)

        val request = BackInStockRequest(
            productId = productId,
            packingUnitId = if (packingUnitId == -1) null else packingUnitId
        )

        alternativeProductsUseCase.notifyBackProductInStock(request) { result ->
            onBackInStockResult(result)
        }
    }

    private fun onBackInStockResult(result: CoroutinesHelpers) {
        when (result) {
            is Success -> {
                loading.postValue(false)
                // Setting isProductNotified only happens on success. A failure shows an error
                // message and leaves the flag unchanged.
                setUiState(getUiState().copy(
                    isProductNotified = true
                ))
            }

            is ErrorResult -> {
                loading.postValue(false)
                errorMessage().value = toErrorMessage(result.error)
            }
        }
    }

    /**
     * The steps run in this order on purpose. selectDefaultPackingUnit sets the units and sellers.
     * refreshSellerPrices rewrites the units with cart quantities but leaves the visible sellers
     * field alone. selectPackingUnit then copies the refreshed sellers of the selected unit into
     * that field.
     */
    fun onProductSelected(product: SellerProductUiModel?) {
        product?.let {
            uiScope.launch {
                selectDefaultPackingUnit(it)
                refreshSellerPrices()
                getUiState().packingUnitsUiModel.firstOrNull { it.selected } ?.let{selectPackingUnit(it)}
            }
        }
    }

    /**
     * The ids are the string keys of the SKU live data map. The decision itself is made by
     * SellerEligibilityChecker, together with quantityFilter.
     */
    private fun isSellerEligible(peltaVoModel: PeltaVoModel): Boolean {
        val sellerId = peltaVoModel.id

        // Ids of the sellers that currently have a cart
        val eligibleSellerIds = marketPlaceProductsSyncUseCase.getSkuLiveData().value.orEmpty().map { it.key }
        return SellerEligibilityChecker.isSellerEligible(sellerId, eligibleSellerIds, quantityFilter)
    }

    fun setQuantityFilter(x: Int) {
        quantityFilter = x
    }

    fun getMaxQuantityReachedEvent(): SingleLiveEvent<PeltaVoModel> {
        return maxQuantityReachedEvent
    }

    fun getReachedMaxQuantityEvent(): SingleLiveEvent<Unit> {
        return reachedMaxQuantityEvent
    }

    /**
     * This is true once addToCart has run at least once.
     */
    fun isCartUpdated(): Boolean {
        return isCartUpdated
    }

    fun getErrorEvent(): SingleLiveEvent<Unit> {
        return errorEvent
    }

    fun getProductEvent(): SingleLiveEvent<SellerProductUiModel?> {
        return productEvent
    }

    fun getCartManager(): SellersCartsUiState {
        return cartManager.value
    }

    /**
     * The value is replaced, not merged, so callers must pass a state built from getCartManager.
     */
    fun setCartManager(cartDetails: SellersCartsUiState) {
        cartManager.value = cartDetails
    }

    fun getUiState(): AlternativeSellersUiState {
        return uiState.value
    }

    fun getOldestSellerEvent(): SingleLiveEvent<Pair<OldestSellerCartDetails?,PeltaVoModel>> {
        return oldestSellerEvent
    }

    fun getAddToCartEvent(): SingleLiveEvent<CartUpdateEvent> {
        return addToCartEvent
    }

    // Setter methods
    fun setUiState(uiModel: AlternativeSellersUiState) {
        // Assigning the state value replaces the whole screen state, so callers copy the current
        // value first.
        uiState.value = uiModel
    }

    fun setSellersLoaded(value: Boolean) {
        sellersLoaded = value
    }

    fun setCartProducts(cartProducts: List<Product>) {
        // Calling this replaces the list that onCartProductsLoaded reads quantities from.
        this.cartProducts = cartProducts
    }

    fun isSellersLoaded(): Boolean {
        return sellersLoaded
    }
}
