/*
 * Request body for a profile update; Gson serializes marketName as market_name and name as name.
 */
package com.velrerel.helpmodule.core.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UpdateProfileParams(
    @SerializedName(value = "market_name")
    var marketName: String,
    @SerializedName(value = "name")
    var name: String
)
