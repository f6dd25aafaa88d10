/*
 * Holds one banner parsed by Gson: the JSON "media" key fills videoBannerCover, and a nested
 * "videoContent" object becomes VideoContent.
 */
package com.velrerel.basemodule.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class VideoBanner(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("media")
    val videoBannerCover: String? = null,

    @SerializedName("mediaType")
    val mediaType: String? = null,
    @SerializedName("videoContent")
    val videoContent: VideoContent? = null,
)
