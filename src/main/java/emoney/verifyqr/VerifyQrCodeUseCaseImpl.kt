/*
 * Verifies a QR code by passing the repository call to a coroutine provider, which runs it and
 * reports the outcome through the callback.
 */
package emoney.verifyqr

import app.result2.CoroutinesHelpers
import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.basemodule.models.emoney.qrcode.VerifyQrCodeRequest
import com.velrerel.emoneymodule.core.data.repo.devices.verifyqr.VerifyQrCodeRepository
import com.velrerel.emoneymodule.core.domain.devices.verifyqr.VerifyQrCodeUseCase

class VerifyQrCodeUseCaseImpl(
    private val repository: VerifyQrCodeRepository,
    private val coroutinesProvider: CoroutinesProvider,
) : VerifyQrCodeUseCase{
    override fun verifyQrCode(request: VerifyQrCodeRequest, callback: (CoroutinesHelpers) -> Unit) {
        // The repository call is wrapped in a lambda, so it does not run here; when and on which
        // dispatcher it runs is left to the provider.
        coroutinesProvider.request({ repository.verifyQrCode(request) }, callback)
    }
}
