/*
 * Domain contract with a non-null currency, plus discounted-product paging and out-of-stock
 * notification that each report their outcome through a CoroutinesHelpers callback.
 */
package com.velrerel.cytavia.core.domain

import app.result2.CoroutinesHelpers

interface CytaViaUseCase {
    fun getCurrency(): String
    fun getDiscountedProducts(offset: Int, callback: (CoroutinesHelpers) -> Unit)
    fun notifyOutOfStockProduct(productId: Int, callback: (CoroutinesHelpers) -> Unit)
}
