/*
 * Backs the screen for writing an electricity charge token to a card. It holds a Compose
 * ReadingUiState whose description follows the card's reading status, and it passes the outcome of
 * a write to the use case. confirmWrite and failWrite each set loading, call the use case and
 * clear loading in the callback. Confirm results surface through writeSuccessEvent and fail
 * results through transactionDetailsEvent, and any ErrorResult also goes to error().
 */
package com.velrerel.emoneymodule.platform.view.electricity.writing

import androidx.compose.runtime.mutableStateOf
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.basemodule.models.emoney.TransactionDetails
import com.velrerel.emoneymodule.core.domain.configurations.GetConfigurationsUseCase
import com.velrerel.emoneymodule.core.domain.electricity.ElectricityChargeTokenUseCase
import com.velrerel.emoneymodule.platform.view.electricity.reading.ReadingStatus
import com.velrerel.utility.SingleLiveEvent
import com.velrerel.utility.devices.DeviceType
import features.AppFeatures
import app.reading.ReadingUiState
import app.res.ResourceIdTable
import app.result2.ErrorResult
import app.result2.CoroutinesHelpers as Result
import app.result2.Success
import app.ids.StringIds
import app.content.TextSource
import com.velrerel.basemodule.models.emoney.configurations.EMoneyAppConfigs

class ElectricityChargeTokenWritingViewModel(
    private val electricityCardUseCase: ElectricityChargeTokenUseCase,
    private val configurationsUseCase: GetConfigurationsUseCase
) : BaseViewModel() {

    val writeSuccessEvent = SingleLiveEvent<Boolean>()
    val transactionDetailsEvent = SingleLiveEvent<TransactionDetails?>()
    private val deviceType = AppFeatures.getDeviceType()

    /**
     * Read once at construction; when no configurations are saved, a default EMoneyAppConfigs
     * supplies the value. It and deviceType must stay declared above uiState, because uiState's
     * initializer reads both.
     */
    private val cardWritingTimeout = (configurationsUseCase.getSavedAppConfigurations() ?: EMoneyAppConfigs()).cardWritingTimeout


    private val uiState = mutableStateOf(
        ReadingUiState(
            title = TextSource.ResourceText(StringIds.quickCardRegister),
            description = defaultStatusMessage(),
            progressAnimationInterval = cardWritingTimeout,
            deviceType = deviceType,
        )
    )

    /**
     * Success posts true to writeSuccessEvent; ErrorResult posts false and also forwards the
     * error, so observers of either event see the failure.
     */
    private fun onConfirmWriteResult(response: Result) {
        loading.value = false
        when (response) {
            is ErrorResult -> {
                writeSuccessEvent.value = false
                error().value = response.error
            }

            is Success -> {
                writeSuccessEvent.value = true
            }
        }
    }

    private fun onFailWriteResult(response: Result) {
        loading.value = false
        when (response) {
            is ErrorResult -> {
                transactionDetailsEvent.value = null
                error().value = response.error
            }

            is Success -> {
                // The cast assumes the use case delivers TransactionDetails on success; any other
                // data type throws ClassCastException here.
                val transactionDetails = response.data as TransactionDetails
                transactionDetailsEvent.value = transactionDetails
            }
        }
    }

    fun confirmWrite(transactionId: Long) {
        // Set before the call and reset only by the result handlers, so it stays true until the
        // callback arrives.
        loading.value = true
        electricityCardUseCase.confirmWriteChargeToken(transactionId) { result ->
            onConfirmWriteResult(result)
        }
    }

    fun failWrite(transactionId: Long, errorCode: String) {
        loading.value = true
        electricityCardUseCase.failWriteChargeToken(transactionId, errorCode) { result ->
            onFailWriteResult(result)
        }
    }


    fun defaultStatusMessage(): TextSource.ResourceText =
        when (deviceType) {
            DeviceType.MOBILE -> TextSource.ResourceText(StringIds.keepCardOnMobile)
            else -> TextSource.ResourceText(ResourceIdTable.tapCard)
        }

    /**
     * Any status other than the three mapped here falls back to defaultStatusMessage, so its text
     * depends on deviceType: MOBILE gets keepCardOnMobile and every other device gets tapCard.
     */
    fun statusMessageFor(readingStatus: ReadingStatus): TextSource.ResourceText =
        when (readingStatus) {
            ReadingStatus.DETECTED -> TextSource.ResourceText(StringIds.cardDetectedStatus)
            ReadingStatus.COMPLETED -> TextSource.ResourceText(StringIds.readingCompletedStatus)
            ReadingStatus.READING_FAILED -> TextSource.ResourceText(StringIds.readingFailed)
            else -> defaultStatusMessage()
        }

    fun onCardDetected() {
        updateStatus(ReadingStatus.DETECTED)
    }

    fun getUiState(): ReadingUiState = uiState.value

    /**
     * Replacing the value of the mutable state is what updates composables that read it through
     * getUiState().
     */
    fun setUiState(value: ReadingUiState) {
        uiState.value = value
    }

    /**
     * Status and description change in one copy, so the screen never shows one status with
     * another's text; every other field of the state is kept.
     */
    fun updateStatus(newStatus: ReadingStatus) {
        setUiState(
            getUiState().copy(
                readingStatus = newStatus,
                description = statusMessageFor(newStatus)
            )
        )
    }
}
