/*
 * Holds the answers for the security-question check and submits them through
 * SecurityQuestionUseCase. The outcome is reported through LiveData that the fragment observes:
 * loading while the call runs, dummyResult on success, and errorEvent plus statusCode on failure.
 */
package com.velrerel.authmodule.platform.view.changephone.questiontwo

import android.text.InputType
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.velrerel.cartandcheckout.core.data.messages.MessageProvider
import com.velrerel.authmodule.core.data.models.AnswersItem
import com.velrerel.authmodule.core.data.models.SecurityQuestion
import com.velrerel.authmodule.core.data.models.SecurityQuestionsParams
import com.velrerel.authmodule.core.domain.securityquestion.SecurityQuestionUseCase
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.basemodule.models.DummyObject
import com.velrerel.utility.NotNullObservableField
import app.result2.ErrorResult
import app.result2.Success
import retrofit2.HttpException

class QuestionTwoViewModel(
    private val securityQuestionUseCase: SecurityQuestionUseCase,
    private val messageProvider: MessageProvider
) : BaseViewModel() {

    /**
     * A non-null value means the answers were accepted; the fragment navigates on it and later
     * resets it to null.
     */
    var dummyResult = MutableLiveData<DummyObject?>()
    var statusCode = MutableLiveData<Int?>()

    var answerTwoText = NotNullObservableField("")

    var answerOneText = NotNullObservableField("")
    var mobile = NotNullObservableField("")

    var errorMessage = MutableLiveData<String?>()

    /**
     * Pairs questions[0] with answerOneText and questions[1] with answerTwoText, in that order, so
     * the array needs at least two entries. The answers are sent untrimmed.
     */
    fun buildParams(questions: Array<SecurityQuestion>) : SecurityQuestionsParams {
        val answerOne = AnswersItem(
            answerKey = questions[0].answerKey,
            value = answerOneText.get()
        )

        val answerTwo = AnswersItem(
            answerKey = questions[1].answerKey,
            value = answerTwoText.get()
        )
        return SecurityQuestionsParams(
            phoneNumber = mobile.get(),
            answers  = listOf(answerOne, answerTwo)
        )
    }
    /**
     * Any type other than "text", for example "number", gives a numeric keyboard that allows a
     * decimal point.
     */
    fun inputTypeOf(type: String): Int {
        return when (type) {
            "text" -> InputType.TYPE_CLASS_TEXT
            else -> InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        }
    }
    fun validateAnswerTwo() : Boolean {
        // Trims only for this check. Two spaces count as empty and set the CANT_BE_EMPTY message,
        // while " a " passes and is sent with its spaces.
        if (TextUtils.isEmpty(answerTwoText.get().trim())) {
            errorMessage.value = messageProvider.getMessage("CANT_BE_EMPTY")
            return false
        }
        return true
    }
    fun submitAnswers(answers: SecurityQuestionsParams) {
        loading().postValue(true)
        securityQuestionUseCase.securityQuestionsAnswers(answers) { result ->

            when (result) {
                is Success -> {
                    loading().postValue(false)
                    val model =
                        result.value as com.velrerel.basemodule.models.DummyObject
                    // setValue, unlike postValue, must be called on the main thread.
                    dummyResult.value = model
                }
                is ErrorResult -> {
                    loading().postValue(false)
                    // statusCode changes only for an HttpException; any other failure leaves it at
                    // its previous value.
                    errorEvent().value = result.exception
                    if (result.exception != null) {
                        (result.exception as? HttpException)?.let { model ->
                            statusCode.value = model.code()
                        }
                    }
                }
            }
        }
    }
}
