/*
 * Exposes the two security-question calls with no host parameter, so the API interface's default
 * host applies.
 */
package com.velrerel.authmodule.core.data.remote.securityquestion

import com.velrerel.authmodule.core.data.models.SecurityQuestion
import com.velrerel.authmodule.core.data.models.SecurityQuestionsParams
import com.velrerel.basemodule.models.DummyObject

interface SecurityQuestionRemoteDataSource {

    suspend fun securityQuestions(phoneNumber: String): List<SecurityQuestion>

    suspend fun securityQuestionsAnswers(securityQuestionsParams: SecurityQuestionsParams): DummyObject

}
