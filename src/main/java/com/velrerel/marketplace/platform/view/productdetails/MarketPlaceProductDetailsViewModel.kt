/*
 * Drives a marketplace product details screen. It loads a product's packing units for one seller
 * into a Compose state and sends each quantity change to one of two handlers, chosen by isEdit: an
 * edit-mode handler or a live-mode quantity use case. loadProductDetails fills uiState and, on the
 * first load, stores the seller and sets syncWithCartPending. This makes the next updateSummary
 * copy cart quantities into the units. updateSummary also rebuilds the footer summary from the
 * per-seller product map that cartLiveData exposes. The increment, decrement and set methods each
 * rewrite uiState and submit the changed unit, while one-shot events report limits, completion and
 * errors.
 */
package com.velrerel.marketplace.platform.view.productdetails

import androidx.compose.runtime.mutableStateOf
import obnerix.ObneRixManager
import obnerix.ProductUpdateHandler
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.marketplace.platform.view.core.domain.models.productdetails.MPProductDetailsUIModel
import com.velrerel.marketplace.platform.view.core.domain.models.productdetails.MPProductDetailsUnit
import com.velrerel.talabatbase.core.models.PackingUnit
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.core.models.responses.Seller
import com.velrerel.talabatbase.domain.firebase.changeproductquantity.ChangeProductQuantityUseCase
import com.velrerel.utility.SingleLiveEvent
import app.country.settings.GetAppCurrencyUseCase
import kotlinx.coroutines.launch
import app.marketplace.products.ProductDetailsSyncer
import app.seller.footer.SellerFooterUiState
import app.util.FormatUtils

class MarketPlaceProductDetailsViewModel(
    private val isEdit: Boolean,
    private val marketPlaceProductDetailsUseCase: ProductDetailsSyncer,
    private val getAppCurrencyUseCase: GetAppCurrencyUseCase,

    //this is for live mode
    private val changeProductQuantityUseCase: ChangeProductQuantityUseCase,
    private val marketUpUpdateProductWithCartUseCase: ObneRixManager,

    //this is for edit mode
    private val draleFenChangeQuantityUseCase: ProductUpdateHandler
) : BaseViewModel() {

    /**
     * Set to true whenever a change is submitted; nothing in this class sets it back to false.
     */
    var quantityChangePending = false
        private set

    /**
     * Set when loadProductDetails first assigns the seller. updateSummary clears it only when that
     * seller's cart list is non-empty, so an empty cart leaves it pending.
     */
    var syncWithCartPending = false

    var seller: Seller? = null
    val uiState = mutableStateOf(MPProductDetailsUIModel())

    var maxQuantityEvent = SingleLiveEvent<MPProductDetailsUnit>()
        private set
    var maxOrderEvent = SingleLiveEvent<Unit>()
        private set
    var finishedEvent = SingleLiveEvent<Unit>()
        private set
    var errorEvent = SingleLiveEvent<Boolean>()
        private set

    /**
     * A cart product matches when both its selected packing unit id and its product id match. For
     * example, a cart entry for product 7, unit 3, quantity 2 sets unit 3 to 2. Units with no cart
     * entry keep their current quantity and are not reset to zero.
     */
    private fun syncUnitsWithCart(cartProducts: List<Product>) {
        val currentUnits = uiState.value.units

        val listUpdatedUnits = currentUnits.map { existingUnit ->
            val cartProduct = cartProducts.find {
                it.selectedPackingUnitId == existingUnit.id && it.id == uiState.value.id
            }
            if (cartProduct != null) {
                existingUnit.copy(
                    quantity = cartProduct.quantity
                )
            } else {
                existingUnit
            }
        }
        uiState.value = uiState.value.copy(units = listUpdatedUnits)
    }

    private fun toPackingUnit(mPProductDetailsUnit: MPProductDetailsUnit) = PackingUnit(
        id = mPProductDetailsUnit.id,
        name = mPProductDetailsUnit.name,
        description = mPProductDetailsUnit.description,
        itemPrice = mPProductDetailsUnit.price,
        maximumAvailableQuantity = mPProductDetailsUnit.maxOrderQuantity,
        childUnitName = mPProductDetailsUnit.childUnitName,
        childUnitCount = mPProductDetailsUnit.childUnitCount,
        isDefault = mPProductDetailsUnit.isDefault
    )

    /**
     * Returns without setting quantityChangePending when the seller or its id is null, or when the
     * id is -1. Edit mode passes the seller id as a string; live mode passes the id and seller
     * name with an empty callback.
     */
    private fun submitQuantityChange(unit: MPProductDetailsUnit) {
        seller?.id?.let { sellerId ->
            if (sellerId == -1) {
                return
            }

            quantityChangePending = true
            val selectedProduct = toProduct(unit)

            if (isEdit) {
                draleFenChangeQuantityUseCase.updateProduct(sellerId.toString(), selectedProduct)
            } else {
                changeProductQuantityUseCase.changeProductQuantity(
                    selectedProduct,
                    sellerId,
                    seller?.name
                ) { }
            }
        }
    }

    /**
     * Only the unit whose id matches changes. submitQuantityChange runs inside map, before uiState
     * is reassigned, so toProduct sees the old list; it still finds the position by id.
     */
    fun decrementQuantity(unit: MPProductDetailsUnit) {
        val currentState = uiState.value
        uiState.value = currentState.copy(units = uiState.value.units.map {
            if (it.id == unit.id) {
                val newQuantity = it.quantity - 1
                val updatedUnit =
                    it.copy(quantity = newQuantity)

                submitQuantityChange(updatedUnit)
                updatedUnit
            } else {
                it
            }
        })
    }

    /**
     * Takes the given quantity with neither the 10 cap nor the maxOrderQuantity check that
     * incrementQuantity applies.
     */
    fun setQuantity(unit: MPProductDetailsUnit, quantity: Int) {
        val currentState = uiState.value
        uiState.value = currentState.copy(units = uiState.value.units.map {
            if (it.id == unit.id) {
                val updatedUnit = it.copy(quantity = quantity)

                submitQuantityChange(updatedUnit)
                updatedUnit
            } else {
                it
            }
        })
    }

    fun incrementQuantity(unit: MPProductDetailsUnit) {
        val currentState = uiState.value
        uiState.value = currentState.copy(units = uiState.value.units.map {
            if (it.id == unit.id) {
                // The cap of 10 is checked before maxOrderQuantity. A unit at 10 with a max of 20
                // raises maxQuantityEvent, while a unit at 4 with a max of 4 raises maxOrderEvent;
                // in both cases nothing is submitted.
                if (it.quantity >= 10) {
                    maxQuantityEvent.setValue(it)
                    it
                } else if (it.quantity == it.maxOrderQuantity) {
                    maxOrderEvent.call()
                    it
                } else {
                    val updatedUnit =
                        it.copy(quantity = it.quantity + 1)
                    // Reaching the max on this step raises maxOrderEvent and still submits: with a
                    // max of 5, quantity 4 becomes 5, the event fires and 5 is sent.
                    if (updatedUnit.quantity == updatedUnit.maxOrderQuantity) {
                        maxOrderEvent.call()
                    }

                    submitQuantityChange(updatedUnit)
                    updatedUnit
                }
            } else {
                it
            }
        })
    }

    /**
     * first throws if no stored unit has this id. The quantity is read from the stored unit, not
     * from the argument. The position uses indexOf(unit), which compares by equality, so it is -1
     * when the argument differs from the stored unit in any field.
     */
    fun toSelectedProduct(unit: MPProductDetailsUnit): Product {
        val product = Product()
        uiState.value.units.first { it.id == unit.id }
            .let {
                product.quantity = it.quantity
                product.selectedPackingUnitId = unit.id
                product.selectedPackingUnitPosition = uiState.value.units.indexOf(unit)
                product.id = uiState.value.id
                product.name = uiState.value.name
                product.image = uiState.value.image
                product.brandId = uiState.value.brandId
                product.categoryId = uiState.value.categoryId
            }
        return product
    }

    /**
     * Unlike toSelectedProduct, this reads quantity and price from the argument itself.
     * totalUnitPrice is price times quantity, so a price of 3 and a quantity of 4 give 12.
     * packingUnits holds just this one unit.
     */
    fun toProduct(unit: MPProductDetailsUnit): Product {
        val product = Product()
        product.id = uiState.value.id
        product.name = uiState.value.name
        product.image = uiState.value.image
        product.brandId = uiState.value.brandId
        product.categoryId = uiState.value.categoryId

        product.selectedPackingUnitId = unit.id
        product.packingUnitName = unit.name
        product.packingUnitId = unit.id
        product.quantity = unit.quantity
        product.unitPrice = unit.price
        product.totalUnitPrice = unit.price * unit.quantity

        val packingUnit = toPackingUnit(unit)
        product.packingUnits = arrayListOf(packingUnit)
        product.reservedQuantity = unit.reservedQuantity
        product.selectedPackingUnitPosition =
            uiState.value.units.indexOfFirst { it.id == unit.id }
        return product
    }

    /**
     * Kept in Compose state so that composition reading summary recomposes when it is replaced.
     */
    private val summaryState = mutableStateOf<SellerFooterUiState?>(null)

    var summary: SellerFooterUiState?
        get() = summaryState.value
        set(value) {
            summaryState.value = value
        }

    /**
     * loadProductDetails also reads this same source synchronously through its current value.
     */
    val cartLiveData = marketUpUpdateProductWithCartUseCase.getSkuLiveData()
    /**
     * Returns early until a seller is known. Only listings that are in stock with a positive
     * quantity count. Their unitPrice times quantity is summed, then formatted and parsed back.
     * The count is distinct by product id, so two units of one product count as one.
     */
    fun updateSummary(marketPlaceSkus: Map<String, List<Product>?>?) {
        val seller = seller ?: return
        val skus: List<Product> =
            marketPlaceSkus?.getOrDefault(seller.id.toString(), emptyList()) ?: emptyList()

        val inStockListings = skus.filter { !it.isOutOfStock && it.quantity > 0 }
        val sellerTotalProductsValue = inStockListings.sumOf { it.unitPrice * it.quantity }
        val sellerTotalProductsValueText = FormatUtils.formatPrice(sellerTotalProductsValue)

        // The cart sync runs before the summary is built and only once per pending request.
        if (syncWithCartPending && skus.isNotEmpty()) {
            syncUnitsWithCart(skus)
            syncWithCartPending = false
        }

        // Copies the previous summary, so any fields not set here keep their earlier values.
        summary = (summary ?: SellerFooterUiState()).copy(
            showSellerName = true,
            seller = seller,
            retailerProductsValueInCart = FormatUtils.parseFormattedNumber(
                sellerTotalProductsValueText
            ),
            retailerProductsCountInCart = inStockListings.distinctBy { it.id }.size,
            currency = getAppCurrencyUseCase.getCurrency()
        )
    }

    /**
     * requireNotNull throws inside runCatching, so a null sellerId ends in onFailure.
     */
    fun loadProductDetails(productId: Int, sellerId: Int?) {
        //Set Loading
        loadingLiveData().postValue(true)

        scope().launch {
            runCatching {
                marketPlaceProductDetailsUseCase.mergeProductUnits(
                    productId,
                    requireNotNull(sellerId)
                )
            }.onSuccess { model ->
                //Set Loading false
                loadingLiveData().postValue(false)

                errorEvent.postValue(false)
                // Each unit's quantity stays as loaded; only the app currency is filled in.
                uiState.value = model.copy(units = model.units.map {
                    it.copy(quantity = it.quantity, currency = getAppCurrencyUseCase.getCurrency())
                })

                //asign seller
                if (seller == null) {
                    seller = model.seller
                    syncWithCartPending = true
                    updateSummary(marketUpUpdateProductWithCartUseCase.getSkuLiveData().value)
                }

                // finishedEvent fires after both success and failure.
                finishedEvent.call()


            }.onFailure {
                // Failure is reported twice, as errorEvent true and as the throwable on
                // errorLiveData.
                errorEvent.postValue(true)

                //Set Loading false
                loadingLiveData().postValue(false)

                errorLiveData().postValue(it)
                finishedEvent.call()
            }
        }
    }
}
