/*
 * Carries one required phone number, which Gson serializes under the key phoneNumber.
 */
package com.velrerel.cartandcheckout.core.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ReferralRequest(
    @SerializedName("phoneNumber")
    val phoneNumber: String
)
