/*
 * Drives a verification-code screen that submits an entered code, changes the phone number and
 * resends the code. Each request first posts true to loading(). Its callback posts false, then
 * publishes data to a flow-specific LiveData. For failures, an HttpErrorException's code goes to
 * that flow's error LiveData and any other throwable goes to the shared errorLiveData(). When an
 * existing user verifies outside the change-phone flow, verification continues through
 * fetchCustomToken and then signInWithCustomToken before verifyResult is set.
 */
package com.velrerel.authmodule.platform.view.changephone.verifycode

import network.HttpErrorException
import androidx.lifecycle.MutableLiveData
import app.result2.CoroutinesHelpers
import app.result2.ErrorResult
import app.result2.Success
import com.velrerel.cartandcheckout.core.data.messages.MessageProvider
import com.velrerel.authmodule.core.data.models.ChangePhoneNumberParams
import com.velrerel.authmodule.core.data.models.VerifyCode
import com.velrerel.authmodule.core.domain.changephone.ChangePhoneUseCase
import com.velrerel.authmodule.core.domain.generatecode.GenerateCodeUseCase
import com.velrerel.authmodule.core.domain.verifycode.VerifyCodeUseCase
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.basemodule.models.CustomToken
import com.velrerel.basemodule.models.User
import com.velrerel.utility.NotNullObservableField

class ChangePhoneVerifyCodeViewMode(
    private val generateCodeUseCase: GenerateCodeUseCase,
    private val changePhoneUseCase: ChangePhoneUseCase,
    private val verifyCodeUseCase: VerifyCodeUseCase,
    private val messageProvider: MessageProvider
) : BaseViewModel() {

    /**
     * Private and not read in this class, so observers learn of resend failures through
     * resendCodeError, or the shared error data for non-HTTP failures.
     */
    private val resendCodeResult = MutableLiveData<Any>()
    /**
     * Receives only the HTTP error code of a failed resend.
     */
    val resendCodeError = MutableLiveData<Any>()

    /**
     * Holds the verified ApiResponse<User>, set only after any required custom-token sign-in has
     * also succeeded.
     */
    val verifyResult = MutableLiveData<Any>()
    val verifyCodeError = MutableLiveData<Any>()

    val changePhoneResult = MutableLiveData<Any>()
    val changePhoneError = MutableLiveData<Any>()

    /**
     * Declared for the screen but not read in this class.
     */
    val mobileNumber = NotNullObservableField("")
    val newPhoneNumber = NotNullObservableField("")
    /**
     * Only its emptiness is checked here; the code that is submitted comes from the VerifyCode
     * argument.
     */
    val verifyCodeInput = NotNullObservableField("")
    /**
     * Set with the "CODE_ERROR" message when the input is empty, without showing progress or
     * calling the use case.
     */
    val codeErrorMessage = MutableLiveData<Any>()

    fun resendCode(mobile: String, deviceId: String) {
        requestResendCode(mobile, deviceId)
    }

    fun verifyCode(isChangePhone: Boolean, verifyCode: VerifyCode, deviceId: String) {
        if (verifyCodeInput.get().isNotEmpty())
            submitVerifyCode(isChangePhone, verifyCode, deviceId)
        else
            codeErrorMessage.value = messageProvider.getMessage("CODE_ERROR")
    }


    /**
     * Progress shown here stays visible through the token fetch and sign-in. It is hidden only by
     * whichever handler ends the chain.
     */
    private fun submitVerifyCode(isChangePhone: Boolean, verifyCodeRequest: VerifyCode, deviceId: String) {
        loading().postValue(true)
        verifyCodeUseCase
            .verifyCode(isChangePhone, verifyCodeRequest, deviceId) { handleVerifyCodeResult(isChangePhone, it) }
    }

    /**
     * Final step of the sign-in chain. The same user response is passed along so it can be
     * published once sign-in succeeds.
     */
    private fun signInWithCustomToken(customToken: String, user: ApiResponse<User>) {
        verifyCodeUseCase.signInToFirebase(customToken) { handleFirebaseSignInResult(user, it) }
    }
    /**
     * Only reached for an existing user outside the change-phone flow. For example, isChangePhone
     * false with isExist true leads here, while isChangePhone true publishes directly.
     */
    private fun fetchCustomToken(user: ApiResponse<User>) {
        verifyCodeUseCase.getUserCustomToken {
            handleCustomTokenResult(user, it)
        }
    }

    fun changePhoneNumber(deviceId: String, changePhoneNumberParams: ChangePhoneNumberParams) {
        loading().postValue(true)
        changePhoneUseCase.changePhoneNumber(deviceId, changePhoneNumberParams) {
            handleChangePhoneResult(it)
        }
    }

    /**
     * The handlers assign .value directly, which LiveData allows only on the main thread, so
     * use-case callbacks must arrive there.
     */
    private fun handleVerifyCodeResult(isChangePhone: Boolean, result: CoroutinesHelpers) {
        when (result) {
            is Success -> {
                // Relies on a successful verification always carrying an ApiResponse<User>; other
                // data would fail this cast.
                val user = result.data as ApiResponse<User>
                // An existing user outside the change-phone flow must also sign in with a custom token
                if (isChangePhone || !user.data.isExist) {
                    loading().postValue(false)
                    verifyResult.value = user
                } else
                    fetchCustomToken(user)
            }

            is ErrorResult -> {
                loading().postValue(false)
                val error = result.throwable
                // Only HttpErrorException reaches verifyCodeError. Any other throwable hides
                // the progress and goes to the shared error data.
                if (error is HttpErrorException)
                    verifyCodeError.value = error.code
                else
                    errorLiveData().value = error
            }
        }
    }

    private fun handleCustomTokenResult(user: ApiResponse<User>, result: CoroutinesHelpers) {
        // A successful result must hold a CustomToken with a non-null customToken, or the !!
        // throws before sign-in starts.
        when (result) {
            is Success -> signInWithCustomToken((result.data as CustomToken).customToken!!, user)

            is ErrorResult -> {
                loading().postValue(false)
                errorLiveData().value = result.throwable
            }
        }
    }

    private fun handleFirebaseSignInResult(user: ApiResponse<User>, result: CoroutinesHelpers) {
        when (result) {
            is Success -> {
                // Success publishes the user captured from verification, not the sign-in result's
                // data.
                loading().postValue(false)
                verifyResult.value = user
            }

            is ErrorResult -> {
                // Failures at this step always go to the shared error data, never to
                // verifyCodeError.
                loading().postValue(false)
                errorLiveData().value = result.throwable
            }
        }
    }

    /**
     * Ends the change-phone request and hides its progress whether it succeeds or fails.
     */
    private fun handleChangePhoneResult(result: CoroutinesHelpers) {
        when (result) {
            is Success -> {
                loading().postValue(false)
                // Publishes a bare User, unlike verifyResult, which holds the ApiResponse wrapper.
                changePhoneResult.value = result.data as User
            }

            is ErrorResult -> {
                loading().postValue(false)
                val error = result.throwable
                if (error is HttpErrorException)
                    changePhoneError.value = error.code
                else
                    errorLiveData().value = error
            }
        }
    }

    private fun requestResendCode(mobile: String, deviceId: String) {
        loading().postValue(true)
        generateCodeUseCase.resendCode(mobile, deviceId) { handleResendCodeResult(it) }
    }

    private fun handleResendCodeResult(result: CoroutinesHelpers) {
        when (result) {
            is Success -> {
                loading().postValue(false)
                // Requires the resend to return an ApiResponse; the value is stored where no
                // observer outside this class can read it.
                resendCodeResult.value = result.data as ApiResponse<Any>
            }

            is ErrorResult -> {
                loading().postValue(false)
                val error = result.throwable
                if (error is HttpErrorException)
                    resendCodeError.value = error.code
                else
                    errorLiveData().value = error
            }
        }
    }
}
