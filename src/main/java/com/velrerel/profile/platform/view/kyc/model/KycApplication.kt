/*
 * Holds one KYC application as parsed by Gson and decides whether it may be submitted: each unit
 * must report itself filled, and the terms must be checked only when the application has terms.
 */
package com.velrerel.profile.platform.view.kyc.model

import order.status.ApplicationStatus

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.velrerel.basemodule.models.emoney.TermsAndConditions

@Keep
data class KycApplication(
    @SerializedName("id")
    val id: Int? = 0,
    @SerializedName("name")
    val name: String? = "",
    @SerializedName("status")
    val status: String? = "",
    @SerializedName("hasTermsAndConditions")
    val hasTermsAndConditions: Boolean? = false,
    @SerializedName("terms_and_conditions")
    val termsAndConditions: TermsAndConditions? = TermsAndConditions(),
    @SerializedName("units")
    val units: List<KycUnit>? = emptyList()
) {
    private fun isTermsAndConditionChecked(): Boolean {
        return if (hasTermsAndConditions == true) {
            termsAndConditions?.isChecked == true
        } else {
            true
        }
    }

    fun canSubmitApplication(): Boolean {
        val units = units
        return when {
            units == null -> false
            // An empty unit list passes this step, so an application with no units can be
            // submitted once the terms check passes.
            units.isNotEmpty() && units.any { !it.isFilled() } -> false
            isTermsAndConditionChecked() -> true
            else -> false
        }
    }

    fun getApplicationStatus(): ApplicationStatus? {
        // A null status is looked up as an empty string.
        return ApplicationStatus.fromValue(status.orEmpty())
    }
}
