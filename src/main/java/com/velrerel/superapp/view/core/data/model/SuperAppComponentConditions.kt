/*
 * Holds a component's isFixed flag, false when the JSON omits it.
 */
package com.velrerel.superapp.view.core.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SuperAppComponentConditions(
    @SerializedName("isFixed") val isFixed: Boolean = false
)
