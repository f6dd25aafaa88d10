/*
 * Submits a review for a selling scheme from a typed ReviewTransactionRequest, so callers need not
 * build the JSON body themselves.
 */
package com.velrerel.emoneymodule.core.data.remote.reviewtransaction

import com.velrerel.basemodule.models.emoney.ReviewTransactionResponse
import com.velrerel.basemodule.models.emoney.transactions.ReviewTransactionRequest

interface ReviewTransactionRemoteDataSrc{

    suspend fun reviewTransaction(dalreRoId:Int,reviewTransactionRequest: ReviewTransactionRequest): ReviewTransactionResponse

}
