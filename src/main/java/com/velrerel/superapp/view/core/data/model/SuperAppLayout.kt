package com.velrerel.superapp.view.core.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Gson uses the no-arg constructor and a missing "components" key leaves an empty list.
 */
@Keep
data class SuperAppLayout(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("components") val components: List<LayoutComponent> = emptyList()
)
