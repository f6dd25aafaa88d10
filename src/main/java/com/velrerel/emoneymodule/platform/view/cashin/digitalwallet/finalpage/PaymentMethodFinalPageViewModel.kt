/*
 * Loads the details of one cash-in transaction for the final page and exposes them through
 * LiveData. fetchCashInDetails turns on loading and hands the use case a callback.
 * handleCashInResult turns loading off, then sends the outcome to cashInDetails, to the inherited
 * errorLiveData, or to the one-shot errorEvent.
 */
package com.velrerel.emoneymodule.platform.view.cashin.digitalwallet.finalpage

import androidx.lifecycle.MutableLiveData
import retrofit2.HttpException
import app.result2.CoroutinesHelpers
import app.result2.ErrorResult
import app.result2.Success
import app.util.AuthErrorCodes
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.basemodule.models.emoney.response.CashInDetailsResponse
import com.velrerel.emoneymodule.core.domain.transactionhistory.TransactionsHistoryUseCase
import com.velrerel.utility.SingleLiveEvent

class PaymentMethodFinalPageViewModel(
    private val transactionsHistoryUseCase: TransactionsHistoryUseCase
) : BaseViewModel() {

    val cashInDetails = MutableLiveData<CashInDetailsResponse>()
    val errorEvent = SingleLiveEvent<Unit>()

    private fun handleCashInResult(result: CoroutinesHelpers) {
        // Cleared before the branch, so the loading state ends for success and error alike.
        loading.value = false
        when (result) {
            is Success -> {
                // The unchecked cast throws if the use case delivers any other data type.
                cashInDetails.value = result.data as CashInDetailsResponse
            }
            is ErrorResult -> {
                // An error result with a null error posts nothing at all.
                result.error?.let {
                    // Only HTTP failures with the auth error code or 408, the HTTP request-timeout
                    // status, go to the shared error LiveData. Every other error fires errorEvent
                    // once.
                    if (it is HttpException && listOf(
                            AuthErrorCodes.unauthorizedCode,
                            408
                        ).contains(it.code())
                    ) {
                        errorLiveData.value = it
                    } else {
                        errorEvent.call()
                    }
                }
            }
        }
    }

    fun fetchCashInDetails(id: Long?) {
        // A null id returns before loading is touched, so no spinner is left running.
        if (id == null) return
        loading.value = true
        transactionsHistoryUseCase.getCashInTransactionDetails(id, ::handleCashInResult)
    }
}
