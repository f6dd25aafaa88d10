/*
 * Holds one e-money service read from JSON by Gson and passed between Android components as a
 * Parcelable; the alternate keys let payloads using "serviceId" or "arabicName" fill the same
 * fields.
 */
package com.velrerel.basemodule.models.emoney

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Keeps the class from being stripped by code shrinking, which Gson's reflection-based mapping
 * needs.
 */
@Keep
@Parcelize
data class EMoneyService(
    @SerializedName(value = "id", alternate = ["serviceId"])
    val id: Int = 0,
    @SerializedName(value = "name", alternate = ["arabicName"])
    val name: String = "",
    @SerializedName(value = "logoUrl")
    val logoUrl: String? = "",
    @SerializedName(value = "groupBy")
    val groupBy: String?,
    @SerializedName(value = "requireNFC")
    val requireNFC: Boolean? = false,
): Parcelable
