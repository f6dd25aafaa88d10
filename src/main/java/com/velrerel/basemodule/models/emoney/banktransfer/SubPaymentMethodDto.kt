/*
 * Describes one bank payment option read from JSON, with its display name under bankName and its
 * logo under icon, plus free-of-charge and new flags and optional min and max limits.
 */
package com.velrerel.basemodule.models.emoney.banktransfer

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class SubPaymentMethodDto(
    @SerializedName("id") val id:Int?,
    @SerializedName("bankName") val name:String?,
    @SerializedName("icon") val logoUrl:String?=null,
    @SerializedName("accountNumber") val accountNumber:String?=null,
    @SerializedName("isFreeOfCharge") val isFreeOfCharge:Boolean? = false,
    @SerializedName("isNew") val isNew:Boolean?=false,
    @SerializedName("minLimit") val minLimit: Int?=null,
    @SerializedName("maxLimit") val maxLimit: Int?=null,
)
