/*
 * Holds a user's credit balance summary: the remaining balance, loans, display messages, an
 * onboarding flag, credit limits and status strings. Every property carries Expose, so each one
 * still maps when Gson is built to exclude fields that lack that annotation.
 */
package com.velrerel.talabatbase.core.models

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

@Keep
@StabilityInferred(parameters = 0)
class CreditBalanceResponse {
    @Expose
    @SerializedName("loans")
    var loans: Loans? = null

    /**
     * BigDecimal keeps the balance's decimal digits exactly as parsed, whereas maxCreditValue and
     * minCreditValue below are Double.
     */
    @Expose
    @SerializedName("available_credit_balance")
    var balance: BigDecimal? = null

    @Expose
    @SerializedName("had_loans")
    var hadLoans: Boolean? = null

    @Expose
    @SerializedName("grace_days_message")
    var graceDaysMessage: String? = null

    @Expose
    @SerializedName("onboarding_grace_days_message")
    var onboardingGraceDaysMessage: String? = null

    @Expose
    @SerializedName("interest_message")
    var interestMessage: String? = null

    @Expose
    @SerializedName("overdue_message")
    var overdueMessage: String? = null

    @Expose
    @SerializedName("should_pay_today_message")
    var shouldPayTodayMessage: String? = null

    /**
     * This is the only non-null property here, and it reads false when the key is absent.
     */
    @Expose
    @SerializedName("show_onboarding")
    var showOnBoarding = false

    @Expose
    @SerializedName("max_credit_value")
    var maxCreditValue : Double? = null

    @Expose
    @SerializedName("min_credit_value")
    var minCreditValue : Double? = null

    @Expose
    @SerializedName("credit_status")
    var creditStatus : String? = null

    @Expose
    @SerializedName("default_status")
    var defaultStatus : String? = null
}
