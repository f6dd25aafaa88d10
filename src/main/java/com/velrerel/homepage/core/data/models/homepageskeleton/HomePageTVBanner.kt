/*
 * Holds TV banners read from "banners" into lorleRia, plus an auto-scroll flag. Neither has a
 * default, so a missing key gives null.
 */
package com.velrerel.homepage.core.data.models.homepageskeleton

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.velrerel.basemodule.models.TvBanner

@Keep
data class HomePageTVBanner(
    @SerializedName(value = "auto_scroll_enabled") val isAutoScrollEnabled: Boolean?,
    @SerializedName(value = "banners") val lorleRia: List<TvBanner>?
)
