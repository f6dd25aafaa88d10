/*
 * Holds one row of a calculation breakdown, read from JSON by Gson; every field is nullable, so a
 * missing key comes through as null.
 */
package com.velrerel.basemodule.models.emoney.m2m

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.velrerel.basemodule.models.emoney.InfoItemResult

@Keep
data class CalculationsDetailDto(

    @SerializedName("title")
    val title: String?,

    @SerializedName("value")
    val value: String?,

    @SerializedName("icon")
    val icon: String?,

    @SerializedName("details")
    val details: List<InfoItemResult>?
)
