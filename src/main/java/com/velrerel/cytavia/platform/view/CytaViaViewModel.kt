/*
 * Loads discounted products page by page through the use case, appends each page to `products`,
 * and publishes the list through `productsLiveData` only after a cart check has run on it.
 * `loadFirstPage` clears the list and asks from offset 0. The first-page result also pushes the
 * offer's expiry date and name and stores `total` and `limit`. `loadNextPage` asks from the
 * current list size. Both result handlers end in `checkProductsInCart`, or they publish the list
 * straight away on a paging error.
 */
package com.velrerel.cytavia.platform.view

import app.result2.CoroutinesHelpers
import app.result2.ErrorResult
import app.result2.Success
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.cytavia.core.data.models.SkuDiscountsResponse
import com.velrerel.cytavia.core.domain.CytaViaUseCase
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.domain.firebase.updateproductwithcart.UpdateProductWithCartUseCase
import com.velrerel.utility.SingleLiveEvent

class CytaViaViewModel(
    private val cytaViaUseCase: CytaViaUseCase,
    private val updateProductWithCartUseCase: UpdateProductWithCartUseCase
) : BaseViewModel() {

    //LiveData
    var productsLiveData = SingleLiveEvent<ArrayList<Product>>()
    var expiryDateLiveData = SingleLiveEvent<String?>()
    var offerNameLiveData = SingleLiveEvent<String?>()

    lateinit var selectedProduct: Product

    /**
     * Only the first-page handler sets `total` and `limit`, so later pages never change them.
     */
    var total = 0
        private set
    var limit = 0
        private set
    /**
     * This class only ever resets the flag to false, when a next-page result arrives; setting it
     * to true is up to whoever calls `loadNextPage`.
     */
    var loadingMore = false
    var products = arrayListOf<Product>()
        private set
    var currency = ""
        private set
    /**
     * Starts at -1 and is never changed inside this class.
     */
    var selectedIndex = -1

    init {
        currency = cytaViaUseCase.getCurrency()
    }

    /**
     * Runs over the whole list on every publish, so products from earlier pages are reset to the
     * default view type again.
     */
    private fun assignViewTypes() {
        for (product in products)
            product.viewType = Product.defaultViewType()
    }

    private fun publishProducts() {
        assignViewTypes()
        productsLiveData.value = products
    }

    private fun checkProductsInCart() {
        updateProductWithCartUseCase.checkIsProductExist(products, ::handleCartCheck)
    }

    /**
     * On success the list is replaced by the returned data, cast unchecked to
     * `ArrayList<Product>`; on error the unchanged list is published, so the screen receives the
     * products either way.
     */
    private fun handleCartCheck(carProducts: CoroutinesHelpers) = when (carProducts) {
        is Success -> {
            products = carProducts.data as ArrayList<Product>
            publishProducts()
        }

        is ErrorResult -> {
            publishProducts()
        }
    }

    private fun handleFirstPage(it: CoroutinesHelpers) = when (it) {

        is Success -> {

            loading().postValue(false)

            val apiResponse = it.data as ApiResponse<SkuDiscountsResponse>

            // Expiry date and offer name are pushed only when non-null, so the observers keep
            // whatever they last received.
            apiResponse.data.expiryDate?.let {
                expiryDateLiveData.value = it
            }

            apiResponse.data.offerName?.let {
                offerNameLiveData.value = it
            }

            apiResponse.data.discountedProducts?.let {
                // Appends to the list that `loadFirstPage` cleared; publishing waits until the
                // cart check completes.
                products.addAll(it)
            }

            total = apiResponse.total
            limit = apiResponse.limit

            checkProductsInCart()
        }

        is ErrorResult -> {
            loading().postValue(false)
            errorMessage().value = it.error?.message
        }
    }

    private fun handleNextPage(it: CoroutinesHelpers) = when (it) {

        is Success -> {
            loadingMore = false

            val apiResponse = it.data as ApiResponse<SkuDiscountsResponse>

            apiResponse.data.discountedProducts?.let {
                products.addAll(it)
            }

            checkProductsInCart()
        }

        is ErrorResult -> {
            loadingMore = false
            // The list is published again so the screen hides its load-more spinner.
            messageLiveData.value = it.error?.message
            publishProducts()
        }
    }

    fun loadFirstPage() {
        loading().postValue(true)
        // Clearing before the request keeps the first page from being added to stale items and
        // restarts the next-page offsets from zero.
        products.clear()
        cytaViaUseCase.getDiscountedProducts(0, ::handleFirstPage)
    }

    fun loadNextPage() {
        // The offset is the number of products already held; for example, after a first page of 20
        // items the next request starts at 20.
        cytaViaUseCase.getDiscountedProducts(products.size, ::handleNextPage)
    }


}
