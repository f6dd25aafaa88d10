/*
 * Declares a callback that reports packing-unit quantity changes with source.
 */
package com.velrerel.talabatbase.platform.view

interface ProductPackingUnitsListener {
    fun onProductQuantityChanged(quantity: Int, selectedPackingUnitPosition: Int, isIncrease: Boolean, sourceName: String)
}
