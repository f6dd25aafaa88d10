/*
 * Drives the code-verification screen: it requests or resends the code, checks the entered code,
 * and for an existing user who is logging in, completes a Firebase sign-in before reporting
 * success. Each request sets the loading state, and its callback routes the result into LiveData
 * fields that the screen observes. Verification runs as a chain: verifyCode, then
 * fetchCustomToken, then signInWithCustomToken, and each step starts the next only on success. The
 * device token is read once at construction.
 */
package com.velrerel.authmodule.platform.view.loginregister.verifycode

import androidx.lifecycle.MutableLiveData
import com.velrerel.cartandcheckout.core.data.messages.MessageProvider
import com.velrerel.authmodule.core.data.models.VerifyCode
import com.velrerel.authmodule.core.domain.firebasenotification.FirebaseNotificationUseCase
import com.velrerel.authmodule.core.domain.generatecode.GenerateCodeUseCase
import com.velrerel.authmodule.core.domain.getdevicetoken.GetDeviceTokenUseCase
import com.velrerel.authmodule.core.domain.verifycode.VerifyCodeUseCase
import com.velrerel.basemodule.base.core.domain.emoney.IxraVikUseCase
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.basemodule.models.CustomToken
import com.velrerel.basemodule.models.MessageEvent
import com.velrerel.basemodule.models.User
import com.velrerel.basemodule.models.emoney.IxraVik
import com.velrerel.talabatbase.core.models.FirebaseToken
import com.velrerel.utility.NotNullObservableField
import com.velrerel.utility.SingleLiveEvent
import app.util.AuthErrorCodes
import org.greenrobot.eventbus.EventBus
import java.io.IOException
import network.HttpErrorException
import app.registration.RegisterGuideSkipWriter
import app.result2.CoroutinesHelpers
import app.result2.ErrorResult
import app.result2.Success
import app.settings3.AppConfig

class VerifyCodeViewModel(
    private val firebaseNotificationUseCase: FirebaseNotificationUseCase,
    private val generateCodeUseCase: GenerateCodeUseCase,
    private val verifyCodeUseCase: VerifyCodeUseCase,
    private val eMoneyUseCase: IxraVikUseCase,
    private val messageProvider: MessageProvider,
    private val skipRegisterGuideUseCase: RegisterGuideSkipWriter,
    private val getDeviceTokenUseCase: GetDeviceTokenUseCase
) : BaseViewModel() {
    private val resendResponse = MutableLiveData<Any>()
    val verifyResponse = MutableLiveData<Any>()
    /**
     * Receives the HTTP code when a resend fails with 422.
     */
    val invalidCodeError = MutableLiveData<Any>()
    /**
     * Receives the HTTP code when verification fails with 401 or 422.
     */
    val authError = MutableLiveData<Any>()
    val name = NotNullObservableField("")
    val codeErrorMessage = MutableLiveData<Any>()
    val code = NotNullObservableField("")
    /**
     * In this class, both single-fire events are raised only in the lite flavor, from the e-money
     * error path. retryEvent fires for the configured retry code, and connectionErrorEvent fires
     * for an IOException.
     */
    val retryEvent = SingleLiveEvent<Any>()
    val connectionErrorEvent = SingleLiveEvent<Any>()
    val ixraVik = MutableLiveData<IxraVik>()
    /**
     * Filled once in init from the device-token use case and not updated afterwards.
     */
    var deviceToken: String = ""

    init {
        deviceToken = getDeviceTokenUseCase.getDeviceToken()
    }

    private fun resendCode(mobile: String, deviceId: String) {
        isLoading().postValue(true)
        generateCodeUseCase.resendCode(mobile, deviceId) { result ->
            handleResendCodeResult(result)
        }
    }

    private fun handleResendCodeResult(result: CoroutinesHelpers) {
        when(result) {
            is Success -> {
                isLoading().postValue(false)
                // Success data is cast to ApiResponse, so a payload of another type would throw
                // ClassCastException here.
                resendResponse.setValue(result.data as ApiResponse<*>)
            }
            is ErrorResult -> {
                isLoading().postValue(false)
                // Only an HttpErrorException reaches an observer. Any other error type ends here
                // with only the loading flag cleared.
                result.error
                    .takeIf {
                        it is HttpErrorException
                    }?.let {
                        val httpErrorException = it as HttpErrorException
                        // For example, code 422 goes to invalidCodeError, while 500 goes to the
                        // shared error LiveData.
                        if (httpErrorException.code == 422) {
                            invalidCodeError.setValue(httpErrorException.code)
                        } else {
                            errorLiveData().setValue(httpErrorException)
                        }
                    }
            }
        }
    }

    private fun verifyCode(isChangePhone: Boolean, verifyCode: VerifyCode, deviceId: String) {
        isLoading().postValue(true)
        verifyCodeUseCase.verifyCode(isChangePhone, verifyCode, deviceId) { result ->
            handleVerifyCodeResult(isChangePhone, result)
        }
    }

    private fun handleVerifyCodeResult(isChangePhone: Boolean, result: CoroutinesHelpers) {
        when(result) {
            is Success -> {
                val apiResponse = result.data as ApiResponse<*>
                // A phone change, or a user who does not yet exist, gets the response at once. An
                // existing user logging in goes through Firebase sign-in first. The payload is
                // cast to User here.
                if (!isChangePhone && (apiResponse.data as User).isExist) {
                    // The on_auth event is posted on the global EventBus before the token fetch,
                    // so subscribers receive it even if the later steps fail.
                    EventBus.getDefault().post(MessageEvent("on_auth"))
                    // Loading stays on through the token fetch and sign-in. The sign-in success
                    // branch turns it off and publishes this original verify response.
                    fetchCustomToken(apiResponse)
                } else {
                    isLoading().postValue(false)
                    verifyResponse.setValue(apiResponse)
                }
            }

            is ErrorResult -> {
                isLoading().postValue(false)
                result.error
                    .takeIf {
                        it is HttpErrorException
                    }?.let {
                        val httpErrorException = it as HttpErrorException
                        when (httpErrorException.code) {
                            // Codes 401 and 422 both go to authError with the code as its value.
                            // Any other code, for example 403, goes to the general error LiveData.
                            401, 422 -> authError.setValue(httpErrorException.code)
                            else -> errorLiveData().setValue(httpErrorException)
                        }
                    }
            }
        }
    }

    private fun signInWithCustomToken(customToken: String, user: ApiResponse<*>) {
        verifyCodeUseCase.signInToFirebase(customToken) { result ->
            handleSignInResult(user, result)
        }
    }

    private fun handleSignInResult(user: ApiResponse<*>, result: CoroutinesHelpers) {
        when (result) {
            is Success -> {
                isLoading().postValue(false)
                // Publishes the verify response passed down the chain, not the result of the
                // sign-in itself.
                verifyResponse.setValue(user)
            }
            is ErrorResult -> errorLiveData().setValue(result.error)
        }
    }

    private fun fetchCustomToken(user: ApiResponse<*>) {
        verifyCodeUseCase.getUserCustomToken { result ->
            handleFirebaseSignIn(user, result)
        }
    }

    private fun handleFirebaseSignIn(user: ApiResponse<*>, result: CoroutinesHelpers) {
        when (result) {
            is Success -> signInWithCustomToken(
                customToken = (result.data as CustomToken).customToken!!,
                user = user
            )
            is ErrorResult -> errorLiveData().setValue(result.error)
        }
    }

    /**
     * Error order: the configured message code first, then for the lite flavor the retry code,
     * then IOException as a connection error; anything else falls back to an empty IxraVik so
     * the screen can still go on.
     */
    private fun handleIxraVikResult(result: CoroutinesHelpers) {
        // Loading is cleared before branching, so every outcome turns it off.
        isLoading().postValue(false)
        when(result) {
            is Success -> {
                ixraVik.setValue(result.data as IxraVik)
            }
            is ErrorResult -> {
                // Each ?: run branch runs only when the takeIf before it yields null, that is,
                // when the error does not match. The let on this match ends in an assignment, so
                // it returns Unit and never falls through to the next branch.
                result.error
                    .takeIf { it is HttpErrorException && it.code == AuthErrorCodes.errorMessageCode() }
                    ?.let {
                        errorLiveData().value = result.error
                    } ?: run {
                    if (AppConfig.isLiteFlavor()) {
                        result.error.takeIf { it is HttpErrorException && it.code == AuthErrorCodes.retryCode() }
                            ?.let {
                                retryEvent.call()
                            } ?: run {
                            result.error.takeIf {
                                it is IOException
                            }?.let {
                                connectionErrorEvent.call()
                            } ?: run {
                                ixraVik.value = IxraVik()
                            }
                        }
                    } else {
                        ixraVik.value = IxraVik()
                    }
                }
            }
        }


    }

    fun skipRegisterGuide(skip: Boolean) {
        // Passes the flag straight to the writer and changes no LiveData.
        skipRegisterGuideUseCase.setRegisterGuideSkipped(skip)
    }

    fun submitVerifyCode(isChangePhone: Boolean, verifyCode: VerifyCode, deviceId: String) {
        // Only emptiness of the entered code is checked. The VerifyCode argument is sent as given,
        // and code itself is not passed on. An empty field shows the CODE_ERROR message instead.
        if (code.get().length > 0) {
            verifyCode(isChangePhone, verifyCode, deviceId)
            return
        }
        codeErrorMessage.setValue(messageProvider.getMessage("CODE_ERROR"))
    }

    fun requestCode(mobile: String, deviceId: String) {
        resendCode(mobile, deviceId)
    }

    /**
     * Returns the same LiveData as the public invalidCodeError field.
     */
    fun getInvalidCodeErrorEvent(): MutableLiveData<Any> = invalidCodeError

    fun postDeviceToken(deviceId: String, token: FirebaseToken) {
        // The outcome never reaches the screen, because validatePostTokenResult ignores both
        // success and error.
        firebaseNotificationUseCase.postToken(deviceId, token) { result ->
            validatePostTokenResult(result)
        }
    }

    fun fetchIxraVik() {
        isLoading().postValue(true)
        eMoneyUseCase.getIxraVik { result ->
            handleIxraVikResult(result)
        }
    }

    private fun validatePostTokenResult(result: CoroutinesHelpers) {
        when (result) {
            is Success, is ErrorResult -> {
                // no errors to present
            }
        }
    }

}
