/*
 * Holds the checkbox state of the suggestions form and recomputes whether submission is allowed
 * after each change. It sends one shared request through the use case. The use case callback
 * routes into handleSubmitResult, which clears loading and publishes either the error or the
 * response.
 */
package com.velrerel.helpmodule.platform.view.newhelp.suggestions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.result2.CoroutinesHelpers
import app.result2.ErrorResult
import app.result2.Success
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.helpmodule.core.data.model.newhelp.Reason
import com.velrerel.helpmodule.core.data.model.submitTicket.SubmitTicketRequest
import com.velrerel.helpmodule.core.data.model.submitTicket.SubmitTicketResponse
import com.velrerel.helpmodule.core.domain.suggestions.SuggestionsUseCase

/**
 * viewModel for Suggestions.
 *
 * @property suggestionsUseCase use case.
 */
class SuggestionsViewModel(
    private val suggestionsUseCase: SuggestionsUseCase,
) : BaseViewModel() {

    /**
     * This is the private mutable backing field; observers get only the read-only submitResponse.
     */
    private val submitResponseData = MutableLiveData<SubmitTicketResponse>()
    val submitResponse: LiveData<SubmitTicketResponse> = submitResponseData

    /**
     * Only the first element is read, in containsSelectedReason; its id marks the reason whose
     * selection demands an additional message.
     */
    var selectedReasons = setOf<Reason>()

    public val selectedReasonIds = mutableSetOf<String>()

    public val canSubmit = MutableLiveData(false)

    /**
     * Created on first access and then reused, so every submitTicket call sends the same instance
     * with whatever was set on it.
     */
    val submitTicketRequest: SubmitTicketRequest by lazy {
        createEmptyRequest()
    }

    fun submitTicket() {
        loading.postValue(true)
        suggestionsUseCase.submitTicket(
            submitTicketRequest,
        ) {
            handleSubmitResult(it)
        }
    }

    private fun handleSubmitResult(result: CoroutinesHelpers) {
        // Only ErrorResult and Success are handled; any other result leaves loading and both
        // LiveData untouched.
        when (result) {
            is ErrorResult -> {
                loading.postValue(false)
                errorLiveData.value = result.exception
            }
            is Success -> {
                loading.postValue(false)
                val submitTicketResponse = result.data as SubmitTicketResponse
                submitResponseData.value = submitTicketResponse
            }
        }
    }

    /**
     * Because these are sets, checking the same id twice or unchecking an absent id changes
     * nothing, but canSubmit is still recomputed each time.
     */
    fun onReasonChecked(isChecked: Boolean, reasonId: String) {
        if (isChecked) {
            selectedReasonIds.add(reasonId)
        } else {
            selectedReasonIds.remove(reasonId)
        }
        updateCanSubmit()
    }

    /**
     * Example: if the first selected reason has id "a" and selectedReasonIds is {"a"}, an empty or
     * null additionalMessage makes this false; with {"b"} it is true regardless of the message.
     */
    private fun isFormValid(): Boolean {
        val hasValidId = selectedReasonIds.isNotEmpty()

        val needsMessage = containsSelectedReason()
        val hasMessageIfNeeded = !needsMessage || hasAdditionalMessage()

        return hasValidId && hasMessageIfNeeded
    }

    fun containsSelectedReason(): Boolean {
        val specialId = selectedReasons.firstOrNull()?.id
        return specialId?.let { selectedReasonIds.contains(it) } == true
    }

    private fun hasAdditionalMessage(): Boolean {
        return !submitTicketRequest.additionalMessage.isNullOrEmpty()
    }

    /**
     * isFormValid reads additionalMessage, so after that field changes this must be called again
     * for canSubmit to follow; postValue delivers the result to observers later, on the main
     * thread.
     */
    fun updateCanSubmit() {
        canSubmit.postValue(isFormValid())
    }

    private fun createEmptyRequest() = SubmitTicketRequest()
}
