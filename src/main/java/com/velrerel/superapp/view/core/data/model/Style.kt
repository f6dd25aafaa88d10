/*
 * Carries a component's color string, null when the JSON omits it.
 */
package com.velrerel.superapp.view.core.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Style(
    @SerializedName("color") val color: String? = null
)
