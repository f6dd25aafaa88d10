/*
 * Parcelable review result for a cash-in, with a total, currency and detail items; absent fields
 * keep the constructor defaults of zero, empty string and empty list.
 */
package com.velrerel.basemodule.models.emoney.response

import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.velrerel.basemodule.models.emoney.InfoItemResult

@kotlinx.parcelize.Parcelize
@Keep
data class ReviewCashInV2Response(
    val totalAmount: Double? = 0.0,
    val currency: String? = "",
    @SerializedName("details")
    val details: List<InfoItemResult>? = listOf()
) : Parcelable
