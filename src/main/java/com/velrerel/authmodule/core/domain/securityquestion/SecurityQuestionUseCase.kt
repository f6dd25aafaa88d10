/*
 * Callback form of the security question flow. It fetches questions for a phone number and submits
 * answers as SecurityQuestionsParams, and each call reports through a CoroutinesHelpers callback.
 */
package com.velrerel.authmodule.core.domain.securityquestion

import app.result2.CoroutinesHelpers
import com.velrerel.authmodule.core.data.models.SecurityQuestionsParams

interface SecurityQuestionUseCase {
    fun securityQuestions(phoneNumber:String, callback: (CoroutinesHelpers) -> Unit)
    fun securityQuestionsAnswers(securityQuestionsParams: SecurityQuestionsParams, callback: (CoroutinesHelpers) -> Unit)

}
