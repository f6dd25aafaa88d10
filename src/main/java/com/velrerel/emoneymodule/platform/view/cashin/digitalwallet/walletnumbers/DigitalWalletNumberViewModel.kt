/*
 * Fetches the user's UPG wallets through the use case and publishes them as LiveData, raising the
 * shared loading flag before the request and clearing it when the callback returns; a Success
 * posts its data to wallets and an ErrorResult posts its error to errorLiveData.
 */
package com.velrerel.emoneymodule.platform.view.cashin.digitalwallet.walletnumbers

import androidx.lifecycle.MutableLiveData
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.basemodule.models.emoney.cashindigitalwallet.UpgWallet
import com.velrerel.emoneymodule.core.domain.obveRexWallet.list.GetUpgWalletsUseCase
import app.result2.ErrorResult
import app.result2.CoroutinesHelpers as Result
import app.result2.Success

class DigitalWalletNumberViewModel(
    private val useCase: GetUpgWalletsUseCase,
) : BaseViewModel() {

    val wallets = MutableLiveData<List<UpgWallet>>()

    private fun handleWalletsResult(result: Result) {
        loading.value = false
        when (result) {
            is Success -> wallets.value = result.data as List<UpgWallet>
            is ErrorResult -> errorLiveData.value = result.error
        }
    }

    fun loadWallets() {
        loading.value = true
        useCase.getUpgWallets(::handleWalletsResult)
    }
}
