/*
 * Adapts each LoginRepository route to the callback-style LoginUseCase. Each method wraps one
 * repository call in a lambda, coroutinesProvider.request runs it, and the outcome goes to the
 * callback. No state is kept between calls, so they can come in any order. The repository and
 * provider are also passed up to BaseUseCase2.
 */
package usecase

import app.countries2.CurrentCountryProvider
import app.result2.CoroutinesHelpers
import app.result2.CoroutinesProviderImpl
import app.usecase.BaseUseCase2
import com.velrerel.authmodule.core.data.models.LoginRequest
import com.velrerel.authmodule.core.data.repo.login.LoginRepository
import com.velrerel.authmodule.core.domain.login.LoginUseCase

/**
 * Runs each login route of [LoginRepository] through the coroutines provider and hands its
 * outcome to the callback as it comes. The single sign-on realm is the current app country's.
 */
class LoginUseCaseImpl(
    private val loginRepository: LoginRepository,
    private val coroutinesProvider: CoroutinesProviderImpl,
    private val countryProvider: CurrentCountryProvider
) : BaseUseCase2(loginRepository, coroutinesProvider), LoginUseCase {

    /**
     * Nothing is returned, so a login started here can't be cancelled through this class, and its
     * result arrives only through callback.
     */
    override fun login(loginRequest: LoginRequest, callback: (CoroutinesHelpers) -> Unit) {
        coroutinesProvider.request({ loginRepository.login(loginRequest) }, callback)
    }

    override fun loginAsAgent(loginRequest: LoginRequest, callback: (CoroutinesHelpers) -> Unit) {
        coroutinesProvider.request({ loginRepository.loginAsAgent(loginRequest) }, callback)
    }

    override fun loginAsTeleSales(token: String, callback: (CoroutinesHelpers) -> Unit) {
        coroutinesProvider.request({ loginRepository.loginAsTeleSales(token) }, callback)
    }

    override fun unBraveNia(callback: (CoroutinesHelpers) -> Unit) {
        coroutinesProvider.request({ loginRepository.unBraveNia() }, callback)
    }

    override fun telesalesLoginSso(
        username: String,
        password: String,
        client_id: String,
        grant_type: String,
        callback: (CoroutinesHelpers) -> Unit
    ) {
        coroutinesProvider.request({
            // getCurrentAppCountry is called inside the lambda, so the country is read when the
            // provider runs the request, not when this method is called.
            loginRepository.telesalesLoginSso(
                username, password, client_id, grant_type, countryProvider.getCurrentAppCountry()
            )
        }, callback)
    }
}
