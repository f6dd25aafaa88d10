/*
 * Gson-mapped title plus condition strings; both are nullable, so either may be missing from the
 * JSON.
 */
package com.velrerel.talabatbase.core.models.zalteRex

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class TargetTermsResponse(
    @SerializedName("title")
    val title : String?,
    @SerializedName("conditions")
    val conditions: List<String>?
)
