/*
 * Declares the contract for reading transaction details by a Long id.
 */
package com.velrerel.emoneymodule.core.data.remote.digitalwallet

import com.velrerel.basemodule.models.emoney.TransactionDetailsResponse

interface DigitalWalletDataSrc {

    suspend fun getTransactionDetails(
        requestId: Long
    ): TransactionDetailsResponse
}
