/*
 * Holds the state of a screen that takes a phone number and an amount, checks them against a
 * loaded configuration and submits them for a cash-in review. The UI sends InputEvent values to
 * handleEvent, which passes each one to a handler that rewrites the shared formState, and the
 * screen reads that through state. initialize sets the field labels and loadConfiguration stores
 * the limits and payment method that validation and submission read. One-shot outcomes go out
 * through SingleLiveEvent fields instead of the state: contact picking, retry prompts, review
 * responses and errors.
 */
package com.velrerel.emoneymodule.platform.view.m2m.input

import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.core.text.isDigitsOnly
import app.content.TextSource
import app.contacts.ContactInfo
import app.countries2.CurrentCountryProvider
import app.ids.StringIds
import app.printer.state.ReferenceInputType
import app.result2.CoroutinesHelpers
import app.result2.ErrorResult
import app.result2.Success
import app.util.AuthErrorCodes
import com.google.gson.Gson
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.basemodule.models.emoney.CashInReviewResponse
import com.velrerel.basemodule.models.emoney.GeneralEMoneyErrorResponse
import com.velrerel.basemodule.models.emoney.ReferenceNumber
import com.velrerel.basemodule.models.emoney.m2m.M2MReviewError
import com.velrerel.basemodule.models.emoney.request.PaymentMethodCashInReviewRequest
import com.velrerel.emoneymodule.core.domain.dwcashin.DWCashInOperationUseCase
import com.velrerel.emoneymodule.core.domain.m2m.M2MUseCase
import m2m.config.M2MConfiguration
import com.velrerel.utility.SingleLiveEvent
import digitalwallet2.DigitalWalletReferenceNumberUiState
import app.analytics2.AnalyticsEvent
import emoney.m2minput.M2MInputUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import network.HttpErrorException
import app.country.settings.GetAppCurrencyUseCase

class M2MInputViewModel(
    getAppCurrencyUseCase: GetAppCurrencyUseCase,
    getCurrentCountryUseCase: CurrentCountryProvider,
    m2MUseCase: M2MUseCase,
    dwCashInOperationUseCase: DWCashInOperationUseCase
) : BaseViewModel() {

    private val m2mUseCase = m2MUseCase

    private val dwCashInUseCase = dwCashInOperationUseCase

    /**
     * Every handler writes this flow with update or value, and state exposes it read-only.
     */
    private val formState = MutableStateFlow(M2MInputUiState())

    /**
     * Makes "m2m_input_started" fire at most once per view model, on the first accepted phone
     * edit.
     */
    private var inputEventSent = false

    /**
     * Makes "m2m_amount_entered" fire at most once per view model, on the first accepted amount
     * edit.
     */
    private var amountEventSent = false

    val state = formState.asStateFlow()

    val analyticsEvents = SingleLiveEvent<AnalyticsEvent>()

    val pickContactEvent = SingleLiveEvent<Unit>()

    val retryEvent = SingleLiveEvent<Unit>()

    val reviewResponse = SingleLiveEvent<CashInReviewResponse>()

    /**
     * Carries the parsed body of a NOT_AUTHORIZED review failure, or null when the body could not
     * be parsed.
     */
    val generalErrorEvent = SingleLiveEvent<GeneralEMoneyErrorResponse?>()

    /**
     * Fired when the suggestion is tapped while the suggested value is zero, so the view clears
     * the amount field itself.
     */
    val clearAmountEvent = SingleLiveEvent<Unit>()

    /**
     * Read once at construction and used both in the state and in the amount messages.
     */
    val currency = getAppCurrencyUseCase()

    val country = getCurrentCountryUseCase.getCurrentAppCountry()

    fun initialize(
        phoneDisplayName: String,
        amountDisplayName: String
    ) {
        // Replaces the whole state, so configs stored earlier fall back to the M2MInputUiState
        // defaults; calling this after loadConfiguration discards the loaded limits.
        formState.value = M2MInputUiState(
            phoneReference = DigitalWalletReferenceNumberUiState(
                referenceNumber = ReferenceNumber(
                    displayName = phoneDisplayName,
                    type = ReferenceInputType.PHONE.code
                )
            ),
            amountReference = DigitalWalletReferenceNumberUiState(
                referenceNumber = ReferenceNumber(
                    displayName = amountDisplayName,
                    type = ReferenceInputType.NUMBER.code
                )
            ),
            currency = currency
        )
    }

    fun trackEvent(event: AnalyticsEvent) =
        analyticsEvents.setValue(event)

    fun handleEvent(event: InputEvent) {
        when (event) {
            is InputEvent.PhoneChanged -> onPhoneChanged(event.value)
            is InputEvent.AmountChanged -> onAmountChanged(event.value)
            InputEvent.OnNextClicked -> onNextClicked()
            // Contact picking happens outside the view model, and its result comes back as
            // ContactSelected.
            InputEvent.OnPickContactClicked -> pickContactEvent.call()
            is InputEvent.ContactSelected -> onContactSelected(event.contactInfo)
            InputEvent.OnCancelContactClicked -> onCancelContactClicked()
            InputEvent.OnAmountSuggestClicked -> onAmountSuggestClicked()
        }
    }

    private fun onAmountSuggestClicked() {
        val suggested = state.value.amountReference.suggestedValue

        // Zero means nothing is suggested, so the field is cleared instead of being filled with
        // "0".
        if (suggested == 0) {
            clearAmountEvent.call()
            formState.update { s ->
                s.copy(
                    amountReference = s.amountReference.copy(
                        errorMessage = null,
                        suggestedText = null
                    )
                )
            }
        } else {
            formState.update { s ->
                val text = s.amountReference.suggestedValue?.toString().orEmpty()
                val updated = s.amountReference.copy(
                    value = TextFieldValue(
                        text = text,
                        selection = TextRange(text.length)
                    ),
                    errorMessage = null,
                    suggestedText = null
                )
                s.copy(amountReference = updated)
            }
        }
    }

    /**
     * Unlocks and empties the phone field that onContactSelected disabled, so onPhoneChanged
     * accepts typing again.
     */
    private fun onCancelContactClicked() =
        formState.update { s ->
            s.copy(
                phoneReference = s.phoneReference.copy(
                    value = TextFieldValue(""),
                    label = "",
                    isEnabled = true,
                    showClearIcon = false,
                    errorMessage = null
                )
            )
        }

    /**
     * Fills the phone field from the contact, uses the contact name as its label and disables it,
     * so onPhoneChanged ignores typed edits until the contact is cancelled.
     */
    private fun onContactSelected(contactInfo: ContactInfo) {
        trackEvent(AnalyticsEvent("m2m_contact_selected"))
        formState.update { s ->
            s.copy(
                phoneReference = s.phoneReference.copy(
                    value = TextFieldValue(contactInfo.number),
                    label = contactInfo.name,
                    isEnabled = false,
                    showClearIcon = true,
                    errorMessage = null
                )
            )
        }
    }


    /**
     * Builds the hint under the amount field. Null gives no hint, 0 gives a resource text, and any
     * other value gives the amount with the currency: 500 with currency USD gives "500 USD".
     */
    fun buildSuggestionMessage(value: Int?): TextSource? {
        return when {
            value == null -> {
                null
            }

            value == 0 -> {
                TextSource.ResourceText(
                    StringIds.noSuggestedAmount)
            }

            else -> {
                TextSource.LiteralText("$value $currency")
            }
        }
    }

    private fun onAmountChanged(amountValue: TextFieldValue) {
        val amountText = amountValue.text

        // Edits with non-digits or too many characters are dropped, so the previous value stays.
        // The cap is one character more than the configured maximum has digits: maxAmount 5000
        // allows 5 characters, so 12000 can still be typed and then shows a max-amount error.
        if (amountText.isDigitsOnly() &&
            amountText.length <= state.value.configs.maxAmount.toString().length + 1
        ) {
            // Leading zeros are removed, so "007" becomes "7" and "000" becomes empty. The trimmed
            // text is stored, with the selection taken from the incoming edit.
            val input = amountText.trimStart('0')
            if (amountEventSent.not()) {
                amountEventSent = true
                trackEvent(AnalyticsEvent("m2m_amount_entered"))
            }
            // An empty result parses to null and produces no error.
            val error = validateAmount(amountValue = input)

            formState.update { s ->
                val updatedAmount = s.amountReference.copy(
                    value = amountValue.copy(text = input),
                    showClearIcon = false,
                    errorMessage = error?.message,
                    suggestedText = null
                )
                s.copy(amountReference = updatedAmount)
            }
        }
    }

    private fun onPhoneChanged(value: TextFieldValue) {
        // Edits are ignored when they contain non-digits or when a selected contact has locked the
        // field.
        if (!value.text.isDigitsOnly() || !state.value.phoneReference.isEnabled) return

        if (inputEventSent.not()) {
            inputEventSent = true
            trackEvent(AnalyticsEvent("m2m_input_started"))
        }

        // Typing clears the contact label and any earlier review error.
        formState.update { s ->
            s.copy(
                phoneReference = s.phoneReference.copy(
                    value = value,
                    label = "",
                    errorMessage = null
                )
            )
        }
    }

    /**
     * With min 10 and max 5000, "5" gives the min message, "6000" the max message, and "" none
     * because toLongOrNull returns null. Parsing as Long lets digit strings beyond the Int range
     * still compare against the bounds.
     */
    private fun validateAmount(amountValue: String): AmountMessage? {
        val amount = amountValue.toLongOrNull()
        val configs = state.value.configs
        return when {
            amount != null && amount < configs.minAmount -> AmountMessage.MinAmountMessage(
                configs.minAmount, currency)

            amount != null && amount > configs.maxAmount -> AmountMessage.MaxAmountMessage(
                configs.maxAmount, currency)

            else -> null
        }
    }

    private fun onNextClicked() {
        // Only the phone is checked here; an amount error already on screen does not stop the
        // review request.
        if (state.value.isPhoneValid().not()) {
            formState.update { s ->
                s.copy(
                    phoneReference = s.phoneReference.copy(
                        errorMessage = RegexValidation.INSTANCE.message,
                    )
                )
            }
            return
        }

        submitReview()
    }

    /**
     * Sorts review failures. NOT_AUTHORIZED sends the parsed body on generalErrorEvent,
     * UNPROCESSABLE_CONTENT puts field errors on the form, and anything else goes to the base
     * errorEvent.
     */
    private fun handleReviewError(error: Any?) {
        if ((error is HttpErrorException) && (error.code() == AuthErrorCodes.NOT_AUTHORIZED)) {
            val errorBody = error.response()?.errorBody()?.string()
            generalErrorEvent
                .setValue(
                    try {
                        // A body that cannot be parsed becomes null instead of throwing, so the
                        // event still fires.
                        Gson().fromJson(errorBody, GeneralEMoneyErrorResponse::class.java)
                    } catch (t: Throwable) {
                        null
                    }
                )
            return
        }

        if ((error is HttpErrorException) && (error.code() == AuthErrorCodes.UNPROCESSABLE_CONTENT)) {
            val errorBody = error.response()
                ?.errorBody()
                ?.string()
            val errorModel = try {
                // A parse failure gives null, and applyReviewError then leaves the form unchanged.
                Gson().fromJson(errorBody, M2MReviewError::class.java)
            } catch (t: Throwable) {
                null
            }
            applyReviewError(errorModel)
            return
        }


        errorEvent().setValue(error)
    }

    private fun applyReviewError(m2mReviewError: M2MReviewError?) {
        m2mReviewError ?: return

        // A blank or missing message becomes null, which clears that field's error.
        val phoneErrorMessage = m2mReviewError.phoneError
            ?.takeIf { !it.isBlank() }
            ?.let {
                LiteralAmountMessage(it).message
            }

        val amountErrorMessage = m2mReviewError.amountError
            ?.takeIf { !it.isBlank() }
            ?.let {
                AmountMessage.PlainAmountMessage(it).message
            }

        // The suggestion value and hint are always overwritten, so a response without
        // suggestedAmount removes an older hint.
        formState.update { state ->
            state.copy(
                phoneReference = state.phoneReference.copy(
                    errorMessage = phoneErrorMessage
                ),
                amountReference = state.amountReference.copy(
                    errorMessage = amountErrorMessage,
                    suggestedValue = m2mReviewError.suggestedAmount,
                    suggestedText = buildSuggestionMessage(m2mReviewError.suggestedAmount)
                )
            )
        }
        if (m2mReviewError.suggestedAmount != null) {
            trackEvent(AnalyticsEvent("m2m_suggestion_shown"))
        }
    }

    /**
     * Clears loading, then stores the configuration on success. The stored configs drive amount
     * validation, the length cap in onAmountChanged and the payment method used by submitReview.
     */
    private fun handleConfigResult(result: CoroutinesHelpers) {
        loading.setValue(false)
        when (result) {
            is Success -> {
                (result.value as M2MConfiguration).apply {
                    formState.update { s ->
                        s.copy(
                            configs = this
                        )
                    }
                }
            }

            is ErrorResult -> {
                val error = result.error
                // The failure is reported first, and only then does the code decide whether to
                // prompt a retry.
                errorEvent().setValue(error)

                // A request timeout does not trigger the retry event
                if (error is HttpErrorException && error.code() == 408) {
                    return
                }
                retryEvent.call()
            }
        }
    }

    /**
     * Clears loading, then sends a success to reviewResponse or a failure to handleReviewError.
     */
    private fun handleReviewResult(
        result: CoroutinesHelpers
    ) {
        loading.setValue(false)
        when (result) {
            is Success -> {
                reviewResponse.setValue(result.value as CashInReviewResponse)
            }

            is ErrorResult -> {
                handleReviewError(result.error)
            }
        }
    }


    fun loadConfiguration() {
        // Loading stays on until handleConfigResult clears it in the callback.
        loading.setValue(true)
        m2mUseCase.getM2MConfiguration {
            handleConfigResult(it)
        }
    }

    fun submitReview() {
        // Loading stays on until handleReviewResult clears it in the callback.
        loading.setValue(true)

        // Sends the current field texts. The amount goes through toIntOrNull, so an empty field
        // sends null. This method is public, so a direct call skips the phone check in
        // onNextClicked. The payment method comes from configs and stays at its default until
        // loadConfiguration succeeds.
        dwCashInUseCase.getPaymentMethodReview(
            request = PaymentMethodCashInReviewRequest(
                amount = state.value.amountReference.value.text.toIntOrNull(),
                phoneNumber = state.value.phoneReference.value.text
            ),
            paymentMethod = state.value.configs.paymentMethod
        ) { result ->
            handleReviewResult(result)
        }
    }

}
