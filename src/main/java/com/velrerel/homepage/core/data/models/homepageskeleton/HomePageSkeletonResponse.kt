/*
 * Wraps the list of home page layouts, which is still nullable, so callers must handle null.
 */
package com.velrerel.homepage.core.data.models.homepageskeleton

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class HomePageSkeletonResponse(
    @SerializedName(value = "layouts") val layouts: List<HomePageLayout>? = emptyList()
)
