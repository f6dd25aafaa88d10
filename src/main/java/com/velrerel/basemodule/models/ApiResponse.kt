/*
 * A generic envelope for server replies, mapped by Gson. The payload type is chosen through T.
 */
package com.velrerel.basemodule.models

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class ApiResponse<T>(
    @Expose @SerializedName("total") var total: Int,
    @Expose @SerializedName("limit") var limit: Int,
    @Expose @SerializedName("success") var success: Boolean,
    @Expose @SerializedName("code") var code: String? = "",
    @Expose @SerializedName(value = "msg", alternate = ["message"]) var message: String,
    @Expose @SerializedName("data") var data: T
)
