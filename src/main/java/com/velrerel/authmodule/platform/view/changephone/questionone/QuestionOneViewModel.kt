/*
 * Holds the mobile and typed answer as observable fields for data binding. It reports a blank
 * answer through errorMessage, using a localized text from the message provider.
 */
package com.velrerel.authmodule.platform.view.changephone.questionone

import android.text.InputType
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.velrerel.cartandcheckout.core.data.messages.MessageProvider
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.utility.NotNullObservableField

class QuestionOneViewModel(private val messageProvider: MessageProvider) :
    BaseViewModel() {
    val mobile: NotNullObservableField<String> = NotNullObservableField("")
    val errorMessage: MutableLiveData<String> = MutableLiveData()

    val answer: NotNullObservableField<String> = NotNullObservableField("")

    // Plain text for "text" questions, decimal numbers for anything else
    fun getInputType(type: String): Int =
        if (type == "text") InputType.TYPE_CLASS_TEXT else InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL

    fun validateAnswer(): Boolean {
        // Trims first, so an answer of only spaces, such as "  ", counts as empty and fails.
        if (TextUtils.isEmpty(answer.get().trim())) {
            // The value is set directly, so this call must run on the main thread.
            errorMessage.value = messageProvider.getMessage("CANT_BE_EMPTY")
            return false
        }
        return true
    }
}
