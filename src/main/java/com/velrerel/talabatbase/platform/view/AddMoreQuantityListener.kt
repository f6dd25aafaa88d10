/*
 * Packing-unit listener that is also told when the quantity dialog's view is destroyed.
 */
package com.velrerel.talabatbase.platform.view

interface AddMoreQuantityListener: ProductPackingUnitsListener {
    fun onDialogViewDestroyed()
}
