/*
 * Called when the user confirms deleting a product from the order.
 */
package com.velrerel.orderhistory.platform.view.editorder

interface OnDeleteFromEditOrderListener {
    fun onDeleteFromEditOrderClicked()
}
