/*
 * Pairs an optional id with a purchased item count; Gson maps snake_case keys and Parcelize
 * generates the Parcelable code.
 */
package com.velrerel.talabatbase.core.models.requests

import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class InvoicePackingUnits (
    @SerializedName("id")
    val id: Int?=null,
    @SerializedName("purchased_items")
    val purchasedItems: Int?=null
):Parcelable
