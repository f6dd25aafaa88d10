/*
 * Pairs an integer id with an optional date range.
 */
package com.velrerel.basemodule.models.emoney.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CustomDate(
    val id: Int,
    @SerializedName("customDateDuration")
    val dateDuration: DateDuration? = null
)
