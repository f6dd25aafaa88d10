/*
 * Loads a product and pages of similar products through two use cases and publishes the outcomes
 * to observers. Each load posts loading as true and passes a private handler as its callback. The
 * handler clears loading, then unwraps the ApiResponse on Success or routes the error to
 * errorLiveData on ErrorResult. An HTTP 404 for the product is also flagged in productNotFound.
 * Products go out through productEvent and similar products through a MutableLiveData.
 */
package com.velrerel.homemodule.platform.view.productdetails

import retrofit2.HttpException

import app.result2.CoroutinesHelpers
import app.result2.ErrorResult
import app.result2.Success

import androidx.lifecycle.MutableLiveData

import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.homemodule.core.domain.productdetails.ProductDetailsUseCase
import com.velrerel.homemodule.core.domain.similarproducts.SimilarProductsUseCase
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.core.models.responses.ProductsResponse
import com.velrerel.talabatbase.domain.garretro.GarreTroUseCase
import com.velrerel.utility.SingleLiveEvent

class ProductDetailsViewModel(
    private val productDetailsUseCase: ProductDetailsUseCase,
    private val similarProductsUseCase: SimilarProductsUseCase,
    private val garreTroUseCase: GarreTroUseCase
) : BaseViewModel() {
    private var errorEvent = SingleLiveEvent<Throwable>()
    private var similarProducts = MutableLiveData<ProductsResponse>()
    private val unusedData = MutableLiveData<Any>()
    private val productNotFound = MutableLiveData<Boolean>()
    private var productEvent = SingleLiveEvent<Product>()
    fun loadProductDetails(productId: Int) {
        // loading is set true here; it is cleared when the product arrives or on the error
        // path.
        loading.postValue(true)
          productDetailsUseCase.getProductById(productId, ::handleProductResult)
    }

    /**
     * Posted true only for a 404 from the product request, and this class never sets it back to
     * false.
     */
    fun getProductNotFound(): MutableLiveData<Boolean> {
        return productNotFound
    }

    fun getProductEvent(): SingleLiveEvent<Product> {
        return productEvent
    }

    @Suppress("UNCHECKED_CAST")
    private fun handleProductResult(
        getProductById: CoroutinesHelpers
    ) {
        // Only Success and ErrorResult are handled; any other CoroutinesHelpers subtype leaves
        // loading at true.
        when (getProductById) {
            is Success -> {
                loading.postValue(false)
                // The cast is unchecked in its type argument, so only the ApiResponse wrapper type
                // is verified here.
                productEvent.value = (getProductById.data as ApiResponse<Product>).data
            }
            is ErrorResult -> {
                errorLiveData.value = getProductById.error
                loading.postValue(false)
                // Only an HttpException with status 404 marks the product as missing; every other
                // failure reaches errorLiveData alone.
                if (getProductById.error is HttpException && getProductById.error.code() == 404) {
                    productNotFound.postValue(true)
                }
            }

        }

    }

    fun getErrorEvent(): SingleLiveEvent<Throwable> {
        return errorEvent
    }

    /**
     * page is passed unchanged to the use case together with the product, and
     * handleSimilarProductsResult clears loading when the result arrives.
     */
    fun loadSimilarProducts(product: Product, page: Int) {
        loading.postValue(true)
          similarProductsUseCase.getSimilarProducts(product, page, ::handleSimilarProductsResult)

    }

    @Suppress("UNCHECKED_CAST")
    private fun handleSimilarProductsResult(
        getProductById: CoroutinesHelpers
    ) {
        when (getProductById) {
            is Success -> {
                loading.postValue(false)
                // Each successful page replaces the previous value rather than appending to it, so
                // any accumulation of pages is left to the observer.
                similarProducts.value = (getProductById.data as ApiResponse<ProductsResponse>).data
            }
            is ErrorResult -> {
                // Unlike the product path, failures here have no 404 special case.
                loading.postValue(false)
                errorLiveData.value = getProductById.error

            }

        }

    }

    fun getSimilarProducts(): MutableLiveData<ProductsResponse> {
        return similarProducts
    }
}
