/*
 * Declares three operations on a wallet transfer identified by its transaction id, each reporting
 * its outcome through a callback.
 */
package com.velrerel.emoneymodule.core.domain.wallettransfer

import app.result2.CoroutinesHelpers

interface WalletTransferUseCase {
    fun confirmCashInOperation(transactionId: Long, callback: (CoroutinesHelpers) -> Unit)
    fun cancelOperation(transactionId: Long, callback: (CoroutinesHelpers) -> Unit)
    fun pollCashOutStatus(transactionId: Long, callback: (CoroutinesHelpers) -> Unit)
}
