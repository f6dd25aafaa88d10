package com.velrerel.authmodule.core.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** Body of the signed-in retailer's phone change: the code sent to the new number and that number. */
@Keep
data class ProfileChangePhoneNumberParams(
    @SerializedName("code") val code: String,
    @SerializedName("phoneNumber") val phoneNumber: String,
)
