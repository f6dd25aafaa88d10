/*
 * Declares a callback-based lookup of a single product by its id.
 */
package com.velrerel.homemodule.core.domain.productdetails

import app.result2.CoroutinesHelpers

interface ProductDetailsUseCase {

    fun getProductById(productId: Int, callback: (CoroutinesHelpers) -> Unit)
}
