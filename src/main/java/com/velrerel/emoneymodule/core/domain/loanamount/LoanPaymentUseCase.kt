/*
 * Contract for loan payment operations in which every method returns Unit and hands its outcome to
 * a CoroutinesHelpers callback. Validation, preview, confirmation and polling are separate calls,
 * with parallel plain and digital-wallet variants.
 */
package com.velrerel.emoneymodule.core.domain.loanamount

import app.result2.CoroutinesHelpers
import com.velrerel.basemodule.models.emoney.request.LoanPaymentRequest

interface LoanPaymentUseCase {

    fun getValidationAmounts(callback: (CoroutinesHelpers) -> Unit)

    fun getDigitalPaymentLoanValidation(callback: (CoroutinesHelpers) -> Unit)

    fun confirmLoanPayment(loanPaymentRequest: LoanPaymentRequest, callback: (CoroutinesHelpers) -> Unit)

    fun confirmDigitalWalletLoanPayment(loanPaymentRequest: LoanPaymentRequest, callback: (CoroutinesHelpers) -> Unit)

    /**
     * Takes only an amount as a Double, with no currency or request object.
     */
    fun getLoanPaymentPreview(amount: Double, callback: (CoroutinesHelpers) -> Unit)

    fun pollDigitalWalletLoanPayment(id: Long, callback: (CoroutinesHelpers) -> Unit)
}
