/*
 * Forwards both security-question calls unchanged to SecurityQuestionApiInterface, so the host
 * stays AppConfig.BaseUrlsDefault.apiHostAlt and any exception from the request reaches the
 * caller.
 */
package com.velrerel.authmodule.core.data.remote.securityquestion

import com.velrerel.authmodule.core.data.models.SecurityQuestionsParams
import com.velrerel.basemodule.models.DummyObject
import com.velrerel.authmodule.core.data.models.SecurityQuestion

class SecurityQuestionRemoteDataSourceImpl(
    private val securityQuestionApiInterface: SecurityQuestionApiInterface
) :
    SecurityQuestionRemoteDataSource {

    /**
     * The number is passed by name because the API method's first parameter is baseUrl; passed by
     * position, it would replace the host.
     */
    override suspend fun securityQuestions(phoneNumber: String): List<SecurityQuestion> =
        securityQuestionApiInterface.securityQuestions(phoneNumber = phoneNumber)

    override suspend fun securityQuestionsAnswers(securityQuestionsParams: SecurityQuestionsParams): DummyObject =
        securityQuestionApiInterface.securityQuestionsAnswers(securityQuestionsParams)

}
