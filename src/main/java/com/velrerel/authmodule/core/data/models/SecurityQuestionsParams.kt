/*
 * Bundles a phone number with a list of AnswersItem entries, which Gson serializes under the
 * phoneNumber and answers keys.
 */
package com.velrerel.authmodule.core.data.models

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@Keep
@StabilityInferred(parameters = 0)
data class SecurityQuestionsParams constructor(
    @SerializedName("phoneNumber") val phoneNumber: String,
    @SerializedName("answers") val answers: List<AnswersItem>,
)
