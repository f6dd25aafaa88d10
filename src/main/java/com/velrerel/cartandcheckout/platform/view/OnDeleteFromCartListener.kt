/*
 * Called by DeleteFromCartDialog when the user confirms removal, just before the sheet closes.
 */
package com.velrerel.cartandcheckout.platform.view

interface OnDeleteFromCartListener {
    fun onDeleteFromCartClicked()
}
