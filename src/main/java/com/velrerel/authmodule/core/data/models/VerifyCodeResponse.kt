/*
 * Maps a verification reply from JSON. Gson fills storeImage from either store_image or storeImage
 * and fills rememberToken from the key token. Only storeImage and updatedAt may be null.
 */
package com.velrerel.authmodule.core.data.models

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
@StabilityInferred(parameters = 0)
data class VerifyCodeResponse(
    @Expose
    @SerializedName("id") var id: Int,
    @Expose
    @SerializedName("name") var name: String,
    @Expose
    @SerializedName("market_name") var marketName: String,
    @Expose
    @SerializedName("store_image", alternate = ["storeImage"]) var storeImage: String?,
    @Expose
    @SerializedName("token") var rememberToken: String,
    @Expose
    @SerializedName("updated_at") var updatedAt: String?,
)
