/*
 * Declares a callback-based fetch of cart products. sellerId defaults to null, and results arrive
 * as a ResourceState.
 */
package com.velrerel.talabatbase.domain.firebase.getproducts

import com.velrerel.talabatbase.core.models.Product
import app.result2.CoroutinesHelpers as ResourceState

interface GetCartProductsUseCase {
    fun getCartProducts(
        sellerId: Int? = null,
        callback: (result: ResourceState) -> Unit
    )
}
