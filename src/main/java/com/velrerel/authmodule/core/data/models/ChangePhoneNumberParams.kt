package com.velrerel.authmodule.core.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** Body of the phone change after recovery: the code sent to the new number, the old and the new number (in the order the verify screen passes them). */
@Keep
data class ChangePhoneNumberParams(
    @SerializedName("code") val code: String,
    @SerializedName("oldPhoneNumber") val oldPhoneNumber: String,
    @SerializedName("newPhoneNumber") val newPhoneNumber: String,
)
