package com.velrerel.authmodule.core.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** Body of the phone change after recovery: the code sent to the new number, the new and the old number. */
@Keep
data class ChangePhoneNumberParams(
    @SerializedName("code") val code: String,
    @SerializedName("newPhoneNumber") val newPhoneNumber: String,
    @SerializedName("oldPhoneNumber") val oldPhoneNumber: String,
)
