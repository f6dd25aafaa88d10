/*
 * Routes PIN and OTP actions to PinRepo, giving each repository call as a lambda to
 * CoroutinesProvider.request along with the caller's callback, which receives the resulting
 * CoroutinesHelpers. Only the OTP methods branch, choosing the repository method by OtpVersion.
 */
package emoney.pincode

import app.result2.CoroutinesHelpers
import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.basemodule.models.emoney.request.GenerateOtpRequest
import com.velrerel.basemodule.models.emoney.request.PinRequest
import com.velrerel.basemodule.models.emoney.request.VerifyOtpRequest
import com.velrerel.emoneymodule.core.data.repo.pincode.create.PinRepo
import com.velrerel.emoneymodule.core.domain.pincode.create.OtpVersion
import com.velrerel.emoneymodule.core.domain.pincode.create.PinUseCase

class SuggestCreatePinUseCase(private val pinRepo: PinRepo,
                              private val coroutinesProvider: CoroutinesProvider
):PinUseCase {


    override fun createPin(pinRequest: PinRequest, callback: (CoroutinesHelpers) -> Unit) {
        // The repository call is passed unevaluated, so the provider decides when it runs.
        coroutinesProvider.request({pinRepo.createPin(pinRequest)},callback)
    }

    override fun resetPin(callback: (CoroutinesHelpers) -> Unit) {
        coroutinesProvider.request({pinRepo.resetPin()},callback)
    }

    override fun sendOtp(version: OtpVersion, otpRequest: GenerateOtpRequest, callback: (CoroutinesHelpers) -> Unit) {
        coroutinesProvider.request({
            // V1 ignores otpRequest and calls the parameterless sendOtp, while V2 forwards it to
            // sendOtpV2.
            when(version){
                OtpVersion.V1 -> pinRepo.sendOtp()
                OtpVersion.V2 -> pinRepo.sendOtpV2(otpRequest)
            }
        }, callback)
    }

    override fun skipPin(callback: (CoroutinesHelpers) -> Unit) {
        coroutinesProvider.request({pinRepo.skipPin()},callback)
    }

    override fun verifyOtp(version: OtpVersion, otpRequest: VerifyOtpRequest, callback: (CoroutinesHelpers) -> Unit) {
        coroutinesProvider.request(
            {
                // Unlike sendOtp, both versions pass otpRequest on; only the repository method
                // differs.
                when (version) {
                    OtpVersion.V1 -> pinRepo.verifyOtp(otpRequest)
                    OtpVersion.V2 -> pinRepo.verifyOtpV2(otpRequest)
                }
            }, callback)
    }

}
