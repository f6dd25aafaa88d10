/*
 * Callbacks a host implements for cart updates, stock-out checks and per-packing-unit quantity
 * changes, each tagged with a source name.
 */
package com.velrerel.talabatbase.platform.view

import com.velrerel.talabatbase.core.models.Product

interface ProductUnitsInteractionListener {
    fun updateCart(product: Product, sourceName: String)
    fun isProductOutOfStock(product: Product, isComplete: Boolean, sourceName: String, position: Int)
    fun onProductQuantityChangedPackingUnit(product: Product, isIncrease: Boolean, sourceName: String)

}
