/*
 * Carries a numeric error type mapped from the JSON type field.
 */
package com.velrerel.basemodule.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ErrorTypeResponse(
    @SerializedName("type")
    val type: Int
)
