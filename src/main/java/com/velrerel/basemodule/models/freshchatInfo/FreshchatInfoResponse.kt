/*
 * Gson fills four nullable strings, and since every field has a default, absent keys stay empty
 * strings while explicit JSON nulls become null.
 */
package com.velrerel.basemodule.models.freshchatInfo

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class FreshchatInfoResponse(
    @SerializedName("jwtToken") var jwtToken: String? = "",
    @SerializedName("appId") var appId: String? = "",
    @SerializedName("appKey") var appKey: String? = "",
    @SerializedName("domain") var domain: String? = ""
)
