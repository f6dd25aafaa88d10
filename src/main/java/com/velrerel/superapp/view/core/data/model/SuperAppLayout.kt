package com.velrerel.superapp.view.core.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * id has no default, so Gson skips the constructor and a missing "components" key leaves null.
 */
@Keep
data class SuperAppLayout(
    @SerializedName("id") val id: Int?,
    @SerializedName("components") val components: List<LayoutComponent> = emptyList()
)
