/*
 * Carries the per-method amount limits, display flags and wallet-number validation settings as one
 * parcelable value.
 */
package com.velrerel.emoneymodule.core.domain.cashrequest.model

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class PaymentMethodConfigurations(
    val minAmount: Int = 1,
    val maxAmount: Int = Int.MAX_VALUE,
    val newDisplay: Boolean = false,
    val noFeesDisplay: Boolean = false,
    val showPolicy: Boolean = false,
    val isPaymentExcludingFees: Boolean = false,
    val maxAllowedNumbers: Int = 1,
    val walletNumberRegex: String = "",
    val walletNumberErrorMsg: String? = null,
    val isTermsConditionsChecked: Boolean = false
) : Parcelable
