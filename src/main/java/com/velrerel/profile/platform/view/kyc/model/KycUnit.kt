/*
 * Models one KYC question as Gson parses it, together with the answers the user types into
 * newAnswer, and derives from both its error text, image upload state and fill state. The status
 * string drives most checks. REJECTED or EXPIRED yields the server's rejection text. Local regex
 * and minimum-length validation runs only on text, integer or decimal units in EDITING status.
 * isFilled and hasValidAnswer both read newAnswer, so it must be updated before they are asked.
 */
package com.velrerel.profile.platform.view.kyc.model

import androidx.annotation.Keep

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.annotations.SerializedName

import app.kyc.image.KycImage

import kyctypes.ApprovalStatus
import kyc.ImageUploadStatus
import kyc.KycUnitType

@Keep
data class KycUnit(
    @SerializedName("id")
    val id: Int? = 0,
    @SerializedName("type")
    val type: String? = "",
    @SerializedName("title")
    val title: String? = "",
    @SerializedName("description")
    val description: String? = "",
    @SerializedName("status")
    var status: String? = ApprovalStatus.MISSING.value,
    @SerializedName("rejectionReason")
    val rejectionReason: String? = "",
    @SerializedName("rejectionAction")
    val rejectionAction: String? = "",
    @SerializedName("validations")
    val validation: KycValidation? = KycValidation(),
    @SerializedName("answer")
    var answer: List<String>? = emptyList(),

    var newAnswer: MutableList<String> = mutableListOf(),
    // The pictures are the screen's own state, never in the server's JSON: Gson leaves them out
    // (their bitmaps are no JSON).
    @Transient
    var kycImages: List<KycImage> = listOf(KycImage()),
) {
    /**
     * Joins reason and action with one space, so two nulls give a single space, and reason
     * "Blurry" with action "Retake" gives "Blurry Retake".
     */
    private val serverErrorMessage: String
        get() = (rejectionReason ?: "") + " " + (rejectionAction ?: "")

    private fun hasServerError(): Boolean {
        return listOf(ApprovalStatus.REJECTED.value, ApprovalStatus.EXPIRED.value).contains(status)
    }

    private val validationErrorMessage: String
        get() = validation?.errorMessage ?: ""

    private fun hasValidationError(): Boolean {
        if (!isInputUnit() || status != ApprovalStatus.EDITING.value) return false

        val inputAnswer = newAnswer.firstOrNull()?.trim()
        if (inputAnswer.isNullOrEmpty()) return false

        // A regex that fails to compile is reported to Crashlytics and then ignored, so checking
        // falls through to the length test.
        try {
            if (validation?.regex != null && !Regex(validation.regex).matches(inputAnswer)) {
                return true
            }
        } catch (e: Exception) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }

        if (isInputUnit()) {
            // A missing or non-numeric min counts as 0; with min "5", the trimmed answer "abc" has
            // length 3 and is an error.
            val minLengthValid = inputAnswer.length >= (validation?.min?.toIntOrNull() ?: 0)
            if (!minLengthValid) {
                return true
            }
        }

        return false
    }

    val errorMessage: String
        get() = when {
            hasServerError() -> serverErrorMessage
            hasValidationError() -> validationErrorMessage
            else -> ""
        }

    /**
     * REJECTED maps to UPLOADED just like AWAITING_REVIEW, and any other status, including null,
     * maps to NEW.
     */
    val imageUploadStatus: ImageUploadStatus
        get() = if (status == ApprovalStatus.APPROVED.value) {
            ImageUploadStatus.APPROVED
        } else if (status == ApprovalStatus.REJECTED.value
            || status == ApprovalStatus.AWAITING_REVIEW.value
        ) {
            ImageUploadStatus.UPLOADED
        } else {
            ImageUploadStatus.NEW
        }

    fun hasValidAnswer(): Boolean {
        if (id == null) return false
        if (newAnswer.isEmpty()) return false
        if (newAnswer.any { it.isEmpty() }) return false
        if (isInputUnit() && hasValidationError()) return false
        // National ID needs exactly two entries; the emptiness check above already ensures both
        // are non-empty.
        return if (type == KycUnitType.NATIONAL_ID.value) {
            isValidNationalId()
        } else {
            true
        }
    }

    fun hasErrorMessage(): Boolean {
        return hasServerError() || hasValidationError()
    }

    private fun isValidNationalId(): Boolean {
        return if (newAnswer.size == 2) {
            newAnswer.all { answer ->
                answer.isNotEmpty()
            }
        } else {
            false
        }
    }

    fun isFilled(): Boolean {
        // approved or awaiting review, consider it filled
        if (
            listOf(
                ApprovalStatus.APPROVED.value,
                ApprovalStatus.AWAITING_REVIEW.value
            ).contains(status)
        ) return true

        // not required, consider it filled
        if (validation?.isRequired == false) return true
        // an answer is still empty
        if (newAnswer.any { it.isEmpty() }) return false

        if (hasValidationError()) return false

        // Required units are judged by type: national ID needs two entries, image one, and other
        // types a first entry that differs from the saved answer, so "42" entered over answer
        // ["42"] is not filled.
        return if (type == KycUnitType.NATIONAL_ID.value) {
            newAnswer.size == 2
        } else if (type == KycUnitType.IMAGE.value) {
            newAnswer.size == 1
        } else {
            if (newAnswer.isNotEmpty()) {
                newAnswer.firstOrNull() != answer?.firstOrNull()
            } else {
                false
            }
        }
    }

    /**
     * Only these three types get the regex and length checks.
     */
    fun isInputUnit(): Boolean {
        return listOf(
            KycUnitType.TEXT.value,
            KycUnitType.INTEGER.value,
            KycUnitType.DECIMAL.value
        ).contains(type)
    }

    fun isNumberUnit(): Boolean {
        return listOf(
            KycUnitType.INTEGER.value,
            KycUnitType.DECIMAL.value
        ).contains(type)
    }
}
