/*
 * Declares the loan payment flow: fetch validation limits, preview an amount, then confirm
 * directly or through the digital wallet, whose result is polled by id.
 */
package com.velrerel.emoneymodule.core.data.repo.loanamount

import com.velrerel.basemodule.models.emoney.request.LoanPaymentRequest
import com.velrerel.basemodule.models.emoney.response.CreditTransactionDetailsResponse
import com.velrerel.basemodule.models.emoney.response.DWLoanPaymentInitResponse
import com.velrerel.basemodule.models.emoney.response.DigitalPaymentLoanValidation
import com.velrerel.basemodule.models.emoney.response.LoanPaymentValidationsResponse
import com.velrerel.basemodule.models.emoney.response.LoanPreviewResponse

interface LoanPaymentRepo {
    suspend fun getValidationAmounts(): LoanPaymentValidationsResponse
    suspend fun getDigitalPaymentLoanValidation(): DigitalPaymentLoanValidation
    /**
     * Takes the amount as a Double, while the other amount checks in these repos take Int.
     */
    suspend fun getLoanPaymentPreview(amount: Double): LoanPreviewResponse
    suspend fun confirmLoanPayment(loanPaymentRequest: LoanPaymentRequest): CreditTransactionDetailsResponse
    /**
     * The wallet route returns an init response instead of final details;
     * pollDigitalWalletLoanPayment yields the CreditTransactionDetailsResponse that
     * confirmLoanPayment returns directly.
     */
    suspend fun confirmDigitalWalletLoanPayment(loanPaymentRequest: LoanPaymentRequest): DWLoanPaymentInitResponse
    suspend fun pollDigitalWalletLoanPayment(id: Long): CreditTransactionDetailsResponse
}
