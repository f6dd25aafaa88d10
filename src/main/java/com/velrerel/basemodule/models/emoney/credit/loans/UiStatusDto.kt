/*
 * Gson-mapped status holding a message and a display mode read from the JSON key display.
 */
package com.velrerel.basemodule.models.emoney.credit.loans

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UiStatusDto(
    @SerializedName("message")
    val message: String?,
    @SerializedName("display")
    val displayMode: String?
)
