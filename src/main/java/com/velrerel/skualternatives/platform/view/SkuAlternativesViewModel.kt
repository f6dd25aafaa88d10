/*
 * Fetches a page of alternative products, optionally limited by an SKU filter, and publishes them
 * through productsEvent. loadAlternatives shows loading and passes onAlternativesResult to the use
 * case as its callback. Without a filter, the fetched list first goes through a cart check. With a
 * filter, it is emitted directly. Either way, view types are reset before the list is emitted, so
 * productPage and skuFilter must be set before loading.
 */
package com.velrerel.skualternatives.platform.view

import androidx.compose.runtime.internal.StabilityInferred
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.domain.alternativeproducts.AlternativeProductsUseCase
import com.velrerel.talabatbase.domain.firebase.updateproductwithcart.UpdateProductWithCartUseCase
import com.velrerel.utility.SingleLiveEvent
import app.country.settings.GetAppCurrencyUseCase
import app.result2.CoroutinesHelpers
import app.result2.ErrorResult
import app.result2.Success

@StabilityInferred(parameters = 0)
class SkuAlternativesViewModel(
    private val alternativeProductsUseCase: AlternativeProductsUseCase,
    private val updateProductWithCartUseCase: UpdateProductWithCartUseCase,
    getAppCurrencyUseCase: GetAppCurrencyUseCase
) : BaseViewModel() {

    /**
     * Passed unchanged to the use case; nothing here advances it.
     */
    var productPage = 0
    var skuFilter: String? = null
    val productsEvent = SingleLiveEvent<ArrayList<Product>>()
    private var products: ArrayList<Product> = arrayListOf()
    var currency: String = ""
        private set

    init {
        // The currency is read once, at construction.
        currency = getAppCurrencyUseCase()
    }

    private fun onAlternativesResult(result: CoroutinesHelpers) {
        when (result) {
            is Success -> {
                loadingLiveData.postValue(false)
                // The cast assumes the response data is a product list; the loading flag is
                // cleared before any further cart work.
                @Suppress("UNCHECKED_CAST")
                products = (result.value as ApiResponse<ArrayList<Product>>).data
                // An empty filter means the products still have to be matched against the cart
                if (skuFilter.isNullOrEmpty()) {
                    checkProductsInCart()
                } else {
                    assignViewTypes()
                    productsEvent.value = products
                }
            }
            is ErrorResult -> {
                loadingLiveData.postValue(false)
                errorLiveData.value = result.error
            }
        }
    }

    private fun assignViewTypes() {
        this.products.forEach {
            // This overwrites any view type set by the fetch or the cart check.
            it.viewType = Product.defaultViewType()
        }
    }

    private fun checkProductsInCart() {
        // The use case's result is routed to onCartProductsResult.
        updateProductWithCartUseCase.checkIsProductExist(products) {
            onCartProductsResult(result = it)
        }
    }

    private fun onCartProductsResult(result: CoroutinesHelpers) {
        when (result) {
            is Success -> {
                @Suppress("UNCHECKED_CAST")
                this.products = result.value as ArrayList<Product>
                assignViewTypes()
                productsEvent.value = products
            }
            is ErrorResult -> {
                // A failed cart check still emits the fetched list, just without cart information.
                assignViewTypes()
                productsEvent.value = products
            }
        }
    }


    fun loadAlternatives() {
        loadingLiveData.postValue(true)
        // The filter is sent without its surrounding brackets
        val skuList =
            if (skuFilter?.isNotEmpty() == true) skuFilter?.removeSurrounding("[", "]") else null
        alternativeProductsUseCase.getProductAlternatives(
            productPage,
            skuList,
            ::onAlternativesResult
        )
    }

}
