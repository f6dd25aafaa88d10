/*
 * Serves a help screen with three operations: loading help reasons, fetching chat info and
 * submitting a ticket. Each operation posts loading true, hands a callback to a use case, and in
 * that callback posts loading false, then publishes either the cast payload or the error.
 * restoreState chooses between reusing a reason and configurations handed back in and loading them
 * again through the suggestions use case. Observers read results through the public read-only
 * views of the private mutable holders.
 */
package com.velrerel.helpmodule.platform.view.newhelp.issueReasons

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.result2.CoroutinesHelpers
import app.result2.ErrorResult
import app.result2.Success
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.basemodule.models.freshchatInfo.FreshchatInfoRequest
import com.velrerel.basemodule.models.freshchatInfo.FreshchatInfoResponse
import com.velrerel.helpmodule.core.data.model.newhelp.AppSupportResponse
import com.velrerel.helpmodule.core.data.model.newhelp.Configurations
import com.velrerel.helpmodule.core.data.model.newhelp.Reason
import com.velrerel.helpmodule.core.data.model.submitTicket.SubmitTicketRequest
import com.velrerel.helpmodule.core.data.model.submitTicket.SubmitTicketResponse
import com.velrerel.helpmodule.core.domain.freshchat.FreshchatUseCase
import com.velrerel.helpmodule.core.domain.suggestions.SuggestionsUseCase
import com.velrerel.helpmodule.platform.view.newhelp.landing.HelpActionType
import com.velrerel.utility.SingleLiveEvent

class IssueReasonsViewModel(
    private val suggestionsUseCase: SuggestionsUseCase,
    private val freshchatUseCase: FreshchatUseCase
) : BaseViewModel() {

    /**
     * Backs submitTicketResult; as LiveData it keeps the last response and delivers it to
     * observers that start later.
     */
    private val _submitTicketData: MutableLiveData<SubmitTicketResponse> = MutableLiveData()
    val submitTicketResult: LiveData<SubmitTicketResponse> = _submitTicketData

    private val _freshchatInfo: SingleLiveEvent<FreshchatInfoResponse> = SingleLiveEvent()
    val freshchatInfoEvent: SingleLiveEvent<FreshchatInfoResponse> = _freshchatInfo

    private val _configurations: MutableLiveData<Configurations> = MutableLiveData()
    val configurations: LiveData<Configurations> = _configurations

    /** The chat flag the screen observes to show its progress; nothing in the tree sets it. */
    val isFreshChatEnabled: MutableLiveData<Boolean> = MutableLiveData()

    private val _reason: MutableLiveData<Reason> = MutableLiveData()
    val reason: LiveData<Reason> = _reason

    fun fetchFreshchatInfo(freshchatInfoRequest: FreshchatInfoRequest) {
        loading.postValue(true)
        freshchatUseCase.getFreshchatInfo(freshchatInfoRequest, ::handleFreshchatResponse)
    }

    /**
     * Called back by the use case; only Success and ErrorResult are handled, so any other result
     * type leaves loading at true.
     */
    private fun handleFreshchatResponse(result: CoroutinesHelpers) {
        when (result) {
            is Success -> {
                // postValue delivers loading later on the main thread, while the event below is
                // set at once, so observers can see the payload before loading turns false.
                loading.postValue(false)
                // Unchecked cast: a payload of another type throws ClassCastException here.
                val response = result.data as FreshchatInfoResponse
                _freshchatInfo.value = response
            }

            is ErrorResult -> {
                loading.postValue(false)
                errorLiveData.value = result.error
            }
        }
    }

    fun loadHelpItems(source: String) {
        loading.postValue(true)
        // A source of "ecommerce" is sent as null; any other string is passed through unchanged.
        val src = if (source == "ecommerce") null else source
        suggestionsUseCase.getHelpItems(src, ::handleHelpItemsResponse)
    }

    /**
     * If only one of the two is non-null, both are ignored and the reload later overwrites reason
     * and configurations together.
     */
    fun restoreState(
        reason: Reason?,
        configurations: Configurations?,
        source: String
    ) {
        // Reuse the given state when both parts are present, otherwise load it again
        if (reason != null && configurations != null) {
            _reason.value = reason
            _configurations.value = configurations
        } else {
            loadHelpItems(source)
        }
    }

    /**
     * Called back by suggestionsUseCase.getHelpItems; on Success it fills both reason and
     * configurations in that order.
     */
    private fun handleHelpItemsResponse(result: CoroutinesHelpers) {
        when (result) {
            is Success -> {
                loading.postValue(false)
                val response = result.data as AppSupportResponse
                // Takes the first reason whose action equals the ORDERS_PAGE value; with no match,
                // reason is set to null rather than left unchanged.
                _reason.value =
                    response.reasons.firstOrNull { it.action == HelpActionType.ORDERS_PAGE.value }
                // A missing configurations object is replaced by a default Configurations(), so
                // this path never publishes null.
                _configurations.value = response.configurations ?: Configurations()
            }

            is ErrorResult -> {
                loading.postValue(false)
                errorLiveData.value = result.error
            }
        }
    }


    /**
     * The response arrives in handleSubmitTicketResponse, which stores the latest one in
     * submitTicketResult.
     */
    fun submitTicket(submitTicketRequest: SubmitTicketRequest) {
        loading.postValue(true)
        suggestionsUseCase.submitTicket(submitTicketRequest, ::handleSubmitTicketResponse)
    }

    private fun handleSubmitTicketResponse(result: CoroutinesHelpers) {
        when (result) {
            is Success -> {
                loading.postValue(false)
                val response = result.data as SubmitTicketResponse
                _submitTicketData.value = response
            }

            is ErrorResult -> {
                loading.postValue(false)
                errorLiveData.value = result.error
            }
        }
    }

}
