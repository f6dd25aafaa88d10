/*
 * Requests a page of credit transactions and reports the outcome through a ResultCallback instead
 * of a return value.
 */
package com.velrerel.credit.core.domain.credittransactions

import callback.ResultCallback

interface CreditTransactionsUseCase {
    fun creditTransactions(page: Int, callback: ResultCallback)
}
