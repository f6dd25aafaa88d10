/*
 * Holds one cash-in order's display fields; every property is nullable and defaults to null.
 */
package com.velrerel.basemodule.models.emoney.nearestcollectionorder

import androidx.annotation.Keep

@Keep
data class CashInOrderResponse(
    val id: Long? = null,
    val icon: String? = null,
    val title: String? = null,
    val date: String? = null,
    val amount: String? = null,
    val currency: String? = null,
)
