/*
 * Two callbacks, one for requesting the order and one for adding more products.
 */
package com.velrerel.cartandcheckout.platform.view.mutipleorders

interface OnOrderWarningListener {
    fun onRequestOrderClicked()
    fun onAddMoreProductsClicked()
}
