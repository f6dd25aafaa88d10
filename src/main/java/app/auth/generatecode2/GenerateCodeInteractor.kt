/*
 * Exposes code generation and resending as callback-style operations: each public method hands the
 * matching repository call, wrapped in a lambda, to coroutines.request and forwards the
 * CoroutinesHelpers result it receives to the caller's callback.
 */
package app.auth.generatecode2

import app.result2.CoroutinesHelpers
import app.result2.CoroutinesProviderImpl
import com.velrerel.authmodule.core.data.repo.generatecode.GenerateCodeRepository
import com.velrerel.authmodule.core.domain.generatecode.GenerateCodeUseCase
import app.usecase.BaseUseCase2

class GenerateCodeInteractor(
    private val generateCodeRepository: GenerateCodeRepository,
    private val coroutines: CoroutinesProviderImpl,
) : BaseUseCase2(generateCodeRepository, coroutines), GenerateCodeUseCase {
    override fun generateCode(
        mobile: String,
        deviceId: String,
        callback: (CoroutinesHelpers) -> Unit,
    ) {
        // The repository call is not made here; request is given it as a lambda, plus a second
        // lambda that receives its result.
        coroutines.request({ generateCodeRepository.generateCode(mobile, deviceId) }) {
            deliverGenerateResult(callback, it)
        }
    }

    override fun resendCode(
        mobile: String,
        deviceId: String,
        callback: (CoroutinesHelpers) -> Unit
    ) {
        coroutines.request({ generateCodeRepository.resendCode(mobile, deviceId) }) {
            deliverResendResult(callback, it)
        }
    }

    /**
     * Passes the result through unchanged, with no mapping; deliverResendResult does the same for
     * resend.
     */
    private fun deliverGenerateResult(
        callback: (CoroutinesHelpers) -> Unit,
        result: CoroutinesHelpers,
    ) {
        callback(result)
    }

    private fun deliverResendResult(
        callback: (CoroutinesHelpers) -> Unit,
        result: CoroutinesHelpers
    )  {
        callback(result)
    }
}
