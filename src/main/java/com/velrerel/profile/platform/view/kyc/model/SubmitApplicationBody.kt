/*
 * Request body that Gson sends under the listed keys, holding the application id, submission type,
 * terms flag and a mutable list of units that callers fill before submitting.
 */
package com.velrerel.profile.platform.view.kyc.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kyc.SubmissionType

@Keep
data class SubmitApplicationBody(
    @SerializedName("applicationId")
    var applicationId: Int = 1,
    @SerializedName("submissionType")
    var submissionType: String = "",
    @SerializedName("isTermsAccepted")
    var isTermsAccepted: Boolean = false,
    @SerializedName("units")
    var units: MutableList<KycRequestUnit> = arrayListOf(),
) {
    fun hasPendingChanges(): Boolean {
        // Terms acceptance counts only for the SUBMIT type; e.g. no units with terms accepted
        // gives true for SUBMIT, false for any other type.
        return if (submissionType == SubmissionType.SUBMIT.value) {
            units.isNotEmpty() || isTermsAccepted
        } else {
            units.isNotEmpty()
        }
    }
}
