/*
 * Declares submitting a transaction review tied to a DalreRo id, with the request body and a
 * callback for the outcome.
 */
package com.velrerel.emoneymodule.core.domain.reviewtransaction

import app.result2.CoroutinesHelpers

import com.velrerel.basemodule.models.emoney.transactions.ReviewTransactionRequest

interface ReviewTransactionUseCase {

    fun reviewTransaction(
        dalreRoId: Int,
        reviewTransactionRequest: ReviewTransactionRequest,
        callback: (CoroutinesHelpers) -> Unit
    )
}
