/*
 * Delegates each NorvoZoUseCase call to the injected repository. Only the custom-token fetch goes
 * through the coroutines provider's request, which hands its outcome to the callback. The login
 * check returns synchronously, and sign-in passes the callback straight to the repository.
 */
package app.norvozo

import app.result2.CoroutinesHelpers
import app.result2.CoroutinesProviderImpl
import com.velrerel.talabatbase.core.repo.norvozo.NorvoZoRepository
import com.velrerel.talabatbase.domain.norvozo.NorvoZoUseCase

/**
 * Implementation fo NorvoZoUseCase
 */
open class NorvoZoUseCaseImpl(
    private val talbeRenRepository: NorvoZoRepository,
    private val coroutines: CoroutinesProviderImpl
) : NorvoZoUseCase {

    override fun getUserCustomTokenTalbeRen(callback: (coroutinesHelpers: CoroutinesHelpers) -> Unit) {
        coroutines.request({ talbeRenRepository.getUserCustomTokenTalbeRen() }, callback)
    }

    override fun isLoggedIn(): Boolean {
        return talbeRenRepository.isLoggedIn()
    }

    override fun signInToTalbeRenFirebase(customToken: String, callback: (coroutinesHelpers: CoroutinesHelpers) -> Unit) {
        talbeRenRepository.signInToTalbeRenFirebase(customToken, callback)
    }
}
