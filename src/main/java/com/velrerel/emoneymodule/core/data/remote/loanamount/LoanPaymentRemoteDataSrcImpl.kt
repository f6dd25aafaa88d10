/*
 * Implements the loan payment data source by forwarding each call to LoanPaymentApiInterface,
 * leaving every host at its AppConfig.instance.apiHostAlt default. No result is transformed and no
 * error is caught, so HTTP and network failures raised by Retrofit reach the caller unchanged.
 */
package com.velrerel.emoneymodule.core.data.remote.loanamount

import com.velrerel.basemodule.models.emoney.request.AmountRequest
import com.velrerel.basemodule.models.emoney.request.LoanPaymentRequest
import com.velrerel.basemodule.models.emoney.response.CreditTransactionDetailsResponse
import com.velrerel.basemodule.models.emoney.response.DWLoanPaymentInitResponse
import com.velrerel.basemodule.models.emoney.response.DigitalPaymentLoanValidation
import com.velrerel.basemodule.models.emoney.response.LoanPaymentValidationsResponse
import com.velrerel.basemodule.models.emoney.response.LoanPreviewResponse

class LoanPaymentRemoteDataSrcImpl(
    private val loanPaymentApiInterface: LoanPaymentApiInterface
) : LoanPaymentRemoteDataSrc {

    override suspend fun confirmDigitalWalletLoanPayment(loanPaymentRequest: LoanPaymentRequest): DWLoanPaymentInitResponse {
        return loanPaymentApiInterface.confirmDigitalWalletLoanPayment(loanPaymentRequest)
    }

    override suspend fun confirmLoanPayment(loanPaymentRequest: LoanPaymentRequest): CreditTransactionDetailsResponse {
        return loanPaymentApiInterface.confirmLoanPayment(loanPaymentRequest)
    }

    override suspend fun getDigitalPaymentLoanValidation(): DigitalPaymentLoanValidation {
        return loanPaymentApiInterface.getDigitalPaymentLoanValidation()
    }

    override suspend fun getLoanPaymentPreview(amount: Double): LoanPreviewResponse {
        // Wraps the bare amount in AmountRequest for the POST body; for example, 250.0 goes out as
        // AmountRequest(250.0).
        return loanPaymentApiInterface.getLoanPaymentPreview(AmountRequest(amount))
    }

    override suspend fun getValidationAmounts(): LoanPaymentValidationsResponse {
        return loanPaymentApiInterface.getValidationAmounts()
    }

    override suspend fun pollDigitalWalletLoanPayment(
        id: Long
    ): CreditTransactionDetailsResponse {
        // The named argument is required because baseUrl is the first parameter of the API method;
        // passed by position, the Long id would not match baseUrl's String type.
        return loanPaymentApiInterface.pollDigitalWalletLoanPayment(id = id)
    }

}
