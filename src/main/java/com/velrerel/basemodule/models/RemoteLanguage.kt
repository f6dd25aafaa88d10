/*
 * Holds one language entry read from JSON by Gson: id, name, code, text direction and a default
 * flag that stays false when its key is absent.
 */
package com.velrerel.basemodule.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RemoteLanguage(
    @SerializedName("default") val default: Boolean? = false,
    @SerializedName("id") val id: Int? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("code") val code: String? = null,
    @SerializedName("direction") val direction: String? = null
)
