package com.velrerel.authmodule.core.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** One answer to a security question, under the question's answer key. */
@Keep
data class AnswersItem(
    @SerializedName("answerKey") val answerKey: String,
    @SerializedName("value") val value: String,
)
