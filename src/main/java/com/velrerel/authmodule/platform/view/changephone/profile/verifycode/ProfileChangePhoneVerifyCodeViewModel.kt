/*
 * Runs a phone verification screen: it checks the entered code, submits it, resends codes and
 * changes the profile phone number, each through a use case callback. Results go into LiveData
 * fields the screen observes. Each action sets the shared loading flag from BaseViewModel to true,
 * and each handler branch posts it back to false. When the code is verified for an existing user
 * outside the change-phone path, three calls run in a row: verify, fetch a custom token, then sign
 * in to Firebase. In that case userResponse is set only after the last call succeeds.
 */
package com.velrerel.authmodule.platform.view.changephone.profile.verifycode

import network.HttpErrorException
import app.result2.CoroutinesHelpers
import app.result2.ErrorResult
import app.result2.Success
import androidx.lifecycle.MutableLiveData
import com.velrerel.cartandcheckout.core.data.messages.MessageProvider
import com.velrerel.authmodule.core.data.models.ProfileChangePhoneNumberParams
import com.velrerel.authmodule.core.data.models.VerifyCode
import com.velrerel.authmodule.core.domain.changecurrentphone.ChangeCurrentPhoneUseCase
import com.velrerel.authmodule.core.domain.generatecode.GenerateCodeUseCase
import com.velrerel.authmodule.core.domain.verifycode.VerifyCodeUseCase
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.basemodule.models.CustomToken
import com.velrerel.basemodule.models.DummyObject
import com.velrerel.basemodule.models.User
import com.velrerel.utility.NotNullObservableField

class ProfileChangePhoneVerifyCodeViewModel(
    private val changeCurrentPhoneUseCase: ChangeCurrentPhoneUseCase,
    private val generateCodeUseCase: GenerateCodeUseCase,
    private val verifyCodeUseCase: VerifyCodeUseCase,
    private val messageProvider: MessageProvider
) : BaseViewModel() {

    /**
     * Set only when a phone change succeeds, with the DummyObject that call returns.
     */
    val dummyResult = MutableLiveData<DummyObject>()

    /**
     * Set with the response of a successful resend. It is private, so the screen cannot observe
     * it.
     */
    private val resendResponse = MutableLiveData<ApiResponse<Any>>()
    /**
     * Reached in one of two ways: straight after verification, or after the custom token fetch and
     * Firebase sign-in both succeed.
     */
    val userResponse = MutableLiveData<ApiResponse<User>>()

    /**
     * Each of these three error fields takes the error payload of an HttpErrorException from its
     * own action.
     */
    val changePhoneError = MutableLiveData<Any?>()
    val resendError = MutableLiveData<Any?>()
    val verifyError = MutableLiveData<Any?>()

    val phoneNumberField = NotNullObservableField<String>("")
    /**
     * Set only by validateAndVerify when the code field is empty, using the message stored under
     * the key "CODE_ERROR".
     */
    val codeErrorMessage = MutableLiveData<String>()

    /** The error the code field shows. */
    val otpInput = MutableLiveData<String>()

    /** Whether a call is running, under the name the screen observes. */
    @get:JvmName("loadingStateOfScreen") val loadingState: MutableLiveData<Boolean> get() = loading()

    private fun resendVerifyCode(mobile: String, deviceId: String) {
        loading().postValue(true)
        generateCodeUseCase.resendCode(mobile, deviceId) { result ->
            handleResendResult(result)
        }
    }

    private fun handleResendResult(result: CoroutinesHelpers) {
        when (result) {
            is Success -> {
                loading().postValue(false)
                // The cast checks only that the value is an ApiResponse, because the type argument
                // is erased at runtime.
                resendResponse.value = result.value as ApiResponse<Any>
            }
            is ErrorResult -> {
                loading().postValue(false)
                // Only HttpErrorException reaches resendError; any other error clears loading and
                // goes to failure().
                when (val error = result.error) {
                    is HttpErrorException -> resendError.value = error.error
                    else -> failure().value = error
                }
            }
        }
    }

    private fun submitVerifyCode(isChangePhone: Boolean, verifyCode: VerifyCode, deviceId: String) {
        loading().postValue(true)
        verifyCodeUseCase.verifyCode(isChangePhone, verifyCode, deviceId) { result ->
            handleVerifyResult(isChangePhone,result)
        }
    }

    private fun handleVerifyResult(isChangePhone: Boolean, result: CoroutinesHelpers) {
        when (result) {
            is Success -> {
                val user = result.value as ApiResponse<User>
                // For example, with isChangePhone false and isExist true, the user goes to the
                // token path and loading stays true until the sign-in handler runs. With
                // isChangePhone true, the response is delivered at once whatever isExist is.
                if (isChangePhone || !user.data.isExist) {
                    loading().postValue(false)
                    userResponse.value = user
                } else {
                    // An existing user is signed in to Firebase before the response is delivered
                    fetchCustomToken(user)
                }
            }

            is ErrorResult -> {
                loading().postValue(false)
                // As with resend, non-HTTP errors go to failure() rather than verifyError.
                when (val error = result.error) {
                    is HttpErrorException -> verifyError.value = error.error
                    else -> failure().value = error
                }
            }
        }
    }

    private fun signInWithFirebase(customToken: String, user: ApiResponse<User>) {
        verifyCodeUseCase.signInToFirebase(customToken) { result ->
            handleSignInResult(user,result)
        }
    }

    /**
     * Loading is cleared on success and on failure; on failure the error goes to failure().
     */
    private fun handleSignInResult(user: ApiResponse<User>,result: CoroutinesHelpers) {
        when (result) {
            is Success -> {
                loading().postValue(false)
                userResponse.value = user
            }
            is ErrorResult -> {
                loading().postValue(false)
                failure().value = result.error
            }
        }
    }

    private fun fetchCustomToken(user: ApiResponse<User>) {
        verifyCodeUseCase.getUserCustomToken { result ->
            handleCustomTokenResult(user,result)
        }
    }

    /**
     * On an error result the loading flag set by submitVerifyCode is cleared here.
     */
    private fun handleCustomTokenResult(user: ApiResponse<User>,result: CoroutinesHelpers) {
        when (result) {
            is Success -> {
                val customToken =
                    result.value as CustomToken
                // This call keeps the loading flag true, because only the sign-in handler clears
                // it on this path.
                signInWithFirebase(customToken.customToken!!, user)
            }
            is ErrorResult -> {
                loading().postValue(false)
                failure().value = result.error
            }
        }
    }

    /**
     * The emptiness check reads verifyCodeField, but the verifyCode argument is what gets sent. An
     * empty field sets codeErrorMessage, makes no call and leaves loading unchanged.
     */
    fun validateAndVerify(isChangePhone: Boolean, verifyCode: VerifyCode, deviceId: String) {
        if (verifyCodeField.get().isNotEmpty())
            submitVerifyCode(isChangePhone, verifyCode, deviceId)
        else
            codeErrorMessage.value = messageProvider.getMessage("CODE_ERROR")
    }

    fun changePhoneNumber(deviceId: String){

        // The code is sent as typed, while the phone number is trimmed; for example, " 0501 "
        // becomes "0501".
        val code = verifyCodeField.get()
        val phoneNumber = phoneNumberField.get().trim()

        val params = ProfileChangePhoneNumberParams(code,phoneNumber)
        loading().postValue(true)
        changeCurrentPhoneUseCase.changeCurrentPhoneNumber(deviceId,params){result ->

            when (result) {
                is Success -> {
                    loading().postValue(false)
                    dummyResult.value = result.value as DummyObject
                }

                is ErrorResult -> {
                    loading().postValue(false)
                    // Every error reaches failure(). An HTTP error also reaches changePhoneError,
                    // so a screen watching both fields sees it twice.
                    failure().value = result.error
                    if (result.error is HttpErrorException){
                        changePhoneError.value = result.error.error
                    }
                }
            }

        }
    }

    /**
     * Public entry point that hands the call to the private resendVerifyCode, which sets loading
     * and routes the result.
     */
    fun requestResendCode(mobile: String, deviceId: String) {
        resendVerifyCode(mobile, deviceId)
    }

    /**
     * Starts empty, so validateAndVerify rejects every attempt until the screen writes a code
     * here. changePhoneNumber also reads this field.
     */
    val verifyCodeField = NotNullObservableField<String>("")
}
