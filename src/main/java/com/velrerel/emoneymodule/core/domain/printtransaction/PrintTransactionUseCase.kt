/*
 * Declares two callback-based operations on a transaction id: printing it and fetching its
 * receipt.
 */
package com.velrerel.emoneymodule.core.domain.printtransaction

import app.result2.CoroutinesHelpers

interface PrintTransactionUseCase {

    fun printTransaction(transactionId: Long, callback: (CoroutinesHelpers) -> Unit)

    fun getTransactionReceipt(transactionId: Long, callback: (CoroutinesHelpers) -> Unit)
}
