/*
 * Carries a cancel reason's id and text under the JSON keys id and name; both default to null.
 */
package com.velrerel.orderhistory.core.data.models.requests

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CancelMPRequest(
    @SerializedName("id")
    val cancelReasonId: Int? = null,
    @SerializedName("name")
    val cancelReasonText: String? = null
)
