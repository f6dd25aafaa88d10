/*
 * Callbacks for the credit payment warning: cash switch, credit confirmation, dismissal.
 */
package com.velrerel.cartandcheckout.platform.view.mutipleorders.defaultcreditwarning

interface DefaultPaymentWarningListener {
    fun onChangedToCashSelected()
    fun onCreditPaymentConfirmed()
    fun onDismissed()
}
