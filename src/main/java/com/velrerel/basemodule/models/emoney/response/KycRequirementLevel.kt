/*
 * Levels of KYC requirement, each carrying its lowercase wire string in value.
 */
package com.velrerel.basemodule.models.emoney.response

import androidx.annotation.Keep

@Keep
enum class KycRequirementLevel(val value: String) {
    REQUIRED("required"),
    OPTIONAL("optional"),
    NOT_REQUIRED("not_required")
}
