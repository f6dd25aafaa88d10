/*
 * Names the transaction-history operations the app needs without exposing hosts or Retrofit
 * annotations. Each method maps one to one onto a TransactionsHistoryApiInterface call and returns
 * the same response type.
 */
package com.velrerel.emoneymodule.core.data.remote.transactionhistory

import com.velrerel.basemodule.models.emoney.TransactionDetailsResponse
import com.velrerel.basemodule.models.emoney.TransactionHistoryFilterRequest
import com.velrerel.basemodule.models.emoney.cashinfinalpage.NormeTecPageResponse
import com.velrerel.basemodule.models.emoney.response.CashInDetailsResponse
import com.velrerel.basemodule.models.emoney.response.CreditTransactionDetailsResponse
import com.velrerel.basemodule.models.emoney.response.TransactionSummaryCardResponse
import com.velrerel.basemodule.models.emoney.transactionhistory.TransactionHistoryResponse

internal interface TransactionsHistoryRemoteDataSrc {

    suspend fun getCashInTransactionDetails(transactionId: Long): CashInDetailsResponse

    suspend fun getLoanPaymentTransactionDetails(transactionId: Long): CreditTransactionDetailsResponse

    /**
     * Same transaction id as getCashInTransactionDetails, but it targets the v2 route and yields
     * the other model.
     */
    suspend fun getCashInTransactionV2Details(transactionId: Long): NormeTecPageResponse

    suspend fun getTransactionsSummaryCardData(): TransactionSummaryCardResponse

    suspend fun getTransactionDetails(transactionId: Long): TransactionDetailsResponse

    /**
     * Has no default limit, unlike the API's 20, so every caller picks the page size.
     */
    suspend fun getTransactions(offset: Int, limit: Int, filterRequest: TransactionHistoryFilterRequest): TransactionHistoryResponse
}
