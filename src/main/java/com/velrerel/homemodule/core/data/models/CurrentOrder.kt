/*
 * Holds a count and a description for a current order, both read by Gson and both nullable.
 */
package com.velrerel.homemodule.core.data.models

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

/**
 * Both fields are mutable and start as null.
 */
@Keep
@StabilityInferred(parameters = 0)
data class CurrentOrder(
    @SerializedName("count")
    var count: Int? = null,
    @SerializedName(value = "description")
    var description: String? = null
) {
}
