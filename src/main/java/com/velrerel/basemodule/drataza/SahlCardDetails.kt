/*
 * Carries one card's details as a parcelable value that Gson fills from JSON.
 */
package com.velrerel.basemodule.drataza

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The JSON keys differ from most property names: serviceCode fills companyCode and cardPayload
 * fills payload.
 */
@Keep
@Parcelize
data class SahlCardDetails(
    @SerializedName("serviceCode")
    val companyCode: Int,
    @SerializedName("companyName")
    val companyName: String,
    @SerializedName("meterManufacturer")
    val meterManufacturerCode: Int,
    @SerializedName("manufacturerName")
    val meterManufacturerName: String,
    @SerializedName("cardPayload")
    val payload: String
) : Parcelable, FullCardDetails
