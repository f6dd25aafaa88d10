/*
 * Declares suspending operations that confirm a reviewed transaction and poll a bulk status, each
 * returning TransactionDetails.
 */
package com.velrerel.emoneymodule.core.data.repo.confirmtransaction

import com.velrerel.basemodule.models.emoney.TransactionDetails
import com.velrerel.basemodule.models.emoney.transactions.ReviewTransactionRequest

interface ConfirmTransactionRepo {
    /**
     * printerId is the only nullable argument; every other value must be supplied.
     */
    suspend fun confirmTransaction(
        dalreRoId: Int,
        uuid: String,
        reviewTransactionRequest: ReviewTransactionRequest,
        serialNumber: String,
        attemptId: String,
        printerId: Int?,
    ): TransactionDetails

    suspend fun pollBulkStatus(bulkId: Long): TransactionDetails
}
