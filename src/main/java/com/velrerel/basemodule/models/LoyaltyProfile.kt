/*
 * Snapshot of a loyalty profile parsed from JSON. It is Parcelable, so it can be passed in a
 * Bundle or Intent. All fields are mutable vars, and serverTime stays a raw string.
 */
package com.velrerel.basemodule.models

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class LoyaltyProfile(
        @SerializedName("isEnabled")
        var isEnabled: Boolean,
        @SerializedName("isNew")
        var isNew: Boolean,
        @SerializedName("pointsCount")
        var pointsCount: Int,
        @SerializedName("newPointsCount")
        var newPoints: Int,
        @SerializedName("instructionsAudioUrl")
        var instructionsAudioUrl: String,
        @SerializedName("serverTime")
        var serverTime: String) : Parcelable
