/*
 * Delegates to the api with every default, so this path always sends firebaseDigitalWalletEnabled
 * as true.
 */
package com.velrerel.emoneymodule.core.data.remote.checkeligibility

import com.velrerel.basemodule.models.emoney.response.CashinEligibilityResponseEntity

class CheckEligibilityRemoteDataSrcImpl(private val apiInterface: CheckEligibilityApiInterface) : CheckEligibilityRemoteDataSrc {
    override suspend fun checkEligibility(): CashinEligibilityResponseEntity
    = apiInterface.checkEligibility()
}
