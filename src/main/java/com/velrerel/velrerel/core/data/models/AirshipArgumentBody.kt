/*
 * Gson-mapped body carrying an offer id and a bundle id, each defaulting to 0.
 */
package com.velrerel.velrerel.core.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AirshipArgumentBody(
    @SerializedName("OfferId")
    var offerId: Int? = 0,

    @SerializedName("bundleId")
    var bundleId: Int? = 0
)
