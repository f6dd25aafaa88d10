package com.velrerel.authmodule.core.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** Body of generate-code: the number the sign-in code is sent to. */
@Keep
data class GenerateCodeParams(
    @SerializedName("mobile") val mobile: String,
)
