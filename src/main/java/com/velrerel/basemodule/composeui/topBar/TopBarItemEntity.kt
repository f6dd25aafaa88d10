/*
 * Holds a top bar key and label, read by Gson from the "key" and "label" JSON fields.
 */
package com.velrerel.basemodule.composeui.topBar

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TopBarItemEntity(
    @SerializedName("key")
    val key: String? = null,
    @SerializedName("label")
    val label: String? = ""
)
