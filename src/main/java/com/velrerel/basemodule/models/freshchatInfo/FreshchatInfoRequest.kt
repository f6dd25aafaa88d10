/*
 * Holds a reference id and a Freshchat UUID that Gson writes under the exact keys given, both
 * defaulting to empty strings.
 */
package com.velrerel.basemodule.models.freshchatInfo

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class FreshchatInfoRequest(
    @SerializedName("referenceId") var referenceId: String = "",
    @SerializedName("freshchatUUID") var freshchatUUID: String = ""
)
