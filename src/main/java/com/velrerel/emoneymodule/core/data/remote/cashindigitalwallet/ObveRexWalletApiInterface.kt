/*
 * Declares the Retrofit endpoints behind a digital-wallet cash-in flow: starting or submitting an
 * operation for a payment method, fetching its review, payment policy and terms, listing UPG
 * wallets, recording that onboarding screens were seen, and polling a request's status. Each URL
 * is absolute, with https and the host taken from the baseUrl path parameter, which defaults to
 * AppConfig.apiHostAlt, so baseUrl must be a bare host with no scheme or path. The v2 calls are
 * keyed by a payment method in the path, and the v1 retailer calls are not.
 */
package com.velrerel.emoneymodule.core.data.remote.cashindigitalwallet

import app.settings3.AppConfig
import com.velrerel.basemodule.models.emoney.CashInReviewResponse
import com.velrerel.basemodule.models.emoney.PaymentPolicyResponse
import com.velrerel.basemodule.models.emoney.cashindigitalwallet.UpgWallet
import com.velrerel.basemodule.models.emoney.cashinfinalpage.PaymentMethodNormeTecPageDto
import com.velrerel.basemodule.models.emoney.request.CashInOperationInitiateRequest
import com.velrerel.basemodule.models.emoney.request.OnBoardingStatusRequest
import com.velrerel.basemodule.models.emoney.request.PaymentMethodCashInReviewRequest
import com.velrerel.basemodule.models.emoney.response.CashInOperationInitiateResponse
import com.velrerel.basemodule.models.emoney.response.PollDWCashInOperationResponse
import com.velrerel.basemodule.models.emoney.response.TermsAndConditionsResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.PUT

interface ObveRexWalletApiInterface {

    /**
     * Sends the serial_number and attempt_id headers along with the request body, and parses the
     * reply as CashInOperationInitiateResponse.
     */
    @POST("https://{base_url}/emoney/api/retailers/v2/payment-methods/{payment_method}/initiate")
    suspend fun initiateCashInOperation(
        @Body
        request: CashInOperationInitiateRequest,
        @Header("serial_number")
        serialNumber: String,
        @Header("attempt_id")
        attemptId: String,
        @Path("payment_method")
        paymentMethod: String,
        @Path("base_url")
        baseUrl: String = AppConfig.apiHostAlt
    ): CashInOperationInitiateResponse

    /**
     * Posts to the same initiate URL with the same body and headers as initiateCashInOperation,
     * but parses the reply as PaymentMethodNormeTecPageDto. The server's reply must therefore fit
     * whichever of the two types the caller picks.
     */
    @POST("https://{base_url}/emoney/api/retailers/v2/payment-methods/{payment_method}/initiate")
    suspend fun submitCashInOperation(
        @Body
        request: CashInOperationInitiateRequest,
        @Header("serial_number")
        serialNumber: String,
        @Header("attempt_id")
        attemptId: String,
        @Path("payment_method")
        paymentMethod: String,
        @Path("base_url")
        baseUrl: String = AppConfig.apiHostAlt
    ): PaymentMethodNormeTecPageDto

    /**
     * Takes the same body and returns the same response type as getPaymentMethodReviewPage. The
     * two differ only in the review versus review-page path.
     */
    @POST("https://{base_url}/emoney/api/retailers/v2/payment-methods/{payment_method}/review")
    suspend fun getPaymentMethodReview(
        @Body
        request: PaymentMethodCashInReviewRequest,
        @Path("payment_method")
        paymentMethod: String,
        @Path("base_url")
        baseUrl: String = AppConfig.apiHostAlt
    ): CashInReviewResponse

    @POST("https://{base_url}/emoney/api/retailers/v2/payment-methods/{payment_method}/review-page")
    suspend fun getPaymentMethodReviewPage(
        @Body
        request: PaymentMethodCashInReviewRequest,
        @Path("payment_method")
        paymentMethod: String,
        @Path("base_url")
        baseUrl: String = AppConfig.apiHostAlt
    ): CashInReviewResponse

    /**
     * Reads the payment policy for one payment method. No request body is sent.
     */
    @GET("https://{base_url}/emoney/api/retailers/v2/payment-methods/{payment_method}/payment-policy")
    suspend fun getPaymentPolicy(
        @Path("payment_method")
        paymentMethod: String,
        @Path("base_url")
        baseUrl: String = AppConfig.apiHostAlt
    ): PaymentPolicyResponse

    @GET("https://{base_url}/emoney/api/retailers/v2/payment-methods/{payment_method}/terms-conditions")
    suspend fun getTermsAndConditions(
        @Path("payment_method")
        paymentMethod: String,
        @Path("base_url")
        baseUrl: String = AppConfig.apiHostAlt
    ): TermsAndConditionsResponse

    /**
     * Takes no payment method, because the wallet list is fetched under the v1 retailers path.
     */
    @GET("https://{base_url}/emoney/api/retailers/v1/retailers/upg-wallets")
    suspend fun getUpgWallets(
        @Path("base_url")
        baseUrl: String = AppConfig.apiHostAlt
    ): List<UpgWallet>

    /**
     * Returns nothing. The OnBoardingStatusRequest body carries the status, and the caller learns
     * the outcome only from whether the call completes or throws.
     */
    @PUT("https://{base_url}/emoney/api/retailers/v1/retailers/onboarding/upg-cashIn-flow-onboarding")
    suspend fun setUpgCashInOnBoardingSeen(
        @Body
        request: OnBoardingStatusRequest,
        @Path("base_url")
        baseUrl: String = AppConfig.apiHostAlt
    )

    /**
     * Has the same shape as setUpgCashInOnBoardingSeen, but targets the home onboarding path.
     */
    @PUT("https://{base_url}/emoney/api/retailers/v1/retailers/onboarding/upg-home-onboarding")
    suspend fun setUpgHomeOnBoardingSeen(
        @Body
        request: OnBoardingStatusRequest,
        @Path("base_url")
        baseUrl: String = AppConfig.apiHostAlt
    )

    /**
     * Unlike the payment-methods poll, requestId here is non-null and no payment method is given.
     */
    @GET("https://{base_url}/emoney/api/retailers/v1/retailers/upg-wallets-requests/{requestId}/upg-request-status")
    suspend fun pollDWCashInOperation(
        @Path("requestId")
        requestId: Long,
        @Path("base_url")
        baseUrl: String = AppConfig.apiHostAlt
    ): PollDWCashInOperationResponse
}
