/*
 * Backs a cash-in amount screen for a chosen payment method. It loads the payment policy, terms
 * and outstanding amount, checks the typed amount against limits, fetches a review of that amount
 * and starts the cash-in operation. Each request goes to a use case with a callback; the matching
 * handler clears its loading flag, casts Success data and posts it to a LiveData, and sends
 * ErrorResult to errorState(). setPaymentMethod should come before the fetches, because they read
 * paymentMethod, reviewMode and subPaymentMethod. combinedState joins the terms flag with the
 * latest review into one proceed-allowed boolean.
 */
package com.velrerel.emoneymodule.platform.view.cashin.digitalwallet.amount

import network.HttpErrorException
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import app.result2.CoroutinesHelpers
import app.result2.ErrorResult
import app.result2.Success
import app.util.AuthErrorCodes
import app.country.settings.GetAppCurrencyUseCase
import review.ReviewMode
import com.google.gson.Gson
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.basemodule.models.BaseModel
import com.velrerel.basemodule.models.emoney.CashInReviewResponse
import com.velrerel.basemodule.models.emoney.GeneralEMoneyErrorResponse
import com.velrerel.basemodule.models.emoney.PaymentPolicyResponse
import com.velrerel.basemodule.models.emoney.TermsAndConditions
import com.velrerel.basemodule.models.emoney.mitedex.repayment.OutStandingAmountResponse
import com.velrerel.basemodule.models.emoney.request.CashInOperationInitiateRequest
import com.velrerel.basemodule.models.emoney.request.PaymentMethodCashInReviewRequest
import com.velrerel.basemodule.models.emoney.response.CashInOperationInitiateResponse
import com.velrerel.emoneymodule.core.domain.banktransfer.models.SubPaymentMethod
import com.velrerel.emoneymodule.core.domain.cashrequest.model.PaymentMethod
import com.velrerel.emoneymodule.core.domain.dwcashin.DWCashInOperationUseCase
import com.velrerel.emoneymodule.core.domain.outstatndingamount.OutStandingAmountUseCase
import com.velrerel.utility.SingleLiveEvent
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import java.util.UUID

class PaymentMethodCashInAmountViewModel(
    private val cashInOperationUseCase: DWCashInOperationUseCase,
    private val outStandingAmountUseCase: OutStandingAmountUseCase,
    getAppCurrencyUseCase: GetAppCurrencyUseCase
) : BaseViewModel() {

    private val _paymentPolicy = SingleLiveEvent<PaymentPolicyResponse>()
    val paymentPolicy: LiveData<PaymentPolicyResponse>
        get() = _paymentPolicy

    /**
     * Turns loading on; handlePaymentPolicyResult turns it off again whether the call succeeds or
     * fails.
     */
    fun fetchPaymentPolicy() {
        loading.value = true
        cashInOperationUseCase.getPaymentPolicy(
            paymentMethod = paymentMethod?.identifier ?: "",
            callback = {
                handlePaymentPolicyResult(it)
            }
        )
    }

    private val _amountError = MutableLiveData<AmountMessage?>()
    val amountError: LiveData<AmountMessage?>
        get() = _amountError

    private fun handlePaymentPolicyResult(result: CoroutinesHelpers) {
        loading.value = false
        when (result) {
            is Success -> {
                val policy = result.data as PaymentPolicyResponse
                // The policy is posted only if it has cost items, tiers or cap details. A policy
                // with empty lists and a null capDetails posts nothing, so observers never fire
                // for it.
                val hasPolicyDetails = !policy.costItems.isNullOrEmpty() ||
                        !policy.tiers.isNullOrEmpty() ||
                        policy.capDetails != null
                if (hasPolicyDetails) {
                    _paymentPolicy.value = policy
                }
            }

            is ErrorResult -> errorState().value =
                result.error
        }
    }

    private val _cashInInitiate = SingleLiveEvent<CashInOperationInitiateResponse>()
    val cashInInitiate: LiveData<CashInOperationInitiateResponse>
        get() = _cashInInitiate

    /**
     * Read once when the view model is built and reused for every amount message.
     */
    private val currency: String = getAppCurrencyUseCase.execute()


    /**
     * Set through setLoading. combinedState reads it as the terms-accepted flag.
     */
    private val uiState = MutableStateFlow(false)
    val uiStateFlow: StateFlow<Boolean> = uiState.asStateFlow()
    private val _termsAndConditions = SingleLiveEvent<TermsAndConditions>()
    val termsAndConditions: LiveData<TermsAndConditions>
        get() = _termsAndConditions

    fun fetchTermsAndConditions() {
        // If the terms are already loaded, this posts the same value again so observers get it
        // without a second request.
        if (termsAndConditions.value != null) {
            _termsAndConditions.value = _termsAndConditions.value
            return
        }
        loading.value = true
        cashInOperationUseCase.getPaymentTermsAndConditions(
            paymentMethod = paymentMethod?.identifier ?: "",
            callback = {
                handlePaymentTermsAndConditionsResult(it)
            })
    }

    private fun handlePaymentTermsAndConditionsResult(result: CoroutinesHelpers) {
        loading.value = false
        when (result) {
            is Success -> {
                val data = result.data as TermsAndConditions
                _termsAndConditions.value = data
            }

            is ErrorResult -> errorState().value = result.error
        }
    }


    private val _errorMessage = SingleLiveEvent<BaseModel?>()
    val errorMessage: LiveData<BaseModel?>
        get() = _errorMessage

    /**
     * A null serial number or attempt id is sent as an empty string.
     */
    fun initiateCashIn(
        request: CashInOperationInitiateRequest,
        deviceSerialNumber: String?,
        attemptId: String?
    ) {
        loading.value = true
        cashInOperationUseCase.initiateCashInOperation(
            request,
            deviceSerialNumber.orEmpty(),
            attemptId.orEmpty(),
            paymentMethod?.identifier ?: ""
        ) {
            handleCashInInitiateResult(it)
        }
    }

    private fun handleCashInInitiateResult(result: CoroutinesHelpers) {
        loading.value = false
        when (result) {
            is Success -> {
                val data = result.data as CashInOperationInitiateResponse
                _cashInInitiate.value = data
            }

            is ErrorResult -> {
                // Each failed initiate makes a new attemptId, so the next attempt does not reuse
                // the failed one.
                generateAttemptId()
                // The error body is parsed into errorMessage only for the forced-logout code.
                // errorState still gets the error in every case.
                if (result.error is HttpErrorException &&
                    result.error.code == AuthErrorCodes.errorCodeForForcedLogout()
                ) {
                    val errorResponse =
                        result.error.response?.errorBody()?.string()

                    // an unparsable body is posted as null
                    _errorMessage.value = try {
                        Gson().fromJson(
                            errorResponse,
                            GeneralEMoneyErrorResponse::class.java
                        )
                    } catch (e: Throwable) {
                        null
                    }

                }
                errorState().value =
                    result.error
            }
        }
    }

    fun getCurrencyValue() = currency

    /**
     * Holds the value from the last successful review. It is 0.0 before any review and when the
     * response value is null.
     */
    var reviewValue = 0.0
        private set
    var paymentMethod: PaymentMethod? = null
        private set
    var reviewMode: ReviewMode = ReviewMode.DEBOUNCE
        private set
    var subPaymentMethod: SubPaymentMethod? = null
        private set

    /**
     * These jobs are kept so validateAmount can cancel a pending debounce and a review request
     * already in flight.
     */
    private var debouncedReviewJob: Job? = null
    private var reviewRequestJob: Job? = null
    private val _reviewLoading = SingleLiveEvent<Boolean>()
    val reviewLoading: SingleLiveEvent<Boolean>
        get() = _reviewLoading
    private val _cashInReview = SingleLiveEvent<CashInReviewResponse?>()
    val cashInReview: LiveData<CashInReviewResponse?>
        get() = _cashInReview

    /**
     * Gives true only when the terms are accepted and the review is valid. Terms count as not
     * needed only when requireTermsAndConditions is false; null still requires them. In DEBOUNCE
     * mode a non-null review is needed, and in MANUAL mode there must be no amount error. It
     * recomputes only when uiState or the review emits, so a change to amountError alone does not
     * trigger it.
     */
    val combinedState = combine(uiStateFlow, _cashInReview.asFlow()) { termsModel, reviewModel ->
        val requiresTerms = paymentMethod?.requireTermsAndConditions != false
        val termsAccepted = termsModel || !requiresTerms

        val reviewValid = when (reviewMode) {
            ReviewMode.DEBOUNCE -> reviewModel != null
            ReviewMode.MANUAL -> _amountError.value == null
        }

        termsAccepted && reviewValid
    }

    /**
     * Also takes reviewMode from the payment method, which decides how validateAmount and
     * combinedState behave.
     */
    fun setPaymentMethod(paymentMethod: PaymentMethod, subPaymentMethod: SubPaymentMethod?) {
        this.paymentMethod = paymentMethod
        reviewMode = paymentMethod.reviewMode
        this.subPaymentMethod = subPaymentMethod
    }

    fun setLoading(state: Boolean) {
        uiState.value = state
    }

    companion object {
        private const val REVIEW_DEBOUNCE_MILLIS = 600L //delay in milliseconds
    }

    var attemptId: String = ""
        private set

    /**
     * Cancels earlier review work before checking. With min 10 and max 500: "5" posts BelowMin(10,
     * currency) and "600" posts AboveMax(500, currency). "abc", "10.5" or null clear the error and
     * schedule nothing. "100" clears the error and, in DEBOUNCE mode, starts a review after 600
     * ms.
     */
    fun validateAmount(amountInput: String?, min: Int, max: Int) {
        debouncedReviewJob?.cancel()
        reviewRequestJob?.cancel()
        val amount = amountInput?.toIntOrNull()
        if (amount == null) {
            _amountError.value = null
        } else if (amount < min) {
            _amountError.value = AmountMessage.BelowMin(min, currency)
        } else if (amount > max) {
            _amountError.value = AmountMessage.AboveMax(max, currency)
        } else {
            _amountError.value = null
            if (reviewMode == ReviewMode.DEBOUNCE) {
                debouncedReviewJob = scope().launch {
                    // If the amount changes within the delay, the next call cancels this job, so
                    // only the last pause sends a request.
                    delay(REVIEW_DEBOUNCE_MILLIS)
                    requestReview(
                        PaymentMethodCashInReviewRequest(
                            amount = amount,
                            subPaymentMethodId = subPaymentMethod?.id
                        )
                    )
                }

            }
        }
        // Runs on every path, so in DEBOUNCE mode combinedState stays false until a new review for
        // the current amount arrives.
        _cashInReview.value = null
    }

    /**
     * Replaces attemptId with a random UUID string.
     */
    fun generateAttemptId() {
        attemptId = UUID.randomUUID().toString()
    }

    private val _generalErrorMessage = SingleLiveEvent<GeneralEMoneyErrorResponse?>()
    val generalError: LiveData<GeneralEMoneyErrorResponse?>
        get() = _generalErrorMessage

    private val _outStandingAmount = SingleLiveEvent<OutStandingAmountResponse>()
    val outStandingAmount: LiveData<OutStandingAmountResponse>
        get() = _outStandingAmount

    /**
     * Unlike the other fetches, this does not touch loading.
     */
    fun fetchOutStandingAmount() {
        outStandingAmountUseCase.getOutStandingAmount {
            handleOutStandingAmount(it)
        }
    }

    private fun handleOutStandingAmount(result: CoroutinesHelpers) {
        when (result) {
            is Success -> {
                val data = result.data as OutStandingAmountResponse
                _outStandingAmount.value = data
            }

            is ErrorResult -> {
                errorState().value =
                    result.error
            }
        }
    }

    /**
     * Can be called directly as well as from the debounce. The returned Job is stored so
     * validateAmount can cancel it.
     */
    fun requestReview(request: PaymentMethodCashInReviewRequest) {
        _reviewLoading.value = true
        reviewRequestJob = cashInOperationUseCase.getPaymentMethodReview(
            request,
            paymentMethod?.identifier ?: ""
        ) {
            handleCashInReviewResult(it)
        }
    }

    private fun handleCashInReviewResult(result: CoroutinesHelpers) {
        // reviewLoading is cleared before the result is handled, whether it succeeded or failed.
        _reviewLoading.value = false
        when (result) {
            is Success -> {
                val data = result.data as CashInReviewResponse
                reviewValue = data.value ?: 0.0
                _cashInReview.value = data
            }

            is ErrorResult -> {
                // For the forced-logout code, the body is parsed into generalError and its message
                // is shown as the amount error. If parsing fails or the message is null, the
                // amount error is set to null. The read of generalError.value right after it is
                // set sees the new value.
                var isGeneralError = false
                if (result.error is HttpErrorException &&
                    result.error.code == AuthErrorCodes.errorCodeForForcedLogout()
                ) {
                    isGeneralError = true
                    val errorResponse =
                        result.error.response?.errorBody()?.string()

                    // an unparsable body is posted as null
                    _generalErrorMessage.value = try {
                        Gson().fromJson(
                            errorResponse,
                            GeneralEMoneyErrorResponse::class.java
                        )
                    } catch (e: Throwable) {
                        null
                    }

                }
                if (isGeneralError) {
                    _amountError.value = generalError.value?.message?.let {
                        AmountMessage.ServerMessage(it)
                    }
                }
                errorState().value =
                    result.error
            }
        }
    }
}
