/*
 * Forwards each terms request to OffersTermsApiInterface and passes only the user type, so each
 * call uses its default host.
 */
package com.velrerel.talabatbase.core.remote.offersTerms

import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.talabatbase.core.models.zalteRex.ZalteRexData
import com.velrerel.talabatbase.core.models.zalteRex.TargetTermsResponse

class OffersTermsRemoteDataSourceImpl(
    private val offersApiInterface: OffersTermsApiInterface
) : OffersTermsRemoteDataSource {

    override suspend fun getOffersTerms(userType: String): ZalteRexData {
        // Because baseUrl is omitted, this request goes to apiHost, while getTargetTerms below
        // goes to domain.
        return offersApiInterface.getOffersTerms(userType = userType)
    }

    override suspend fun getTargetTerms(userType: String): ApiResponse<TargetTermsResponse> {
        return offersApiInterface.getTargetTerms(userType = userType)
    }
}
