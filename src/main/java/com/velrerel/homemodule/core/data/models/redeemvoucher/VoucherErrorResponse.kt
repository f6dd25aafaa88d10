/*
 * Pairs a VoucherResponse with a message that Gson reads from msg, message or error_description
 * and writes back as msg.
 */
package com.velrerel.homemodule.core.data.models.redeemvoucher

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class VoucherErrorResponse(
    @SerializedName(value = "msg", alternate = ["message", "error_description"])
    val message: String = "",
    val data: VoucherResponse
)
