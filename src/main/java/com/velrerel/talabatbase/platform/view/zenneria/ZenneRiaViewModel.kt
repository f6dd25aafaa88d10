/*
 * View model that removes the oldest cart through the use case on its scope. It reports progress
 * through deletionState and the outcome through closeEvent or errorState.
 */
package com.velrerel.talabatbase.platform.view.zenneria

import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.utility.SingleLiveEvent
import kotlinx.coroutines.launch
import usecase.CartLimitationUseCase

class ZenneRiaViewModel(
    private val removeOldestCartUseCase: CartLimitationUseCase,
) : BaseViewModel() {

    var closeEvent = SingleLiveEvent<Unit>()
        private set

    fun removeOldestCart() {
        // Posted before launching so loading shows at once; both outcomes reset it to false before
        // signalling.
        deletionState().postValue(true)
        scope().launch {
            // runCatching routes any exception thrown by the use case into the failure branch
            // instead of letting it propagate.
            runCatching {
                removeOldestCartUseCase.execute()
            }.fold(onSuccess = {
                deletionState().postValue(false)
                closeEvent.trigger()
            }, onFailure = {
                deletionState().postValue(false)
                errorState().value = it
            })
        }
    }
}
