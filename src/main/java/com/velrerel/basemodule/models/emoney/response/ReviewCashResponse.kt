/*
 * Parcelable cash review model whose mode and request nonce are mutable and default to empty, with
 * dates read from availableCollectionDates.
 */
package com.velrerel.basemodule.models.emoney.response

import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
@kotlinx.parcelize.Parcelize
data class ReviewCashResponse constructor(



    var cashInMode: String = ""    ,


    @SerializedName("availableCollectionDates")
    val dates: List<CollectionDate>,


    var cashInRequestNonce: String = ""
) : Parcelable
