/*
 * Wraps a single required phone number, serialized by Gson under "phoneNumber".
 */
package com.velrerel.cartandcheckout.core.data.models.requests

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ReferralRequest(
    @SerializedName("phoneNumber")
    val phoneNumber: String,
)
