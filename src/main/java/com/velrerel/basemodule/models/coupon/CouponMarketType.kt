/*
 * Names the coupon market types, each paired with its string value.
 */
package com.velrerel.basemodule.models.coupon

import androidx.annotation.Keep

@Keep
enum class CouponMarketType(val value: String) {
    MARKETPLACE("MARKETPLACE"),
    IN_STOCK("IN_STOCK"),
    BLENDED("BLENDED"),
    SPLITTED("SPLITTED");

    companion object {
        fun fromValue(value: String?): CouponMarketType? {
            // Matching ignores case, so "in_stock" gives IN_STOCK, while null or unknown text
            // gives null.
            return entries.find { it.value.equals(value, ignoreCase = true) }
        }
    }
}
