/*
 * Contract for the confirmation source, taking the typed ReviewTransactionRequest so the
 * implementation owns conversion to JSON.
 */
package com.velrerel.emoneymodule.core.data.remote.confirmtransaction

import com.velrerel.basemodule.models.emoney.TransactionDetailsResponse
import com.velrerel.basemodule.models.emoney.transactions.ReviewTransactionRequest

interface ConfirmTransactionRemoteDataSrc {
    suspend fun confirmTransaction(
        dalreRoId: Int,
        uuid: String,
        reviewTransactionRequest: ReviewTransactionRequest,
        serialNumber: String,
        attemptId: String?,
        printerId: Int?
    ): TransactionDetailsResponse

    /**
     * Looks up a bulk transaction by its numeric id, with the host chosen by the implementation.
     */
    suspend fun pollBulkStatus(bulkId: Long): TransactionDetailsResponse
}
