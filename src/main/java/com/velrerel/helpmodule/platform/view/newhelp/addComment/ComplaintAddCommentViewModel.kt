/*
 * Submits a complaint ticket through the suggestions use case and publishes the outcome. The
 * response goes to submitResult and a failure goes to the inherited errorLiveData; loading is
 * raised before the call and lowered on either outcome.
 */
package com.velrerel.helpmodule.platform.view.newhelp.addComment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.result2.ErrorResult
import app.result2.Success
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.helpmodule.core.data.model.submitTicket.SubmitTicketRequest
import com.velrerel.helpmodule.core.data.model.submitTicket.SubmitTicketResponse
import com.velrerel.helpmodule.core.domain.suggestions.SuggestionsUseCase

class ComplaintAddCommentViewModel(private val suggestionsUseCase: SuggestionsUseCase) :
    BaseViewModel() {
    private val mutableSubmitResult = MutableLiveData<SubmitTicketResponse?>()
    val submitResult: LiveData<SubmitTicketResponse?> = mutableSubmitResult

    fun submitTicket(submitTicketRequest: SubmitTicketRequest) {
        loading.postValue(true)
        suggestionsUseCase.submitTicket(
            submitTicketRequest
        ) {
            when (it) {
                is Success -> {
                    loading.postValue(false)
                    // LiveData allows setting value directly, unlike postValue above, only on the
                    // main thread.
                    mutableSubmitResult.value = it.data as SubmitTicketResponse
                }

                is ErrorResult -> {
                    loading.postValue(false)
                    errorLiveData.value = it.error
                }
            }
        }
    }
}
