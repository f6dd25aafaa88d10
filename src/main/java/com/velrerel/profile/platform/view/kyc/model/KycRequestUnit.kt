/*
 * Carries one unit's id and its answer list under Gson names for a KYC request.
 */
package com.velrerel.profile.platform.view.kyc.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class KycRequestUnit(
    @SerializedName("id")
    var id: Int? = 0,
    @SerializedName("answer")
    var answer: List<String> = emptyList(),
)
