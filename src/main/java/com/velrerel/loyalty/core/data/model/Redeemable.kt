/*
 * Gson-mapped redeemable offer that pairs an image, an activeTo string and a numeric type with the
 * Reward it grants.
 */
package com.velrerel.loyalty.core.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Redeemable (
    @SerializedName("id"      )
    val id: Int,
    @SerializedName("image"   )
    val image: String,
    @SerializedName("activeTo")
    val activeTo: String,
    @SerializedName("type"    )
    val type: Int,
    @SerializedName("reward"  )
    val reward: Reward
)
