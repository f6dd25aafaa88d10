/*
 * Gson-mapped reply with a message and details text, both nullable and defaulting to empty
 * strings.
 */
package com.velrerel.basemodule.models.emoney.credit.loans

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class LoansPaidNotificationResponse(
    @SerializedName("message")
    val message: String? = "",
    @SerializedName("details")
    val details: String? = "",
)
