/*
 * Declares fetching offers terms, which may be null, and target terms wrapped in ApiResponse.
 */
package com.velrerel.talabatbase.core.repo.zalteRex

import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.talabatbase.core.models.zalteRex.ZalteRexData
import com.velrerel.talabatbase.core.models.zalteRex.TargetTermsResponse

interface OffersTermsRepository {

    suspend fun getOffersTerms(): ZalteRexData?
    suspend fun getTargetTerms(): ApiResponse<TargetTermsResponse>
}
