/*
 * Repository contract that fetches security questions for a phone number and submits answers. It
 * does not extend BaseRepository.
 */
package com.velrerel.authmodule.core.data.repo.securityquestion

import com.velrerel.authmodule.core.data.models.SecurityQuestion
import com.velrerel.authmodule.core.data.models.SecurityQuestionsParams
import com.velrerel.basemodule.models.DummyObject

interface SecurityQuestionRepository  {

    suspend fun securityQuestions(phoneNumber:String): List<SecurityQuestion>

    /**
     * Takes the answers bundled in one SecurityQuestionsParams.
     */
    suspend fun securityQuestionsAnswers(securityQuestionsParams: SecurityQuestionsParams): DummyObject

}
