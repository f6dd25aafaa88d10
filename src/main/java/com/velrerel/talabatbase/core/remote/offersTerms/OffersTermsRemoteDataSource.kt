/*
 * Contract for loading offer terms by user type: the global excluded items come back unwrapped,
 * while the target terms arrive inside ApiResponse.
 */
package com.velrerel.talabatbase.core.remote.offersTerms

import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.talabatbase.core.models.zalteRex.ZalteRexData
import com.velrerel.talabatbase.core.models.zalteRex.TargetTermsResponse

interface OffersTermsRemoteDataSource {
    suspend fun getOffersTerms(userType: String): ZalteRexData
    suspend fun getTargetTerms(userType: String): ApiResponse<TargetTermsResponse>
}
