package com.velrerel.emoneymodule.core.domain.loanamount

import com.velrerel.basemodule.models.emoney.request.LoanPaymentRequest

interface LoanPaymentUseCase {

    /**
     * Each call reports its result through an untyped callback instead of a return value, so
     * callers must cast what they get.
     */
    fun getValidationAmounts(callback: (Any?) -> Unit)

    fun getDigitalPaymentLoanValidation(callback: (Any?) -> Unit)

    fun confirmLoanPayment(loanPaymentRequest: LoanPaymentRequest, callback: (Any?) -> Unit)

    fun confirmDigitalWalletLoanPayment(loanPaymentRequest: LoanPaymentRequest, callback: (Any?) -> Unit)

    fun getLoanPaymentPreview(amount: Double, callback: (Any?) -> Unit)

    /**
     * The id is the one tied to a digital wallet payment, and the callback may fire once per poll.
     */
    fun pollDigitalWalletLoanPayment(id: Long, callback: (Any?) -> Unit)
}
