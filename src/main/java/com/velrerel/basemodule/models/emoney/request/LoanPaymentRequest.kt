/*
 * Holds loan payment amounts as Doubles, a nonce and an optional wallet number.
 */
package com.velrerel.basemodule.models.emoney.request

import androidx.annotation.Keep

@Keep
data class LoanPaymentRequest(
    val outstandingAmount: Double,
    val nonce: String,
    val amount: Double,
    val walletNumber: String? = null,
)
