package com.velrerel.emoneymodule.core.domain.printtransaction

interface PrintTransactionUseCase {

    /**
     * Printing and fetching the receipt both take the same Long transaction id.
     */
    fun printTransaction(transactionId: Long, callback: (BaseResponse) -> Unit)

    fun getTransactionReceipt(transactionId: Long, callback: (TransactionReceiptResponse) -> Unit)
}
