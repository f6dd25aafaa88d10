/*
 * Runs the PIN reset for the blocked screen, raising loading around the call and turning its
 * result into either a one-shot navigation event or an error.
 */
package com.velrerel.emoneymodule.platform.view.pincode.blocked

import androidx.lifecycle.LiveData
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.emoneymodule.core.domain.pincode.create.PinUseCase
import com.velrerel.utility.SingleLiveEvent
import app.result2.ErrorResult
import app.result2.Success

class EMoneyBlockedViewModel(private val pinUseCase: PinUseCase) : BaseViewModel() {

    private val singleEvent = SingleLiveEvent<Unit>()
    val navigationEvent: LiveData<Unit> = singleEvent

    fun resetPin() {
        loading().value = true
        pinUseCase.resetPin { result ->
            loading().value = false
            // Loading is cleared before branching, so it drops on any result; a result that is
            // neither Success nor ErrorResult only clears it.
            when (result) {
                is Success -> singleEvent.call()
                is ErrorResult -> errorLiveData.value = result.error
            }
        }
    }
}
