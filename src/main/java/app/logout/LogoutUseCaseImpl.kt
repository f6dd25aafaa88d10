/*
 * Runs logout through the shared coroutine provider and hands the outcome to the caller's
 * callback, inheriting the token and sign-in calls from BaseUseCase2.
 */
package app.logout

import app.result2.CoroutinesHelpers
import app.result2.CoroutinesProviderImpl
import app.usecase.BaseUseCase2
import com.velrerel.authmodule.core.data.repo.logout.LogoutRepo
import com.velrerel.authmodule.core.domain.logout.LogoutUseCase

/**
 * Impl with calling repository
 */
class LogoutUseCaseImpl(
    private val repository: LogoutRepo,
    private val coroutines: CoroutinesProviderImpl
): BaseUseCase2(repository,coroutines), LogoutUseCase {


    override fun logout(callback: (CoroutinesHelpers) -> Unit) {
      // The second lambda receives the outcome and forwards it unchanged.
      coroutines.request({
          repository.logout()
      }, {
          callback(it)
      })
    }

}
