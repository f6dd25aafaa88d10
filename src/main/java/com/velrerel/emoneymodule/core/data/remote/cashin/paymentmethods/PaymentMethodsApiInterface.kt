/*
 * Declares three Retrofit endpoints for a cash-in transaction under a given payment method: one
 * marks a request as the active transaction, one reads the active transaction, and one polls a
 * request's status. The payment method and request id go into the URL path, so the activate and
 * poll calls for one request must use the same pair of values. Each URL is https plus the baseUrl
 * host, which defaults to AppConfig.apiHostAlt.
 */
package com.velrerel.emoneymodule.core.data.remote.cashin.paymentmethods

import app.settings3.AppConfig
import com.velrerel.basemodule.models.emoney.cashin.ActiveCashInTransactionDetails
import com.velrerel.basemodule.models.emoney.response.PollDWCashInOperationResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.PUT

interface PaymentMethodsApiInterface {

    /**
     * No response body is read, so success shows only as the call returning, and an error status
     * comes back as an exception from the suspend call.
     */
    @PUT("https://{base_url}/emoney/api/retailers/v2/payment-methods/{payment_method}/requests/{requestId}/active-transaction")
    suspend fun activateCashInTransaction(
        @Path("payment_method")
        paymentMethod: String,
        @Path("requestId")
        requestId: Long?,
        @Path("base_url")
        baseUrl: String = AppConfig.apiHostAlt
    )

    @GET("https://{base_url}/emoney/api/retailers/v2/payment-methods/{payment_method}/active")
    suspend fun getActiveCashInTransaction(
        @Path("payment_method")
        paymentMethod: String,
        @Path("base_url")
        baseUrl: String = AppConfig.apiHostAlt
    ): ActiveCashInTransactionDetails

    @GET("https://{base_url}/emoney/api/retailers/v2/payment-methods/{payment_method}/requests/{requestId}/status")
    suspend fun pollCashInTransaction(
        @Path("payment_method")
        paymentMethod: String,
        @Path("requestId")
        requestId: Long?,
        @Path("base_url")
        baseUrl: String = AppConfig.apiHostAlt
    ): PollDWCashInOperationResponse
}
