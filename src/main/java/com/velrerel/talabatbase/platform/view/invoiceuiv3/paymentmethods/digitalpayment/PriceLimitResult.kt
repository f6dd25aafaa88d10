/*
 * Models the two outcomes of a price-limit check, a minimum or a maximum amount, each carrying its
 * bound as a string.
 */
package com.velrerel.talabatbase.platform.view.invoiceuiv3.paymentmethods.digitalpayment

sealed class PriceLimitResult {
    class MinAmount(private val minAmount: String) : PriceLimitResult() {
        fun getMinAmount(): String = minAmount
    }

    class MaxAmount(private val maxAmount: String) : PriceLimitResult() {
        fun getMaxAmount(): String = maxAmount
    }
}
