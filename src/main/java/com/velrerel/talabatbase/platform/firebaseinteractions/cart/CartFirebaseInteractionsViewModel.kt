/*
 * Gives the UI cart data by calling injected use cases with callbacks and posting the successful
 * results to LiveData holders. Fetching the cart fills cartLiveData, and fetching products fills
 * productsEvent. Both go through filterProducts, where the isSupplyChain flag picks the sort key.
 * A successful clearCart starts a fresh cart fetch. Failed results are dropped without posting
 * anything.
 */
package com.velrerel.talabatbase.platform.firebaseinteractions.cart

import androidx.lifecycle.MutableLiveData
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.talabatbase.core.models.CreatedProduct
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.core.models.responses.CartFireStoreResponse
import com.velrerel.talabatbase.domain.firebase.cartrules.GetCartRulesUseCase
import com.velrerel.talabatbase.domain.firebase.changeproductquantity.ChangeProductQuantityUseCase
import com.velrerel.talabatbase.domain.firebase.clearcart.ClearCartUseCase
import com.velrerel.talabatbase.domain.firebase.deleteproducts.DeleteOrderedProductUseCase
import com.velrerel.talabatbase.domain.firebase.getcart.GetCartUseCase
import com.velrerel.talabatbase.domain.firebase.getproducts.GetCartProductsUseCase
import com.velrerel.utility.SingleLiveEvent
import app.result2.CoroutinesHelpers
import app.result2.Success

class CartFirebaseInteractionsViewModel(
    private val changeProductQuantityUseCase: ChangeProductQuantityUseCase,
    private val clearCartUseCase: ClearCartUseCase,
    private val getCartUseCase: GetCartUseCase,
    private val getCartProductsUseCase: GetCartProductsUseCase,
    private val getCartRulesUseCase: GetCartRulesUseCase,
    private val deleteOrderedProductUseCase: DeleteOrderedProductUseCase,
) : BaseViewModel() {

    /**
     * Holds the latest successfully fetched cart. postValue lets use case callbacks update it from
     * a background thread.
     */
    private var cartLiveData = MutableLiveData<CartFireStoreResponse>()
    private var quantityEvent = SingleLiveEvent<Any>()
    private var deleteEvent = SingleLiveEvent<Any>()

    /**
     * Receives each sorted product list produced by fetchProducts.
     */
    private var productsEvent = SingleLiveEvent<ArrayList<Product>>()
    private var clearEvent = SingleLiveEvent<Any>()
    fun getProductsEvent(): SingleLiveEvent<ArrayList<Product>> {
        return productsEvent
    }

    fun getCartLiveData(): MutableLiveData<CartFireStoreResponse> {
        return cartLiveData
    }

    /**
     * A refetch happens only on Success, so a failed clear leaves cartLiveData as it was. The
     * refetch uses the default isSupplyChain of false, so products come back ordered by
     * categoryId.
     */
    private fun onCartCleared(result: CoroutinesHelpers) {
        if (result is Success) {
            fetchCart()
        }
    }

    private fun onProductDeleted(result: CoroutinesHelpers) {
    }

    /**
     * The isSupplyChain flag is captured in the callback closure, so the sort key chosen at call
     * time is the one used when the result arrives.
     */
    private fun fetchCart(isSupplyChain: Boolean = false) = getCartUseCase.getCart(callback = {
        onCartFetched(isSupplyChain, it)
    })

    private fun onCartFetched(isSupplyChain: Boolean, result: CoroutinesHelpers) {
        if (result is Success) {
            // The Success payload is expected to be a CartFireStoreResponse. Its product list is
            // replaced with the sorted copy before the response is posted.
            val response = result.data as CartFireStoreResponse
            response.products = filterProducts(response.products, isSupplyChain)
            cartLiveData.postValue(response)
        }
    }

    private fun onProductsFetched(isSupplyChain: Boolean, result: CoroutinesHelpers) {
        if (result is Success) {
            // The payload is cast to ArrayList<Product> without a check.
            val list = result.data as ArrayList<Product>
            val products = filterProducts(list, isSupplyChain)
            productsEvent.postValue(products)
        }
    }

    // Sorts by product id for supply-chain carts, otherwise by category id.
    private fun filterProducts(
        products: List<Product>, isSupplyChain: Boolean
    ): ArrayList<Product> {
        // Returns a new list, so the caller's input is never reordered, and empty input gives an
        // empty list. sortedBy is stable, so equal keys keep their input order. For example,
        // categoryIds 3, 1a, 1b come out as 1a, 1b, 3.
        val list = ArrayList<Product>()
        if (isSupplyChain) {
            list.addAll(products.sortedBy { it.id })
        } else {
            list.addAll(products.sortedBy { it.categoryId })
        }
        return list
    }

    /** Empties the retailer's own cart, or [sellerId]'s cart when one is given. */
    fun clearCart(sellerId: Int? = null) = clearCartUseCase.clearCart(sellerId, callback = {
        onCartCleared(it)
    })

    /**
     * Issues one independent delete call per product and routes each result to onProductDeleted
     * separately. An empty list makes no calls.
     */
    fun deleteProducts(products:ArrayList<CreatedProduct>) {
        products.forEach { product ->
            deleteOrderedProductUseCase.deleteProduct(product, callback = {
                onProductDeleted(it)
            })
        }
    }

    /**
     * Works like fetchCart, but the sorted result goes to productsEvent instead of cartLiveData.
     */
    fun fetchProducts(isSupplyChain: Boolean=false) =
        getCartProductsUseCase.getCartProducts(callback = {
            onProductsFetched(isSupplyChain, it)
        })
}
