/*
 * Declares a suspending fetch of TransactionDetails for a Long request id.
 */
package com.velrerel.emoneymodule.core.data.repo.digitalwallet

import com.velrerel.basemodule.models.emoney.TransactionDetails

interface DigitalWalletRepo {
    suspend fun getTransactionDetails(requestId: Long): TransactionDetails
}
