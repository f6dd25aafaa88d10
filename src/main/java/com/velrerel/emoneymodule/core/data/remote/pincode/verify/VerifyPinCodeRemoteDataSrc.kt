/*
 * Lets callers verify a PIN without knowing about Retrofit or base_url.
 */
package com.velrerel.emoneymodule.core.data.remote.pincode.verify

import com.velrerel.basemodule.models.emoney.pincode.VerifyPinCodeRequest

interface VerifyPinCodeRemoteDataSrc {
    suspend fun verifyPinCode(verifyPinCodeRequest: VerifyPinCodeRequest)
}
