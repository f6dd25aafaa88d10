/*
 * Suspending contract behind the transaction history: a summary card, a paged and filtered list,
 * and several detail lookups keyed by a Long transaction id. Each kind of transaction has its own
 * detail call and response type, so callers must pick the call that matches the transaction they
 * hold.
 */
package com.velrerel.emoneymodule.core.data.repo.transactionhistory

import com.velrerel.basemodule.models.emoney.TransactionDetails
import com.velrerel.basemodule.models.emoney.TransactionHistoryFilterRequest
import com.velrerel.basemodule.models.emoney.response.CashInDetailsResponse
import com.velrerel.basemodule.models.emoney.response.CreditTransactionDetailsResponse
import com.velrerel.basemodule.models.emoney.response.TransactionSummaryCardResponse
import com.velrerel.emoneymodule.core.domain.transactionhistory.models.TransactionHistory
import com.velrerel.emoneymodule.platform.view.cashin.finalpage.NormeTecPageData

interface TransactionsHistoryRepository {
    suspend fun getTransactionsSummaryCardData(): TransactionSummaryCardResponse
    /**
     * offset and limit travel together with the filter, so keep the same filterRequest across
     * successive pages or the slices will not line up.
     */
    suspend fun getTransactions(
        offset: Int,
        limit: Int,
        filterRequest: TransactionHistoryFilterRequest
    ): TransactionHistory
    suspend fun getTransactionDetails(transactionId: Long): TransactionDetails
    suspend fun getCashInTransactionDetails(transactionId: Long): CashInDetailsResponse
    suspend fun getLoanPaymentTransactionDetails(transactionId: Long): CreditTransactionDetailsResponse
    /**
     * Unlike the other detail calls, this one needs a currency and returns the view-layer
     * NormeTecPageData.
     */
    suspend fun getCashInTransactionV2Details(transactionId: Long, currency: String):  NormeTecPageData

}
