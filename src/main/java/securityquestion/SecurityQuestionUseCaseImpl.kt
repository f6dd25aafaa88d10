/*
 * Adapts the recovery screens' callback style to the repository's calls. Each method wraps its
 * repository call in a lambda, passes it to coroutines.request, and forwards what comes back to
 * the caller's callback. Nothing is stored between calls, so the two methods can run in any order.
 */
package securityquestion

import app.result2.CoroutinesHelpers
import app.result2.CoroutinesProviderImpl
import com.velrerel.authmodule.core.data.models.SecurityQuestionsParams
import com.velrerel.authmodule.core.data.repo.securityquestion.SecurityQuestionRepository
import com.velrerel.authmodule.core.domain.securityquestion.SecurityQuestionUseCase

/**
 * Runs the security-question calls of account recovery through the coroutines provider; the
 * callback gets the repository outcome unchanged.
 */
class SecurityQuestionUseCaseImpl(
    private val repository: SecurityQuestionRepository,
    private val coroutines: CoroutinesProviderImpl
) : SecurityQuestionUseCase {

    override fun securityQuestions(phoneNumber: String, callback: (CoroutinesHelpers) -> Unit) {
        coroutines.request({ repository.securityQuestions(phoneNumber) }) { callback(it) }
    }

    override fun securityQuestionsAnswers(
        securityQuestionsParams: SecurityQuestionsParams,
        callback: (CoroutinesHelpers) -> Unit
    ) {
        // The params object goes to the repository as given, and nothing is checked here.
        coroutines.request({ repository.securityQuestionsAnswers(securityQuestionsParams) }) { callback(it) }
    }
}
