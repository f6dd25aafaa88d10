/*
 * Defines the loan payment contract that callers use instead of the Retrofit interface. No method
 * takes a host parameter, and the preview takes a raw amount rather than a request object.
 */
package com.velrerel.emoneymodule.core.data.remote.loanamount

import com.velrerel.basemodule.models.emoney.request.LoanPaymentRequest
import com.velrerel.basemodule.models.emoney.response.CreditTransactionDetailsResponse
import com.velrerel.basemodule.models.emoney.response.DWLoanPaymentInitResponse
import com.velrerel.basemodule.models.emoney.response.DigitalPaymentLoanValidation
import com.velrerel.basemodule.models.emoney.response.LoanPaymentValidationsResponse
import com.velrerel.basemodule.models.emoney.response.LoanPreviewResponse

interface LoanPaymentRemoteDataSrc {
    suspend fun confirmDigitalWalletLoanPayment(loanPaymentRequest: LoanPaymentRequest): DWLoanPaymentInitResponse

    suspend fun confirmLoanPayment(loanPaymentRequest: LoanPaymentRequest): CreditTransactionDetailsResponse

    suspend fun getDigitalPaymentLoanValidation(): DigitalPaymentLoanValidation

    suspend fun getLoanPaymentPreview(amount: Double): LoanPreviewResponse

    suspend fun getValidationAmounts(): LoanPaymentValidationsResponse

    /**
     * Takes only the payment id; the implementation chooses the host.
     */
    suspend fun pollDigitalWalletLoanPayment(
        id: Long
    ): CreditTransactionDetailsResponse

}
