/*
 * Holds one layout component as parsed by Gson; rank has no SerializedName, so Gson matches it by
 * field name, and it is the only var.
 */
package com.velrerel.superapp.view.core.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class LayoutComponent(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("title") val title: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("conditions") val conditions: SuperAppComponentConditions? = SuperAppComponentConditions(),
    @SerializedName("style") val style: Style? = Style(),
    var rank: Int? = null
)
