/*
 * Declares confirming a transaction, whose callback may be null, and polling a bulk operation by
 * its Long id; both report their outcome through a callback.
 */
package com.velrerel.emoneymodule.core.domain.confirmtransaction

import com.velrerel.basemodule.models.emoney.transactions.ReviewTransactionRequest
import app.result2.CoroutinesHelpers

interface ConfirmTransactionUseCase {

    fun confirmTransaction(
        dalreRoId: Int,
        uuid: String,
        reviewTransactionRequest: ReviewTransactionRequest,
        serialNumber: String,
        attemptId: String,
        callback: Function1<CoroutinesHelpers, Unit>?
    )

    fun pollBulkStatus(bulkId: Long, callback: Function1<CoroutinesHelpers, Unit>)
}
