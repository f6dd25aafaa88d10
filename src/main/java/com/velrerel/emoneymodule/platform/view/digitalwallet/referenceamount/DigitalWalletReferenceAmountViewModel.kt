/*
 * Keeps the Compose state of a screen where the user enters a digital-wallet amount, and checks
 * that amount both locally and with a use case. The caller calls initialize first, which stores
 * the scheme that logEvent later reads, and then validateAmount on each edit. validateAmount
 * parses the entry into amountValue, which checkAmount then sends to the use case. Server limit
 * errors are parsed into inline messages and suggested values, and any other error goes to
 * errorLiveData. Every analytics event passes through logEvent into the events stream.
 */
package com.velrerel.emoneymodule.platform.view.digitalwallet.referenceamount

import app.digitalwallet.referenceamount.DWReferenceAmountUiState
import android.os.Bundle
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.core.os.bundleOf
import com.google.gson.Gson
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.basemodule.models.emoney.BalanceLimitResponseError
import com.velrerel.basemodule.models.emoney.ReferenceNumber
import com.velrerel.basemodule.models.emoney.mitedex.repayment.OutStandingAmountResponse
import com.velrerel.basemodule.models.emoney.workflow.DalreRo
import com.velrerel.emoneymodule.core.domain.dwchckamount.DigitalWalletUseCase
import com.velrerel.emoneymodule.core.domain.outstatndingamount.OutStandingAmountUseCase
import com.velrerel.utility.SingleLiveEvent
import com.newrelic.agent.android.instrumentation.Instrumented
import app.content.TextSource
import app.country.settings.GetAppCurrencyUseCase
import app.printer.state.ReferenceInputType
import network.HttpErrorException
import app.result2.ErrorResult
import app.result2.Success
import app.util.AuthErrorCodes
import digitalwallet2.DigitalWalletAnalyticsEvent
import digitalwallet2.DigitalWalletReferenceNumberUiState

@Instrumented
class DigitalWalletReferenceAmountViewModel(
    private val checkAmountUseCase: DigitalWalletUseCase,
    private val outStandingAmountUseCase: OutStandingAmountUseCase,
    private val getAppCurrencyUseCase: GetAppCurrencyUseCase
) : BaseViewModel() {
    /**
     * Analytics events for the host to forward; each one carries the module and scheme fields
     * added in logEvent.
     */
    val events =
        SingleLiveEvent<DigitalWalletAnalyticsEvent>()
    private val state = mutableStateOf(DWReferenceAmountUiState())
    /**
     * Last integer parsed by validateAmount; it stays null until a parse succeeds, and checkAmount
     * does nothing while it is null.
     */
    private var amountValue: Int?=  null
    /**
     * Fires with no payload when the server accepts the amount, so the host can move on.
     */
    val loadEvent = SingleLiveEvent<Unit>()
    var dalreRo: DalreRo? = null
    private val outStandingAmount = mutableStateOf<OutStandingAmountResponse?>(null)

    /**
     * Read once when the view model is built, not on each access.
     */
    val currency = getAppCurrencyUseCase()

    /**
     * Only an HttpErrorException with code 428 or the limit code is parsed; every other error, and
     * any body that fails to parse, returns null. Gson returns null for a null body, so a missing
     * body also yields null.
     */
    private fun parseBalanceLimitError(error: Any?): BalanceLimitResponseError? {
        if (error == null) return null

        if (error is HttpErrorException  && (error.code() == 428 || error.code() == AuthErrorCodes.limitErrorCode())  ){
            val errorBody = AuthErrorCodes.readErrorBody(error.response()?.errorBody())?.string()

            return try {
                Gson().fromJson(errorBody, BalanceLimitResponseError::class.java)

            } catch (e: Throwable) {
                // body is not a balance limit error
                null
            }
        }

        return null
    }
    /**
     * With null, this clears the message, suggestions and error type, yet it still disables Next
     * and ends loading; that is how non-limit errors reset the form.
     */
    private fun showError(balanceLimitResponseError: BalanceLimitResponseError?) {
        setState(
            state.value.copy(
                dwReferenceAmountDataModel = state.value
                    .dwReferenceAmountDataModel.copy(
                        errorMessage = balanceLimitResponseError?.detailsMessage?.let { TextSource.LiteralText(it) }
                    ), suggestedValues =balanceLimitResponseError?.suggestedValues.orEmpty(),
                errorType = balanceLimitResponseError?.errorType.orEmpty(),
                isNextEnabled = false,
                isLoading = false

            )
        )
        if (balanceLimitResponseError?.errorType.isNullOrBlank().not())
            sendErrorEvent(balanceLimitResponseError?.errorType.orEmpty())
    }

    /**
     * Blank types are dropped, so callers may pass the empty type that validateAmount uses for "in
     * range" without logging anything.
     */
    private fun sendErrorEvent(errorType: String) {
        if (errorType.isNotBlank()) {
            logEvent(
                "bills_input_amount_error",
                bundleOf(
                    "error_type" to errorType,
                    "amount" to amountValue,
                )
            )
        }
    }

    // when a suggested value is selected, immediately update the amount field
    fun onAmountChanged( value: String) {
        // The error type is read before the state is reset, so the event names the error that
        // produced the chosen suggestion. The amount is not revalidated here, so amountValue and
        // isNextEnabled keep their old values until validateAmount runs again.
        val errorType = state.value.errorType

        // also clear the suggestions and the error type
        setState(
            state.value.copy(
                dwReferenceAmountDataModel = state.value.dwReferenceAmountDataModel
                     .copy(
                    value = TextFieldValue(text = value, selection = TextRange(value.length))
                ),
                suggestedValues = emptyList(),
                errorType = ""
            )
        )
        logEvent(
            "selecting_suggested_amount",
            bundleOf(
                "error_type" to errorType,
                "amount" to value

            )
        )
    }

    fun setOutStandingAmount(outStandingAmount: OutStandingAmountResponse?) {
        this.outStandingAmount.value = outStandingAmount
    }

    fun setState(state: DWReferenceAmountUiState) {
        this.state.value = state
    }

    /**
     * Works on the last validated amount, not on the current field text; if nothing has parsed
     * yet, loading never starts.
     */
    fun checkAmount(schemeId : Int, phone: String) {
        if (amountValue == null)
            return;

        setState(
            state.value.copy(
                isLoading = true
            )
        )
        checkAmountUseCase.checkAmount(schemeId, amountValue!!) { result ->
            when (result) {
                is Success -> {
                    loadEvent.call()
                    setState(
                        state.value.copy(
                            isLoading = false
                        )
                    )
                }

                is ErrorResult -> {
                    val limit = parseBalanceLimitError(result.error)
                    showError(limit)
                    // Only errors that are not limit errors go to errorLiveData; limit errors are
                    // shown inline by showError instead.
                    if (limit==null)
                        errorLiveData.setValue(result.error)

                }
            }
        }
    }

    fun validateAmount(referenceNumberDataModel: DigitalWalletReferenceNumberUiState, scheme : DalreRo,  lowerLimitString : String, upperLimitString : String) {
        // toIntOrNull rejects decimals, so "12.5", which the regex from initialize accepts, lands
        // in the branch below: Next is disabled and no message is shown.
        amountValue = referenceNumberDataModel.value.text.toIntOrNull()
        if (amountValue == null) {
            setState(
                state.value.copy(
                    dwReferenceAmountDataModel = referenceNumberDataModel.copy(errorMessage = null),
                    isNextEnabled = false
                )
            )
            return
        }

        var errorMessage: String? = null

        // map min/max violations to a type and a message
        val type: String
        // Min is tested first, so the two branches never both apply. For example, with min 10 and
        // max 500, an entry of 5 gives "below_min" and the lower-limit text, 700 gives
        // "above_max", and 250 gives "".
        if (scheme.min != null && amountValue!! < scheme.min!!) {
            type = "below_min"
            errorMessage = lowerLimitString
        } else if (scheme.max != null && amountValue!! > scheme.max!!) {
            type = "above_max"
            errorMessage = upperLimitString
        }else {
            type = ""
        }
        sendErrorEvent(type)
        if (errorMessage != null) {
            // A local range error also drops any server suggestions, so they cannot be shown next
            // to a stale message.
            setState(
                state.value.copy(
                    dwReferenceAmountDataModel = referenceNumberDataModel.copy(errorMessage = TextSource.LiteralText(errorMessage) ),
                    isNextEnabled = false,
                    suggestedValues = emptyList(),
                    errorType = ""
                )
            )
            return
        }

        setState(
            state.value.copy(
                dwReferenceAmountDataModel = referenceNumberDataModel.copy(errorMessage = null),
                isNextEnabled = true
            )
        )
    }

    fun getState(): DWReferenceAmountUiState {
        return state.value
    }

    fun getOutStandingAmount(): OutStandingAmountResponse? {
        return outStandingAmount.value
    }

    fun loadOutStandingAmount() {

        outStandingAmountUseCase.getOutStandingAmount() { result ->
            when (result) {
                is Success -> {
                    // The unchecked cast assumes the use case returns this response type on
                    // success; any other type throws here.
                    setOutStandingAmount(result.data as OutStandingAmountResponse)
                }

                is ErrorResult -> errorLiveData.setValue(result.error)
            }
        }
    }

    /**
     * Replaces the whole state, which drops earlier errors, suggestions and loading flags. The
     * regex accepts forms such as "12", "12." and ".5".
     */
    fun initialize(displayName : String, dalreRo: DalreRo, phone: String, pageTitle: String, maxAmountLength : Int, lowerLimitString : String, upperLimitString : String) {
        val referenceNumber = ReferenceNumber(
            displayName = displayName,
            type = ReferenceInputType.DECIMAL.value,
            verificationRegex = "([0-9]+([.][0-9]*)?|[.][0-9]+)"
        )
        val referenceNumberDataModel = DigitalWalletReferenceNumberUiState(referenceNumber = referenceNumber)

        setState(
            DWReferenceAmountUiState(
                dwReferenceAmountDataModel = referenceNumberDataModel,
                scheme = dalreRo,
                phone = phone,
                pageTitle = pageTitle,
                lowerLimitString = lowerLimitString,
                upperLimitString = upperLimitString,
                maxAmountLength = maxAmountLength
            )
        )
    }

    /**
     * Mutates the bundle it is given and reads the scheme from the current state, so the scheme
     * fields come from whatever initialize last stored.
     */
    fun logEvent(eventName: String, bundle: Bundle) {
        bundle.putString("module", "transactions")
        bundle.putString("selling_scheme_id", getState().scheme.id.toString())
        bundle.putString("selling_scheme_name", getState().scheme.arabicName)
        events.setValue(DigitalWalletAnalyticsEvent(eventName, bundle))
    }
}
