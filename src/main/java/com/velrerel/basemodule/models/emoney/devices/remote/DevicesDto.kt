/*
 * Holds one device record as Gson maps it from JSON; each field is nullable, so a missing or null
 * key leaves it null.
 */
package com.velrerel.basemodule.models.emoney.devices.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops the shrinker from stripping this class.
 */
@Keep
data class DevicesDto(

    @SerializedName("deviceId")
    val deviceId: String?,

    @SerializedName("deviceType")
    val deviceType: String?,

    @SerializedName("deviceModel")
    val deviceModel: String?,

    @SerializedName("deviceManufacturer")
    val deviceManufacturer: String?,

    @SerializedName("accessLevel")
    val accessLevel: String?
)
