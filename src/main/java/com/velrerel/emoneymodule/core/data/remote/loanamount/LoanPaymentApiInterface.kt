/*
 * Declares the Retrofit endpoints for paying off retailer loans, split between two services: the
 * credit service handles the digital wallet confirm, validations, preview and status polling, and
 * the emoney service handles the plain confirm and the validation amounts. Every method is a
 * suspend call with an absolute URL. The host comes from the base_url path parameter, which
 * defaults to AppConfig.instance.apiHostAlt and is read again on each call.
 */
package com.velrerel.emoneymodule.core.data.remote.loanamount

import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Body
import retrofit2.http.Path

import com.velrerel.basemodule.models.emoney.request.AmountRequest
import com.velrerel.basemodule.models.emoney.request.LoanPaymentRequest
import com.velrerel.basemodule.models.emoney.response.CreditTransactionDetailsResponse
import com.velrerel.basemodule.models.emoney.response.DWLoanPaymentInitResponse
import com.velrerel.basemodule.models.emoney.response.DigitalPaymentLoanValidation
import com.velrerel.basemodule.models.emoney.response.LoanPaymentValidationsResponse
import com.velrerel.basemodule.models.emoney.response.LoanPreviewResponse

import app.settings3.AppConfig

interface LoanPaymentApiInterface {

    /**
     * Returns an init response. Its sibling pollDigitalWalletLoanPayment, on the same credit path,
     * returns the CreditTransactionDetailsResponse type that confirmLoanPayment gives directly.
     */
    @POST("https://{base_url}/credit/api/retailers/v1/loan-payments/confirm")
    suspend fun confirmDigitalWalletLoanPayment(
        @Body loanPaymentRequest: LoanPaymentRequest,
        @Path("base_url") baseUrl: String = AppConfig.instance.apiHostAlt
    ): DWLoanPaymentInitResponse


    /**
     * Takes the same request body as the digital wallet confirm but sends it to the emoney
     * service, and it answers with the transaction details rather than an init response.
     */
    @POST("https://{base_url}/emoney/api/retailers/v1/loan-payments/confirm")
    suspend fun confirmLoanPayment(
        @Body loanPaymentRequest: LoanPaymentRequest,
        @Path("base_url") baseUrl: String = AppConfig.instance.apiHostAlt
    ): CreditTransactionDetailsResponse

    @GET("https://{base_url}/credit/api/retailers/v1/loan-payments/validations")
    suspend fun getDigitalPaymentLoanValidation(
        @Path("base_url") baseUrl: String = AppConfig.instance.apiHostAlt
    ): DigitalPaymentLoanValidation

    @POST("https://{base_url}/credit/api/retailers/v1/loan-payments/review")
    suspend fun getLoanPaymentPreview(
        @Body amountRequest: AmountRequest,
        @Path("base_url") baseUrl: String = AppConfig.instance.apiHostAlt
    ): LoanPreviewResponse

    @GET("https://{base_url}/emoney/api/retailers/v1/loan-payments/validation-amounts")
    suspend fun getValidationAmounts(
        @Path("base_url") baseUrl: String = AppConfig.instance.apiHostAlt
    ): LoanPaymentValidationsResponse

    /**
     * baseUrl comes before id, so callers that rely on the baseUrl default must pass id by name.
     */
    @GET("https://{base_url}/credit/api/retailers/v1/loan-payments/{id}/status")
    suspend fun pollDigitalWalletLoanPayment(
        @Path("base_url") baseUrl: String = AppConfig.instance.apiHostAlt,
        @Path("id") id: Long
    ): CreditTransactionDetailsResponse
}
