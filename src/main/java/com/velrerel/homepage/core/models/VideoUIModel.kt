/*
 * Parcelable video entry that pairs an id and URL with its VideoCTAUIModel click action, itself
 * Parcelable.
 */
package com.velrerel.homepage.core.models

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class VideoUIModel(
    val videoId: Int,
    val videoURL: String,
    val videoClickAction: VideoCTAUIModel,
) : Parcelable
