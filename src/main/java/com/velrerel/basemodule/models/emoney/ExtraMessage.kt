/*
 * Holds a title and value pair read by Gson; both may be null.
 */
package com.velrerel.basemodule.models.emoney

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class ExtraMessage(
    @SerializedName("title")
    val title: String?,

    @SerializedName("value")
    val value: String?
)
