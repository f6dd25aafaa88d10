/*
 * Holds app settings read by Gson. The operational cut-off time comes from the salesCutOffTime key
 * and defaults to null.
 */
package com.velrerel.basemodule.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AppSettings(
    @SerializedName("salesCutOffTime") val operationalCutOffTime: String? = null
)
