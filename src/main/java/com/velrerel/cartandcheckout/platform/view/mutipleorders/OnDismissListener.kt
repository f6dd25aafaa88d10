/*
 * Callback that dialog sheets in this package invoke after they close.
 */
package com.velrerel.cartandcheckout.platform.view.mutipleorders

interface OnDismissListener {
    fun onDialogDismissed()
}
