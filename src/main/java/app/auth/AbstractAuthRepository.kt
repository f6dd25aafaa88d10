/*
 * Picks which remote call issues a custom token based on the stored user type, and forwards
 * Firebase sign-in to that same remote source. Subclasses supply whatever else BaseRepository
 * requires.
 */
package app.auth

import app.result2.CoroutinesHelpers
import com.velrerel.basemodule.base.core.data.local.LocalDataSource
import com.velrerel.basemodule.base.core.data.remote.BaseRemoteDataSource
import com.velrerel.basemodule.base.core.data.repo.BaseRepository

abstract class AbstractAuthRepository(
    private val splashRemoteDataSource: BaseRemoteDataSource,
    private val localDataSource: LocalDataSource
) : BaseRepository {

    /**
     * Any user type other than "retailers" or "agents" falls through to the tele-sales token.
     */
    override suspend fun getUserCustomToken() = when (localDataSource.getUserType()) {
        "retailers" -> splashRemoteDataSource.getRetailerCustomToken()
        "agents" -> splashRemoteDataSource.getAgentCustomToken()
        else -> splashRemoteDataSource.getTeleSalesCustomToken()
    }

    /**
     * Forwards straight to the remote source; the callback receives the outcome of the Firebase
     * sign-in when it completes.
     */
    override fun signInToFirebase(customToken: String, callback: ((CoroutinesHelpers) -> Unit)) =
        splashRemoteDataSource.signInToFirebase(customToken, callback)
}
