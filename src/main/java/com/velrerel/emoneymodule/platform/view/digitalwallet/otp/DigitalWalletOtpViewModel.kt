/*
 * Drives the wallet OTP screen through a Compose state object that every step replaces with a
 * copy, a one-second countdown coroutine and single-fire events read through the getters. init
 * should be called first so the starting state and the scheme used in analytics are set. UI
 * actions arrive through onUiEvent, which edits state and starts or stops the timer.
 * confirmTransaction stops the timer, and its callback either posts the transaction details or
 * passes the failure to handleOtpError. handleOtpError sets error state, posts events and may
 * resume the countdown.
 */
package com.velrerel.emoneymodule.platform.view.digitalwallet.otp

import android.os.Bundle
import androidx.compose.runtime.mutableStateOf
import androidx.core.os.bundleOf
import com.google.gson.Gson
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.basemodule.models.BaseModel
import com.velrerel.basemodule.models.emoney.GeneralEMoneyErrorResponse
import com.velrerel.basemodule.models.emoney.TransactionDetails
import com.velrerel.basemodule.models.emoney.transactions.ReviewTransactionRequest
import com.velrerel.basemodule.models.emoney.workflow.DalreRo
import com.velrerel.emoneymodule.core.domain.confirmtransaction.ConfirmTransactionUseCase
import com.velrerel.utility.SingleLiveEvent
import digitalwallet2.DigitalWalletAnalyticsEvent
import network.HttpErrorException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import emoney.digitalwallet.otp.DigitalWalletOtpState
import app.result2.CoroutinesHelpers
import app.result2.ErrorResult
import app.result2.Success
import app.util.AuthErrorCodes
import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * ViewModel for DigitalWallet OTP screen.
 */
class DigitalWalletOtpViewModel(
    private val confirmTransactionUseCase: ConfirmTransactionUseCase
) : BaseViewModel() {

    /* --------------------------------------------------
     *  State Management
     * -------------------------------------------------- */

    private val _state = mutableStateOf(DigitalWalletOtpState())
    
    /**
     * Get current UI state.
     */
    fun getUiState(): DigitalWalletOtpState = _state.value
    
    /**
     * Update UI state.
     */
    private fun updateState(newState: DigitalWalletOtpState) {
        // State is never mutated in place; each caller builds a copy from getUiState() and passes
        // it here.
        _state.value = newState
    }

    /**
     * Private event sources, returned by the getter functions further down and set through value
     * or call().
     */
    private val transactionDetailsEvent = SingleLiveEvent<TransactionDetails>()
    private val dismissEvent = SingleLiveEvent<Unit>()
    private val errorResponseEvent = SingleLiveEvent<BaseModel>()
    private val analyticsEvent = SingleLiveEvent<DigitalWalletAnalyticsEvent>()
    private val navigationEvent = SingleLiveEvent<Unit>()

    /**
     * Set by init and read only by trackEvent; while null, the scheme id is sent as the text
     * "null".
     */
    private var dalreRo: DalreRo? = null
    /**
     * Becomes true after the first USSD error with code 52022 and makes the next such error show
     * the dialog; it is never set back to false in this class.
     */
    private var ussdRetried: Boolean = false

    /* Countdown timer */
    private var timerJob: Job? = null
    /**
     * Seconds left on the countdown; kept after the job is cancelled so handleOtpError can resume
     * from the same point with startTimer(remainingSeconds).
     */
    private var remainingSeconds: Long? = null


    init {
        // Seeds the countdown from the default state's timer; init later replaces the state but
        // not this value, and startTimer without an argument reads the timer from the current
        // state anyway.
        remainingSeconds = getUiState().timer
    }

    private fun trackEvent(eventName: String, bundle: Bundle) {
        bundle.putString("module", "transactions")
        bundle.putString("selling_scheme_id", dalreRo?.id.toString())
        bundle.putString("selling_scheme_name", dalreRo?.arabicName)
        // The method is "ussd" whenever the state's ussd value is non-empty, otherwise "app".
        bundle.putString(
            "confirmation_method",
            if (getUiState().ussd.isNotEmpty()) "ussd" else "app"
        )

        analyticsEvent.value = DigitalWalletAnalyticsEvent(
            eventName = eventName,
            bundle = bundle
        )
    }

    fun init(initState: DigitalWalletOtpState, dalreRo: DalreRo) {
        updateState(initState)
        this.dalreRo = dalreRo
    }

    /* --------------------------------------------------
     *  Timer
     * -------------------------------------------------- */

    private fun startTimer(seconds: Long? = null) {
        // With no timer in state nothing starts, which also keeps the !! reads below from meeting
        // null.
        if (getUiState().timer == null) return
        // A running countdown is left alone, so Submit or Resend while it runs does not reset it;
        // a cancelled or finished job is not active and can be replaced.
        if (timerJob?.isActive == true) return
        // An explicit value resumes from that point; otherwise the full timer from state is used.
        remainingSeconds = seconds ?: getUiState().timer

        timerJob = scope().launch {
                // The loop also runs for zero, so a start of 2 shows "00:02", "00:01" and "00:00",
                // about one second each, and only then reaches the timeout below.
                while (remainingSeconds!! >= 0) {
                    val minutes = TimeUnit.SECONDS.toMinutes(remainingSeconds!!)
                    // For 125 seconds, minutes is 2 and seconds is 125 - 120 = 5, formatted as
                    // "02:05".
                    val seconds = remainingSeconds!! - TimeUnit.MINUTES.toSeconds(minutes)
                    val formatted = String.format(Locale.US, "%02d:%02d", minutes, seconds)
                    updateState(
                        getUiState().copy(
                            countDownTimer = formatted
                        )
                    )
                    // This is the loop's only suspension point, so a cancel from stopTimer ends
                    // the job here and the timeout code below is skipped.
                    delay(1000)
                    remainingSeconds = remainingSeconds!! - 1
                }
                // Timeout state
                updateState(
                    getUiState().copy(
                        isNextEnable = false,
                        otpTimeOut = true
                    )
                )
                // Track OTP timeout error
                trackEvent(
                    "cico_error_popup",
                    bundleOf(
                        "error_description" to "otp_timeout",
                        "client_side" to true
                    )
                )
            }
    }

    private fun stopTimer(showLastState: Boolean = true) {
        timerJob?.cancel()
        // With the default true the last shown time stays on screen; false also resets the display
        // to "00:00". remainingSeconds is left unchanged either way.
        if (!showLastState) {
            updateState(
                getUiState().copy(
                    countDownTimer = String.format(Locale.US, "%02d:%02d", 0, 0)
                )
            )
        }
    }

    private fun handleTransactionResult(result: CoroutinesHelpers) {
        // Loading is cleared before either branch so the indicator stops whether the call
        // succeeded or failed.
        loading().value = false
        when (result) {
            is Success -> transactionDetailsEvent.value = result.data as TransactionDetails
            is ErrorResult -> handleOtpError(result.throwable)
        }
    }

    private fun randomRequestId(): String {
        return UUID.randomUUID().toString()
    }

    /**
     * Confirms transaction with OTP verification
     * @param dalreRoId Selling scheme ID
     * @param reviewTransactionRequest The transaction request to confirm
     * @param serialNumber Serial number
     * @param attemptId Attempt ID
     */
    fun confirmTransaction(
        dalreRoId: Int,
        reviewTransactionRequest: ReviewTransactionRequest,
        serialNumber: String?,
        attemptId: String?
    ) {
        // Stop timer on submit
        stopTimer()

        loading().value = true

        // Every call sends a fresh random UUID, and a null serial number or attempt id is sent as
        // an empty string. The timer stopped above stays stopped unless handleOtpError resumes it.
        confirmTransactionUseCase.confirmTransaction(
            dalreRoId = dalreRoId,
            uuid = randomRequestId(),
            reviewTransactionRequest = reviewTransactionRequest,
            serialNumber = serialNumber.orEmpty(),
            attemptId = attemptId.orEmpty()
        ) { response -> handleTransactionResult(response) }
    }

    fun getTransactionDetails(): SingleLiveEvent<TransactionDetails> = transactionDetailsEvent

    fun getErrorResponse(): SingleLiveEvent<BaseModel> = errorResponseEvent

    fun getAnalyticsEvent(): SingleLiveEvent<DigitalWalletAnalyticsEvent> = analyticsEvent

    fun getNavigationEvent(): SingleLiveEvent<Unit> = navigationEvent

    fun getDismissEvent(): SingleLiveEvent<Unit> = dismissEvent

    /* --------------------------------------------------
     *  Error Handling
     * -------------------------------------------------- */

    private fun handleOtpError(error: Any?) {
        // Stays null unless the error is an HttpErrorException with the INVALID_OTP code whose
        // body parses as GeneralEMoneyErrorResponse; a null or unparsable body also leaves it
        // null.
        var generalError: GeneralEMoneyErrorResponse? = null

        when (error) {
            is HttpErrorException -> {
                when (error.code()) {
                    AuthErrorCodes.INVALID_OTP.code -> {
                        val body = error.response()?.errorBody()?.string()

                        runCatching {
                            Gson().fromJson(body, GeneralEMoneyErrorResponse::class.java)
                        }.onSuccess { eMoneyError ->
                            generalError = eMoneyError
                        }
                    }
                }
            }
        }

        // The let block ends with trackEvent, which returns Unit, so the run branch is taken only
        // when generalError is null.
        generalError?.let { errorResponse ->
            val dataConsume = errorResponse.code == "52022"
            // Show the error dialog when a USSD data-consumption error repeats
            val shouldRetry = (getUiState().ussd.isNotEmpty() && dataConsume) && ussdRetried
            
            // Update error state with new model
            updateState(
                getUiState().copy(
                    isHasError = true,
                    showErrorDialog = shouldRetry,
                    errorMessage = errorResponse.message
                )
            )
            
            // The first USSD 52022 error only records the retry and posts no error event; any
            // other parsed error is posted through errorResponseEvent. The countdown is not
            // resumed on this path.
            if (getUiState().ussd.isNotEmpty() && dataConsume) {
                ussdRetried = true
            } else {
                errorResponseEvent.value = errorResponse
            }

            // Track error popup
            trackEvent(
                "cico_error_popup",
                bundleOf(
                    "error_description" to errorResponse.errorType,
                    "error_code" to errorResponse.code
                )
            )
        } ?: run {
            // Unparsed failures go to the base error holder, and the countdown restarts from the
            // seconds left when confirmTransaction stopped it.
            getError().value = error
            // Resume timer
            startTimer(remainingSeconds)

        }

    }


    /* --------------------------------------------------
     *  UI Events
     * -------------------------------------------------- */

    fun onUiEvent(uiEvents: OtpEvent) {
        when (uiEvents) {

            // OTP completed
            is OtpEvent.OtpEntered -> {
                updateState(
                    getUiState().copy(
                        isNextEnable = true,
                        isHasError = false,
                        errorMessage = ""
                    )
                )
                navigationEvent.call()
            }

            // OTP typing
            is OtpEvent.OtpTyping -> {
                // Stores the partial OTP and keeps the next action disabled until OtpEntered
                // arrives.
                updateState(
                    getUiState().copy(
                        isNextEnable = false,
                        isHasError = false,
                        errorMessage = "",
                        otpValue = uiEvents.otp
                    )
                )
            }

            OtpEvent.Initialize -> {
                updateState(
                    getUiState().copy(
                        isNextEnable = false,
                        isHasError = false,
                        errorMessage = ""
                    )
                )
            }

            // Resets the timeout flag that the countdown set, then fires dismissEvent.
            OtpEvent.TimerExpired -> {
                updateState(
                    getUiState().copy(
                        isNextEnable = false,
                        otpTimeOut = false,
                        isHasError = false,
                        errorMessage = ""
                    )
                )
                dismissEvent.call()
            }

            is OtpEvent.OtpOutcome -> Unit
            OtpEvent.Submit -> {
                // Has no effect while a countdown is already running; otherwise the countdown
                // starts from the full timer in state.
                startTimer()
            }

            is OtpEvent.StopOtpTimer -> {
                stopTimer(uiEvents.showLastState)
            }

            // Clears the typed text but keeps the rest of otpValue, then restarts the countdown
            // from the full timer. After a timeout the old job has finished, so the guard in
            // startTimer lets the new one start.
            OtpEvent.Resend -> {
                updateState(
                    getUiState().copy(
                        isNextEnable = false,
                        otpTimeOut = false,
                        isHasError = false,
                        showErrorDialog = false,
                        errorMessage = "",
                        otpValue = getUiState().otpValue.copy(text = ""),
                    )
                )
                startTimer()

            }
        }
    }

}
