/*
 * Implements the wallet-transfer source by forwarding each id to the Retrofit interface with the
 * default host.
 */
package com.velrerel.emoneymodule.core.data.remote.wallettransfer

import com.velrerel.basemodule.models.emoney.TransactionDetailsResponse

internal class WalletTransferRemoteDataSrcImpl(
    private val apiInterface: WalletTransferApiInterface
) : WalletTransferRemoteDataSrc {

    override suspend fun cancelOperation(transactionId: Long): TransactionDetailsResponse {
        return apiInterface.cancelOperation(transactionId = transactionId)
    }

    /**
     * Calling this repeatedly repeats the digital-wallet-confirm PUT, because it shares that route
     * with confirmCashInOperation.
     */
    override  suspend fun pollCashOutStatus(transactionId: Long): TransactionDetailsResponse {
        return apiInterface.pollCashOutStatus(transactionId = transactionId)
    }

    override suspend fun confirmCashInOperation(transactionId: Long): TransactionDetailsResponse {
        return apiInterface.confirmCashInOperation(transactionId = transactionId)
    }
}
