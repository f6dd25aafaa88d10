/*
 * Enumerates reasons a cart can be invalid, each carrying its string code.
 */
package com.velrerel.talabatbase.core.models.cart

import androidx.annotation.Keep

@Keep
enum class InvalidReasons(val value: String) {
    ALL("all"),
    MIN_TS("min_ts"),
    MAX_TS("max_ts"),
    MIN_QUANTITY_PER_ORDER("min_product_count")
}
