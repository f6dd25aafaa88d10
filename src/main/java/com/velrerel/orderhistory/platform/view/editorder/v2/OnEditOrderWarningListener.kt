/*
 * Callback pair for the request-order and add-more-products actions.
 */
package com.velrerel.orderhistory.platform.view.editorder.v2

interface OnEditOrderWarningListener {
    fun onRequestOrderClicked()
    fun onAddMoreProductsClicked()
}
