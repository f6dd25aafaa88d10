/*
 * Loads one wallet transaction through the use case and exposes it as LiveData, next to the
 * loading and error streams inherited from BaseViewModel. loadTransaction raises the loading flag
 * and passes a callback to the use case. handleResult then clears the flag and publishes either
 * the transaction or the error.
 */
package com.velrerel.walletmodule.platform.view.wallet.transactiondetails

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.result2.CoroutinesHelpers
import app.result2.ErrorResult
import app.result2.Success
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.walletmodule.core.data.models.WalletTransaction
import com.velrerel.walletmodule.core.domain.transactiondetails.WalletTransactionDetailsUseCase

class WalletTransactionsDetailsViewModel(private val walletUseCase: WalletTransactionDetailsUseCase) :
    BaseViewModel() {

    private val transactionLiveData: MutableLiveData<WalletTransaction> = MutableLiveData()
    val transaction: LiveData<WalletTransaction> = transactionLiveData

    private fun handleResult(it: CoroutinesHelpers) {
        when (it) {
            is Success -> {
                loading().postValue(false)
                // Assigning value, unlike postValue, must happen on the main thread, so the use
                // case has to invoke its callback there. The cast throws if the data is not a
                // WalletTransaction.
                transactionLiveData.value = it.data as WalletTransaction
            }

            is ErrorResult -> {
                loading().postValue(false)
                error().value = it.error
            }
        }
    }

    fun loadTransaction(transactionId: Int) {
        // Posted rather than set, so it can be called from any thread; the false posted in
        // handleResult comes after it and wins.
        loading().postValue(true)
        walletUseCase.walletTransactionDetails(transactionId) {
            handleResult(it)
        }

    }

}
