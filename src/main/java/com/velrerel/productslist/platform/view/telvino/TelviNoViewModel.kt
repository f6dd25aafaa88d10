/*
 * Loads a screen with two product sections, a paged main list and a list of recommended SKUs, and
 * publishes both through one LiveData of ViewState. fetchCartProducts runs first and keeps the
 * cart, so each loaded product can show the quantity and packing unit already in the cart.
 * loadRecommendedSkus then fetches the first page and the recommendations in parallel.
 * loadMoreSkus appends later pages to the same loadedProducts list, using its size as the offset.
 */
package com.velrerel.productslist.platform.view.telvino

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.productslist.platform.view.telvino.ViewState.RecommendedSkusState.RecommendedSkusData
import com.velrerel.productslist.platform.view.telvino.ViewState.RecommendedSkusState.RecommendedSkusEmptyState
import com.velrerel.productslist.platform.view.telvino.ViewState.TelviNoState.TelviNoData
import com.velrerel.productslist.platform.view.telvino.ViewState.TelviNoState.TelviNoEmptyState
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.domain.firebase.getproducts.GetCartProductsUseCase
import kotlinx.coroutines.async
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.launch
import app.result2.ErrorResult
import app.result2.Success
import app.skus.ReorderRecommendedSkus
import app.skus.TelviNo
import productlist.ProductViewTypes

class TelviNoViewModel(
    val getReorderRecommendedSkusUseCase: ReorderRecommendedSkus,
    private val getCartProductsUseCase: GetCartProductsUseCase,
    private val getTelviNoUseCase: TelviNo,
    private val mapper: ProductViewTypes
) : BaseViewModel() {

    private val mutableLiveData: MutableLiveData<ViewState> by lazy { MutableLiveData() }

    val liveData: LiveData<ViewState> = mutableLiveData
    private var products: List<Product>? = null
    /**
     * Holds every page loaded so far; it is null until the first load, and loadMoreSkus does
     * nothing while it is null.
     */
    var loadedProducts: ArrayList<Product>? = null
    var cartProducts: ArrayList<Product>? = null
    /**
     * Set from the first-page response only; loadMoreSkus does not update total or limit.
     */
    var total = 0
    var limit = 0
    /**
     * Cleared by loadMoreSkus on both success and failure; nothing here sets it to true.
     */
    var pageLoading = false

    private fun loadRecommendedSkus() {
        // Reset before the launch, so the first-page request below uses offset 0 and later pages
        // append to a fresh list.
        loadedProducts = arrayListOf()
        scope().launch {
            // The supervisor scope keeps a failure in one request from cancelling the other, and
            // each await has its own try, so one section can still show when the other request
            // fails.
            supervisorScope {
                val recommendedSkusDeferred = async { getReorderRecommendedSkusUseCase.fetchReorderRecommendedSkus() }
                val telviNoDeferred =
                    async { getTelviNoUseCase.fetchTelviNo(loadedProducts?.size ?: 0) }
                try {
                    products = recommendedSkusDeferred.await().data.products
                    products = mapper.assignGridViewType(products ?: mutableListOf())
                    products = mergeCartQuantities((products?.toMutableList() ?: arrayListOf()) as ArrayList<Product>)
                } catch (e: Throwable) {
                    handleError(e)
                }
                try {
                    val telviNo = telviNoDeferred.await()
                    total = telviNo.total
                    limit = telviNo.limit
                    loadedProducts = telviNo.data
                    loadedProducts = mapper.assignListViewType(loadedProducts ?: arrayListOf())
                    loadedProducts = mergeCartQuantities(loadedProducts ?: arrayListOf())
                } catch (e: Throwable) {
                    handleError(e)
                }
                // If the main-list request failed, loadedProducts is still the empty list from the
                // reset, so that section gets TelviNoEmptyState. Both section states are sent one
                // after the other, then Loading(false).
                if (loadedProducts.isNullOrEmpty() && products.isNullOrEmpty())
                    mutableLiveData.value = ViewState.EmptyState
                else {
                    if (!loadedProducts.isNullOrEmpty())
                        mutableLiveData.value = TelviNoData(loadedProducts, true)
                    else mutableLiveData.value = TelviNoEmptyState
                    if (!products.isNullOrEmpty())
                        mutableLiveData.value = RecommendedSkusData(products)
                    else mutableLiveData.value = RecommendedSkusEmptyState
                }
                mutableLiveData.value = ViewState.Loading(false)
            }
        }
    }

    // Copies the quantity and selected packing unit of matching cart products onto the list.
    private fun mergeCartQuantities(productList: ArrayList<Product>): ArrayList<Product> {
        // Mutates the products in place and returns the same list. Example: a cart item at
        // position 1 with unit id 7 matches a product whose units have ids [5, 7], so its quantity
        // is copied; a product with one unit fails the range check.
        productList.forEach { product ->
            (cartProducts ?: arrayListOf()).forEach { cartProduct ->
                if (product.id == cartProduct.id && product.bundleType == cartProduct.bundleType) {
                    // A matching product without packing units is skipped.
                    if (cartProduct.selectedPackingUnitPosition < (product.packingUnits?.size ?: 0)) {
                        // A null unit id is compared as 0.
                        if (cartProduct.selectedPackingUnitId == (product.packingUnits?.get(cartProduct.selectedPackingUnitPosition)?.id ?: 0)) {
                            product.quantity = cartProduct.quantity
                            product.selectedPackingUnitPosition =
                                cartProduct.selectedPackingUnitPosition
                        }
                    }
                }
            }
        }
        return productList
    }

    fun loadMoreSkus() {
        loadedProducts?.let {
            scope().launch {
                val response = try {
                    // The offset is the number of products already loaded, so each call asks for
                    // the next page.
                    getTelviNoUseCase.fetchTelviNo(it.size)
                } catch (e: Throwable) {
                    pageLoading = false
                    handleError(e)
                    return@launch
                }
                pageLoading = false
                val list = response.data
                var products = mapper.assignListViewType(list)
                products = mergeCartQuantities(products)
                loadedProducts?.addAll(products)
                // The second argument is false here and true after the first load.
                mutableLiveData.value = TelviNoData(loadedProducts, false)
            }
        }
    }

    fun fetchCartProducts() {
        // Recommendations load after both success and failure of the cart fetch; on failure
        // cartProducts keeps whatever it held before, null on the first call.
        mutableLiveData.value = ViewState.Loading(true)
        getCartProductsUseCase.getCartProducts {
            when (it) {
                is Success -> {
                    cartProducts = it.value as ArrayList<Product>
                    loadRecommendedSkus()
                }
                is ErrorResult -> loadRecommendedSkus()
            }
        }
    }
}
