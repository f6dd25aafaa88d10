/*
 * Carries a store profile deserialized by Gson, with each JSON key matching its property name.
 */
package com.velrerel.basemodule.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Only phoneNumber and id are non-nullable. Gson fills fields by reflection, so an absent id reads
 * as 0.
 */
@Keep
data class Profile(
    @SerializedName("storeImage")
    val storeImage: String?,
    @SerializedName("marketName")
    val marketName: String?,
    @SerializedName("phoneNumber")
    val phoneNumber: String,
    @SerializedName("address")
    val address: String?,
    @SerializedName("districtName")
    val districtName: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("id")
    val id: Int,
    @SerializedName("marketTypeName")
    val marketTypeName: String?,
)
