/*
 * Carries review-cart event values in one data class, where every field except isErrorDisplayed
 * stays mutable after construction.
 */
package com.velrerel.talabatbase.core.models.cart

import androidx.annotation.Keep

/**
 * The three has flags are non-null and default to false, and every other field defaults to null.
 */
@Keep
data class ReviewCartEventParams(
    val isErrorDisplayed: Boolean? = null,
    var supplyChainsCount: Int? = null,
    var uniqueProductCount: Int? = null,
    var totalProductCount: Int? = null,
    var outOfStockProductCount: Int? = null,
    var minProductCount: Int? = null,
    var validCart: Boolean? = null,
    var invalidSupplyChainsCount: Int? = null,
    var hasMinTs: Boolean = false,
    var hasMaxTs: Boolean = false,
    var hasMinQuantityPerOrder: Boolean = false,
    var invalidReasons: String? = null,
)
