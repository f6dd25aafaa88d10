/*
 * Callbacks to open home, or to close while reporting whether the cart changed.
 */
package com.velrerel.talabatbase.platform.view

interface AcquisitionOfferActionsListener {
    fun onOpenHome()
    fun onClose(isCartUpdated : Boolean)
}
