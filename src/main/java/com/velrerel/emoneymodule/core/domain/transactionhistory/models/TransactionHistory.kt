/*
 * Wraps a mutable list of TransactionItem entries, empty by default.
 */
package com.velrerel.emoneymodule.core.domain.transactionhistory.models

import androidx.annotation.Keep

@Keep
class TransactionHistory(
    val data: MutableList<TransactionItem> = ArrayList()
)
