/*
 * Runs the requests behind the similar-products screen through three use cases and publishes the
 * results as LiveData. Each request passes a handler reference as the use case callback. A handler
 * unwraps Success data as an ApiResponse and sets its data, or forwards an ErrorResult error to
 * errorLiveData. Both loads switch loading on, but the product success path leaves it on, so it is
 * cleared by the similar-products result that the fragment requests next.
 */
package com.velrerel.homemodule.platform.view.similarproducts

import androidx.lifecycle.MutableLiveData
import app.result2.CoroutinesHelpers
import app.result2.ErrorResult
import app.result2.Success
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.homemodule.core.domain.productdetails.ProductDetailsUseCase
import com.velrerel.homemodule.core.domain.similarproducts.SimilarProductsUseCase
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.core.models.responses.ProductsResponse
import com.velrerel.talabatbase.domain.garretro.GarreTroUseCase
import com.velrerel.utility.SingleLiveEvent

class SimilarProductsViewModel(
    private val similarProductsUseCase: SimilarProductsUseCase,
    private val garreTroUseCase: GarreTroUseCase,
    private val productDetailsUseCase: ProductDetailsUseCase,
) : BaseViewModel() {

    /**
     * Exposed as mutable so the fragment can clear it to null on pause.
     */
    val similarProductsLiveData: MutableLiveData<ProductsResponse?>
        get() = _similarProductsLiveData
    private val _similarProductsLiveData = MutableLiveData<ProductsResponse?>()

    val replacementEvent: SingleLiveEvent<ApiResponse<Product>> = SingleLiveEvent()
    val productLiveData: MutableLiveData<Product?>
        get() = _productLiveData
    private val _productLiveData = MutableLiveData<Product?>()

    private val _pendingLiveData = MutableLiveData<Any>()

    fun loadProductById(productId: Int) {
        // Loading uses postValue, so this may be called from any thread, while the handlers use
        // setValue, which must run on the main thread.
        loadingLiveData.postValue(true)
        productDetailsUseCase.getProductById(productId, ::handleProductResult)
    }

    fun loadSimilarProducts(product: Product, page: Int) {
        loadingLiveData.postValue(true)
        similarProductsUseCase.getSimilarProducts(
            product,
            page,
            ::handleSimilarProductsResult
        )
    }

    fun markOutOfStock(productId: Int) {
        // No loading flag is set here; handleOutOfStockResult discards the result.
        garreTroUseCase.notifyOutOfStockProduct(productId, ::handleOutOfStockResult)
    }

    // The result of the out-of-stock notification is ignored
    private fun handleOutOfStockResult(it: CoroutinesHelpers) {
    }

    private fun handleProductResult(it: CoroutinesHelpers) {
        when(it) {
            is Success -> {
                // Unchecked cast: a Success from getProductById must carry an
                // ApiResponse<Product>.
                val product = it.data as ApiResponse<Product>
                _productLiveData.setValue(product.data)
            }

            is ErrorResult -> {
                errorLiveData.setValue(it.error)
                loadingLiveData.postValue(false)
            }
        }
    }


    private fun handleSimilarProductsResult(it: CoroutinesHelpers) {
        when(it) {
            is Success -> {
                loadingLiveData.postValue(false)
                // Unchecked cast: a Success from getSimilarProducts must carry an
                // ApiResponse<ProductsResponse>.
                val products = it.data as ApiResponse<ProductsResponse>
                _similarProductsLiveData.setValue(products.data)
            }

            is ErrorResult -> {
                loadingLiveData.postValue(false)
                errorLiveData.setValue(it.error)
            }
        }
    }
}
