/*
 * Verifies a PIN code by handing the repository's verify call and the caller's callback to
 * CoroutinesProvider.request. verifyPinCode returns nothing, so the caller can get the outcome
 * only through that callback.
 */
package pincode

import app.result2.CoroutinesHelpers
import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.basemodule.models.emoney.pincode.VerifyPinCodeRequest
import com.velrerel.emoneymodule.core.data.repo.pincode.verify.VerifyPinCodeRepo
import com.velrerel.emoneymodule.core.domain.pincode.verify.VerifyPinCodeUseCase

class VerifyPinCodeUseCaseImpl(
    private val verifyPinCodeRepo: VerifyPinCodeRepo,
    private val coroutinesProvider: CoroutinesProvider
) : VerifyPinCodeUseCase {

    override fun verifyPinCode(verifyPinCodeRequest: VerifyPinCodeRequest, callback: (CoroutinesHelpers) -> Unit) {
        // The repo call sits inside a lambda, so it runs only when the provider invokes it, not
        // here.
        coroutinesProvider.request({
            verifyPinCodeRepo.verifyPinCode(verifyPinCodeRequest)
        }, callback)
    }

}
