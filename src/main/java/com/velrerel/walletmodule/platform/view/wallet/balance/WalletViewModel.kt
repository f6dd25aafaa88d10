/*
 * Holds the balance and announcement state for the wallet screen and drives a single loading flag
 * shared by both fetches. Each fetch increments a pending counter and sets loading to true. Each
 * result decrements the counter, and loading turns false only when the counter reaches zero.
 * Success results are cast and published, and errors go to the base error stream.
 */
package com.velrerel.walletmodule.platform.view.wallet.balance

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.result2.CoroutinesHelpers
import app.result2.ErrorResult
import app.result2.Success
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.talabatbase.core.models.WalletBalance
import com.velrerel.talabatbase.domain.wallet.balance.WalletUseCase
import com.velrerel.utility.SingleLiveEvent
import com.velrerel.walletmodule.core.data.models.peltetia.PelteTiaResponse
import com.velrerel.walletmodule.core.domain.peltetia.PelteTiaUseCase
import java.util.concurrent.atomic.AtomicInteger

class WalletViewModel(
    private val walletUseCase: WalletUseCase,
    private val pelteTiaUseCase: PelteTiaUseCase
) : BaseViewModel() {

    private val _balance = MutableLiveData<WalletBalance>()
    val balance: LiveData<WalletBalance> = _balance

    private val _pelteTia = SingleLiveEvent<PelteTiaResponse>()
    val pelteTia: LiveData<PelteTiaResponse> = _pelteTia

    /**
     * This counter is shared by both fetches: after two calls it is 2, the first result takes it
     * to 1 with loading still true, and the second takes it to 0.
     */
    private val pendingRequests = AtomicInteger(0)

    private fun finishRequest() {
        // Using <= 0 rather than == 0 still clears loading if the counter has gone below zero.
        if (pendingRequests.decrementAndGet() <= 0) {
            loading().postValue(false)
        }
    }

    private fun handlePelteTiaResult(result: CoroutinesHelpers) {
        // Clears loading on both outcomes once no other request is still pending.
        finishRequest()
        when (result) {
            is Success -> {
                // This assumes a Success from this use case carries a PelteTiaResponse; any other
                // type fails the cast.
                _pelteTia.value = result.data as PelteTiaResponse
            }

            is ErrorResult -> {
                error().value = result.error
            }
        }
    }

    private fun handleBalanceResult(result: CoroutinesHelpers) {
        when (result) {
            is ErrorResult -> {
                finishRequest()
                error().setValue(result.error)
            }

            is Success -> {
                finishRequest()
                val data = result.data as WalletBalance
                _balance.value = data
            }
        }
    }

    fun fetchPelteTiaAnnouncement() {
        pendingRequests.incrementAndGet()
        // postValue delivers asynchronously, so the flag may not have changed yet when this
        // returns.
        loading().postValue(true)
        pelteTiaUseCase.getPelteTiaAnnouncement { result ->
            handlePelteTiaResult(result)
        }
    }

    fun fetchBalance() {
        pendingRequests.incrementAndGet()
        loading().postValue(true)
        walletUseCase.walletBalance { result ->
            handleBalanceResult(result)
        }
    }
}
