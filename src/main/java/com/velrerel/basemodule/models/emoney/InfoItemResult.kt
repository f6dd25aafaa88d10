/*
 * Describes one info row read by Gson, with an optional icon, colour and length limit, plus a
 * mutable expanded flag; it can be parcelled.
 */
package com.velrerel.basemodule.models.emoney

import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class InfoItemResult(
    @SerializedName(value = "title", alternate = ["key"])
    val title: String?,
    val value: String?,
    val type: String?,
    val onboardingMessage: String? = null,
    @SerializedName(value = "icon", alternate = ["iconUrl"])
    val icon: String? = null,
    val valueColor: String? = null,
    @SerializedName("limitCount")
    val valueLengthLimitCount: Int? = null,
    var isValueTextExpand: Boolean = false
) : Parcelable
