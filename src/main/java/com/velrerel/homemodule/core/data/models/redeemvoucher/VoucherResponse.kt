/*
 * Carries bold text and a mutable event string that is empty by default.
 */
package com.velrerel.homemodule.core.data.models.redeemvoucher

import androidx.annotation.Keep

@Keep
data class VoucherResponse(
    val boldText: String,
    var event: String = ""
)
