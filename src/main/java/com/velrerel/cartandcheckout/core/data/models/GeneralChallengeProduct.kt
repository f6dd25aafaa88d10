/*
 * Identifies one product in a loyalty general challenge request, with its bundle flag and bundle
 * type.
 */
package com.velrerel.cartandcheckout.core.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The JSON key id fills productId.
 */
@Keep
data class GeneralChallengeProduct(
    @SerializedName("id")
    var productId: Int,
    @SerializedName("isBundle")
    val isBundle: Boolean,
    @SerializedName("bundleType")
    val bundleType: Int
)
