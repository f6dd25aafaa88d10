/*
 * Parcelable call-to-action data for a video, with an emptiness check.
 */
package com.velrerel.homepage.core.models

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class VideoCTAUIModel(
    val logo: String,
    val title: String,
    val description: String,
    val deepLink: String
    ) : Parcelable {

    /**
     * logo is ignored, so a model holding only a logo still counts as empty.
     */
    fun isEmpty(): Boolean = title.isEmpty() && description.isEmpty() && deepLink.isEmpty()
}
