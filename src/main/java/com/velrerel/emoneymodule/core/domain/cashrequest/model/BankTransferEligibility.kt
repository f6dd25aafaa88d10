/*
 * Carries bank-transfer cash-in eligibility as a Parcelable value and derives its
 * PaymentMethodConfigurations from the amount limits and flags.
 */
package com.velrerel.emoneymodule.core.domain.cashrequest.model

import android.os.Parcelable
import androidx.annotation.Keep
import com.velrerel.emoneymodule.core.domain.checkeligibility.model.BaseCashInEligibility
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class BankTransferEligibility(
    override val isAvailed: Boolean = false,
    override val isEligible: Boolean = isAvailed,
    override val error: CashinEligibilityError? = null,
    val minAmount: Int = 1,
    val maxAmount: Int = Int.MAX_VALUE,
    override val paymentMethod: PaymentMethod,
    val showPolicy: Boolean = false,
    val isPaymentExcludingFees: Boolean = false,
    val isNew: Boolean = false,
    override val kycVertical: String?,
    override val kycRequirement: String?,
) : BaseCashInEligibility, Parcelable {
    /**
     * A body property, so it is left out of equals and parcelling and is rebuilt on every
     * construction, copy or unparcel.
     */
    override val configuration: PaymentMethodConfigurations = PaymentMethodConfigurations(
        minAmount, maxAmount, isNew, false, showPolicy, isPaymentExcludingFees, 0, "", ""
    )
}
