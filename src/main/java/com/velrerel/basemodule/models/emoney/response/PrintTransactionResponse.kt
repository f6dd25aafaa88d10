/*
 * Gson and Parcelable model holding the imageData string returned for a printed transaction.
 */
package com.velrerel.basemodule.models.emoney.response

import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
@kotlinx.parcelize.Parcelize
data class PrintTransactionResponse(
    @SerializedName("imageData")
    val imageData: String
) : Parcelable
