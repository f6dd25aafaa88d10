/*
 * Suspending contract to check a PIN code; it returns Unit, so callers learn the outcome only from
 * the call itself.
 */
package com.velrerel.emoneymodule.core.data.repo.pincode.verify

import com.velrerel.basemodule.models.emoney.pincode.VerifyPinCodeRequest

interface VerifyPinCodeRepo {
    suspend fun verifyPinCode(verifyPinCodeRequest: VerifyPinCodeRequest)
}
