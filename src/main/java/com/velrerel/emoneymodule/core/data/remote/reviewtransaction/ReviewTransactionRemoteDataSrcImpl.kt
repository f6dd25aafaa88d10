/*
 * Converts a typed review request to a JSON object and sends it through the Retrofit PUT for the
 * given scheme id.
 */
package com.velrerel.emoneymodule.core.data.remote.reviewtransaction

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.velrerel.basemodule.models.emoney.ReviewTransactionResponse
import com.velrerel.basemodule.models.emoney.transactions.ReviewTransactionRequest

class ReviewTransactionRemoteDataSrcImpl(
    private val apiInterface: ReviewTransactionApiInterface
): ReviewTransactionRemoteDataSrc{
    override suspend fun reviewTransaction(
        dalreRoId: Int,
        reviewTransactionRequest: ReviewTransactionRequest
    ): ReviewTransactionResponse {

        // Gson turns the request's fields into a tree, and the cast gives the JsonObject body type
        // the API expects. A new Gson is created on every call.
        val jsonBody = Gson().toJsonTree(reviewTransactionRequest) as JsonObject
        return apiInterface.reviewTransaction(dalreRoId,jsonBody)
    }
}
