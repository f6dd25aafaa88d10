/*
 * Drives a cash-request review screen. Each public action raises the loading flag and hands a
 * request to a use case. The matching private handler then turns the CoroutinesHelpers result into
 * a one-shot event for the view. Successful results are cast to the type each call expects and
 * published on their own stream. Errors are sorted by HTTP status into a parsed message, a confirm
 * response carrying the status, a general error or a timeout event, and every error except a V2
 * timeout also reaches failure(). A random request id and the app currency are fixed when the
 * instance is built.
 */
package com.velrerel.emoneymodule.platform.view.cashRequestReview

import androidx.lifecycle.LiveData
import app.util.AuthErrorCodes
import com.google.gson.Gson
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.basemodule.models.BaseModel
import com.velrerel.basemodule.models.MessageResponse
import com.velrerel.basemodule.models.emoney.GeneralEMoneyErrorResponse
import com.velrerel.basemodule.models.emoney.request.ConfirmCashRequest
import com.velrerel.basemodule.models.emoney.response.CollectionDatesResponse
import com.velrerel.basemodule.models.emoney.response.ConfirmCashRequestResponse
import com.velrerel.emoneymodule.core.domain.cashrequest.CashRequestUseCase
import com.velrerel.emoneymodule.core.domain.cashrequest.model.CashinEligibility
import com.velrerel.emoneymodule.core.domain.checkeligibility.CheckEligibilityUseCase
import com.velrerel.emoneymodule.platform.view.cashin.finalpage.NormeTecPageData
import com.velrerel.utility.SingleLiveEvent
import app.country.settings.GetAppCurrencyUseCase
import network.HttpErrorException
import java.util.UUID
import app.result2.CoroutinesHelpers
import app.result2.ErrorResult
import app.result2.Success

/**
 * Most outputs are private mutable events with a public read handle, while normeTecPageData and
 * timeoutEvent are exposed directly as mutable events.
 */
class CashRequestReviewViewModel(
    private val cashRequestUseCase: CashRequestUseCase,
    private val checkEligibilityUseCase: CheckEligibilityUseCase,
    private val getAppCurrencyUseCase: GetAppCurrencyUseCase,
) : BaseViewModel() {
    /**
     * Carries both successes, marked 200, and parsed 422 bodies, and carries null when a 422 body
     * is missing.
     */
    private val _confirmResponse = SingleLiveEvent<ConfirmCashRequestResponse?>()
    val confirmResponse: SingleLiveEvent<ConfirmCashRequestResponse?> = _confirmResponse

    val normeTecPageData = SingleLiveEvent<NormeTecPageData>()

    private val _cashinEligibility = SingleLiveEvent<CashinEligibility?>()
    val cashinEligibility: SingleLiveEvent<CashinEligibility?> = _cashinEligibility

    private val _errorMessage = SingleLiveEvent<MessageResponse?>()
    val errorMessage: SingleLiveEvent<MessageResponse?> = _errorMessage

    private val _generalError = SingleLiveEvent<BaseModel?>()
    /**
     * Fed only by 403 responses, with null when their body does not parse as a
     * GeneralEMoneyErrorResponse.
     */
    val generalErrorLiveData: LiveData<BaseModel?> = _generalError

    private val _collectionDates = SingleLiveEvent<CollectionDatesResponse?>()
    val collectionDatesLiveData: LiveData<CollectionDatesResponse?> = _collectionDates

    /**
     * Set to a random UUID during init, and the private setter stops other classes from changing
     * it.
     */
    var requestId: String = ""
        private set
    /**
     * Read once at construction, so confirmCashRequestV2 always sends the currency seen at that
     * moment.
     */
    val currency = getAppCurrencyUseCase.getAppCurrency()

    val timeoutEvent: SingleLiveEvent<Unit> = SingleLiveEvent<Unit>()

    init {
        generateRequestId()
    }

    /**
     * Loading is raised here and cleared in handleEligibilityResult once the use case calls back.
     */
    fun requestEligibilityCheck() {
        loading.setValue(true)

        checkEligibilityUseCase.checkEligibility {
            handleEligibilityResult(it)
        }
    }

    /**
     * A null serial number or attempt id reaches the use case as an empty string through orEmpty.
     */
    fun confirmCashRequest(
        confirmCashRequest: ConfirmCashRequest,
        deviceSerialNumber: String?,
        attemptId: String?
    ) {
        loading.setValue(true)

        cashRequestUseCase.confirmCashRequest(
            confirmCashRequest,
            deviceSerialNumber.orEmpty(),
            attemptId.orEmpty(),
        ) {
            handleConfirmResult(it)
        }
    }

    /**
     * The V2 flow also sends the app currency, and success delivers NormeTecPageData rather
     * than a confirm response.
     */
    fun confirmCashRequestV2(
        confirmCashRequest: ConfirmCashRequest,
        deviceSerialNumber: String?,
        attemptId: String?,
    ) {
        loading.setValue(true)

        cashRequestUseCase.confirmCashRequestV2(
            confirmCashRequest,
            deviceSerialNumber.orEmpty(),
            attemptId.orEmpty(),
            currency
        ) {
            handleConfirmV2Result(it)
        }
    }

    /**
     * The amount is passed unchanged, and the result arrives as a CollectionDatesResponse event or
     * as a failure.
     */
    fun loadCollectionDates(amount: Int) {
        loading.setValue(true)

        cashRequestUseCase.getCollectionDates(amount) {
            handleCollectionDatesResult(it)
        }
    }

    /**
     * The handlers call setValue, which LiveData allows only on the main thread, so the use case
     * callbacks must run there.
     */
    private fun handleEligibilityResult(it: CoroutinesHelpers) {
        when (it) {
            is Success -> {
                loading.postValue(false)
                // The cast throws ClassCastException unless the use case delivers a
                // CashinEligibility.
                val eligibility = it.data as CashinEligibility
                _cashinEligibility.setValue(eligibility)
            }

            is ErrorResult -> {
                loading.postValue(false)

                val errorResult = it.exception
                if (errorResult is HttpErrorException) {
                    // Only a 422 reads the body, and runCatching turns a read or parse error into
                    // null. In that case errorMessage emits null, and the failure below still
                    // fires afterwards.
                    if (errorResult.code == 422) {
                        val mesgResponse = runCatching {
                            Gson().fromJson(
                                errorResult.response?.errorBody()?.charStream(),
                                MessageResponse::class.java
                            )
                        }.getOrNull()
                        _errorMessage.setValue(mesgResponse)
                    }
                }

                failure().setValue(it.exception)
            }

            else -> throw NoWhenBranchMatchedException()
        }
        // Loading is cleared a second time, synchronously, after either branch has run.
        loading.setValue(false)
    }

    private fun handleConfirmResult(it: CoroutinesHelpers) {
        // Loading is cleared before branching, so it is off after a success and after every error
        // code.
        loading.postValue(false)

        when (it) {
            is Success -> {
                val confirmCashRequestResponse = it.data as ConfirmCashRequestResponse
                // The status is written before setValue, so observers always see it; a success is
                // marked 200 so it can be told apart from a parsed 422 body.
                confirmCashRequestResponse.status = 200
                _confirmResponse.setValue(confirmCashRequestResponse)
            }

            is ErrorResult -> {
                val errorResult = it.exception
                if (errorResult is HttpErrorException) {
                 // Any code other than 422 or 403 gets no extra event and goes only to failure.
                 when(errorResult.code){
                    422 -> {
                        // The 422 body is parsed as a confirm response carrying the HTTP status
                        val mesgResponse =
                            Gson().fromJson(
                                errorResult.response?.errorBody()?.string(),
                                ConfirmCashRequestResponse::class.java
                            )
                        // If the 422 error body is missing or empty, Gson returns null and null is
                        // emitted.
                        mesgResponse?.status = errorResult.code
                        _confirmResponse.setValue(mesgResponse)
                    }

                     AuthErrorCodes.FORBIDDEN -> {
                         // string() reads the whole body, and the try below maps malformed JSON to
                         // null instead of letting the exception escape.
                         val errorBody = errorResult.response?.errorBody()?.string()
                         val genericErrorResponse = try {
                             Gson().fromJson(
                                 errorBody,
                                 GeneralEMoneyErrorResponse::class.java
                             )
                         } catch (e: Throwable) {
                             null
                         }
                         _generalError.setValue(genericErrorResponse)
                     }
                 }
                }

                // This runs for 422 and 403 too, so the view receives both the specific event and
                // the generic failure.
                failure().setValue(it.exception)
            }

            else -> throw NoWhenBranchMatchedException()
        }

    }


    /**
     * Has the same shape as handleConfirmResult but no 422 branch, so a 422 here reaches only
     * failure.
     */
    private fun handleConfirmV2Result(it: CoroutinesHelpers) {
        loading.postValue(false)
        when (it) {
            is Success -> {
                // The cast throws ClassCastException unless the V2 use case delivers a
                // NormeTecPageData.
                val model = it.data as NormeTecPageData
                normeTecPageData.setValue(model)
            }

            is ErrorResult -> {
                val error = it.exception
                if (error is HttpErrorException) {
                    when (error.code) {
                        AuthErrorCodes.FORBIDDEN -> {
                            val errorBody = error.response?.errorBody()?.string()
                            val genericErrorResponse = try {
                                Gson().fromJson(
                                    errorBody,
                                    GeneralEMoneyErrorResponse::class.java
                                )
                            } catch (e: Throwable) {
                                null
                            }
                            _generalError.setValue(genericErrorResponse)
                        }

                        408 -> {
                            // A timeout is reported only through timeoutEvent
                            timeoutEvent.call()
                            return
                        }
                    }
                }

                failure().setValue(it.exception)
            }

            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Called only from init in this class, so one id lasts for the whole life of the view model.
     */
    private fun generateRequestId() {
        requestId = UUID.randomUUID().toString()
    }


    private fun handleCollectionDatesResult(it: CoroutinesHelpers) {
        // Loading is cleared before branching, so it is off whether the dates arrive or the call
        // fails.
        loading.setValue(false)
        when (it) {
            is Success -> {
                val collectionDatesResponse = it.data as CollectionDatesResponse
                _collectionDates.setValue(collectionDatesResponse)
            }

            is ErrorResult -> {
                // Every error, whatever its HTTP code, goes only to failure here, with no parsing
                // of the body.
                failure().setValue(it.exception)
            }

            else -> throw NoWhenBranchMatchedException()
        }
    }
}
