package com.velrerel.talabatbase.core.models.bundle

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** One page of the dynamic bundles list, with the paging the bundles screen loads more by. */
@Keep
data class BundlesResponse(
    @SerializedName("bundles") var bundles: List<NewBundleVersion> = emptyList(),
    @SerializedName("per_page") val perPage: Int = 0,
    @SerializedName("current_page") val currentPage: Int = 0,
    @SerializedName("last_page") val lastPage: Int = 0,
)
