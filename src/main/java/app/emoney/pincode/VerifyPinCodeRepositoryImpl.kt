/*
 * Forwards a PIN code verification request to the remote data source.
 */
package app.emoney.pincode

import com.velrerel.basemodule.models.emoney.pincode.VerifyPinCodeRequest
import com.velrerel.emoneymodule.core.data.remote.pincode.verify.VerifyPinCodeRemoteDataSrc
import com.velrerel.emoneymodule.core.data.repo.pincode.verify.VerifyPinCodeRepo

class VerifyPinCodeRepositoryImpl(
    private val remoteDataSource: VerifyPinCodeRemoteDataSrc
) : VerifyPinCodeRepo {

    override suspend fun verifyPinCode(request: VerifyPinCodeRequest) {
        // Any value the remote call returns is discarded, because this function returns Unit.
        remoteDataSource.verifyPinCode(request)
    }
}
