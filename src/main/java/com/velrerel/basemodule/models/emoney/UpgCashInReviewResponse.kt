/*
 * Holds one optional key and numeric value, both defaulting to null.
 */
package com.velrerel.basemodule.models.emoney

import androidx.annotation.Keep

@Keep
data class UpgCashInReviewResponse(
    val key: String? = null,
    val value: Double? = null
)
