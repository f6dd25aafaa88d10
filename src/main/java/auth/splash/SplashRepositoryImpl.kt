/*
 * Answers the logged-in check from the locally stored auth token, handing both data sources on to
 * the shared auth repository base.
 */
package auth.splash

import app.auth.AbstractAuthRepository
import com.velrerel.authmodule.core.data.remote.splash.SplashRemoteDataSource
import com.velrerel.authmodule.core.data.repo.splash.SplashRepository
import com.velrerel.basemodule.data.local.user.UserLocalDataSource

class SplashRepositoryImpl(
    private val splashRemoteDataSource: SplashRemoteDataSource,
    private val userLocalDataSource: UserLocalDataSource
) : AbstractAuthRepository(splashRemoteDataSource, userLocalDataSource), SplashRepository {

    override fun isLoggedIn(): Boolean {
        // Null and empty tokens both give false.
        return userLocalDataSource.authToken?.isNotEmpty() ?: false
    }

}
