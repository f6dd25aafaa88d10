/*
 * Exposes receipt retrieval and printing for a transaction id, with the host hidden from callers.
 */
package com.velrerel.emoneymodule.core.data.remote.printtransaction

import com.velrerel.basemodule.models.emoney.response.PrintTransactionResponse

interface PrintTransactionRemoteDataSrc {
    suspend fun getTransactionReceipt(transactionId: Long): PrintTransactionResponse
    /**
     * A null printerId means the request carries no printer_id header.
     */
    suspend fun printTransaction(transactionId: Long, printerId: Int?): PrintTransactionResponse
}
