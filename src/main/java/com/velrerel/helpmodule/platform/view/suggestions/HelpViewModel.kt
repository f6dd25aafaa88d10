/*
 * Holds the help screen's state as LiveData and fills it from three use cases through callbacks.
 * Each loader sets the loading flag inherited from BaseViewModel to true and calls a use case. On
 * the callback it clears the flag and either stores the result's data or passes its error to
 * errorLiveData. Call centers load as soon as the view model is built. Help configs, FAQs, the
 * profile and sending a suggestion each start only when the screen calls the matching method.
 */
package com.velrerel.helpmodule.platform.view.suggestions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.result2.CoroutinesHelpers
import app.result2.ErrorResult
import app.result2.Success
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.basemodule.models.Profile
import com.velrerel.helpmodule.core.data.model.UpdateProfileParams
import com.velrerel.helpmodule.core.data.model.TutorialItem
import com.velrerel.helpmodule.core.domain.faqs.FaqsUseCase
import com.velrerel.helpmodule.core.domain.suggestions.SuggestionsUseCase
import com.velrerel.talabatbase.core.models.CallCenterData
import com.velrerel.talabatbase.core.models.HelpConfigsModel
import com.velrerel.talabatbase.core.models.SuggestionMessageParams
import com.velrerel.talabatbase.domain.firebase.helpconfigs.GetHelpConfigUseCase
import com.velrerel.utility.SingleLiveEvent

/**
 * ViewModel for the Help/Suggestions screen.
 * Manages the state for sending suggestions and fetching call center data.
 */
class HelpViewModel(
    private val suggestionsUseCase: SuggestionsUseCase,
    private val faqsUseCase: FaqsUseCase,
    private val getHelpConfigUseCase: GetHelpConfigUseCase,
) : BaseViewModel() {

    private val callCentersResult = MutableLiveData<ApiResponse<List<CallCenterData>>>()
    /**
     * Public alias of callCentersResult: both names refer to one LiveData, which
     * getCallCenterNumbers also returns.
     */
    val callCenters: MutableLiveData<ApiResponse<List<CallCenterData>>> = callCentersResult

    val isHelpEnabled = MutableLiveData<Boolean>()
    private val helpEnabled: MutableLiveData<Boolean> = isHelpEnabled

    private val sendResult = MutableLiveData<CoroutinesHelpers> ()
    val sendResponse: LiveData<CoroutinesHelpers> = sendResult

    val sendSuccess = MutableLiveData<Boolean>()
    val isSending = MutableLiveData<Boolean>()

    private var singleLiveEvent = SingleLiveEvent<Any>()

    private val helpConfigs = MutableLiveData<HelpConfigsModel>()
    private val faqs = MutableLiveData<List<TutorialItem>?>()

    fun getCallCenterNumbers(): LiveData<ApiResponse<List<CallCenterData>>> = callCenters

    /** Which parts of the help landing are switched on (tutorials, FAQs). */
    fun getHelpConfigs(): LiveData<HelpConfigsModel> = helpConfigs

    fun getFaqs(): LiveData<List<TutorialItem>?> = faqs

    /**
     * One flag serves every request, so when two loads run at once, the first callback to arrive
     * sets it to false.
     */
    fun getLoading(): LiveData<Boolean> = loading

    /** Reads the help settings; a missing settings document leaves the optional parts off. */
    fun loadData() {
        getHelpConfigUseCase.getHelpConfigs { configs ->
            helpConfigs.value = configs ?: HelpConfigsModel(enableTutorials = false, enableFaqs = false)
        }
    }

    fun fetchFaqs() {
        loading.postValue(true)
        // The flag uses postValue, but results are set with value, which LiveData rejects off the
        // main thread, so these callbacks must run there.
        faqsUseCase.getFaqs { result ->
            loading.postValue(false)
            // Success is cast to an ApiResponse and only its data list is kept; a null list
            // reaches observers as null, which the faqs type allows.
            when (result) {
                is Success -> faqs.value = (result.data as ApiResponse<List<TutorialItem>>).data
                is ErrorResult -> errorLiveData.value = result.error
            }
        }
    }

    init {
        // Runs on construction, so the call-center request starts once per view model instance,
        // before any fragment observes it.
        loadCallCenters()
    }

    private fun loadCallCenters() {
        loading.postValue(true)
        suggestionsUseCase.getCallCenterNumbers { result ->
            handleCallCentersResult(result = result)
        }
    }

    private fun handleCallCentersResult(result: CoroutinesHelpers) {
        when (result) {
            is Success -> {
                loading.postValue(false)
                // Unlike faqs, the whole ApiResponse is stored here, not only its data.
                callCentersResult.value = result.data as ApiResponse<List<CallCenterData>>
            }
            is ErrorResult -> {
                loading.postValue(false)
                errorLiveData.value = result.error
            }
        }
    }

    private fun handleSendResult(result: CoroutinesHelpers) {
        when (result) {
            is Success -> {
                loading.postValue(false)
                // Only true is ever written, and LiveData replays its last value, so an observer
                // added later still receives true.
                sendSuccess.value = true
            }
            is ErrorResult -> {
                loading.postValue(false)
                errorLiveData.value = result.error
            }
        }
    }

    fun sendSuggestion(suggestionMessageParams: SuggestionMessageParams) {
        loading.postValue(true)
        // A failure leaves sendSuccess untouched, so an earlier true stays visible.
        suggestionsUseCase.sendMessage(suggestionMessageParams) { result ->
            handleSendResult(result = result)
        }
    }

    private val profileData = MutableLiveData<Profile>()
    private val refreshEvent = MutableLiveData<Boolean>()

    /** The retailer's profile, as the profile-issues screen shows what is missing from it. */
    fun profile(): LiveData<Profile> = profileData

    /** Set once an edit is saved, so that the screen loads the profile again. */
    fun refresh(): LiveData<Boolean> = refreshEvent

    fun loadProfile() {
        loading.postValue(true)
        suggestionsUseCase.getProfileData { result ->
            loading.postValue(false)
            // The unchecked cast means a Success carrying another type fails here with
            // ClassCastException.
            when (result) {
                is Success -> profileData.value = result.data as Profile
                is ErrorResult -> errorLiveData.value = result.error
            }
        }
    }

    fun updateProfile(updateProfileParams: UpdateProfileParams) {
        loading.postValue(true)
        suggestionsUseCase.updateProfileData(updateProfileParams) { result ->
            loading.postValue(false)
            when (result) {
                is Success -> refreshEvent.value = true
                is ErrorResult -> errorLiveData.value = result.error
            }
        }
    }
}
