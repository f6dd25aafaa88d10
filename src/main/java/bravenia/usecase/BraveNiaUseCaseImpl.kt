/*
 * Requests a retailer pick through the coroutine provider; on Success it saves the returned User
 * as agent-login details before passing the result on, and other results reach the callback
 * directly.
 */
package bravenia.usecase

import app.result2.CoroutinesHelpers
import app.result2.CoroutinesProviderImpl
import app.result2.Success
import com.velrerel.authmodule.core.data.repo.bravenia.BraveNiaRepo
import com.velrerel.authmodule.core.domain.bravenia.BraveNiaUseCase
import com.velrerel.basemodule.models.User
import app.usecase.BaseUseCase2

class BraveNiaUseCaseImpl(
    private val repository: BraveNiaRepo,
    private val coroutines: CoroutinesProviderImpl,
) : BraveNiaUseCase,
    BaseUseCase2(repository,coroutines) {

    override fun pickRetailer(
       retailerId:Int,
        callback: (CoroutinesHelpers) -> Unit,
    ) {
        coroutines.request(
            request = { repository.pickRetailer(retailerId) },
            callback = { handleLoginResult(it, callback) }
        )
    }

    private fun handleLoginResult(
        result: CoroutinesHelpers,
        callback: (CoroutinesHelpers) -> Unit,
    ) {
        if (result is Success)
            // Assumes a successful pick carries a User; the save completes before the caller sees
            // the result.
            repository.saveUserDetailsAgentLogin(result.value as User)
        callback.invoke(result)
    }
}
