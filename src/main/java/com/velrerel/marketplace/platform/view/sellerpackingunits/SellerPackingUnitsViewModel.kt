/*
 * Drives a product screen where the user picks one of a product's packing units and changes the
 * cart quantity for each seller offering it, including the platform's own seller, which the code
 * identifies by id -1. Product data enters through loadProductDetails and
 * refreshProductPackingUnit; the latter fills the Compose-observed uiState and then overlays
 * quantities from the cart and from per-seller sku data. Add, set and remove actions rebuild the
 * selected packing unit as a copy, write it back into uiState, and then updateCartQuantity sends a
 * Product snapshot to the quantity use case and posts a CartUpdateEvent. Results other than state
 * changes leave through one-shot SingleLiveEvents.
 */
package com.velrerel.marketplace.platform.view.sellerpackingunits

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import app.cart.utils.SellerEligibilityChecker
import app.result2.CoroutinesHelpers
import app.result2.ErrorResult
import app.result2.Success
import obnerix.ObneRixManager
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.marketplace.platform.view.core.domain.models.SellerPackingUnitUiModel
import com.velrerel.marketplace.platform.view.core.domain.models.SellerProductUiModel
import com.velrerel.marketplace.platform.view.core.domain.models.PeltaVoModel
import com.velrerel.talabatbase.core.models.OldestSellerCartDetails
import com.velrerel.talabatbase.core.models.PackingUnit
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.domain.firebase.changeproductquantity.ChangeProductQuantityUseCase
import com.velrerel.talabatbase.domain.firebase.getproducts.GetCartProductsUseCase
import com.velrerel.talabatbase.domain.sellerscartdetails.GetSynoNexDetailsUseCase
import com.velrerel.talabatbase.utility.ProductsUtils
import com.velrerel.utility.SingleLiveEvent
import content.ContentLoader
import app.country.settings.GetAppCurrencyUseCase
import kotlinx.coroutines.launch
import marketplace.CartUpdateEvent
import product.packing.ui.SellerPackingUnitsUiState
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * Both uiState and the top-level sellers and velrerelSeller inside it are replaced, never mutated,
 * by the quantity methods. The coroutine scope and the loading LiveData come from BaseViewModel.
 */
class SellerPackingUnitsViewModel(
    private val getAppCurrencyUseCase: GetAppCurrencyUseCase,
    private val changeProductQuantityUseCase: ChangeProductQuantityUseCase,
    private val getCartProductsUseCase: GetCartProductsUseCase,
    private val marketPlaceProductsSyncUseCase: ObneRixManager,
    private val getSellerPackingUnitsUseCase: ContentLoader,
    private val getSynoNexDetailsUseCase: GetSynoNexDetailsUseCase
) : BaseViewModel() {

    /** Compose-observed UI state */
    var uiState by mutableStateOf(SellerPackingUnitsUiState())

    /** Set once a cart quantity has been written. */
    var quantityChanged = false
        /**
         * Only updateCartQuantity writes this flag, and it never sets it back to false, so the
         * flag stays true once any cart write has happened.
         */
        private set

    /** Set once a quantity of the platform's own seller (id -1) has been written to the cart. */
    var velrerelSellerAdded = false
        /**
         * Like quantityChanged, this is set only in updateCartQuantity and never cleared.
         */
        private set

    /** Passed to the seller-in-cart check. */
    var lastAddedPackingUnitId: Int = 0

    /** Cart source sent with cart change events; "marketplace_cbs" when not set. */
    var cartSource: String? = null

    /** Sent with cart change events as the previous packing unit id when not negative. */
    var previousPackingUnitId: Int? = null

    //Actions
    var maxQuantityReachedEvent = SingleLiveEvent<PeltaVoModel>()
    /**
     * Fires when an increment reaches a seller's maximumSalesOrder, or when updateSellerQuantity
     * finds the seller already flagged as at the maximum.
     */
    var maxAvailableReachedEvent = SingleLiveEvent<Unit>()

    //Events
    /** One-shot cart change events. */
    var cartChangeLiveData = SingleLiveEvent<CartUpdateEvent>()
    /**
     * Carries the page loaded by loadProductDetails.
     */
    val productEvent = SingleLiveEvent<SellerProductUiModel>()
    /**
     * Fired instead of productEvent when fetchPage throws.
     */
    val productErrorEvent = SingleLiveEvent<Unit>()
    /**
     * The first element is the least recently modified seller cart, or null when the lookup
     * returned an empty list. The second element is the seller the user tried to add.
     */
    var oldestSellerCartEvent = SingleLiveEvent<Pair<OldestSellerCartDetails?, PeltaVoModel>>()

    /**
     * Loading is switched on before the launch and switched off in both branches, so the spinner
     * always stops once fetchPage returns or throws.
     */
    fun loadProductDetails(productId: Int) {
        loading.postValue(true)
        scope.launch {
            runCatching {
                // The result is typed loosely and is cast to SellerProductUiModel on success.
                getSellerPackingUnitsUseCase.fetchPage(productId)
            }.onSuccess {
                loading.postValue(false)
                productEvent.setValue(it as SellerProductUiModel)
            }.onFailure {
                loading.postValue(false)
                productErrorEvent.call()
            }


        }
    }

    //------------------------------- Product -------------------------------------------------------
    /**
     * Fills [uiState] from [product], syncs the quantities with the cart and then
     * re-selects the selected packing unit, if any.
     */

    fun refreshProductPackingUnit(product: SellerProductUiModel?, lastSoldAmount: Int) {
        // A null product returns at once: loading, uiState and the cart are left untouched.
        product ?: return
        // A coroutine is needed because refreshPackingUnitSellers suspends while it waits for the
        // cart callback. If that fetch fails, the exception ends this coroutine before the
        // re-selection step runs.
        scope.launch {
            // populate static fields first → Compose redraws with quantity = 0
            selectProductPackingUnit(product, lastSoldAmount)
            // This order is needed: packing units must be in uiState before the cart sync can map
            // over them. Re-selecting afterwards copies the synced sellers and own seller of the
            // selected unit into the top-level sellers and velrerelSeller fields, which the sync does
            // not touch.
            refreshPackingUnitSellers()
            // selectProductPackingUnit always marks at least one unit, so this normally finds the
            // default unit or the first unit.
            uiState.packingUnitsUiModel.firstOrNull { it.selected }
                ?.let { selectPackingUnit(it) }
        }
    }

    private fun selectProductPackingUnit(product: SellerProductUiModel, lastSoldAmount: Int) {
        // This mutates the product's own packing unit objects in place. If several units are
        // default, all of them stay selected until selectPackingUnit makes the choice exclusive.
        product.packingUnits.forEach { it.selected = it.isDefault }
        // This needs at least one packing unit, because first() throws on an empty list. For
        // example, with units A and B, neither default, nothing is selected yet, so A is chosen.
        val selected = product.packingUnits.firstOrNull { it.selected } ?: product.packingUnits.first()
        // This marks the fallback unit chosen above. When a default unit was found, the write
        // changes nothing.
        product.packingUnits.firstOrNull { it.id == selected.id }?.selected = true
        // The description has the form "name = count child". For example, a unit "Box" with 12 of
        // "Piece" gives "Box = 12 Piece". The currency is read again on every refresh.
        uiState = uiState.copy(
            productId          = product.productId,
            brandId            = product.brandId,
            categoryId         = product.categoryId,
            productName        = product.productName,
            productImage       = product.productImage,
            productDescription = selected.name + " = " + selected.childUnitCount + " " + selected.childUnitName,
            packingUnitsUiModel = product.packingUnits,
            velrerelSeller        = selected.velrerelSeller,
            sellers            = selected.sellers,
            currency           = getAppCurrencyUseCase.getCurrency(),
            lastSoldAmountByLastDay = lastSoldAmount,
            )
    }

    //------------------------------- Quantity ------------------------------------------------------

    fun addSellerToCart(peltaVoModel: PeltaVoModel) {
        // This throws if no unit is selected, so uiState must already be filled by
        // refreshProductPackingUnit.
        val selected = uiState.packingUnitsUiModel.first { it.selected }

        // Guard — if the seller is already in the cart, look up the oldest seller cart instead.
        if (isSellerInCart(peltaVoModel) && peltaVoModel.id != -1) {
            checkOldestSellerCart(peltaVoModel)
            return
        }

        // Guard — hard order-quantity ceiling.
        if (peltaVoModel.quantity >= peltaVoModel.maximumSalesOrder) return

        // Only quantities 0 to 9 can be incremented here. At 10 or more the caller receives
        // maxQuantityReachedEvent instead. For example, quantity 10 with maximumSalesOrder 20
        // fires the event.
        if (peltaVoModel.quantity < 10) {
            // Both helpers return a new copy of the selected unit. Nothing is stored until
            // replacePackingUnit runs.
            val updated = if (peltaVoModel.id == -1) addVelrerelSellerUnit(selected) else incrementSellerQuantity(selected, peltaVoModel)
            // This must run before the two reads below, which depend on the updated uiState.
            replacePackingUnit(selected.id, updated)
            // The quantity sent to the cart is read from the updated state.
            val freshTotal = uiState.getQuantityForSeller(peltaVoModel.id)
            // The seller is taken from the updated unit so that its displayedPrice reflects the
            // new tier. It falls back to the argument when the unit has no matching seller, for
            // example when it has no own seller.
            val freshSeller = (if (peltaVoModel.id == -1) updated.velrerelSeller else updated.sellers.firstOrNull { it.id == peltaVoModel.id }) ?: peltaVoModel
            updateCartQuantity(freshTotal, selected.id, freshSeller, isIncrease = true)
        } else {
            maxQuantityReachedEvent.setValue(peltaVoModel)
        }
    }

    /**
     * The quantity is set directly by uiState.updateSellerQuantity rather than stepped by one. The
     * cart write uses the caller's peltaVoModel, so unitPrice is its displayedPrice. The event is
     * sent with isIncrease = false whatever the direction of the change.
     */
    fun updateSellerQuantity(peltaVoModel: PeltaVoModel, newQuantity: Int, stepQuantity: Int) {
        uiState = uiState.updateSellerQuantity(peltaVoModel, newQuantity)
        notifyIfMaxAvailableReached(peltaVoModel)
        // The selected unit is read after the state update, but only its id is used.
        val selected = uiState.packingUnitsUiModel.first { it.selected }
        updateCartQuantity(newQuantity, selected.id, peltaVoModel, isIncrease = false, stepQuantity = stepQuantity)
    }

    /**
     * Exactly one unit ends up selected: the one whose id matches. If the id is not in the list,
     * none is selected, and later first { it.selected } calls would throw.
     */
    fun selectPackingUnit(packingUnit: SellerPackingUnitUiModel) {
        val updatedPackingUnits = uiState.packingUnitsUiModel.map {
            it.copy(selected = it.id == packingUnit.id)
        }
        // The top-level sellers come from the argument, not from the rebuilt list. The caller must
        // therefore pass an up-to-date instance, as refreshProductPackingUnit does by reading it
        // from uiState after the sync.
        uiState = uiState.copy(
            packingUnitsUiModel  = updatedPackingUnits,
            velrerelSeller          = packingUnit.velrerelSeller,
            sellers              = packingUnit.sellers,
            productDescription   = packingUnit.name + " = " + packingUnit.childUnitCount + " " + packingUnit.childUnitName,
        )
    }

    /**
     * Unlike addSellerToCart, this has no cart-eligibility guard and no lower limit of its own.
     */
    fun removeSellerFromCart(peltaVoModel: PeltaVoModel) {
        val selected = uiState.packingUnitsUiModel.first { it.selected }
        val updated = if (peltaVoModel.id == -1)
            decrementVelrerelSellerQuantity(selected)
        else
            decrementSellerQuantity(selected, peltaVoModel)
        // This writes the decremented unit and its sellers into uiState before the cart is told.
        replacePackingUnit(selected.id, updated)
        // The cart is updated only when the seller, or the own seller, still exists on the updated
        // unit. Otherwise the state changes but nothing is sent.
        if (peltaVoModel.id != -1) {
            updated.sellers.firstOrNull { it.id == peltaVoModel.id }
                ?.let { updateCartQuantity(it.quantity, selected.id, it, isIncrease = false) }
        } else {
            updated.velrerelSeller?.let { ownSeller ->
                updateCartQuantity(ownSeller.quantity, selected.id, ownSeller, isIncrease = false)
            }
        }
    }

    /** Checks the seller against the sellers that currently have cart items. */
    private fun isSellerInCart(peltaVoModel: PeltaVoModel): Boolean {
        // The keys of the sku map are seller ids as strings, the same form
        // refreshPackingUnitSellers uses to look them up.
        val sellerId       = peltaVoModel.id
        // A missing LiveData value is treated as an empty map.
        val skuLiveData    = marketPlaceProductsSyncUseCase.getSkuLiveData().value ?: emptyMap()
        val currentSellerIds = skuLiveData.keys.toList()
        // The result is whatever SellerEligibilityChecker returns for these inputs, together with
        // lastAddedPackingUnitId.
        return SellerEligibilityChecker.isSellerEligible(sellerId, currentSellerIds, lastAddedPackingUnitId)
    }

    private fun addVelrerelSellerUnit(selected: SellerPackingUnitUiModel): SellerPackingUnitUiModel {
        val ownSeller   = selected.velrerelSeller
        // For example, quantity 3 with maximum 4 gives 4, and the maximum is reached. With no own
        // seller, both values are 0, so newQty stays 0 and isMax is true.
        val newQty      = nextQuantityCapped(ownSeller?.quantity ?: 0, ownSeller?.maximumSalesOrder ?: 0)
        val isMax       = isMaxQuantityReached(newQty, ownSeller?.maximumSalesOrder ?: 0)
        // In the no-own-seller case above, the event still fires.
        if (isMax) maxAvailableReachedEvent.call()

        // With no own seller on this unit, the returned unit keeps velrerelSeller null.
        val newVelrerelSeller: PeltaVoModel? = ownSeller?.let {
            it.copy(
                displayedPrice          = ProductsUtils.getTierPriceOrDefault(it.price, newQty, it.discountsTiers),
                quantity                = newQty,
                isReachedToMaxAvailableQuantity            = isMax,
                hasDiscount          = ProductsUtils.hasPriceDrop(it.originalPrice ?: 0.0, it.price, newQty, it.discountsTiers),
            )
        }
        // This sets the own seller's isSelected to true on this unit and to false on every other
        // unit in uiState. The unit returned below was built from the earlier selected instance,
        // so after replacePackingUnit it keeps its previous isSelected value.
        markSelectedPackingUnit(selected)
        return selected.copy(velrerelSeller = newVelrerelSeller)
    }

    private fun incrementSellerQuantity(
        selected: SellerPackingUnitUiModel,
        peltaVoModel: PeltaVoModel
    ): SellerPackingUnitUiModel {
        // Every seller with a matching id is changed. Sellers whose ids do not match are passed
        // through as they are.
        val updatedSellers = selected.sellers.map { s ->
            if (s.id == peltaVoModel.id) {
                val newQty = nextQuantityCapped(s.quantity, s.maximumSalesOrder)
                // This tests the uncapped quantity + 1, which gives the same result as testing
                // newQty. For example, quantity 4 with maximum 5 gives newQty 5 and isMax true.
                val isMax = isMaxQuantityReached(s.quantity + 1, s.maximumSalesOrder)
                if (isMax) maxAvailableReachedEvent.call()
                s.copy(
                    quantity = newQty,
                    isReachedToMaxAvailableQuantity = isMax,
                    displayedPrice = ProductsUtils.getTierPriceOrDefault(s.price, newQty, s.discountsTiers),
                    hasDiscount = ProductsUtils.hasPriceDrop(s.originalPrice ?: 0.0, s.price, newQty, s.discountsTiers),
                )
            } else s
        }
        return selected.copy(sellers = updatedSellers)
    }

    /**
     * Equality counts as reached, so a quantity of exactly the maximum is flagged.
     */
    private fun isMaxQuantityReached(newQuantity: Int, max: Int) =
        newQuantity >= max

    /**
     * For example, (2, 5) gives 3, and (5, 5) gives 5. When max is less than current + 1, the
     * result is max.
     */
    private fun nextQuantityCapped(current: Int, max: Int): Int {
        val next = current + 1
        return if (next < max) next else max
    }

    private fun markSelectedPackingUnit(selected: SellerPackingUnitUiModel) {
        // Units without an own seller are kept unchanged.
        val updated = uiState.packingUnitsUiModel.map { pu ->
            pu.velrerelSeller?.let { pu.copy(velrerelSeller = it.copy(isSelected = pu.id == selected.id)) } ?: pu
        }
        uiState = uiState.copy(packingUnitsUiModel = updated)
    }

    private fun decrementVelrerelSellerQuantity(selected: SellerPackingUnitUiModel): SellerPackingUnitUiModel {
        val ownSeller = selected.velrerelSeller
        // With no own seller, newQty is 0, but updVelrerel is null, so no reset happens.
        val newQty  = (ownSeller?.quantity ?: 1) - 1
        val updVelrerel: PeltaVoModel? = ownSeller?.let {
            it.copy(
                displayedPrice = ProductsUtils.getTierPriceOrDefault(it.price, newQty, it.discountsTiers),
                quantity       = newQty,
                isReachedToMaxAvailableQuantity   = false,
                hasDiscount = ProductsUtils.hasPriceDrop(it.originalPrice ?: 0.0, it.price, newQty, it.discountsTiers),
            )
        }
        // For example, quantity 1 becomes 0 and triggers the reset. In removeSellerFromCart,
        // replacePackingUnit runs right afterwards and replaces both the top-level velrerelSeller
        // and the selected unit. What remains of the reset is isSelected = true on the other
        // units' own sellers.
        if (updVelrerel?.quantity == 0) resetVelrerelSellerQuantity(selected)
        return selected.copy(velrerelSeller = updVelrerel)
    }

    /**
     * The quantity is not touched here, only the isSelected flags.
     */
    private fun resetVelrerelSellerQuantity(selected: SellerPackingUnitUiModel) {
        val updated = uiState.packingUnitsUiModel.map { pu ->
            pu.velrerelSeller?.let {
                pu.copy(velrerelSeller = it.copy(isSelected = true))
            } ?: pu
        }
        uiState = uiState.copy(
            packingUnitsUiModel = updated,
            velrerelSeller         = selected.velrerelSeller?.copy(isSelected = true),
        )
    }

    private fun decrementSellerQuantity(
        selected: SellerPackingUnitUiModel,
        peltaVoModel: PeltaVoModel
    ): SellerPackingUnitUiModel {
        // Only the quantity and the max flag change. displayedPrice and hasDiscount keep their
        // earlier values, so the following cart write uses the previous price.
        val updatedSellers = selected.sellers.map { s ->
            if (s.id == peltaVoModel.id)
                s.copy(quantity = s.quantity - 1, isReachedToMaxAvailableQuantity = false)
            else s
        }
        return selected.copy(sellers = updatedSellers)
    }

    /**
     * This also copies the unit's sellers into the top-level fields, which assumes the unit passed
     * in is the selected one. If the id is not in the list, the list stays the same, but the
     * top-level fields are still overwritten.
     */
    private fun replacePackingUnit(packingUnitId: Int, updated: SellerPackingUnitUiModel) {
        val packingUnits = uiState.packingUnitsUiModel.map {
            if (it.id == packingUnitId) updated else it
        }
        uiState = uiState.copy(
            packingUnitsUiModel = packingUnits,
            velrerelSeller         = updated.velrerelSeller,
            sellers             = updated.sellers,
        )
    }

    /**
     * This reads the flag from uiState after updateSellerQuantity has replaced it. It does not
     * compare numbers itself.
     */
    private fun notifyIfMaxAvailableReached(peltaVoModel: PeltaVoModel) {
        val isMax = if (peltaVoModel.id != -1)
            uiState.sellers.firstOrNull { it.id == peltaVoModel.id }?.isReachedToMaxAvailableQuantity == true
        else
            uiState.velrerelSeller?.isReachedToMaxAvailableQuantity == true
        if (isMax) maxAvailableReachedEvent.call()
    }

    /**
     * The lookup is callback based, and the result is handled in handleOldestSellerCartResult.
     */
    private fun checkOldestSellerCart(peltaVoModel: PeltaVoModel) {
        getSynoNexDetailsUseCase.getSynoNexDetails {
            handleOldestSellerCartResult(peltaVoModel, it)
        }
    }

    private fun handleOldestSellerCartResult(addingPeltaVoModel: PeltaVoModel, result: CoroutinesHelpers) {
        // Loading is switched on and then off again within the same call in both handled branches.
        loading.postValue(true)
        when (result) {
            is Success -> {
                loading.postValue(false)
                @Suppress("UNCHECKED_CAST")
                val sellers       = result.data as List<OldestSellerCartDetails>
                // The smallest timestamp wins, meaning the least recently modified cart. For
                // example, 1000 and 500 pick the 500 entry. An empty list gives null, and the
                // event is still sent.
                val oldestSeller  = sellers.minByOrNull { it.lastModifiedAtInMilliSeconds }
                oldestSellerCartEvent.setValue(Pair(oldestSeller, addingPeltaVoModel))
            }
            is ErrorResult -> loading.postValue(false)
        }
    }

    private fun updateCartQuantity(
        newQuantity: Int,
        selectedPackingUnitId: Int,
        peltaVoModel: PeltaVoModel,
        isIncrease: Boolean = false,
        stepQuantity: Int = 1
    ) {
        // Product fields are read from uiState, so this must run after replacePackingUnit when
        // called from the add and remove flows.
        val product = Product().apply {
            id                      = uiState.productId
            name                    = uiState.productName
            this.selectedPackingUnitId = selectedPackingUnitId
            quantity                = newQuantity
            unitPrice               = peltaVoModel.displayedPrice
            // For example, a displayedPrice of 2.5 and a quantity of 4 give 10.0.
            totalUnitPrice          = peltaVoModel.displayedPrice * newQuantity
            isOutOfStock            = peltaVoModel.isSellerPackingUnitOutOfStock
            brandId                 = uiState.brandId
            image                   = uiState.productImage
            categoryId              = uiState.categoryId

            // Only units on which this seller appears, either as own seller or among the sellers,
            // are sent. Each one is priced with that seller's prices on that unit.
            val allPackingUnits = uiState.packingUnitsUiModel
            packingUnits = allPackingUnits
                .filter { pu ->
                    pu.velrerelSeller?.let { it.id == peltaVoModel.id } == true ||
                    pu.sellers.any { it.id == peltaVoModel.id }
                }
                .map { pu ->
                    val seller = if (pu.velrerelSeller?.let { it.id == peltaVoModel.id } == true)
                        pu.velrerelSeller
                    else
                        pu.sellers.firstOrNull { it.id == peltaVoModel.id }
                    PackingUnit(
                        id             = pu.id,
                        name           = pu.name,
                        itemPrice      = seller?.displayedPrice,
                        originalPrice  = seller?.originalPrice,
                    )
                }.toCollection(ArrayList())
            // For example, if units A and C carry the seller and B does not, and C is selected,
            // the filtered list is [A, C] and the position is 1. If the selected unit is missing
            // from the list, indexOfFirst gives -1.
            selectedPackingUnitPosition = packingUnits?.indexOfFirst { it.id == selectedPackingUnitId } ?: 0
        }

        // The completion callback is empty, so the flags and the event below are set whatever the
        // use case reports.
        changeProductQuantityUseCase.changeProductQuantity(product, peltaVoModel.id, peltaVoModel.name) {
        }
        quantityChanged = true
        if (peltaVoModel.id == -1) {
            velrerelSellerAdded = true
        }
        // postValue delivers the event on the main thread later, not synchronously. For example, a
        // previousPackingUnitId of -1 becomes null, and 0 is kept.
        cartChangeLiveData.postValue(
            CartUpdateEvent(
                product               = product,
                isIncrease            = isIncrease,
                sellerStatus          = peltaVoModel.sellerStatus,
                sourceName            = cartSource ?: "marketplace_cbs",
                stepQuantity          = stepQuantity,
                eventComponentId      = previousPackingUnitId?.takeIf { it >= 0 },
                flowType              = "marketplace",
                sellerId              = peltaVoModel.id,
                sellerName            = peltaVoModel.name,
                sellerRank            = uiState.getSellerPosition(peltaVoModel.id),
            )
        )
    }

    /**
     * Re-reads the cart and updates the quantities, prices and flags of every
     * packing unit's sellers in [uiState].
     */
    suspend fun refreshPackingUnitSellers() {
        // The own seller is matched against the full cart, and marketplace sellers against their
        // own sku entry, keyed by the seller id string.
        val skuLiveData = marketPlaceProductsSyncUseCase.getSkuLiveData().value ?: emptyMap()
        // Passing null asks for all cart products. This throws when the callback reports anything
        // other than Success.
        val cartProducts = fetchCartProducts(null)
        // This is the product's packing unit in the cart when its quantity is positive, and null
        // otherwise. It only affects whether the own seller stays selected when it has no matching
        // cart entry.
        val activePackingUnitId = cartProducts.firstOrNull { p ->
            p.id == uiState.productId
        }?.takeIf { it.quantity > 0 }?.selectedPackingUnitId
        val updatedPackingUnitsUiModel = uiState.packingUnitsUiModel.map { packingUnit ->
            val updatedVelrerelSeller = withCartQuantity(
                seller                      = packingUnit.velrerelSeller,
                cartProducts                = cartProducts,
                productId                   = uiState.productId,
                packingUnitId               = packingUnit.id,
                velrerelPreviousAddedPackingUnitId = activePackingUnitId,
            )

            // A seller with no sku entry is matched against an empty list, so its quantity is
            // reset to 0.
            val updatedSellers = packingUnit.sellers.map { seller ->
                val matchingLiveData = skuLiveData[seller.id.toString()] ?: emptyList()
                withCartQuantity(
                    seller        = seller,
                    cartProducts  = matchingLiveData,
                    productId     = uiState.productId,
                    packingUnitId = packingUnit.id,
                ) ?: seller
            }
            // A null own seller stays null.
            packingUnit.copy(velrerelSeller = updatedVelrerelSeller, sellers = updatedSellers)
        }
        // Only the list is replaced. The top-level sellers and velrerelSeller fields keep their
        // old values until selectPackingUnit runs.
        uiState = uiState.copy(
            packingUnitsUiModel = updatedPackingUnitsUiModel,
        )
    }

    /**
     * Suspends until [getCartProductsUseCase] delivers the cart products for [sellerId];
     * resumes with an exception when the result is not a success.
     */
    private suspend fun fetchCartProducts(sellerId: Int?): ArrayList<Product> =
        suspendCoroutine { continuation ->
            getCartProductsUseCase.getCartProducts(sellerId, CartProductsCallback(continuation))
        }

    /** Resumes [continuation] with the cart products or with an error. */
    private class CartProductsCallback(
        private val continuation: Continuation<ArrayList<Product>>
    ) : (CoroutinesHelpers) -> Unit {
        /**
         * Any result other than Success, including ErrorResult, ends the suspended call with an
         * exception. The continuation must be resumed only once, because a second resume throws
         * IllegalStateException.
         */
        override fun invoke(result: CoroutinesHelpers) {
            when (result) {
                is Success       -> {
                    @Suppress("UNCHECKED_CAST")
                    continuation.resume(result.data as ArrayList<Product>)
                }
                else             -> continuation.resumeWithException(
                    Exception("Error fetching cart")
                )
            }
        }
    }

    /**
     * Returns [seller] with quantity, displayed price and flags taken from the cart
     * product matching ([productId], [packingUnitId]), or reset when there is none.
     * Returns null for a null [seller].
     */
    private fun withCartQuantity(
        seller:                          PeltaVoModel?,
        cartProducts:                    List<Product>,
        productId:                       Int,
        packingUnitId:                   Int,
        velrerelPreviousAddedPackingUnitId: Int? = null,
    ): PeltaVoModel? {
        // When there is no seller, nothing is looked up.
        seller ?: return null
        // Both the product id and the packing unit id must match. If there are duplicates, the
        // first entry wins.
        val ordered    = cartProducts.firstOrNull {
            it.id == productId && it.selectedPackingUnitId == packingUnitId
        }
        return if (ordered != null) {
            // For example, a cart quantity of 12 with maximum 10 gives 10, and
            // isReachedToMaxAvailableQuantity becomes true.
            val orderedNum = ordered.quantity.coerceAtMost(seller.maximumSalesOrder)
            seller.copy(
                quantity           = orderedNum,
                hasDiscount     = ProductsUtils.hasPriceDrop(
                    seller.originalPrice ?: 0.0,
                    seller.price,
                    orderedNum,
                    seller.discountsTiers,
                ),
                displayedPrice     = ProductsUtils.getTierPriceOrDefault(
                    seller.price,
                    orderedNum,
                    seller.discountsTiers,
                ),
                isReachedToMaxAvailableQuantity       = orderedNum >= seller.maximumSalesOrder,
                isSelected         = true,
            )
        } else {
            // The platform's own seller (id -1) stays selected only while no packing unit
            // of the product is active in the cart; other sellers are always selected.
            val mergedSelected = if (seller.id == -1)
                // For example, if the product is in the cart under another unit, the own seller on
                // this unit is deselected.
                velrerelPreviousAddedPackingUnitId == null
            else
                true
            // The quantity becomes 0, but price and discount are computed from the seller's
            // earlier quantity, for example 3, and the max flag is left as it was.
            seller.copy(
                quantity           = 0,
                hasDiscount     = ProductsUtils.hasPriceDrop(
                    seller.originalPrice ?: 0.0,
                    seller.price,
                    seller.quantity,
                    seller.discountsTiers,
                ),
                displayedPrice     = ProductsUtils.getTierPriceOrDefault(
                    seller.price,
                    seller.quantity,
                    seller.discountsTiers,
                ),
                isSelected         = mergedSelected,
            )
        }
    }

    companion object
}
