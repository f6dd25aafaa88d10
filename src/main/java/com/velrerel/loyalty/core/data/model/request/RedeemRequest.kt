/*
 * Request body for a redemption call; Gson writes the wallet type under walletType.
 */
package com.velrerel.loyalty.core.data.model.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RedeemRequest (
    @SerializedName("walletType")
    val walletType: String,
)
