/*
 * Describes a cash-in eligibility result for one payment method: whether it is eligible or
 * availed, an optional error, optional KYC fields and an optional configuration.
 */
package com.velrerel.emoneymodule.core.domain.checkeligibility.model

import androidx.annotation.Keep
import com.velrerel.emoneymodule.core.domain.cashrequest.model.CashinEligibilityError
import com.velrerel.emoneymodule.core.domain.cashrequest.model.PaymentMethod
import com.velrerel.emoneymodule.core.domain.cashrequest.model.PaymentMethodConfigurations

@Keep // Preserve this class and its members from R8 code shrinking
interface BaseCashInEligibility {
    val isEligible: Boolean
    val isAvailed: Boolean
    val paymentMethod: PaymentMethod
    val error: CashinEligibilityError?
    val kycRequirement: String?
    val kycVertical: String?
    val configuration: PaymentMethodConfigurations?
}
