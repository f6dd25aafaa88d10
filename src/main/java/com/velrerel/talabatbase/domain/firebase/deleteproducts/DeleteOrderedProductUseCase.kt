/*
 * Declares a callback-based deletion of a CreatedProduct. sellerId is optional, and the result is
 * delivered as a ResourceState.
 */
package com.velrerel.talabatbase.domain.firebase.deleteproducts

import com.velrerel.talabatbase.core.models.CreatedProduct
import app.result2.CoroutinesHelpers as ResourceState

interface DeleteOrderedProductUseCase {
    fun deleteProduct(
        product: CreatedProduct,
        sellerId: Int? = null,
        callback: (result: ResourceState) -> Unit
    )
}
