/*
 * One configuration entry, with both the key and the value kept as plain strings.
 */
package com.velrerel.basemodule.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ConfigrationResponse(
    @SerializedName("key")
    val key: String,
    @SerializedName("value")
    val value: String
)
