/*
 * Describes one market type, with its name, id and icon read from JSON by Gson.
 */
package com.velrerel.talabatbase.core.models

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class MarketType(
    @SerializedName("name")
    @Expose
    var name: String?=null,

    @SerializedName("id")
    @Expose
    var id: Int?=null,

    @SerializedName("icon")
    @Expose
    var icon:String?=null,
    var isSelected:Boolean = false
)
