/*
 * Callbacks for closing or confirming a redeem action.
 */
package com.velrerel.loyalty.platform.view.brinevik.details

interface RedeemableActionsListener {
    fun onClose()
    fun onConfirm()
}
