/*
 * A date entry in a transaction history list, beside Transaction rows.
 */
package com.velrerel.emoneymodule.core.domain.transactionhistory.models

import androidx.annotation.Keep

@Keep
data class TransactionItemDay(val date: String) : TransactionItem
