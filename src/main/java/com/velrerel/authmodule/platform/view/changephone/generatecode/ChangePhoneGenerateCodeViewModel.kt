/*
 * Checks a typed phone number and asks the code use case to send a code, exposing the outcome as
 * LiveData. Only a number that passes submitMobile's check reaches requestCode. requestCode raises
 * the loading flag before the call, and handleCodeResult lowers it on both branches. A success
 * goes to codeResponse, and a failure goes to the base error event.
 */
package com.velrerel.authmodule.platform.view.changephone.generatecode

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.velrerel.cartandcheckout.core.data.messages.MessageProvider
import com.velrerel.authmodule.core.domain.generatecode.GenerateCodeUseCase
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.utility.NotNullObservableField
import app.settings3.AppConfig
import network.HttpErrorException
import app.res.ResourceIdTable
import app.result2.ErrorResult
import app.result2.CoroutinesHelpers as Result
import app.result2.Success
import app.util.FormatUtils

class ChangePhoneGenerateCodeViewModel(
    private val generateCodeUseCase: GenerateCodeUseCase,
    private val messageProvider: MessageProvider
) : BaseViewModel() {

    /**
     * Written with setValue in handleCodeResult, so the use case callback has to arrive on the
     * main thread.
     */
    val codeResponse = MutableLiveData<ApiResponse<Any>?>()
    private val dataResult = MutableLiveData<Any>()

    val phone = NotNullObservableField("")
    val oldMobile = NotNullObservableField("")

    val errorMessage = MutableLiveData<String>()

    /** The number check's message, as the screen hands it on. */
    val phoneLiveData = MutableLiveData<String?>()

    private fun requestCode(mobile: String, deviceId: String) {
        loading().postValue(true)
        this.generateCodeUseCase.generateCode(mobile, deviceId) { result ->
            handleCodeResult(result)
        }
    }

    private fun handleCodeResult(result: Result) {
        when (result) {
            is Success -> {
                loading().postValue(false)
                // Data that is not an ApiResponse throws ClassCastException here.
                codeResponse.value = result.data as ApiResponse<Any>
            }
            is ErrorResult -> {
                loading().postValue(false)
                errorEvent().value = result.error
                // Only HTTP errors carry payload data, which is kept in dataResult.
                if (result.error is HttpErrorException) {
                    val httpErrorException = result.error
                    dataResult.value = httpErrorException.errorData()
                }
            }
        }
    }

    fun submitMobile(mobile: String, deviceId: String, context: Context) {
        val version = AppConfig.version
        // The second parameter keeps its default value
        if (FormatUtils.isValidPhone(mobile, length = version)) {
            requestCode(mobile, deviceId)
        } else {
            errorMessage.value = context.getString(
                ResourceIdTable.invalidPhoneNumberMessage,
                AppConfig.version.toString()
            )
        }
    }
}
