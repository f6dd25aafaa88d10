package com.velrerel.helpmodule.platform.view.account

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.result2.ErrorResult
import app.result2.Success
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.helpmodule.core.domain.suggestions.SuggestionsUseCase
import com.velrerel.talabatbase.core.models.SuggestionMessageParams
import com.velrerel.utility.SingleLiveEvent

/**
 * Shared across help screens through the activity scope, so its state outlives a single fragment.
 */
class AccountHelpViewModel (private val suggestionsUseCase: SuggestionsUseCase) : BaseViewModel(){

    /**
     * A SingleLiveEvent delivers each value once, so a reobserving view does not replay it.
     */
    private val events = SingleLiveEvent<Any>()

    /** True once a complaint reached the server (each one is told once). */
    private val suggestionSent = SingleLiveEvent<Boolean>()

    private val successDialog = MutableLiveData<Boolean>()

    fun suggestionLiveData(): LiveData<Boolean> = suggestionSent

    fun successDialogVisibility(): LiveData<Boolean> = successDialog

    /** Sends the complaint as a help message; a refused one shows its error and leaves the screen as it was. */
    fun sendSuggestionMessage(params: SuggestionMessageParams) {
        loading.postValue(true)
        suggestionsUseCase.sendMessage(params) { result ->
            loading.postValue(false)
            when (result) {
                is Success -> suggestionSent.value = true
                is ErrorResult -> errorLiveData.value = result.error
            }
        }
    }
}
