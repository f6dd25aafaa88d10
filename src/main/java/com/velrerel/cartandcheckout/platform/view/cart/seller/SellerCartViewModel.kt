/*
 * Drives a seller's cart screen from one supply chain that the use case loads: loadSellerCart
 * fills supplyChains, and later edits change that list in place and recompute the first chain's
 * footer. Totals, validation and invoice requests read only the first supply chain, while the
 * review-cart counts add up over every chain. Results reach the UI through one-shot
 * SingleLiveEvent fields, and loading is switched on before each request and off in both its
 * success and error branches. calculateTotals also writes totalUnitPrice onto each cart product,
 * and toInvoiceProductRequests later reads that value.
 */
package com.velrerel.cartandcheckout.platform.view.cart.seller

import androidx.compose.runtime.internal.StabilityInferred
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.cartandcheckout.core.data.models.NotifyMeSellerResponse
import com.velrerel.cartandcheckout.core.data.models.SellerValidationUIModel
import com.velrerel.cartandcheckout.core.domain.seller.TorleVelUseCase
import com.velrerel.talabatbase.core.models.CartProduct
import com.velrerel.talabatbase.core.models.PackingUnit
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.core.models.SupplyChainFooter
import com.velrerel.talabatbase.core.models.cart.InvalidReasons
import com.velrerel.talabatbase.core.models.cart.ReviewCartEventParams
import com.velrerel.talabatbase.core.models.cart.SupplyChain
import com.velrerel.talabatbase.core.models.requests.InvoiceProductsRequest
import com.velrerel.talabatbase.core.models.responses.SellerStatus
import com.velrerel.talabatbase.domain.firebase.changeproductquantity.ChangeProductQuantityUseCase
import com.velrerel.talabatbase.domain.model.InvoiceResponse
import com.velrerel.talabatbase.utility.ProductsUtils
import com.velrerel.utility.SingleLiveEvent
import app.country.settings.GetAppCurrencyUseCase
import app.util.AuthErrorCodes
import app.cart.utils.toProduct
import app.cart.utils.toProducts
import network.HttpErrorException
import app.result2.ErrorResult
import app.result2.Success
import payment.PaymentMethodActionType

@StabilityInferred(parameters = 0)
class SellerCartViewModel(
    private val sellerCartUseCase: TorleVelUseCase,
    private val getAppCurrencyUseCase: GetAppCurrencyUseCase,
    private val changeProductQuantityUseCase: ChangeProductQuantityUseCase
) : BaseViewModel() {

    /**
     * Emitted after a load or a notify-me update. In loadSellerCart it carries the same list
     * object that supplyChains holds.
     */
    val supplyChainsEvent: SingleLiveEvent<ArrayList<SupplyChain>> = SingleLiveEvent()

    val validationEvent = SingleLiveEvent<SellerCartEvent>()

    val invoiceEvent: SingleLiveEvent<InvoiceResponse> = SingleLiveEvent()

    val reviewCartEvent: SingleLiveEvent<ReviewCartEventParams> = SingleLiveEvent()

    val cartErrorEvent: SingleLiveEvent<Unit> = SingleLiveEvent()

    val notifyMessageEvent: SingleLiveEvent<String> = SingleLiveEvent()

    /**
     * Only the setter is private; removeProduct, replaceCartProduct and loadSellerCart still
     * change this list in place.
     */
    var supplyChains: ArrayList<SupplyChain> = arrayListOf()
        private set

    /**
     * Counts distinct in-stock product ids in the first chain. Example: minimum 3 with ids [1, 1,
     * 2] plus an out-of-stock id 3 gives 2, so the result is false. It is false when there is no
     * chain or no product list, and a missing footer makes the minimum 0.
     */
    private fun isMinQuantityMet(): Boolean {
        val firstChain = supplyChains.firstOrNull() ?: return false
        val minProductCount = firstChain.supplyChainFooter?.minQuantityPerOrder ?: 0
        val uniqueProductCount = firstChain.cartProducts
            ?.filter { !it.isOutOfStock }
            ?.distinctBy { it.id }
            ?.size
        return uniqueProductCount != null && uniqueProductCount >= minProductCount
    }

    /**
     * A missing footer makes both sides 0.0, so the check passes. Example: minimum 50.0 with a
     * total of 40.0 fails.
     */
    private fun isMinTicketSizeMet(): Boolean {
        val firstChain = supplyChains.firstOrNull() ?: return false
        val minTicketSize = firstChain.supplyChainFooter?.minTicketSize ?: 0.0
        val totalPrice = firstChain.supplyChainFooter?.totalPrice ?: 0.0
        return totalPrice >= minTicketSize
    }

    /**
     * Stores only the grand total, not the subtotal, in the footer. If the first chain has no
     * footer, it stays null.
     */
    private fun updateSupplyChainFooter() {
        val totals = calculateTotals()
        supplyChains.firstOrNull()?.supplyChainFooter =
            supplyChains.firstOrNull()?.supplyChainFooter?.copy(
                totalPrice = totals.total,
                isMinQuantityPerOrderAchieved = isMinQuantityMet()
            )
    }

    /**
     * When the product list is null or becomes empty, the whole first chain is dropped instead of
     * its footer being recomputed.
     */
    fun removeProduct(supplyChainProducts: MutableList<CartProduct>?, product: CartProduct) {
        supplyChainProducts?.remove(product)
        if (supplyChainProducts.isNullOrEmpty()) {
            supplyChains.removeAt(0)
        } else {
            updateSupplyChainFooter()
        }

    }

    /**
     * Returns null when there is no chain or it has no products. Each in-stock product's
     * totalUnitPrice is used as it stands.
     */
    fun toInvoiceProductRequests(): List<InvoiceProductsRequest>? {
        return (supplyChains.firstOrNull()?.cartProducts ?: return null).toProducts()?.filter {
            !it.isOutOfStock
        }?.map {
            InvoiceProductsRequest(
                it.id,
                brandId = it.brandId,
                totalPrice = it.totalUnitPrice
            )
        }
    }

    /**
     * Each chain whose sellerStatus is non-null gets notifyMeEnabled set to true and the server's
     * notifyMeText, or "" if that text is missing.
     */
    fun notifySellerStatus(sellerId: Int, sellerStatusType: String) {
        loading.postValue(true)
        sellerCartUseCase.notifySeller(sellerId, sellerStatusType) { result ->
            when (result) {
                is Success -> {
                    loading.postValue(false)
                    val data = result.data as NotifyMeSellerResponse
                    val updatedSupplyChains = supplyChains.map {
                        val sellerStatus =
                            it.sellerStatus?.copy(
                                notifyMeText = data.notifyMeText
                                    ?: "", notifyMeEnabled = true
                            )
                        it.copy(sellerStatus = sellerStatus)
                    }
                    // Puts a new list in place instead of changing the old one, so observers get a
                    // fresh reference.
                    supplyChains = ArrayList(updatedSupplyChains)
                    supplyChainsEvent.value = supplyChains
                    notifyMessageEvent.value = data.message ?: ""
                }

                is ErrorResult -> {
                    loading.postValue(false)
                    errorEvent().value = result.error
                }
            }
        }
    }

    /**
     * Hands the product, converted to a Product, to the quantity use case. loadSellerCart calls
     * this for every loaded product.
     */
    fun updateProductQuantity(
        cartProduct: CartProduct,
        sellerId: Int?,
        sellerName: String?
    ) {
        changeProductQuantityUseCase.updateProduct(
            cartProduct.toProduct(),
            sellerId,
            sellerName
        )
    }

    /**
     * Finds the product by id and packingUnitId together, so the same product in another packing
     * unit does not match. If nothing matches or the list is null, nothing changes.
     */
    fun replaceCartProduct(
        supplyChainProducts: ArrayList<CartProduct>?,
        product: CartProduct
    ) {
        val productIndex = supplyChainProducts?.indexOfFirst {
            it.id == product.id && it.packingUnitId == product.packingUnitId
        } ?: -1

        if (productIndex != -1) {
            // Copies the new quantity into the first packing unit before the footer is recomputed.
            product.packingUnits?.firstOrNull()?.purchasedItemCount = product.quantity
            supplyChainProducts?.set(productIndex, product)
            supplyChains.firstOrNull()?.cartProducts = supplyChainProducts
            updateSupplyChainFooter()
        }
    }

    /**
     * Emits ValidationRequested with both thresholds and flags when either rule fails, otherwise
     * Dismissed. Example: 2 products against a minimum of 3 with the ticket size met still
     * requests validation, with isMinProductAchieved false.
     */
    fun validateCart() {
        val isQuantityMet = isMinQuantityMet()
        val isTSMet = isMinTicketSizeMet()
        if (!isQuantityMet || !isTSMet) {
            val uiModel = SellerValidationUIModel(
                minTicketSize = supplyChains.firstOrNull()?.supplyChainFooter?.minTicketSize
                    ?: 0.0,
                isMinTicketAchieved = isTSMet,
                minProduct = supplyChains.firstOrNull()?.supplyChainFooter?.minQuantityPerOrder
                    ?: 0,
                isMinProductAchieved = isQuantityMet,
                currency = getAppCurrencyUseCase.execute()
            )
            validationEvent.value = SellerCartEvent.ValidationRequested(uiModel)

        } else validationEvent.value = SellerCartEvent.Dismissed
    }

    /**
     * Subtotal adds each in-stock product's tier price, while total adds its original price,
     * falling back to the tier price. Example: tier 8.0 and original 10.0 give subtotal 8.0 and
     * total 10.0.
     */
    fun calculateTotals(): PaymentMethodActionType {
        var subtotal = 0.0
        var total = 0.0
        supplyChains.firstOrNull()?.cartProducts?.forEach {
            if (!it.isOutOfStock) {
                val unitPrice =
                    ProductsUtils.getTierTotalPrice(it, it.packingUnits?.firstOrNull(), -1)
                val totalOriginalPrice = ProductsUtils.getTotalOriginalPrice(it)
                unitPrice?.let { currentPrice ->
                    it.totalUnitPrice = currentPrice
                    subtotal += currentPrice
                }
                // When both prices are null, the product adds nothing to total.
                total += (totalOriginalPrice ?: unitPrice ?: return@forEach)
            } else {
                // Out-of-stock products are priced at zero, so toInvoiceProductRequests and the UI
                // see no stale price.
                it.totalUnitPrice = 0.0
            }
        }
        return PaymentMethodActionType(subtotal = subtotal, total = total)
    }

    /**
     * Asks for the invoice; on success the InvoiceResponse goes to invoiceEvent.
     */
    fun checkoutSeller(sellerId: Int, sellerName: String) {
        loading.postValue(true)
        sellerCartUseCase.getSalesCart(sellerId) { result ->
            when (result) {
                is Success -> {
                    loading.postValue(false)
                    val data = result.data as InvoiceResponse
                    this.invoiceEvent.value = data
                }

                is ErrorResult -> {
                    loading.postValue(false)
                    val errorCode = (result.error as? HttpErrorException)?.code
                    errorCode?.let {
                        // A seller-cart-changed error reloads the cart, and a cart error code
                        // fires cartErrorEvent. Other codes, and errors that are not HTTP errors,
                        // only reach errorEvent.
                        if (it == AuthErrorCodes.sellerCartChangedCode()) {
                            loadSellerCart(sellerId, sellerName)
                            // refresh cart
                        } else if (it == AuthErrorCodes.cartErrorCode()) {
                            cartErrorEvent.call()
                        }
                    }
                    // Set for every error, including ones that also trigger a reload.
                    errorEvent().value = result.error
                }
            }
        }
    }

    /**
     * isErrorDisplayed is null after a successful load and true after a failed one. With no
     * chains, only that flag is sent.
     */
    private fun postReviewCartEvent(isErrorDisplayed: Boolean? = null) {
        // prevent triggering this event multiple times
        if (reviewCartEvent.value != null) return
        val reviewCartParams = ReviewCartEventParams(isErrorDisplayed)
        if (supplyChains.isNotEmpty()) {
            // Out-of-stock count comes from the first chain, but the total and unique counts are
            // added up over all chains.
            reviewCartParams.outOfStockProductCount =
                supplyChains.first().cartProducts?.count { it.isOutOfStock } ?: 0

            reviewCartParams.totalProductCount = supplyChains.sumOf { it.getTotalProductCount() }
            reviewCartParams.uniqueProductCount = supplyChains.sumOf { it.getUniqueProductCount() }
            reviewCartParams.validCart =
                isMinTicketSizeMet() && isMinQuantityMet()
            reviewCartParams.hasMinTs = !isMinTicketSizeMet()
            reviewCartParams.minProductCount =
                supplyChains.first().supplyChainFooter?.minQuantityPerOrder
            reviewCartParams.hasMinQuantityPerOrder =
                !isMinQuantityMet()
            // Both rules failing gives ALL, one failing gives its own reason, and none failing
            // gives null.
            reviewCartParams.invalidReasons = if (reviewCartParams.hasMinTs == true
                && reviewCartParams.hasMinQuantityPerOrder == true
            ) {
                InvalidReasons.ALL.value
            } else {
                if (reviewCartParams.hasMinTs == true) InvalidReasons.MIN_TS.value
                else if (reviewCartParams.hasMinQuantityPerOrder == true)
                    InvalidReasons.MIN_QUANTITY_PER_ORDER.value else null
            }
        }
        reviewCartEvent.postValue(reviewCartParams)
    }

    fun loadSellerCart(sellerId: Int, sellerName: String) {
        loading.value = true
        // Clears the old chains before the request, so the cart is empty until the callback adds
        // the new chain.
        supplyChains.clear()
        sellerCartUseCase.getSellerCart(sellerId) { state ->
            when (state) {
                is Success -> {
                    loading.value = false
                    val data = state.data as SupplyChain
                    // Syncs each loaded product's quantity through the quantity use case before
                    // the chain is shown.
                    data.cartProducts?.forEach {
                        updateProductQuantity(it, sellerId, sellerName)
                    }
                    supplyChains.add(data)
                    supplyChainsEvent.value = supplyChains
                    postReviewCartEvent()
                }

                is ErrorResult -> {
                    loading.value = false
                    // Sends the review event with the error flag before errorEvent. Because of the
                    // guard in postReviewCartEvent, this happens only if no review event has been
                    // posted yet.
                    postReviewCartEvent(true)
                    errorEvent().value = state.error
                    val errorCode: HttpErrorException? = state.error as? HttpErrorException
                    errorCode?.code?.let {
                        if (it == AuthErrorCodes.cartErrorCode()) {
                            cartErrorEvent.call()
                        }
                    }
                }
            }
        }
    }
}
