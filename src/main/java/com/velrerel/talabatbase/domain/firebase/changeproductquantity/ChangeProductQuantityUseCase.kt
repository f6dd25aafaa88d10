/*
 * Declares callback-based changes to products in the cart, with an optional seller id and, for
 * single products, an optional seller name.
 */
package com.velrerel.talabatbase.domain.firebase.changeproductquantity

import com.velrerel.talabatbase.core.models.Product
import app.result2.CoroutinesHelpers as ResourceState

interface ChangeProductQuantityUseCase {
    fun changeProductQuantity(
        product: Product,
        sellerId: Int? = null,
        sellerName: String? = null,
        callback: (result: ResourceState) -> Unit
    )

    /**
     * This is the only method here whose callback defaults to a no-op, so a caller may ignore the
     * result.
     */
    fun updateProduct(
        product: Product,
        sellerId: Int? = null,
        sellerName: String? = null,
        callback: (result: ResourceState) -> Unit = {}
    )

    /**
     * Takes an ArrayList and no sellerName, unlike the single-product methods.
     */
    fun changeSeveralVelrerelProductsQuantity(
        products: ArrayList<Product>,
        sellerId: Int? = null,
        callback: (result: ResourceState) -> Unit
    )
}
