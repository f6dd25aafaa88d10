/*
 * Runs the skip-PIN request through PinUseCase and exposes the outcome. isLoading stays true while
 * the call is pending, and skipRequested becomes true on success or false on failure. A failure
 * also posts its error to errorLiveData.
 */
package com.velrerel.emoneymodule.platform.view.pincode.suggestcreatepin

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.MutableLiveData
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.emoneymodule.core.domain.pincode.create.PinUseCase
import app.result2.ErrorResult
import app.result2.Success

@StabilityInferred(parameters = 0)
class SuggestCreatePinViewModel(
  private val pinUseCase: PinUseCase,
) : BaseViewModel() {

  val skipRequested = MutableLiveData<Boolean>()

  fun skip() {
    isLoading().value = true
    // The callback assigns LiveData values directly, which requires it to run on the main thread.
    pinUseCase.skipPin { result ->
      isLoading().value = false

      when (result) {
        is Success -> skipRequested.value = true

        is ErrorResult -> {
          skipRequested.value = false
          errorLiveData.value = result.error
        }
      }
    }
  }
}
