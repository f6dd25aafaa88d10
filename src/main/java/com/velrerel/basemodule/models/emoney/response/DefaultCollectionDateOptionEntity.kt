/*
 * One collection-date option, with its JSON "key" read into id and a display name.
 */
package com.velrerel.basemodule.models.emoney.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class DefaultCollectionDateOptionEntity(
    @SerializedName("key")
    val id: String?,
    @SerializedName("displayName")
    val displayName: String?
)
