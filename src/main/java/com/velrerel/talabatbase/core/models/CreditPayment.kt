/*
 * Extends Payment with credit fields read by Gson key: line id, initial amount, title, tenure
 * onboarding flag and a tenure list.
 */
package com.velrerel.talabatbase.core.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
class CreditPayment : Payment() {
    @SerializedName("credit_line_id")
    var creditLineId: Int? = null
        private set

    @SerializedName("credit_initial_amount")
    var creditInitialAmount: Double? = null
        private set

    @SerializedName("credit_title")
    var creditTitle: String? = null
        private set

    @SerializedName("tenure_onboarding")
    var showTenuresOnBoarding: Boolean? = null
        private set

    /**
     * Unlike the other fields here, the tenure list has a public setter, so callers can replace it
     * after parsing.
     */
    @SerializedName("tenures")
    var tenures: ArrayList<Tenure>? = null
}
