/*
 * Holds the suggestions screen state and starts loading call-center numbers as soon as it is
 * built. loadCallCenterNumbers and sendSuggestion each post loading true and pass a handler to
 * SuggestionsUseCase. The handler posts loading false, then puts Success data, cast to the
 * matching ApiResponse type, on its LiveData, or puts an ErrorResult's error on errorLiveData.
 */
package com.velrerel.homemodule.platform.view.suggestions

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.homemodule.core.data.models.Suggestion
import com.velrerel.homemodule.core.domain.suggestions.SuggestionsUseCase
import com.velrerel.talabatbase.core.models.CallCenterData
import com.velrerel.talabatbase.core.models.SuggestionMessageParams
import app.result2.CoroutinesHelpers
import app.result2.ErrorResult
import app.result2.Success

@StabilityInferred(parameters = 0)
class SuggestionsViewModel(
    private val suggestionsUseCase: SuggestionsUseCase
) : BaseViewModel() {

    private val mutableCallCenterNumbers = MutableLiveData<ApiResponse<List<CallCenterData>>>()
    val callCenterNumbers: LiveData<ApiResponse<List<CallCenterData>>> = mutableCallCenterNumbers
    /**
     * Public and mutable so the fragment can set it back to null after a success.
     */
    val suggestionResponse = MutableLiveData<ApiResponse<Suggestion>>()

    init {
        // Runs inside the constructor, so the fetch begins when the factory builds the view model,
        // before anything observes it.
        loadCallCenterNumbers()
    }

    private fun handleCallCenterResult(it: CoroutinesHelpers) {
        when (it) {
            is Success -> {
                loading.postValue(false)
                // This is set directly, which LiveData allows only on the main thread, so the use
                // case must call back there. Because loading goes through postValue, the data can
                // arrive before loading turns false.
                mutableCallCenterNumbers.value = it.data as ApiResponse<List<CallCenterData>>
            }

            is ErrorResult -> {
                loading.postValue(false)
                errorLiveData.value = it.error
            }
        }
    }

    private fun handleSuggestionResult(it: CoroutinesHelpers) {
        when (it) {
            is Success -> {
                loading.postValue(false)
                suggestionResponse.value = it.data as ApiResponse<Suggestion>
            }

            is ErrorResult -> {
                loading.postValue(false)
                errorLiveData.value = it.error
            }
        }
    }

    /**
     * Public, so it can be called again to reload; each call shows loading again.
     */
    fun loadCallCenterNumbers() {
        loading.postValue(true)
        suggestionsUseCase.getCallCenterNumbers(::handleCallCenterResult)
    }

    fun sendSuggestion(suggestionMessageParams: SuggestionMessageParams) {
        loading.postValue(true)
        suggestionsUseCase.sendMessage(
            suggestionMessageParams,
            ::handleSuggestionResult
        )
    }
}
