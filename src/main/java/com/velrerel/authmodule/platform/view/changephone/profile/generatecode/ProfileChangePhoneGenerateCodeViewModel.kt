/*
 * Holds the phone number form state and runs the code request for the change-phone screen.
 * generateCode checks the field against AppConfig.phoneNumberLength and either puts a formatted
 * message on messageLiveData or calls requestCode. requestCode turns loading on and hands the
 * number and device id to the use case, whose callback turns loading off and publishes either the
 * response or the error.
 */
package com.velrerel.authmodule.platform.view.changephone.profile.generatecode

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.res.ResourceIdTable
import app.result2.ErrorResult
import app.result2.Success
import app.settings3.AppConfig
import app.util.FormatUtils
import com.velrerel.cartandcheckout.core.data.messages.MessageProvider
import com.velrerel.authmodule.core.domain.generatecode.GenerateCodeUseCase
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.utility.NotNullObservableField
import retrofit2.HttpException

internal class ProfileChangePhoneGenerateCodeViewModel(
    private val generateCodeUseCase: GenerateCodeUseCase,
    private val messageProvider: MessageProvider
) : BaseViewModel() {

    /**
     * Nullable so the screen can post null to drop a kept response.
     */
    val responseLiveData = MutableLiveData<ApiResponse<Any>?>()
    private val dataLiveData = MutableLiveData<Any?>()
    private val _mobile = NotNullObservableField("")
    val mobile: NotNullObservableField<String>
        get() = _mobile


    private fun requestCode(mobile: String, deviceId: String) {
        loading().postValue(true)
        generateCodeUseCase.generateCode(mobile, deviceId) {
            when (it) {
                //request executed successfully
                is Success -> {
                    loading().postValue(false)
                    // The success payload is cast unchecked to ApiResponse<Any>; the fragment
                    // reads only its success flag.
                    responseLiveData.value = it.data as ApiResponse<Any>
                }

                is ErrorResult -> {
                    loading().postValue(false)
                    // The raw error goes to the shared error event; for an HttpException the value
                    // from code() is also kept.
                    errorEvent().value = it.error
                    val error = it.error
                    if (error != null && error is HttpException) {
                        (dataLiveData.value) = error.code()
                    }
                }
            }
        }

    }

    /**
     * Example: with a length of 10, an invalid entry yields the invalid-number message formatted
     * with "10" and no request is sent.
     */
    fun generateCode(mobile: String, deviceId: String, context: Context) {
        // validates the number held by the form field, not the passed argument
        if (FormatUtils.isValidPhone(_mobile.get(), length = AppConfig.phoneNumberLength)) {
            requestCode(mobile, deviceId)
        } else
            messageLiveData.value =
                context.resources.getString(
                    ResourceIdTable.invalidPhoneNumberMessage,
                    AppConfig.phoneNumberLength.toString()
                )
    }
}
