/*
 * Holds the accumulated new-arrival products and drives paging through use-case callbacks.
 * fetchFirstPage clears the list and requests offset 0, and fetchNextPage uses the current list
 * size as the offset. Each successful page is appended and then passed to the cart check. When the
 * check succeeds its list replaces products, and in every case publishProducts resets view types
 * and emits the whole list.
 */
package com.velrerel.newarrivalsmodule.platform.view

import app.result2.CoroutinesHelpers
import app.result2.ErrorResult
import app.result2.Success
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.newarrivalsmodule.core.domain.NewArrivalsUseCase
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.domain.firebase.updateproductwithcart.UpdateProductWithCartUseCase
import com.velrerel.utility.SingleLiveEvent

class NewArrivalsListingViewModel(
    private val newArrivalsUseCase: NewArrivalsUseCase,
    private val updateProductWithCartUseCase: UpdateProductWithCartUseCase
) : BaseViewModel() {

    var products: ArrayList<Product> = arrayListOf()
        private set
    val productsLiveData: SingleLiveEvent<ArrayList<Product>> = SingleLiveEvent()
    val errorEvent: SingleLiveEvent<Unit> = SingleLiveEvent()
    var isLoadingMore: Boolean = false
    var currency: String = ""
        private set

    /**
     * total and limit are set only by a successful first page. The fragment compares them with
     * products.size and the adapter count to decide when to page.
     */
    var total: Int = 0
        private set
    var limit: Int = 0
        private set

    /**
     * Must be assigned before notifyOutOfStock is called, or reading it throws.
     */
    lateinit var mProduct: Product

    init {
        currency = newArrivalsUseCase.currency
    }

    private fun getResult(result: CoroutinesHelpers) {
        if (result is Success) {
            loading().postValue(false)

            val result = result.data as ApiResponse<ArrayList<Product>>
            // A first page that reports total 0 takes the error path, so the fragment shows the
            // empty view.
            if (result.total == 0) errorEvent.call()
            else {
                total = result.total
                limit = result.limit

                // Appended to a list that fetchFirstPage already cleared, so a refresh does not
                // repeat items.
                products.addAll(result.data)
                checkProductsInCart()
            }
        } else if (result is ErrorResult) {
            loading().postValue(false)
            errorEvent.call()
            error().setValue(result.error)
        }
    }

    private fun getLoadMoreResult(result: CoroutinesHelpers) {
        if (result is Success) {
            // isLoadingMore is cleared on both success and error, so a further page can be
            // requested.
            isLoadingMore = false

            val result = result.data as ApiResponse<ArrayList<Product>>
            products.addAll(result.data)
            checkProductsInCart()
        } else if (result is ErrorResult) {
            isLoadingMore = false
            // Republishing the unchanged list lets the fragment clear its flag and hide the footer
            // spinner.
            publishProducts()
            error().setValue(result.error)
        }
    }

    private fun checkProductsInCart() {
        updateProductWithCartUseCase.checkIsProductExist(
            products, this::getCheckingResult
        )
    }

    private fun getCheckingResult(result: CoroutinesHelpers) {
        // On success the cart check's list replaces products, so later offsets use its size. On
        // failure the unchecked list is still published.
        when (result) {
            is Success -> {
                products = result.data as ArrayList<Product>
                publishProducts()
            }
            is ErrorResult -> publishProducts()
        }
    }

    private fun resetViewTypes() {
        for (product in products) product.viewType = Product.defaultViewType()
    }

    private fun publishProducts() {
        resetViewTypes()
        productsLiveData.setValue(products)
    }

    private fun onNotifiedOutOfStock(result: CoroutinesHelpers) {}

    fun notifyOutOfStock() {
        // A null id is sent as 0, and the result callback ignores the response.
        newArrivalsUseCase.notifyOutOfStockProduct(mProduct.id ?: 0, this::onNotifiedOutOfStock)
    }

    fun fetchFirstPage() {
        loading().postValue(true)
        products.clear()
        newArrivalsUseCase.getNewArrivalsProducts(0, this::getResult)
    }

    fun fetchNextPage() {
        newArrivalsUseCase.getNewArrivalsProducts(products.size, this::getLoadMoreResult)
    }
}
