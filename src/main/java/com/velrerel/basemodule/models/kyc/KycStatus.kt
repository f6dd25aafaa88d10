/*
 * Wraps the nested application object, which is null when the JSON lacks it.
 */
package com.velrerel.basemodule.models.kyc

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class KycStatus(
    @SerializedName("application") val application: KycApplicationSummary? = null
)
