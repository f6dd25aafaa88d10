/*
 * Wraps a single required error message, serialized under the key error.
 */
package com.velrerel.basemodule.models.emoney.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class ElectricityFailWritingRequest(
    @SerializedName("error")
    val error: String,
)
