/*
 * Callback-based new-arrivals operations. Each result reaches the callback as a CoroutinesHelpers,
 * which the view model tests for Success or ErrorResult.
 */
package com.velrerel.newarrivalsmodule.core.domain

import app.result2.CoroutinesHelpers

interface NewArrivalsUseCase {

    val currency: String

    fun getNewArrivalsProducts(offset: Int, callback: (CoroutinesHelpers) -> Unit)

    fun notifyOutOfStockProduct(productId: Int, callback: (CoroutinesHelpers) -> Unit)
}
