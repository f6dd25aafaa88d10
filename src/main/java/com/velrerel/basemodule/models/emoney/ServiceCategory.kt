/*
 * Gson model of a service category and its services; the name field is filled from the JSON key
 * arabicName.
 */
package com.velrerel.basemodule.models.emoney

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ServiceCategory(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("arabicName")
    val name: String = "",
    @SerializedName("services")
    val services: ArrayList<EMoneyService>
)
