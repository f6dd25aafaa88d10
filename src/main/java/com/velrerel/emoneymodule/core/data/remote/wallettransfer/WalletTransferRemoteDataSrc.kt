/*
 * Lists the wallet-transfer actions by transaction id, each returning the transaction's details.
 */
package com.velrerel.emoneymodule.core.data.remote.wallettransfer

import com.velrerel.basemodule.models.emoney.TransactionDetailsResponse

internal interface WalletTransferRemoteDataSrc {

    suspend fun cancelOperation(transactionId: Long): TransactionDetailsResponse

    suspend fun pollCashOutStatus(transactionId: Long): TransactionDetailsResponse

    suspend fun confirmCashInOperation(transactionId: Long): TransactionDetailsResponse

}
