/*
 * Gson-mapped item listed in a Condition, carrying its id, display name and image string.
 */
package com.velrerel.loyalty.core.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ConditionItem(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("image")
    val image: String
)
