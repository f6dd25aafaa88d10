/*
 * Drives the help landing screen through four request methods. Each one sets the shared loading
 * flag, calls a use case with a callback, clears the flag, and then publishes either the result or
 * the exception on errorLiveData. fetchHelpItems fills appSupportData, which feeds
 * conversationLiveData and the configurations and activeConversations getters. Ticket, contact-us
 * and chat results go out as single-shot events. Until a help-items call succeeds, the getters
 * return a default Configurations and an empty list.
 */
package com.velrerel.helpmodule.platform.view.newhelp.landing

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.result2.ErrorResult
import app.result2.Success
import com.velrerel.basemodule.base.core.domain.contactus.ContactUsUseCase
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.basemodule.models.contactus.ContactUsResponse
import com.velrerel.basemodule.models.freshchatInfo.FreshchatInfoRequest
import com.velrerel.basemodule.models.freshchatInfo.FreshchatInfoResponse
import com.velrerel.helpmodule.core.data.model.newhelp.ActiveConversation
import com.velrerel.helpmodule.core.data.model.newhelp.AppSupportResponse
import com.velrerel.helpmodule.core.data.model.newhelp.Configurations
import com.velrerel.helpmodule.core.data.model.newhelp.Reason
import com.velrerel.helpmodule.core.data.model.submitTicket.SubmitTicketRequest
import com.velrerel.helpmodule.core.data.model.submitTicket.SubmitTicketResponse
import com.velrerel.helpmodule.core.domain.freshchat.FreshchatUseCase
import com.velrerel.helpmodule.core.domain.suggestions.SuggestionsUseCase
import com.velrerel.utility.SingleLiveEvent

internal class NewHelpViewModel(
    private val suggestionsUseCase: SuggestionsUseCase,
    private val freshchatUseCase: FreshchatUseCase,
    private val contactUsUseCase: ContactUsUseCase,
) : BaseViewModel() {

    /** The loading flag that requests set and the screen observes, under the names they use. */
    val showLoading: MutableLiveData<Boolean> get() = loading
    /**
     * A read-only view of the same loading flag that showLoading exposes.
     */
    val loadingState: LiveData<Boolean> get() = loading

    /** A back tap from the Compose content. */
    val backEvent = SingleLiveEvent<Unit>()

    /**
     * Holds the last successful help-items response. It stays null until the first success.
     */
    private val appSupportData = MutableLiveData<AppSupportResponse?>()
    val appSupport: LiveData<AppSupportResponse?> = appSupportData

    /** Whether the retailer has a help conversation running, as the last app-support answer listed. */
    val conversationLiveData: LiveData<Boolean> =
        androidx.lifecycle.MediatorLiveData<Boolean>().apply {
            // The value is true only when the response has a non-empty activeConversations list. A
            // null response, null configurations or an empty list all give false.
            addSource(appSupportData) { value = !it?.configurations?.activeConversations.isNullOrEmpty() }
        }

    private val contactUsEvent = SingleLiveEvent<ContactUsResponse?>()
    val contactUsLiveData: SingleLiveEvent<ContactUsResponse?> = contactUsEvent

    private val submitTicketEvent = SingleLiveEvent<SubmitTicketResponse?>()
    val submitTicketLiveData: SingleLiveEvent<SubmitTicketResponse?> = submitTicketEvent

    /**
     * The caller passes this tag into fetchFreshchatInfo, and it comes back paired with the
     * response so the observer knows which kind of chat to open.
     */
    enum class OpeningType {
        CURRENT_CONVERSATION,
        NEW_CONVERSATION
    }

    private val freshchatEvent = SingleLiveEvent<Pair<OpeningType, FreshchatInfoResponse>>()

    val freshchatLiveData: SingleLiveEvent<Pair<OpeningType, FreshchatInfoResponse>> = freshchatEvent


    fun submitTicket(
        submitTicketRequest: SubmitTicketRequest,
    ) {
        showLoading.postValue(true)
        // The event and errorLiveData are set with value, which LiveData allows only on the main
        // thread, while loading uses postValue, which works from any thread.
        suggestionsUseCase.submitTicket(submitTicketRequest) {
            when (it) {
                is Success -> {
                    showLoading.postValue(false)
                    // The cast assumes the use case delivers a SubmitTicketResponse. Any other
                    // type throws ClassCastException inside the callback.
                    submitTicketEvent.value = (it.data) as SubmitTicketResponse
                }
                is ErrorResult -> {
                    showLoading.postValue(false)
                    errorLiveData.value = it.exception
                }
            }
        }
    }

    fun fetchHelpItems(source: String) {
        showLoading.postValue(true)
        // The "ecommerce" source is requested without a source filter
        suggestionsUseCase.getHelpItems(if(source != "ecommerce") source else null){
            when (it) {
                is Success -> {
                    showLoading.postValue(false)
                    // Setting this value also recomputes conversationLiveData and changes what
                    // configurations and activeConversations return.
                    appSupportData.value = (it.data) as AppSupportResponse
                }
                is ErrorResult -> {
                    showLoading.postValue(false)
                    errorLiveData.value = it.exception
                }
            }
        }

    }

    fun fetchContactUsInfo(source: String) {
        showLoading.postValue(true)
        // Unlike fetchHelpItems, the source is passed here unchanged.
        contactUsUseCase.getContactUsInfo(source){
            when (it) {
                is Success -> {
                    showLoading.postValue(false)
                    contactUsEvent.value = (it.data) as ContactUsResponse
                }
                is ErrorResult -> {
                    showLoading.postValue(false)
                    errorLiveData.value = it.exception
                }
            }
        }

    }

    /**
     * The with block only scopes getFreshchatInfo, so this function returns whatever that call
     * returns.
     */
    fun fetchFreshchatInfo(freshchatInfoRequest: FreshchatInfoRequest, openingType: OpeningType) =
        with(freshchatUseCase) {
            showLoading.postValue(true)
            getFreshchatInfo(freshchatInfoRequest){
                when (it) {
                    is Success -> {
                        showLoading.postValue(false)
                        val freshchatInfoResponse = (it.data) as FreshchatInfoResponse
                        // Unlike the other results, this one uses postValue, so delivery waits for
                        // the main thread.
                        freshchatEvent.postValue(Pair(openingType, freshchatInfoResponse))
                    }
                    is ErrorResult -> {
                        showLoading.postValue(false)
                        errorLiveData.value = it.exception
                    }
                }
            }

        }

    /**
     * With no response stored, each read builds a new Configurations(), so changes made to the
     * returned object are not kept.
     */
    val configurations: Configurations
        get() = (appSupport.value?.configurations) ?: Configurations()
    val activeConversations: List<ActiveConversation>
        get() = (appSupport.value?.configurations?.activeConversations) ?: emptyList()
    /**
     * Matches on reasonId equal to reason.id. With no response stored, the list is empty and the
     * result is false.
     */
    fun hasActiveConversationFor(reason: Reason): Boolean {
        return activeConversations.any { it.reasonId == reason.id }
    }
}
