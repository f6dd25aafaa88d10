/*
 * Gson-mapped reply to an image upload, holding the image name, which may be null or empty.
 */
package com.velrerel.profile.platform.view.kyc.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UploadImageResponse(
    @SerializedName("imageName")
    val imageName: String? = ""
)
