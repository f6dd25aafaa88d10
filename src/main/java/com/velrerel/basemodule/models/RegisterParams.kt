/*
 * Collects registration input, serialized to JSON by Gson and passed between Android components as
 * a Parcelable.
 */
package com.velrerel.basemodule.models

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The property mobile is written under the key phoneNumber. Every field defaults to null, so an
 * instance can start empty and be filled through copy(). Address must be a type that Parcelize can
 * write.
 */
@Keep
@Parcelize
data class RegisterParams(
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("phoneNumber")
    val mobile: String? = null,
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("marketName")
    val marketName: String? = null,
    @SerializedName("marketTypeId")
    val marketTypeId: Int? = null,
    @SerializedName("address")
    val address: Address? = null,
) : Parcelable
