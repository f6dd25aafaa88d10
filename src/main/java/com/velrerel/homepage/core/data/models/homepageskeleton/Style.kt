/*
 * Carries an optional color string, read from the JSON key color.
 */
package com.velrerel.homepage.core.data.models.homepageskeleton

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Style(
    @SerializedName("color")
    val color: String? = null
)
