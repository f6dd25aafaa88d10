/*
 * Forwards PIN verification to Retrofit with the default host; any exception reaches the caller
 * unchanged.
 */
package com.velrerel.emoneymodule.core.data.remote.pincode.verify

import com.velrerel.basemodule.models.emoney.pincode.VerifyPinCodeRequest

class VerifyPinCodeRemoteDataSrcImpl(private val verifyApiInterface: VerifyPinCodeApiInterface) :
    VerifyPinCodeRemoteDataSrc {

    override suspend fun verifyPinCode(verifyPinCodeRequest: VerifyPinCodeRequest) {
        verifyApiInterface.verifyPinCode(verifyPinCodeRequest)
    }
}
