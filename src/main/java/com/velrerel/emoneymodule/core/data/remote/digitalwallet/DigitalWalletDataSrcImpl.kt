/*
 * Forwards getTransactionDetails to the Retrofit interface unchanged: requestId fills the
 * transactionId path segment, and the host takes its default.
 */
package com.velrerel.emoneymodule.core.data.remote.digitalwallet

import com.velrerel.basemodule.models.emoney.TransactionDetailsResponse

internal class DigitalWalletDataSrcImpl(
    private val digitalWalletApiInterface: DigitalWalletApiInterface
) : DigitalWalletDataSrc {
    override suspend fun getTransactionDetails(requestId: Long): TransactionDetailsResponse {
        return digitalWalletApiInterface.getTransactionDetails(requestId)
    }
}
