/*
 * Holds the state of one seller's landing screen: its sections, a strip of discounted products and
 * a cart footer. setSellerInfo must run first, because loadSellerData, updateProduct and
 * updateFooter do nothing without a seller id. loadSellerData fetches sections and discounted
 * products in parallel and writes the results into the Compose uiState. It reports completion, a
 * missing seller, or certain HTTP status codes through one-shot events. Cart contents, from the
 * sku LiveData or from syncCart, flow back into product quantities and the footer totals.
 */
package com.velrerel.marketplace.platform.view.sellerlanding

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import app.cart.utils.mergeDuplicateProducts
import app.network.exceptions.ApiException
import app.seller.footer.SellerFooterUiState
import app.sections.SectionsLoader
import app.util.AuthErrorCodes
import app.util.FormatUtils
import obnerix.ObneRixManager
import obnerix.ProductUpdateHandler
import com.velrerel.basemodule.base.core.domain.sharedPref.IsChildPackingUnitEnabledUsesCase
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import app.country.settings.GetAppCurrencyUseCase
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.core.models.Section
import com.velrerel.talabatbase.core.models.responses.Seller
import com.velrerel.utility.SingleLiveEvent
import marketplace2.MarketPlaceProductsLoader
import seller.landing.SellerLandingUiState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The child packing unit flag is not kept as a property; it is read once, when uiState is first
 * built.
 */
class SellerLandingViewModel(
    private val sellerLandingUseCase: SectionsLoader,
    private val getAppCurrencyUseCase: GetAppCurrencyUseCase,
    private val getMarketPlaceDiscountedProductsUseCase: MarketPlaceProductsLoader,
    private val draleFenChangeQuantityUseCase: ProductUpdateHandler,
    isChildPackingUnitEnabledUsesCase: IsChildPackingUnitEnabledUsesCase,
    private val marketPlaceProductsSyncUseCase: ObneRixManager,
) : BaseViewModel() {

    private var sellerId: Int? = null
    private var seller: Seller? = null
    private var excludeDiscountProductIds: String? = null

    /**
     * Currency and the packing flag are read only at construction, and later copies of the state
     * carry these values forward unchanged.
     */
    private val uiState = mutableStateOf(
        SellerLandingUiState(
            currency = getAppCurrencyUseCase.getCurrency(),
            isChildPackingUnitEnabled = isChildPackingUnitEnabledUsesCase.isChildPackingUnitPriceEnabled()
        )
    )

    private val footerState = mutableStateOf<SellerFooterUiState?>(null)
    private val sellerEvent = SingleLiveEvent<Unit>()
    private val loadCompleteEvent = SingleLiveEvent<Unit>()
    /**
     * Fetched once at construction. updateFooter reads it as a map from a seller id, as a string,
     * to that seller's cart products.
     */
    private val skuLiveData = marketPlaceProductsSyncUseCase.getSkuLiveData()


    fun updateProduct(product: Product) {
        sellerId?.let {
            // The id is passed as a string, the same key form used in the sku map.
            draleFenChangeQuantityUseCase.updateProduct(it.toString(), product)
        }
    }

    fun getSkuLiveData(): LiveData<Map<String, List<Product>?>> = skuLiveData
    fun getSellerEvent(): SingleLiveEvent<Unit> = sellerEvent
    fun getLoadCompleteEvent(): SingleLiveEvent<Unit> = loadCompleteEvent

    // 1-based position of the section, 0 when it is not found
    fun getSectionPosition(section: Section): Int {
        // For sections [A, B, C], B gives index 1 and returns 2. A missing id gives -1 and then 0,
        // and null sections also fall back to 0.
        return (uiState.value.sellerSections.sections?.indexOfFirst { it.id == section.id }
            ?.plus(1)) ?: 0
    }

    fun getSeller(): Seller? = seller
    fun getUiState(): MutableState<SellerLandingUiState> = uiState
    fun getFooterState(): SellerFooterUiState? = footerState.value

    fun syncCart(
        cartProducts: List<Product>
    ) {
        scope().launch(Dispatchers.Main) {
            // Each discount product takes the quantity of the first cart entry with the same id,
            // or 0 if it is not in the cart. For example, quantity 2 with no cart match becomes 0
            // and sets hasUpdates.
            val mergeDuplicateProducts = mergeDuplicateProducts(cartProducts)
            val currentProducts = uiState.value.sellerDiscountProducts.products
            var hasUpdates = false

            val updatedProducts = currentProducts.map { product ->
                val productFromCart = mergeDuplicateProducts.find { it.id == product.id }
                val finalQuantity = productFromCart?.quantity ?: 0

                if (product.quantity != finalQuantity) {
                    hasUpdates = true
                    // The existing Product instance is mutated in place, so the old and new lists
                    // share objects. The copy below is what hands Compose a new list reference.
                    product.apply { quantity = finalQuantity }
                } else {
                    product
                }
            }
            // Only trigger state change if there are actual updates
            withContext(Dispatchers.Main) {
                if (hasUpdates) {
                    uiState.value = uiState.value.copy(
                        sellerDiscountProducts = uiState.value.sellerDiscountProducts.copy(
                            products = updatedProducts
                        )
                    )
                }
            }
        }
    }

    fun loadSellerData() {
        // Nothing loads until setSellerInfo has supplied an id.
        if (sellerId == null) return

        loadingLiveData().postValue(true)
        scope().launch {
            try {
                // Parallel execution for both requests
                val sectionsJob = async { loadSections() }
                val discountsJob = async { fetchDiscountedProducts() }

                sectionsJob.await()
                discountsJob.await()
            } finally {
                loadingLiveData().postValue(false)
            }
        }
    }

    private suspend fun loadSections() {
        runCatching {
            sellerLandingUseCase.loadSections(sellerId ?: 0)
        }.onSuccess { sections ->
            if (sections?.seller == null) {
                sellerEvent.call()
                loadCompleteEvent.call()
            } else {
                sections.seller?.let {
                    seller = it
                    // The footer can only be built once seller is set, so it is recomputed here
                    // from the current cart snapshot.
                    updateFooter(skuLiveData.value)
                } ?: setFooterState(null)
                uiState.value = uiState.value.copy(sellerSections = sections)
                loadCompleteEvent.call()
            }
        }.onFailure { error ->
            loadCompleteEvent.call()

            // Handle API exceptions
            if (error is ApiException.HttpStatusException) {
                val statusCode = error.statusCode
                when (statusCode) {
                    // Either of these two status codes triggers the same sellerEvent as a missing
                    // seller. Every failure is still published to errorLiveData below.
                    AuthErrorCodes.firstErrorCode() -> sellerEvent.call()
                    AuthErrorCodes.secondErrorCode() -> sellerEvent.call()
                }
            }

            errorLiveData().value = error
        }
    }

    private suspend fun fetchDiscountedProducts() {
        val currentProducts = uiState.value.sellerDiscountProducts.products

        // Products are fetched only while the list is empty, so reloading after a successful fetch
        // skips this request.
        if (currentProducts.isNotEmpty()) return

        // The list is empty at this point, so limit is always 0, and page 0 is requested with
        // PRODUCTS_LIMIT (6) items.
        val limit = uiState.value.sellerDiscountProducts.products.count()

        runCatching {
            getMarketPlaceDiscountedProductsUseCase.loadMarketPlaceProducts(
                page = limit,
                pageSize = PRODUCTS_LIMIT,
                sellerId = sellerId,
                tags = emptyList()
            )
        }.onSuccess { response ->
            val offer = response.offers.firstOrNull()
            val products = offer?.products ?: emptyList()
            // Only the first offer is used. For example, 3 products show the icon, while 2
            // products or no offer do not.
            val shouldShowViewMoreIcon = (offer?.products?.count() ?: 0) > 2

            uiState.value = uiState.value.copy(
                sellerDiscountProducts = uiState.value.sellerDiscountProducts.copy(
                    products = products,
                    shouldShowViewMoreIcon = shouldShowViewMoreIcon,
                    title = response.offerTitle,
                    subTitle = response.offerSubTitle,
                    peltaVoModel = offer?.seller

                )
            )
        }.onFailure { error ->
            errorLiveData().value = error
        }
    }

    fun updateFooter(cartProducts: Map<String, List<Product>?>?) {

        val currentSellerId = sellerId ?: return
        val currentSeller = seller ?: return

        // This yields an empty list when the map is null, when the seller's key is absent, or when
        // its value is null.
        val products =
            cartProducts?.getOrDefault(currentSellerId.toString(), emptyList()) ?: emptyList()
        // Out-of-stock items and items with zero quantity count toward neither the total nor the
        // count.
        val validProducts = products.filter { !it.isOutOfStock && it.quantity > 0 }

        // For example, unit price 2.5 × 2 plus 4.0 × 1 gives 9.0.
        val totalPrice = validProducts.fold(0.0) { acc, product ->
            acc + (product.unitPrice * product.quantity)
        }

        // The total is formatted and then parsed back, so the footer value carries the same
        // rounding as the displayed price.
        val formattedPrice = FormatUtils.formatPrice(totalPrice)
        // Footer fields not set below are kept from the previous state.
        val currentState = getFooterState() ?: SellerFooterUiState()

        setFooterState(
            currentState.copy(
                showSellerName = false,
                seller = currentSeller,
                retailerProductsValueInCart = FormatUtils.parseFormattedNumber(
                    formattedPrice
                ),
                retailerProductsCountInCart = validProducts.distinctBy { it.id }.size,
                currency = getAppCurrencyUseCase.getCurrency()
            )
        )
    }

    fun setFooterState(value: SellerFooterUiState?) {
        footerState.value = value
    }

    /**
     * Must be called before loadSellerData, which returns early while sellerId is null.
     */
    fun setSellerInfo(sellerId: Int, excludeDiscountProductIds: String?) {
        this.sellerId = sellerId
        this.excludeDiscountProductIds = excludeDiscountProductIds
    }

    companion object {
        private const val PRODUCTS_LIMIT = 6
    }
}
