/*
 * Serves loan payment data by passing each suspend call straight to the remote data source. The
 * local data source is used only to set the currency on the digital payment validation. All other
 * results, and any exceptions the remote calls throw, reach the caller unchanged.
 */
package loanpayment.impl

import com.velrerel.basemodule.base.core.data.local.LocalDataSource
import com.velrerel.basemodule.models.emoney.request.LoanPaymentRequest
import com.velrerel.basemodule.models.emoney.response.DigitalPaymentLoanValidation
import com.velrerel.emoneymodule.core.data.remote.loanamount.LoanPaymentRemoteDataSrc
import com.velrerel.emoneymodule.core.data.repo.loanamount.LoanPaymentRepo

class LoanPaymentRepoImpl(
    private val remoteDataSource: LoanPaymentRemoteDataSrc,
    private val localDataSource: LocalDataSource
) : LoanPaymentRepo {
    /**
     * No return types are declared on these delegating methods, so they follow the remote data
     * source's signatures.
     */
    override suspend fun confirmDigitalWalletLoanPayment(request: LoanPaymentRequest) =
        remoteDataSource.confirmDigitalWalletLoanPayment(request)

    override suspend fun confirmLoanPayment(request: LoanPaymentRequest) =
        remoteDataSource.confirmLoanPayment(request)

    // Returns a copy of the remote validation carrying the app's current currency
    override suspend fun getDigitalPaymentLoanValidation(): DigitalPaymentLoanValidation =
        remoteDataSource.getDigitalPaymentLoanValidation().copy(
            currency = localDataSource.currentAppCurrency
        )


    /**
     * amount is passed through unchanged; zero or negative values are not rejected here.
     */
    override suspend fun getLoanPaymentPreview(amount: Double) =
        remoteDataSource.getLoanPaymentPreview(amount)

    override suspend fun getValidationAmounts() =
        remoteDataSource.getValidationAmounts()

    /**
     * Each poll calls the remote source again; no result is cached between calls.
     */
    override suspend fun pollDigitalWalletLoanPayment(id:Long) =
        remoteDataSource.pollDigitalWalletLoanPayment(id)
}
