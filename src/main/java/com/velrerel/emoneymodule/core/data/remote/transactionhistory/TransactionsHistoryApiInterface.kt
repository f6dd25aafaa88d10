/*
 * Declares the Retrofit endpoints for transaction data. These cover cash-in, credit-payment and
 * generic transaction details by id, a summary card, and a paged, filtered history list. Every URL
 * is absolute and carries a {base_url} path value. It defaults to AppConfig.instance.apiHostAlt,
 * and Kotlin evaluates that default again on each call that leaves it out. Callers go through
 * TransactionsHistoryRemoteDataSrcImpl, which never passes a host, so all of these requests go to
 * that configured host.
 */
package com.velrerel.emoneymodule.core.data.remote.transactionhistory

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import app.settings3.AppConfig
import com.velrerel.basemodule.models.emoney.TransactionDetailsResponse
import com.velrerel.basemodule.models.emoney.TransactionHistoryFilterRequest
import com.velrerel.basemodule.models.emoney.cashinfinalpage.NormeTecPageResponse
import com.velrerel.basemodule.models.emoney.response.CashInDetailsResponse
import com.velrerel.basemodule.models.emoney.response.CreditTransactionDetailsResponse
import com.velrerel.basemodule.models.emoney.response.TransactionSummaryCardResponse
import com.velrerel.basemodule.models.emoney.transactionhistory.TransactionHistoryResponse

internal interface TransactionsHistoryApiInterface {

    /**
     * Fetches v1 cash-in details for one transaction id, deserialized as CashInDetailsResponse.
     */
    @GET("https://{base_url}/emoney/api/retailers/v1/cash-ins/{transactionId}/details")
    suspend fun getCashInTransactionDetails(
        @Path("transactionId") transactionId: Long,
        @Path("base_url") baseUrl: String = AppConfig.instance.apiHostAlt,
    ): CashInDetailsResponse

    /**
     * Reads one credit-payment record by transaction id from the credit-payments route.
     */
    @GET("https://{base_url}/emoney/api/retailers/v1/credit-payments/{transactionId}")
    suspend fun getLoanPaymentTransactionDetails(
        @Path("transactionId") transactionId: Long,
        @Path("base_url") baseUrl: String = AppConfig.instance.apiHostAlt,
    ): CreditTransactionDetailsResponse

    /**
     * This is the v2 route for the same cash-in details. It returns NormeTecPageResponse, not
     * CashInDetailsResponse, so the two are not interchangeable.
     */
    @GET("https://{base_url}/emoney/api/retailers/v2/cash-ins/{transactionId}/details")
    suspend fun getCashInTransactionV2Details(
        @Path("transactionId") transactionId: Long,
        @Path("base_url") baseUrl: String = AppConfig.instance.apiHostAlt,
    ): NormeTecPageResponse

    /**
     * Needs no id: only the host fills the URL, and the card data comes back as
     * TransactionSummaryCardResponse.
     */
    @GET("https://{base_url}/emoney/api/retailers/v1/transactions/summary-card")
    suspend fun getTransactionsSummaryCardData(
        @Path("base_url") baseUrl: String = AppConfig.instance.apiHostAlt,
    ): TransactionSummaryCardResponse

    /**
     * Fetches v2 details for any transaction id as TransactionDetailsResponse, the same type the
     * wallet cancel and confirm calls return.
     */
    @GET("https://{base_url}/emoney/api/retailers/v2/transactions/{transactionId}")
    suspend fun getTransactionDetails(
        @Path("transactionId") transactionId: Long,
        @Path("base_url") baseUrl: String = AppConfig.instance.apiHostAlt,
    ): TransactionDetailsResponse

    /**
     * Sends the filter as a POST body, with paging as query values: offset 40 with the default
     * limit of 20 gives ?offset=40&limit=20. baseUrl comes first and has a default, so offset and
     * the body must be passed by name.
     */
    @POST("https://{base_url}/emoney/api/retailers/v2/transactions/history")
    suspend fun getTransactions(
        @Path("base_url") baseUrl: String = AppConfig.instance.apiHostAlt,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int = 20,
        @Body historyFilterRequest: TransactionHistoryFilterRequest
    ): TransactionHistoryResponse
}
