/*
 * Requests one page of transactions through the use case and reports back to the fragment. The
 * loading flag is set true when a request starts and false on success or error. A successful
 * response is published as a single-delivery event, while an error only clears loading.
 */
package com.velrerel.walletmodule.platform.view.wallet.transactions

import retrofit2.Response
import app.result2.CoroutinesHelpers
import app.result2.ErrorResult
import app.result2.Success
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.utility.SingleLiveEvent
import com.velrerel.walletmodule.core.data.models.WalletTransaction
import com.velrerel.walletmodule.core.domain.transactions.WalletTransactionsUseCase

class WalletTransactionsViewModel(private val walletUseCase: WalletTransactionsUseCase) : BaseViewModel() {

  var transactionsEvent: SingleLiveEvent<Response<ArrayList<WalletTransaction>>> = SingleLiveEvent()
    /**
     * Only this class can replace the event; observers just read it.
     */
    private set

  private fun handleResponse(result: CoroutinesHelpers) {
    when (result) {
      is Success -> {
        loading().postValue(false)
        @Suppress("UNCHECKED_CAST")
        val response = result.data as Response<ArrayList<WalletTransaction>>
        // Uses the synchronous setter, so this callback must arrive on the main thread.
        transactionsEvent.value = response
      }
      is ErrorResult -> {
        loading().postValue(false)
      }
    }
  }

  fun fetchTransactions(page: Int) {
    loading().postValue(true)
    walletUseCase.walletTransactions(page) { it -> handleResponse(it) }
  }
}
