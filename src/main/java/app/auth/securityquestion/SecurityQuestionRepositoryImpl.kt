/*
 * Repository that forwards each call unchanged to the injected remote data source: it fetches
 * questions for a language code and submits answers as SecurityQuestionsParams.
 */
package app.auth.securityquestion

import com.velrerel.authmodule.core.data.models.SecurityQuestionsParams
import com.velrerel.authmodule.core.data.remote.securityquestion.SecurityQuestionRemoteDataSource
import com.velrerel.authmodule.core.data.repo.securityquestion.SecurityQuestionRepository
import com.velrerel.basemodule.models.DummyObject

class SecurityQuestionRepositoryImpl (private val remoteDataSource: SecurityQuestionRemoteDataSource) :
    SecurityQuestionRepository {

    override suspend fun securityQuestions(
        languageCode: String,
    ) = remoteDataSource.securityQuestions(languageCode)

    /**
     * The DummyObject is returned exactly as the remote source hands it back.
     */
    override suspend fun securityQuestionsAnswers(params: SecurityQuestionsParams): DummyObject {
        return remoteDataSource.securityQuestionsAnswers(params)
    }
}
