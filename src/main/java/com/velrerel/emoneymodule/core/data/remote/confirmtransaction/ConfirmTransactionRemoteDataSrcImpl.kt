/*
 * Implements the confirmation source by converting the typed request into a Gson JsonObject and
 * forwarding it with the headers to ConfirmTransactionApiInterface, while polling is passed
 * straight through.
 */
package com.velrerel.emoneymodule.core.data.remote.confirmtransaction

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.velrerel.basemodule.models.emoney.TransactionDetailsResponse
import com.velrerel.basemodule.models.emoney.transactions.ReviewTransactionRequest

class ConfirmTransactionRemoteDataSrcImpl(
    private val apiInterface: ConfirmTransactionApiInterface
) : ConfirmTransactionRemoteDataSrc {

    override suspend fun confirmTransaction(
        dalreRoId: Int,
        uuid: String,
        reviewTransactionRequest: ReviewTransactionRequest,
        serialNumber: String,
        attemptId: String?,
        printerId: Int?
    ): TransactionDetailsResponse {
        // A new default Gson builds the tree, so fields holding null are left out of the body, and
        // since no base URL is given the default host is used.
        return apiInterface.confirmTransaction(
            dalreRoId = dalreRoId,
            uuid = uuid,
            reviewTransaction = Gson().toJsonTree(reviewTransactionRequest) as JsonObject,
            serialNumber = serialNumber,
            attemptId = attemptId,
            printerId = printerId

        )
    }

    override suspend fun pollBulkStatus(bulkId: Long): TransactionDetailsResponse {
        return apiInterface.pollBulkStatus(bulkId)
    }
}
