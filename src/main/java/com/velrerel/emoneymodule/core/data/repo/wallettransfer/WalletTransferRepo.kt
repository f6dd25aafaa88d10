/*
 * Suspending contract to cancel an operation, confirm a cash-in, or poll cash-out status; each
 * call takes a transaction id and returns TransactionDetails.
 */
package com.velrerel.emoneymodule.core.data.repo.wallettransfer

import com.velrerel.basemodule.models.emoney.TransactionDetails

interface WalletTransferRepo {
    suspend fun cancelOperation(transactionId: Long): TransactionDetails
    suspend fun confirmCashInOperation(transactionId: Long): TransactionDetails
    suspend fun pollCashOutStatus(transactionId: Long): TransactionDetails

}
