/*
 * Loads a product and its bundle details through two use cases and exposes the results as LiveData
 * for the details fragment. Each load raises the shared loading flag, and the matching handler
 * turns a Success into data or an ErrorResult into the error LiveData. The bundle handler clears
 * the flag on both outcomes, while the product handler clears it only on error.
 */
package com.velrerel.homemodule.platform.view.bundle

import androidx.lifecycle.MutableLiveData
import app.result2.ErrorResult
import app.result2.CoroutinesHelpers as Result
import app.result2.Success
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.homemodule.core.domain.bundledetails.BundleDetailsUseCase
import com.velrerel.homemodule.core.domain.productdetails.ProductDetailsUseCase
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.core.models.bundle.BundleItem

class BundleDetailsViewModel(private val bundleUseCase: BundleDetailsUseCase,
                             private val productUseCase: ProductDetailsUseCase) : BaseViewModel(){

    var product = MutableLiveData<Product>()
    val bundleResponse = MutableLiveData<ApiResponse<BundleItem>>()

    fun loadBundle(productId: Int){
        loading().postValue(true)
        bundleUseCase.getBundleDetails(productId){ handleBundleResult(it) }
    }

    fun loadProduct(productId: Int){
        loading().postValue(true)
        productUseCase.getProductById(productId){ handleProductResult(it) }
    }

    private fun handleBundleResult(block: Result) {
        when (block) {
            is Success -> {
                loading().postValue(false)
                // Generic types are erased, so this cast checks only that data is an ApiResponse,
                // not what it holds.
                bundleResponse.value = block.data as ApiResponse<BundleItem>
            }
            is ErrorResult -> {
                error().value = block.exception
                loading().postValue(false)
            }
        }
    }

    private fun handleProductResult(block: Result) {
        when (block) {
            is Success -> {
                val result = block.data as ApiResponse<Product>
                // Only the inner data is exposed, and the loading flag is left as it is on
                // success.
                product.value = result.data
            }
            is ErrorResult -> {
                error().value = block.exception
                loading().postValue(false)
            }
        }
    }

}
