/*
 * Holds the error returned when a wallet is not eligible: a message, details, a hint and an error
 * type, all nullable.
 */
package com.velrerel.basemodule.models.emoney.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class EligibilityErrorEntity(
    @SerializedName(value = "message")
    val message: String?,
    @SerializedName(value = "details")
    val details: String?,
    @SerializedName(value = "hint")
    val hint: String?,
    @SerializedName(value = "errorType")
    val errorType: String?
)
