/*
 * Holds a banner's nested video details as read by Gson; each property maps to the same-named JSON
 * key and stays null when that key is absent.
 */
package com.velrerel.basemodule.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class VideoContent(
    @SerializedName("deeplink")
    val deeplink: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("logo")
    val logo: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("videoSource")
    val videoSource: String? = null,
)
