/*
 * Drives the card reading screen by holding its Compose UI state and picking title, subtitle and
 * status strings by device type. It also runs the card enquiry through the use case. updateStatus
 * and startDetection replace the state with a new status and matching description. startEnquiry
 * turns loading on, and its callback turns it off and routes the result: success emits card
 * details and then the response, and failure goes to handleEnquiryError.
 */
package com.velrerel.emoneymodule.platform.view.electricity.reading

import app.content.TextSource
import features.AppFeatures
import app.ids.StringIds
import network.HttpErrorException
import app.reading.ReadingUiState
import app.res.ResourceIdTable
import app.result2.ErrorResult
import app.result2.Success
import app.util.AuthErrorCodes
import androidx.compose.runtime.mutableStateOf
import com.google.gson.Gson
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.basemodule.drataza.CardDetails
import com.velrerel.basemodule.models.emoney.configurations.EMoneyAppConfigs
import com.velrerel.basemodule.models.emoney.response.ElectricityCardEnquiryResponse
import com.velrerel.emoneymodule.core.domain.configurations.GetConfigurationsUseCase
import com.velrerel.emoneymodule.core.domain.electricity.ElectricityCardUseCase
import com.velrerel.emoneymodule.platform.view.electricity.readingerror.ReadingErrorDetails
import com.velrerel.utility.SingleLiveEvent
import com.velrerel.utility.devices.DeviceType

class ElectricityDrataZaViewModel(
    private val electricityCardUseCase: ElectricityCardUseCase,
    private val configurationsUseCase: GetConfigurationsUseCase
) : BaseViewModel() {

     val responseEvent = SingleLiveEvent<ElectricityCardEnquiryResponse>()
     val readingErrorEvent = SingleLiveEvent<ReadingErrorDetails>()
     val cardDetailsEvent = SingleLiveEvent<CardDetails>()

    private val deviceType = AppFeatures.deviceType
    /**
     * Falls back to a default EMoneyAppConfigs when nothing is saved. It is read once at
     * construction, so configurations saved later do not change this instance.
     */
    val drataZaTimeout: Int = (configurationsUseCase.getSavedAppConfigurations() ?: EMoneyAppConfigs()).drataZaTimeout

    /**
     * Declared after drataZaTimeout because Kotlin runs property initializers in order, and the
     * first state needs that timeout as its progress interval.
     */
    private val uiState = mutableStateOf(
        ReadingUiState(
            progressAnimationInterval = drataZaTimeout,
            deviceType = deviceType
        )
    )

    /**
     * Only MOBILE gets the mobile string; every other device type gets the table entry.
     */
    fun getTitleResId() = if (deviceType == DeviceType.MOBILE) {
        StringIds.mobileReadingTitle
    } else {
        ResourceIdTable.readingTitle
    }

    fun getSubtitleResId() = if (deviceType == DeviceType.MOBILE) {
        StringIds.mobileReadingSubtitle
    } else {
        StringIds.readingSubtitle
    }

    /**
     * The else branch covers every status other than DETECTED and COMPLETED, and there the hint
     * depends on device type.
     */
    fun getStatusTextResId(status: ReadingStatus) = when (status) {
        ReadingStatus.DETECTED -> StringIds.cardDetectedStatus
        ReadingStatus.COMPLETED -> StringIds.readingCompletedStatus
        else -> if (deviceType == DeviceType.MOBILE) {
            StringIds.mobileReadingHint
        } else {
            ResourceIdTable.readingHint
        }
    }

    fun getUiState(): ReadingUiState {
        return uiState.value
    }

    fun setUiState(state: ReadingUiState) {
        uiState.value = state
    }

    /** sends enquiry request based on provided scheme id and the card details */
    fun startEnquiry(schemeId: Int, cardDetails: CardDetails) {
        loading.value = true
        electricityCardUseCase.enquiry(schemeId, cardDetails) {
            // Loading is cleared on every outcome. An ErrorResult without an exception clears it
            // and emits nothing else.
            loading.postValue(false)
            when (it) {
                is Success -> {
                    cardDetailsEvent.value = cardDetails
                    // The success value is cast, so a value of any other type throws
                    // ClassCastException inside the callback.
                    responseEvent.value = it.value as ElectricityCardEnquiryResponse
                }
                is ErrorResult -> it.exception?.let { handleEnquiryError(it) }
            }
        }
    }

    /**
     * Accepts Any, so non-HTTP exceptions also reach the generic error branch.
     */
    fun handleEnquiryError(errorResponse: Any) {
        // Reading failures carry ReadingErrorDetails in the error body; anything else goes to the generic error
        if (errorResponse is HttpErrorException
            && errorResponse.code != AuthErrorCodes.getExpiredTokenCode()
        ) {
            try {
                val errorDetails = Gson().fromJson(
                    errorResponse.response()?.errorBody()?.charStream(),
                    ReadingErrorDetails::class.java
                )
                readingErrorEvent.value = errorDetails
            } catch (e: Exception) {
                // A body that Gson cannot parse into ReadingErrorDetails falls back to the generic
                // error with the original exception.
                error().value = errorResponse
            }

        } else {
            // Non-HTTP errors and the expired-token code both land here.
            error().value = errorResponse
        }
    }

    fun startDetection() {
        updateStatus(ReadingStatus.DETECTED)
    }

    fun updateStatus(status: ReadingStatus) {
        // copy keeps every other field of the current state and replaces only the status and its
        // text. For example, COMPLETED sets the description to the readingCompletedStatus
        // resource.
        val newState = getUiState().copy(
            readingStatus = status,
            description = TextSource.ResourceText(getStatusTextResId(status))
        )
        setUiState(newState)
    }
}
