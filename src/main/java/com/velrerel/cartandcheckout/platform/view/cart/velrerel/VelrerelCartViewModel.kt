package com.velrerel.cartandcheckout.platform.view.cart.velrerel

import androidx.lifecycle.MutableLiveData
import com.velrerel.cartandcheckout.core.domain.CheckoutUseCase
import com.velrerel.cartandcheckout.core.domain.loyaltygeneralchallenge.LoyaltyGeneralChallengeUseCase
import com.velrerel.cartandcheckout.platform.view.CartViewModel
import com.velrerel.talabatbase.core.models.Order
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.core.models.cart.SupplyChain
import com.velrerel.talabatbase.domain.firebase.cartrules.GetCartRulesUseCase
import com.velrerel.talabatbase.domain.firebase.changeproductquantity.ChangeProductQuantityUseCase
import com.velrerel.talabatbase.domain.firebase.getcart.GetCartUseCase
import com.velrerel.talabatbase.domain.zalteRex.OffersTermsUseCase

/**
 * The retailer's own cart page of the cart pager (VelrerelCartFragment): the cart logic of
 * CartViewModel under the names that page reads.
 */
class VelrerelCartViewModel(
    checkoutUseCase: CheckoutUseCase,
    offersTermsUseCase: OffersTermsUseCase,
    changeProductQuantityUseCase: ChangeProductQuantityUseCase,
    getCartUseCase: GetCartUseCase,
    getCartRulesUseCase: GetCartRulesUseCase,
    loyaltyGeneralChallengeUseCase: LoyaltyGeneralChallengeUseCase
) : CartViewModel(
    checkoutUseCase, offersTermsUseCase, changeProductQuantityUseCase,
    getCartUseCase, getCartRulesUseCase, loyaltyGeneralChallengeUseCase
) {
    val supplyChains get() = supplyChainsReportEvent
    val minTicketSizeError get() = minTicketSizeErrorEvent
    val cartRules get() = cartRulesEvent
    val salesCart get() = salesCartsData
    val invoice get() = getInvoiceEvent
    val mergeFlag get() = mergeFlagEvent
    val quantityLimitEvent get() = maxQuantityEvent
    val popularSkusLiveData get() = popularProductsEvent
    val popularSkus: List<Product> get() = popularProducts
    val popularSkusTitle get() = popularSkuTitleEvent
    val popularSkusLimit get() = popularSkuLimit
    val popularSkusTotal get() = popularSkuTotal
    val loyaltyConfigEvent get() = loyaltyGeneralChallengeConfigEvent
    val isMerged get() = mergedFlag

    /** A 428 of type 1 asks for the delivery address, of type 2 for the market type. */
    val addressEvent: MutableLiveData<Boolean> get() = firstErrorType
    val marketTypeEvent: MutableLiveData<Boolean> get() = secondErrorType

    /** Whether the page that removes this cart still has popular SKUs to show. */
    val cartRemovalKey: Boolean get() = popularProducts.isNotEmpty()

    private var mergeEnabled = false
    fun setMergeEnabled(enabled: Boolean) { mergeEnabled = enabled }
    fun isMergeEnabled(): Boolean = mergeEnabled

    /** A popular SKU waits to be added once the cart's supply chains are reloaded. */
    var isOfferPending = false
        private set
    fun setRefreshOffers(pending: Boolean) { isOfferPending = pending }

    var isLoadingPopularSkus = false
        private set
    fun setLoadingPopularSkus(loading: Boolean) { isLoadingPopularSkus = loading }
    fun loadMorePopularSkus() = loadPopularSkus()

    fun setSelectedIndex(index: Int) { selectedProductIndex = index }
    fun getSelectedIndex(): Int = selectedProductIndex

    /** A tap on a popular SKU adds one more of it, within what is available. */
    fun checkSelectedProduct() {
        isOfferPending = true
        incrementSelectedQuantity()
    }

    /** The units sheet chose a quantity of one of the selected product's packing units. */
    fun updateSelectedQuantity(packingUnitId: Int, quantity: Int) {
        val position = selectedProduct.packingUnits?.indexOfFirst { it.id == packingUnitId } ?: -1
        isOfferPending = true
        setProductQuantity(quantity, if (position < 0) 0 else position)
    }

    fun setProductUpdatePending(pending: Boolean) { awaitingQuantityUpdate = pending }
    fun addToCart(product: Product) = changeQuantity(product)
    fun onProductDeleted(product: Product) = resetPopularProductQuantity(product)

    fun fetchCartRules() = loadCartRules()
    fun fetchSalesCarts(order: Order) = loadSalesCart(order)
    fun fetchSalesCartsV3(order: Order) = loadSalesCartV3(order)
    fun fetchAcquisitionOffers(products: List<Product>) = requestAcquisitionOffer(products)
    fun handleCartReview(supplyChainList: ArrayList<SupplyChain>) = checkMinTicketSize(supplyChainList)
    fun findNextUpcomingPrice(supplyChainList: List<SupplyChain>) = findNearestUpcomingPrice(supplyChainList)
    fun indexOfMaxTicketSize(supplyChainList: ArrayList<SupplyChain>) = indexOfMaxTicketChain(supplyChainList)
    fun mergePopularSkus(supplyChainList: ArrayList<SupplyChain>) = applyMaxTicketSize(supplyChainList)
    fun totalAboveMinExcluding(supplyChainList: ArrayList<SupplyChain>, supplyChainId: Int) =
        sumOtherChainsAboveMin(supplyChainList, supplyChainId)
}
