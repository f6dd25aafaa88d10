/*
 * Validates the entered phone number and, when it passes, asks SecurityQuestionUseCase for the
 * security questions linked to it. The list, the loading flag and any HTTP status are published
 * through LiveData that the fragment observes. An invalid number never reaches the use case;
 * errorCode gets a formatted message instead.
 */
package com.velrerel.authmodule.platform.view.changephone.oldphone

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.MutableLiveData
import app.res.ResourceIdTable
import app.result2.CoroutinesHelpers
import app.result2.ErrorResult
import app.result2.Success
import app.settings3.AppConfig
import app.util.FormatUtils
import com.velrerel.cartandcheckout.core.data.messages.MessageProvider
import com.velrerel.authmodule.core.data.models.SecurityQuestion
import com.velrerel.authmodule.core.domain.securityquestion.SecurityQuestionUseCase
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.utility.NotNullObservableField
import retrofit2.HttpException

@StabilityInferred(parameters = 0)
class OldPhoneNumberViewModel(
    private val securityQuestionUseCase: SecurityQuestionUseCase,
    private val messageProvider: MessageProvider,
) : BaseViewModel() {
    val securityQuestions = MutableLiveData<List<SecurityQuestion>?>()
    /**
     * Holds an HTTP status code, not a message. errorCode holds the message string.
     */
    val errorMessage = MutableLiveData<Int?>()
    val phoneNumber = NotNullObservableField("")
    val errorCode = MutableLiveData<String?>()

    private fun fetchSecurityQuestions() {
        loading().postValue(true)
        securityQuestionUseCase.securityQuestions(phoneNumber.get()) {
            handleSecurityQuestionsResult(this, it)
        }
    }

    /**
     * Both branches clear loading before publishing, so the spinner stops whether the call
     * succeeds or fails.
     */
    private fun handleSecurityQuestionsResult(model: OldPhoneNumberViewModel, result: CoroutinesHelpers) {
        when (result) {
            is Success -> {
                model.loading().postValue(false)
                // The result data is cast unchecked to a list of SecurityQuestion. An empty list
                // is still published and reaches the fragment's empty-list branch.
                model.securityQuestions.value = result.data as List<SecurityQuestion>
            }
            is ErrorResult -> {
                model.loading().postValue(false)
                model.errorEvent().value = result.error
                // The error always goes to errorEvent, but only an HttpException also sets
                // errorMessage, for example to 401.
                if(result.error is HttpException) model.errorMessage.value = result.error.code()

            }
        }
    }

    fun submitPhoneNumber(context: Context) {
        val phoneNumber = phoneNumber.get()
        // AppConfig.version is passed as the length for validation and is also formatted into the
        // error message.
        if (FormatUtils.isValidPhone(phoneNumber, length = AppConfig.version)) {
            fetchSecurityQuestions()
        } else {
            errorCode.value = context.resources.getString(ResourceIdTable.invalidPhoneNumberMessage, AppConfig.version.toString())
        }
    }

}
