/*
 * Wraps one boolean, blocked, that Gson reads by its field name.
 */
package com.velrerel.homemodule.core.data.models.redeemvoucher

import androidx.annotation.Keep

@Keep
data class VoucherStatus(val blocked: Boolean)
