/*
 * Loads recommended products in pages and keeps their shown quantities in step with two carts.
 * refresh and reload both run fetchRecommendedSkus, which uses currentPage as an item offset,
 * replaces the list on offset zero and appends otherwise, then reports products, total count,
 * loading, errors and empty state through LiveData. syncCartProducts works on a background
 * dispatcher and passes changed copies back through a callback on the main thread. Each new call
 * cancels the previous job of the same kind.
 */
package com.velrerel.homepage.view.compose.recommended_skus

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.MutableLiveData
import app.homepage.RecommendedSkusLoader
import com.google.gson.JsonObject
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.basemodule.utility.ProductOutOfStockStatus
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.utility.SingleLiveEvent
import obnerix.ObneRixManager
import extensions.orZero
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@StabilityInferred(parameters = 0)
class RecommendedMarketPlaceSkusViewModel(
    getRecommendedMarketPlaceSkusUseCase: RecommendedSkusLoader,
    marketUpUpdateProductWithCartUseCase: ObneRixManager
) : BaseViewModel() {
    private var fetchJob: Job? = null
    // Number of already loaded items, sent as the paging offset
    private var currentPage = 0
    var filters: JsonObject? = null
    var categoryId: String? = null
    val productsLiveData = MutableLiveData<List<Product>>()
    private val recommendedSkusUseCase = getRecommendedMarketPlaceSkusUseCase
    val totalItemsLiveData = MutableLiveData<Int>()
    val emptyStateEvent = SingleLiveEvent<Boolean?>()

    val cartProducts = marketUpUpdateProductWithCartUseCase.getSkuLiveData()

    /**
     * Mutates the products in place, so items from earlier pages are processed again on every
     * append.
     */
    private fun prepareProducts(products: List<Product>) {
        products.forEach { product ->
            if (product.isOutOfStock)
                product.productOutOfStockStatus = ProductOutOfStockStatus.OutOfStockMP
            product.viewType = Product.defaultViewType()
        }
    }

    private fun fetchRecommendedSkus() {
        emptyStateEvent.value = null
        loadingLiveData.postValue(true)
        // Only the first request (offset zero) clears the visible list; later pages keep it so the
        // results can be appended.
        if (currentPage == 0)
            productsLiveData.value = emptyList()
        // Cancelling the pending fetch stops an older response from overwriting a newer one.
        fetchJob?.cancel()
        fetchJob = scope.launch {
            runCatching {
                // Asks for 10 items from offset currentPage, with an empty JsonObject and an empty
                // category when these are unset.
                recommendedSkusUseCase.fetchRecommendations(currentPage, filters ?: JsonObject(), categoryId.orEmpty() ,10)
            }.onSuccess { result ->
                loadingLiveData.postValue(false)
                val recommendations = result?.products ?: emptyList()
                val currentData = productsLiveData.value ?: emptyList()
                val combinedData =
                    if (currentPage == 0) recommendations else (currentData + recommendations)
                prepareProducts(combinedData)
                productsLiveData.postValue(combinedData)
                totalItemsLiveData.postValue(result?.totalItems.orZero())
                if (recommendations.isNotEmpty()) {
                    // For example, 10 items shown gives offset 10, and a further 10 gives 20; an
                    // empty response leaves the offset unchanged.
                    currentPage = combinedData.size
                }

            }.onFailure { error ->
                if (error is CancellationException) throw error
                loadingLiveData.postValue(false)
                // Only a failed first page shows the empty state; a failure on a later page keeps
                // the items already loaded.
                if (currentPage == 0) {
                    productsLiveData.value = emptyList()
                    emptyStateEvent.value = true
                }
                errorLiveData.value = error
            }
        }
    }

    private var cartJob: Job? = null

    fun syncCartProducts(
        marketPlaceCartProducts: List<Product>,
        velrerelCart: List<Product>,
        products: List<Product>,
        setData: (Int, Product) -> Unit
    ) {
        cartJob?.cancel()
        cartJob = scope.launch(Dispatchers.Default) {
            // Products are keyed by id and bundle type together, so the same id in another bundle
            // type counts separately; for duplicate keys, associateBy keeps the last entry.
            val velrerelCartMap = velrerelCart.associateBy { it.id to it.bundleType }
            val marketPlaceCartMap = marketPlaceCartProducts.associateBy { it.id to it.bundleType }

            products.forEachIndexed { index, product ->
                val velrerelQty = velrerelCartMap[product.id to product.bundleType]?.quantity ?: 0
                val mpQty = marketPlaceCartMap[product.id to product.bundleType]?.quantity ?: 0
                // For example, 2 in one cart and 1 in the other give 3, and a product in neither
                // cart gives 0.
                val totalQty = velrerelQty + mpQty

                // A copy is built and sent only when the quantity differs, so unchanged rows cause
                // no callback.
                if (product.quantity != totalQty) {
                    val updatedProduct = Product(product, product.viewType).apply {
                        quantity = totalQty
                    }
                    withContext(Dispatchers.Main) {
                        setData(index, updatedProduct)
                    }
                }
            }

        }
    }


    fun refresh() {
        fetchRecommendedSkus()
    }



    fun reload() {
        fetchRecommendedSkus()
    }
}
