/*
 * Wraps a single token string that Gson writes under the JSON key token; the field stays mutable
 * after construction.
 */
package com.velrerel.authmodule.core.data.models

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
@StabilityInferred(parameters = 0)
data class TelesalesRequest(
    @Expose
    @SerializedName("token") var token: String
)
