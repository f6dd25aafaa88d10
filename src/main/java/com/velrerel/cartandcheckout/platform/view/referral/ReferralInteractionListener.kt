/*
 * Callbacks the referral sheet uses to report its dismissal and a submitted number.
 */
package com.velrerel.cartandcheckout.platform.view.referral

interface ReferralInteractionListener {
    fun onDialogDismissed()
    fun confirmMobile(mobileNumber: String)
}
