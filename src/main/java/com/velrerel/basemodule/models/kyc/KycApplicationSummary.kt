/*
 * Summary of an application with nullable id, status and type and no defaults; @Parcelize
 * generates the Parcelable code.
 */
package com.velrerel.basemodule.models.kyc

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class KycApplicationSummary(
    @SerializedName("id") val id: Int?,
    @SerializedName("status") val status: String?,
    @SerializedName("type") val type: String?
) : Parcelable
