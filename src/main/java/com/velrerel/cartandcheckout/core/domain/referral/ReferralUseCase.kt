/*
 * Declares one operation that submits a referral request, paired with a callback.
 */
package com.velrerel.cartandcheckout.core.domain.referral

import app.functions.Callback
import com.velrerel.cartandcheckout.core.data.models.requests.ReferralRequest

interface ReferralUseCase {

    fun setReferral(referralRequest: ReferralRequest, callback: Callback)
}
