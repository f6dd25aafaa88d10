/*
 * Declares the one callback that the review screen's layout binding calls when the user taps
 * confirm.
 */
package com.velrerel.emoneymodule.platform.view.cashRequestReview

interface CashRequestFragmentHandler {
    fun onConfirmClicked()
}
