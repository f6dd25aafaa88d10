/*
 * Holds a single blocked flag describing a voucher's status.
 */
package com.velrerel.talabatbase.core.models.redeemvoucher

import androidx.annotation.Keep

@Keep
data class VoucherStatus(
    val blocked: Boolean
)
