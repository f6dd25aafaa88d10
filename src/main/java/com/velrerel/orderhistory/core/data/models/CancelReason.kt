/*
 * Models one cancel reason, with id and name read from JSON keys and selected starting false.
 */
package com.velrerel.orderhistory.core.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CancelReason(
    @SerializedName("id") var id: Int? = null,
    @SerializedName("name") var name: String? = null,
    var selected: Boolean = false
)
