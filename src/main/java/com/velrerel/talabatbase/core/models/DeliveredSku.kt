/*
 * Holds one delivered item's image string, dim flag and total count, all mutable with defaults.
 */
package com.velrerel.talabatbase.core.models

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred

@Keep
@StabilityInferred(parameters = 0)
data class DeliveredSku(
    var skuImage: String? = null,
    var isDimmed: Boolean = false,
    var totalCount: Int = 0
)
