package com.velrerel.emoneymodule.core.domain.wallettransfer

/**
 * Each operation reports its result asynchronously through the untyped callback rather than a
 * return value.
 */
interface WalletTransferUseCase {
    fun confirmCashInOperation(transactionId: Long, callback: (Any?) -> Unit)
    fun cancelOperation(transactionId: Long, callback: (Any?) -> Unit)
    fun pollCashOutStatus(transactionId: Long, callback: (Any?) -> Unit)
}
