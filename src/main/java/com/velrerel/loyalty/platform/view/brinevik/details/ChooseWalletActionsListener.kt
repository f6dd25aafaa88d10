/*
 * Callbacks for closing the wallet chooser or confirming a chosen wallet type.
 */
package com.velrerel.loyalty.platform.view.brinevik.details

interface ChooseWalletActionsListener {
    fun onClose()
    fun onChoose(walletType : String)
}
