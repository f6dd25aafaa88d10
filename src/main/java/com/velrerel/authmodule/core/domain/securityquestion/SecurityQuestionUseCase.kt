package com.velrerel.authmodule.core.domain.securityquestion

import com.velrerel.authmodule.core.data.models.SecurityQuestionsParams

/**
 * Use case for loading security questions and sending the answers.
 */
interface SecurityQuestionUseCase {
    fun securityQuestions(phoneNumber:String, callback: Function1<*, Unit>)
    fun securityQuestionsAnswers(securityQuestionsParams: SecurityQuestionsParams, callback: Function1<*, Unit>)

}
