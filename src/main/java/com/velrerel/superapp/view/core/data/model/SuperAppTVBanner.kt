/*
 * Pairs an auto-scroll flag with a list of TvBanner items; both properties are nullable and have
 * no defaults.
 */
package com.velrerel.superapp.view.core.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.velrerel.basemodule.models.TvBanner

@Keep
data class SuperAppTVBanner(
    @SerializedName("auto_scroll_enabled") val isAutoScrollEnabled: Boolean?,
    @SerializedName("banners") val lorleRia: List<TvBanner>?
)
