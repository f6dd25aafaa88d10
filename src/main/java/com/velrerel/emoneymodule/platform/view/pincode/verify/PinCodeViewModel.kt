/*
 * Verifies an entered PIN through the use case and reports the outcome through LiveData. Loading
 * is switched on before the call and off for either result, and success emits the PIN itself on
 * pinSuccessEvent. An HTTP unauthorized error is read as a structured body whose message goes to
 * errorEvent. Every other failure goes to the base class's error().
 */
package com.velrerel.emoneymodule.platform.view.pincode.verify

import retrofit2.HttpException
import app.result2.ErrorResult
import app.result2.Success
import app.util.AuthErrorCodes
import com.google.gson.Gson
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.basemodule.models.emoney.VerifyCodeResponseError
import com.velrerel.basemodule.models.emoney.pincode.VerifyPinCodeRequest
import com.velrerel.emoneymodule.core.domain.pincode.verify.VerifyPinCodeUseCase
import com.velrerel.utility.SingleLiveEvent
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented

@Instrumented
class PinCodeViewModel(private val useCase: VerifyPinCodeUseCase) : BaseViewModel() {

    val pinSuccessEvent = SingleLiveEvent<String>()
    val errorEvent = SingleLiveEvent<String>()
    /**
     * Stays null until an unauthorized error body has been parsed, then holds that body's
     * wrongPasswordTriesCount.
     */
    var wrongPasswordTries: Int? = null
        private set

    fun verifyPin(pinCode: String) {
        loading().value = true
        useCase.verifyPinCode(VerifyPinCodeRequest(pinCode)) { result ->
            when (result) {
                is Success -> {
                    loading().value = false
                    pinSuccessEvent.value = pinCode
                }
                is ErrorResult -> {
                    loading().value = false

                    val errorDomain = result.error
                    if(errorDomain != null) {
                        if(errorDomain is HttpException) {
                            val code = errorDomain.code()
                            if(code ==  AuthErrorCodes.getUnauthorizedCode()) {
                                // Show the server's message and remaining tries from the error body
                                try {
                                    val responseError: VerifyCodeResponseError = GsonInstrumentation.fromJson(Gson(), errorDomain.response()?.errorBody()?.charStream(), VerifyCodeResponseError::class.java)
                                    var message = responseError.message
                                    // Details are appended on a new line; for example, "Wrong PIN"
                                    // and "2 tries left" give "Wrong PIN\n2 tries left".
                                    if(!responseError.detailsMessage.isNullOrEmpty()) {
                                        message += "\n" + responseError.detailsMessage
                                    }
                                    wrongPasswordTries = responseError.wrongPasswordTriesCount
                                    errorEvent.value = message
                                    // Returning here keeps this error out of error(). If reading
                                    // or parsing the body throws, the empty catch lets it fall
                                    // through to error() below.
                                    return@verifyPinCode
                                } catch (e: Exception) {}
                            }
                        }
                    }
                    error().value = result.error
                }
            }
        }
    }
}
