/*
 * Transaction record parsed by Gson, with JSON names set by SerializedName; "salesOrderId" fills
 * saleOrderId. month, day and time are unannotated vars that default to null and can be set after
 * parsing.
 */
package com.velrerel.walletmodule.core.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class WalletTransaction(

    @SerializedName("id")
    val id: Int,

    @SerializedName("amount")
    val amount: Double? = null,

    @SerializedName("createdAt")
    val createdAt: String,

    @SerializedName("reasonName")
    val reasonName: String,

    @SerializedName("salesOrderId")
    val saleOrderId: String? = null,

    @SerializedName("isPelteTia")
    val isPelteTia: Boolean,

    var month: String? = null,

    var day: String? = null,

    var time: String? = null

)
