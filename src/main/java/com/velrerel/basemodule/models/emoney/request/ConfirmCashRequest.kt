/*
 * Holds a cash confirmation request: an integer amount, a required nonce, and optional
 * collection-date keys and tenure price.
 */
package com.velrerel.basemodule.models.emoney.request

import androidx.annotation.Keep

@Keep
data class ConfirmCashRequest(
    val amount: Int,
    val availableCollectionDateKey: String?,
    val availableCollectionDateOptionKey: String?,
    val cashInRequestNonce: String,
    val tenurePrice: Double?,
)
