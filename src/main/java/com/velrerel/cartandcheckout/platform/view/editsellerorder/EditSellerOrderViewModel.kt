/*
 * Runs the editing of an existing seller order. submitInvoiceEdit loads the order into
 * supplyChain. When it is called with no products, it also stores a copy of the loaded products as
 * the baseline for change detection. UI edits go through updateCartProduct or updateProducts,
 * which replace the live SupplyChain with a copy whose footer total and minimum-quantity flag are
 * recomputed. validateOrder checks both order minimums, and fetchInvoice sends the in-stock
 * products. SKU syncing needs marketPlaceSeller, which is only set by a successful load.
 */
package com.velrerel.cartandcheckout.platform.view.editsellerorder

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.sellerorder.edit.EditInvoiceRequester
import app.sellerorder.edit.EditOrderDetailsRequester
import app.result2.ErrorResult
import app.result2.Success
import app.util.AuthErrorCodes
import app.cart.utils.toCartProducts
import app.cart.utils.toProducts
import app.extensions.toArrayList
import obnerix.ObneRixManager
import retrofit2.HttpException
import app.country.settings.GetAppCurrencyUseCase
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.cartandcheckout.core.data.models.SellerValidationUIModel
import com.velrerel.cartandcheckout.core.data.models.requests.DraleFenInvoiceProduct
import com.velrerel.cartandcheckout.core.data.models.requests.DraleFenInvoiceRequest
import com.velrerel.cartandcheckout.platform.view.cart.seller.SellerCartEvent
import com.velrerel.talabatbase.core.models.CartProduct
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.core.models.cart.SupplyChain
import com.velrerel.talabatbase.core.models.responses.Seller
import com.velrerel.talabatbase.domain.model.InvoiceResponse
import com.velrerel.talabatbase.utility.ProductsUtils
import com.velrerel.utility.SingleLiveEvent

@StabilityInferred(parameters = 0)
class EditSellerOrderViewModel(
    private val getMpEditInvoiceUseCase: EditInvoiceRequester,
    private val getMpEditOrderDetailsUseCase: EditOrderDetailsRequester,
    getAppCurrencyUseCase: GetAppCurrencyUseCase,
    private val skusSyncUseCase: ObneRixManager
) : BaseViewModel() {

    /**
     * The order as currently edited. It is null until the first successful load, and most methods
     * return early while it is null.
     */
    private val supplyChainSource = MutableLiveData<SupplyChain?>()
    val supplyChain: LiveData<SupplyChain?> = supplyChainSource

    private val invoiceEventSource = SingleLiveEvent<InvoiceResponse>()
    val invoiceEvent: SingleLiveEvent<InvoiceResponse> = invoiceEventSource

    private val validationEventSource = SingleLiveEvent<SellerCartEvent>()
    val validationEvent: SingleLiveEvent<SellerCartEvent> = validationEventSource

    val skusSyncState = skusSyncUseCase.getSkuLiveData()

    /**
     * Fires when the invoice call fails with the ADDRESS_DELETED code.
     */
    var refreshEvent = SingleLiveEvent<Unit>()
        private set

    val currencyCode = getAppCurrencyUseCase.invoke()

    var marketPlaceSeller: Seller? = null
        private set
    /**
     * The product list sent by the most recent fetchInvoice call.
     */
    var mpEditInvoiceProducts: List<DraleFenInvoiceProduct> = emptyList()
        private set

    // Snapshot of the order as first loaded, used to detect edits
    private var editSupplyChain: SupplyChain? = null

    /**
     * Comma-separated ids of baseline products whose hasCytaVia is exactly false, so products with
     * a null flag are left out. Returns null before the baseline exists. For example, baseline ids
     * 4 and 9 that are both false give "4,9".
     */
    val nonDiscountedProductIds: String?
        get() {
            val chain = editSupplyChain ?: return null
            return chain.cartProducts
                ?.filter { it.hasCytaVia == false }
                ?.map { it.id }
                ?.joinToString(",")
        }

    /**
     * Counts distinct product ids, so two packing units of the same product count once. A missing
     * minimum counts as 0 and always passes. Returns false before any load. For example, a minimum
     * of 3 with ids 1, 1 and 2 gives 2 distinct ids, so it is not met.
     */
    private fun isMinQuantityMet(cartProducts: List<CartProduct>): Boolean {
        val chain = supplyChain.value ?: return false
        val minimumOrderSatisfied = (chain.supplyChainFooter?.minQuantityPerOrder ?: 0) <= cartProducts.distinctBy { it.id }.size
        return minimumOrderSatisfied
    }

    /**
     * Reads the footer totalPrice stored in the live chain, which the update methods recompute. A
     * missing minimum or total defaults to 0.0.
     */
    private fun isMinTicketSizeMet(): Boolean {
        val chain = supplyChain.value ?: return false
        val minTicketSizeSatisfied = (chain.supplyChainFooter?.minTicketSize ?: 0.0) <= (chain.supplyChainFooter?.totalPrice ?: 0.0)
        return minTicketSizeSatisfied
    }

    /**
     * Products are matched by id plus packing unit. A size difference counts as a change.
     * Otherwise, a change means some current product has no match, or differs in quantity or unit
     * price.
     */
    private fun hasProductChanges(
        currentProducts: List<CartProduct>,
        newProducts: List<Product>
    ): Boolean {
        if (currentProducts.size != newProducts.size) return true
        return currentProducts.any { current ->
            val updated = newProducts.find {
                it.id == current.id && it.packingUnitId == current.packingUnitId
            }
            updated == null ||
                current.quantity != updated.quantity ||
                current.unitPrice != updated.unitPrice
        }
    }

    /**
     * Adds up the tier prices of in-stock products, using each product's first packing unit. As a
     * side effect, it writes each positive price into that product's totalUnitPrice. Products with
     * a null or zero price add nothing and keep their old totalUnitPrice.
     */
    private fun calculateTotalPrice(cartProducts: List<CartProduct>): Double {
        var total = 0.0
        for (cartProduct in cartProducts.filter { it.isOutOfStock.not() }) {
            val packingUnit = cartProduct.packingUnits?.firstOrNull()
            val price = ProductsUtils.getTierTotalPrice(cartProduct, packingUnit, -1)
            if ((price ?: 0.0) > 0) {
                cartProduct.totalUnitPrice = price!!
                total += price
            }
        }
        return total
    }

    /**
     * Converts the baseline products to Product and compares them with the live list. Returns
     * false until both a live order and a baseline exist.
     */
    fun hasUnsavedChanges(): Boolean {
        val chain = supplyChainSource.value ?: return false
        editSupplyChain ?: return false
        val currentProducts = chain.cartProducts.orEmpty()
        val newProducts = editSupplyChain?.cartProducts?.let { it.toProducts() }
        return hasProductChanges(currentProducts, newProducts.orEmpty())
    }

    fun reloadSkus() {
        skusSyncUseCase.reset()
    }

    /**
     * Sets isEditNewAdded on each current product's first packing unit when the baseline has no
     * product with the same id and packing unit. With no baseline, the any-call yields null, so
     * the flag is set to false.
     */
    fun syncEditedSkus() {
        val seller = marketPlaceSeller ?: return
        val sellerId = seller.id ?: return
        val currentCartProducts = supplyChainSource.value?.cartProducts.orEmpty()
        currentCartProducts.forEach { cartProduct ->
            cartProduct.packingUnits?.firstOrNull()?.let { packingUnit ->
                packingUnit.isEditNewAdded = editSupplyChain?.cartProducts?.any {
                    it.id == cartProduct.id && it.packingUnitId == cartProduct.packingUnitId
                } == false
            }
        }

        // Products dropped since the order was loaded are synced with a zeroed value
        val removedCartProducts =
            editSupplyChain?.cartProducts?.filter { editedProduct ->
                currentCartProducts.any {
                    it.id == editedProduct.id && it.packingUnitId == editedProduct.packingUnitId
                } != true
            }?.map {
                it.copy(quantity = 0)
            }.orEmpty()
        // For example, with baseline A and B and current A and C, the manager receives A, C marked
        // as new, and B with quantity 0, keyed by the seller id as text.
        val skus = currentCartProducts + removedCartProducts
        skusSyncUseCase.setProducts(sellerId.toString(), ArrayList(skus).let { it.toProducts() })
    }

    /**
     * The product with the same id and packing unit is replaced, or removed when isDelete is true.
     * If nothing matches, the list stays as it is, but the footer is still recomputed. A null
     * footer stays null.
     */
    fun updateCartProduct(cartProduct: CartProduct, isDelete: Boolean) {
        val chain = supplyChainSource.value ?: return
        val currentCartProducts = chain.cartProducts
        val updatedProducts = if (isDelete) {
            currentCartProducts?.filterNot {
                it.id == cartProduct.id && it.packingUnitId == cartProduct.packingUnitId
            }
        } else {
            currentCartProducts?.map {
                if (it.id == cartProduct.id && it.packingUnitId == cartProduct.packingUnitId) {
                    cartProduct
                } else {
                    it
                }
            }
        }.orEmpty()
        val copiedProducts = updatedProducts.toArrayList()
        supplyChainSource.value = chain.copy(
            cartProducts = copiedProducts,
            supplyChainFooter = chain.supplyChainFooter?.copy(
                totalPrice = calculateTotalPrice(updatedProducts),
                isMinQuantityPerOrderAchieved = isMinQuantityMet(updatedProducts)
            )
        )
    }

    /**
     * Writes selectedPackingUnitId into packingUnitId on the caller's products before comparing
     * them. Returns with no change when nothing differs. Keeps products with a positive quantity
     * or that are out of stock, so in-stock products with zero quantity drop out.
     */
    fun updateProducts(products: List<Product>) {
        products.forEach { product ->
            product.packingUnitId = product.selectedPackingUnitId ?: product.packingUnitId
        }
        val currentProducts = supplyChainSource.value?.cartProducts.orEmpty()
        if (hasProductChanges(currentProducts, products).not()) return

        val chain = supplyChainSource.value ?: return
        val refreshedProducts = products.filter { it.quantity > 0 || it.isOutOfStock }
            .let { it.toCartProducts() }
        val copiedProducts = refreshedProducts.toArrayList()
        supplyChainSource.value = chain.copy(
            cartProducts = copiedProducts,
            supplyChainFooter = chain.supplyChainFooter?.copy(
                totalPrice = calculateTotalPrice(refreshedProducts),
                isMinQuantityPerOrderAchieved = isMinQuantityMet(refreshedProducts)
            )
        )
    }

    /**
     * Recomputes the quantity check rather than reading the footer flag. Before any load, both
     * checks are false, so ValidationRequested is sent with zero minimums.
     */
    fun validateOrder() {
        val supplyChain = supplyChainSource.value
        val minimumOrderSatisfied = isMinQuantityMet(supplyChain?.cartProducts.orEmpty())
        val minimumPriceSatisfied = isMinTicketSizeMet()
        if (minimumOrderSatisfied && minimumPriceSatisfied) {
            validationEvent.value = SellerCartEvent.Dismissed
        } else {
            val minQuantity = supplyChain?.supplyChainFooter?.minQuantityPerOrder ?: 0
            val minPrice = supplyChain?.supplyChainFooter?.minTicketSize ?: 0.0
            val validation = SellerValidationUIModel(
                minPrice,
                minimumPriceSatisfied,
                minQuantity,
                minimumOrderSatisfied,
                currencyCode
            )
            validationEvent.value = SellerCartEvent.ValidationRequested(validation)
        }
    }

    /**
     * Out-of-stock products are left out, and a null id is sent as -1.
     */
    fun buildEditProducts(): List<DraleFenInvoiceProduct> {
        val products = supplyChainSource.value?.cartProducts ?: return emptyList()
        return products.filter { it.isOutOfStock.not() }.map {
            DraleFenInvoiceProduct(
                it.id ?: -1,
                it.quantity,
                it.packingUnitId,
                it.unitPrice
            )
        }
    }

    /**
     * On success, the SKU sync runs before the invoice is emitted. Every error is posted to
     * errorEvent, including the two codes that also trigger extra handling.
     */
    fun fetchInvoice(orderId: Int) {
        mpEditInvoiceProducts = buildEditProducts()
        val editInvoiceRequest = DraleFenInvoiceRequest(mpEditInvoiceProducts)
        loading.value = true
        getMpEditInvoiceUseCase.fetchEditInvoice(orderId, editInvoiceRequest) { result ->
            loading.value = false
            when (result) {
                is Success -> {
                    syncEditedSkus()
                    invoiceEvent.value = result.data as InvoiceResponse
                }

                is ErrorResult -> {
                    result.error.let { error ->
                        when {
                            // Reload the order details with the current products
                            error is HttpException && error.code() == AuthErrorCodes.OUT_OF_STOCK -> {
                                // A non-empty list keeps the existing baseline. If every product
                                // is out of stock, the list is empty, and this reload replaces the
                                // baseline.
                                submitInvoiceEdit(orderId, buildEditProducts())
                            }

                            error is HttpException && error.code() == AuthErrorCodes.ADDRESS_DELETED -> {
                                refreshEvent.call()
                            }
                        }
                    }.also {
                        errorEvent().value = result.error
                    }
                }

            }
        }
    }

    /**
     * The default empty list marks an initial load. Only then is the baseline taken, with each
     * CartProduct copied so that edits to the live list leave it unchanged.
     */
    fun submitInvoiceEdit(orderId: Int, mpEditInvoiceProductsRequest: List<DraleFenInvoiceProduct> = emptyList()) {
        loading.value = true
        getMpEditOrderDetailsUseCase.fetchEditOrderDetails(
            orderId,
            mpEditInvoiceProductsRequest
        ) { result ->
            loading.value = false
            when (result) {
                is Success -> {
                    val chain = result.data as SupplyChain
                    this.supplyChainSource.value = chain
                    // The seller is set before syncEditedSkus runs, which that method needs in
                    // order to send anything.
                    marketPlaceSeller = chain.marketPlaceSeller
                    if (mpEditInvoiceProductsRequest.isEmpty()) {
                        editSupplyChain = chain.copy(cartProducts = chain.cartProducts?.map { it.copy() }?.toArrayList())
                    }
                    syncEditedSkus()
                }

                is ErrorResult -> {
                    errorEvent().value = result.error
                }
            }
        }
    }
}
