/*
 * Holds the paged product list of one dynamic section and publishes it to the UI through
 * single-shot live events. loadFirstPage clears the list and requests offset 0, and its result
 * goes through onSectionLoaded. Later pages go through onNextPageLoaded. Both append to the same
 * products list, then checkProductsInCart marks cart membership and publishSection pushes
 * sectionResponse with the merged list. filterId is read when each request is made, so it must be
 * set before a load for that load to use it.
 */
package com.velrerel.productslist.platform.view.dynamicsectionskus

import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.core.models.responses.DynamicSectionResponse
import com.velrerel.talabatbase.domain.firebase.updateproductwithcart.UpdateProductWithCartUseCase
import com.velrerel.utility.SingleLiveEvent
import app.result2.CoroutinesHelpers
import app.result2.ErrorResult
import app.result2.Success
import retrofit2.HttpException
import app.skus.DynamicSectionSkus
import app.util.AuthErrorCodes

class DynamicSectionViewModel(
    private val getDynamicSectionSkusUseCase: DynamicSectionSkus,
    private val updateProductWithCartUseCase: UpdateProductWithCartUseCase
) : BaseViewModel() {
    private var products = ArrayList<Product>()
    var totalCount = 0
        private set
    var limit = 0
        private set
    private var sectionResponse = DynamicSectionResponse()
    val sectionLiveData = SingleLiveEvent<DynamicSectionResponse>()
    val nameLiveData = SingleLiveEvent<String?>()
    val logoutEvent = SingleLiveEvent<Any?>()
    var isLoading = false
    private var filterId: Int? = null

    /**
     * On Success the list is replaced by the returned one. On ErrorResult the unchecked list is
     * kept, so the section is published in both cases.
     */
    private fun checkProductsInCart() = updateProductWithCartUseCase.checkIsProductExist(products) {
        when (it) {
            is Success -> {
                products = it.data as ArrayList<Product>
                publishSection()
            }
            is ErrorResult -> {
                publishSection()
            }
        }
    }

    private fun onSectionLoaded(result: CoroutinesHelpers) {
        when (result) {
            is ErrorResult -> {
                loadingLiveData.postValue(false)
                if (result.error is HttpException) {
                    val errorException = result.error
                    // A forced-logout HTTP code goes only to logoutEvent. Every other failure,
                    // HTTP or not, goes to errorLiveData.
                    if (errorException.code() == AuthErrorCodes.forceLogoutCode)
                        logoutEvent.call()
                    else
                        errorLiveData.setValue(result.error)
                } else
                    errorLiveData.setValue(result.error)
            }
            is Success -> {
                loadingLiveData.postValue(false)
                val response = result.data as ApiResponse<DynamicSectionResponse>
                totalCount = response.total
                limit = response.limit
                sectionResponse = response.data
                // When the total is zero, nothing is published to sectionLiveData. Only the
                // section name is sent, through nameLiveData.
                if (totalCount > 0) {
                    val productList = sectionResponse.products
                    if (productList != null) {
                        products.addAll(productList)
                    }
                    checkProductsInCart()
                } else {
                    nameLiveData.value = response.data.name
                }
            }
        }
    }

    /**
     * Errors on a later page are posted to errorLiveData, and isLoading is reset either way.
     */
    private fun onNextPageLoaded(result: CoroutinesHelpers) {
        when (result) {
            is ErrorResult -> {
                isLoading = false
                errorLiveData.setValue(result.error)
            }
            is Success -> {
                isLoading = false
                val response = result.data as ApiResponse<DynamicSectionResponse>
                val productList = response.data.products
                if (productList != null) {
                    products.addAll(productList)
                }
                checkProductsInCart()
            }
        }
    }

    private fun assignViewTypes() {
        for (product in products) {
            product.viewType = Product.defaultViewType()
        }
    }

    /**
     * Each call resets every product, old and new, to the default view type, and the one shared
     * sectionResponse object is sent again with the full accumulated list.
     */
    private fun publishSection() {
        assignViewTypes()
        sectionResponse.products = products
        sectionLiveData.value = sectionResponse
    }

    fun setFilterId(filterId: Int?) {
        this.filterId = filterId
    }

    fun getProducts(): ArrayList<Product> = products

    fun loadFirstPage() {
        loadingLiveData.postValue(true)
        products.clear()
        getDynamicSectionSkusUseCase.requestDynamicSkus(0, filterId) { onSectionLoaded(it) }
    }

    /**
     * The offset is the number of products already held. For example, after a first page of 20
     * products the next request asks for offset 20. This class only ever sets isLoading back to
     * false, in onNextPageLoaded.
     */
    fun loadNextPage() = getDynamicSectionSkusUseCase.requestDynamicSkus(products.size, filterId) { onNextPageLoaded(it) }

}
