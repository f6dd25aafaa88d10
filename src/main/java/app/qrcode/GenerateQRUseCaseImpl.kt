/*
 * Generates a QR code from a PIN and checks its status by id, running each repository call through
 * the coroutines provider and passing the outcome to the caller's callback.
 */
package app.qrcode

import app.result2.CoroutinesHelpers
import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.emoneymodule.core.data.repo.devices.generateqr.GenerateQRRepo
import com.velrerel.emoneymodule.core.domain.devices.generateqr.GenerateQRUseCase

class GenerateQRUseCaseImpl(
    private val generateQRRepo: GenerateQRRepo,
    private val coroutines: CoroutinesProvider) : GenerateQRUseCase {

    override fun generateQRCode(pinCode: String, callback: (CoroutinesHelpers) -> Unit) {
        // The PIN reaches the repository as given, with no check for empty or malformed values
        // here.
        coroutines.request({ generateQRRepo.generateQRCode(pinCode) }, callback)
    }

    /**
     * The callback is handed to request directly rather than wrapped in a lambda.
     */
    override fun pollQRCodeStatus(id: Int, callback: (CoroutinesHelpers) -> Unit) {
        coroutines.request({ generateQRRepo.pollQRCodeStatus(id) }, callback)
    }
}
