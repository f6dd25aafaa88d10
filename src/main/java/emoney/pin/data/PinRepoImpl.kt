/*
 * Implements PinRepo by forwarding each PIN and OTP call to the remote data source. Every method
 * except sendOtp returns the data source's result unchanged. sendOtp still makes the remote call,
 * but it answers with a freshly constructed GenerateOtpResponse.
 */
package emoney.pin.data

import com.velrerel.basemodule.models.emoney.request.GenerateOtpRequest
import com.velrerel.basemodule.models.emoney.request.PinRequest
import com.velrerel.basemodule.models.emoney.request.VerifyOtpRequest
import com.velrerel.basemodule.models.emoney.response.GenerateOtpResponse
import com.velrerel.emoneymodule.core.data.remote.pincode.create.PinRemoteDataSrc
import com.velrerel.emoneymodule.core.data.repo.pincode.create.PinRepo

/**
 * Holds no state of its own; the injected data source is its only collaborator.
 */
class PinRepoImpl(private val pinRemoteDataSrc: PinRemoteDataSrc) : PinRepo {
    override suspend fun createPin(pinRequest: PinRequest) =
        pinRemoteDataSrc.createPin(pinRequest)

    override suspend fun resetPin() = pinRemoteDataSrc.resetPin()

    /**
     * Callers receive a default-constructed response, so its fields keep their defaults.
     * Exceptions thrown by the remote call still propagate, because nothing here catches them.
     */
    override suspend fun sendOtp(): GenerateOtpResponse {
        // The remote result is not used; an empty response is returned.
        pinRemoteDataSrc.sendOtp()
        return GenerateOtpResponse()
    }

    /**
     * The V2 variants take explicit request objects, while sendOtp takes no arguments.
     */
    override suspend fun sendOtpV2(generateOtpRequest: GenerateOtpRequest) =
        pinRemoteDataSrc.sendOtpV2(generateOtpRequest)

    override suspend fun skipPin() = pinRemoteDataSrc.skipPin()

    override suspend fun verifyOtp(verifyOtpRequest: VerifyOtpRequest) =
        pinRemoteDataSrc.verifyOtp(verifyOtpRequest)

    override suspend fun verifyOtpV2(verifyOtpRequest: VerifyOtpRequest) =
        pinRemoteDataSrc.verifyOtpV2(verifyOtpRequest)
}
