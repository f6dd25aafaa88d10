/*
 * Callbacks for product cart actions. isProductOutOfStock has an empty default body, so
 * implementers may leave it out.
 */
package com.velrerel.orderhistory.platform.view.editorder.v2

import com.velrerel.talabatbase.core.models.Product

interface SearchProductCartInteractionListener {

    fun onProductQuantityChanged(product: Product, isIncrease: Boolean, sourceName: String)
    fun isProductOutOfStock(product: Product, isComplete: Boolean) {}
    fun navigateToSkuAlternatives(product: Product)
}
