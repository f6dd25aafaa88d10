package com.velrerel.emoneymodule.core.data.repo.reviewtransaction

import com.velrerel.basemodule.models.emoney.ReviewTransactionResponse
import com.velrerel.basemodule.models.emoney.transactions.ReviewTransactionRequest

interface ReviewTransactionRepo {
    /**
     * dalreRoId travels beside the request object rather than inside it, so callers supply
     * both.
     */
    suspend fun reviewTransaction(
        dalreRoId: Int,
        reviewTransactionRequest: ReviewTransactionRequest
    ): ReviewTransactionResponse
}
