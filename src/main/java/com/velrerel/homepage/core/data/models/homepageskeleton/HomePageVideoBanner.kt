/*
 * Holds VideoBanner items read from "banners", plus an auto-scroll flag. Since neither has a
 * default, a missing key leaves that field null.
 */
package com.velrerel.homepage.core.data.models.homepageskeleton

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.velrerel.basemodule.models.VideoBanner

@Keep
data class HomePageVideoBanner(
    @SerializedName(value = "auto_scroll_enabled") val isAutoScrollEnabled: Boolean?,
    @SerializedName(value = "banners") val videoBanners: List<VideoBanner>?
)
