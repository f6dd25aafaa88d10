/*
 * Suspending contract to fetch a transaction's receipt or print it; both return
 * PrintTransactionResponse, and printerId may be null.
 */
package com.velrerel.emoneymodule.core.data.repo.printtransaction

import com.velrerel.basemodule.models.emoney.response.PrintTransactionResponse

interface PrintTransactionRepo {
    suspend fun getTransactionReceipt(transactionId: Long): PrintTransactionResponse
    suspend fun printTransaction(
        transactionId: Long,
        printerId: Int?
    ): PrintTransactionResponse
}
