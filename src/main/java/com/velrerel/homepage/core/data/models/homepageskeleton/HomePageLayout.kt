package com.velrerel.homepage.core.data.models.homepageskeleton

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * id has no default, so Gson may build this without running Kotlin defaults. components can then
 * be null despite its type.
 */
@Keep
data class HomePageLayout(
    @SerializedName("id") val id: Int?,
    @SerializedName("components") val components: List<LayoutComponent> = emptyList()
)
