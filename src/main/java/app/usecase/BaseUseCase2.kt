/*
 * Gives subclasses the token and sign-in calls by delegating to a repository and reporting results
 * through callbacks.
 */
package app.usecase

import app.result2.CoroutinesHelpers
import app.result2.CoroutinesProviderImpl
import com.velrerel.basemodule.base.core.data.repo.BaseRepository
import com.velrerel.basemodule.base.core.domain.BaseUseCase

abstract class BaseUseCase2(private val baseRepository: BaseRepository,
                            private val coroutines: CoroutinesProviderImpl): BaseUseCase {
    override fun getUserCustomToken(callback: (CoroutinesHelpers) -> Unit) {
        // The token request runs inside coroutines.request, and its outcome is forwarded to
        // callback.
        coroutines.request({
            baseRepository.getUserCustomToken()
        }, {
            callback(it)
        })
    }

    override fun signInToFirebase(customToken: String, callback: (CoroutinesHelpers) -> Unit) {
        // Unlike getUserCustomToken, this bypasses the coroutine provider; the repository invokes
        // the callback itself.
        baseRepository.signInToFirebase(customToken) {
            callback(it)
        }
    }
}
