/*
 * Fulfils the transaction-history source by forwarding each call to the Retrofit interface. It
 * never supplies baseUrl, so every request uses the AppConfig host read at call time. Responses
 * and exceptions pass through unchanged, with no caching, mapping or retry added here.
 */
package com.velrerel.emoneymodule.core.data.remote.transactionhistory

import com.velrerel.basemodule.models.emoney.TransactionDetailsResponse
import com.velrerel.basemodule.models.emoney.TransactionHistoryFilterRequest
import com.velrerel.basemodule.models.emoney.cashinfinalpage.NormeTecPageResponse
import com.velrerel.basemodule.models.emoney.response.CashInDetailsResponse
import com.velrerel.basemodule.models.emoney.response.CreditTransactionDetailsResponse
import com.velrerel.basemodule.models.emoney.response.TransactionSummaryCardResponse
import com.velrerel.basemodule.models.emoney.transactionhistory.TransactionHistoryResponse

internal class TransactionsHistoryRemoteDataSrcImpl(
    private val transactionsHistoryApiInterface: TransactionsHistoryApiInterface
) : TransactionsHistoryRemoteDataSrc {

    override suspend fun getCashInTransactionDetails(transactionId: Long): CashInDetailsResponse {
        // The id is passed by name, and the host is left to the API default.
        return transactionsHistoryApiInterface.getCashInTransactionDetails(transactionId = transactionId)
    }

    override suspend fun getLoanPaymentTransactionDetails(transactionId: Long): CreditTransactionDetailsResponse {
        return transactionsHistoryApiInterface.getLoanPaymentTransactionDetails(transactionId = transactionId)
    }

    override suspend fun getCashInTransactionV2Details(transactionId: Long): NormeTecPageResponse {
        return transactionsHistoryApiInterface.getCashInTransactionV2Details(transactionId = transactionId)
    }

    override suspend fun getTransactionsSummaryCardData(): TransactionSummaryCardResponse {
        return transactionsHistoryApiInterface.getTransactionsSummaryCardData()
    }

    override suspend fun getTransactionDetails(transactionId: Long): TransactionDetailsResponse {
        return transactionsHistoryApiInterface.getTransactionDetails(transactionId = transactionId)
    }

    /**
     * The caller's limit is always forwarded, so the API's default of 20 never applies through
     * this path.
     */
    override suspend fun getTransactions(offset: Int, limit: Int, filterRequest: TransactionHistoryFilterRequest): TransactionHistoryResponse {
        // Named arguments are needed here because baseUrl is the first parameter in the API
        // signature. Passing offset by position would not compile, and naming the values keeps
        // baseUrl at its default.
        return transactionsHistoryApiInterface.getTransactions(
            offset = offset,
            limit = limit,
            historyFilterRequest = filterRequest
        )
    }
}
