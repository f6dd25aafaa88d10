/*
 * Implements the instant-plus data source by forwarding to MiteDexApiInterface with the default
 * host and no added handling.
 */
package com.velrerel.emoneymodule.core.data.remote.mitedex

import com.velrerel.basemodule.models.emoney.mitedex.BalanceDetailsResponse
import com.velrerel.basemodule.models.emoney.mitedex.requests.ChangeCollectionDateRequest

class MiteDexRemoteDataSrcImpl(
    private val apiInterface: MiteDexApiInterface
) : MiteDexRemoteDataSrc {

    override suspend fun getBalanceDetails(): BalanceDetailsResponse =
        apiInterface.getBalanceDetails()

    /**
     * request is passed by name because baseUrl comes before it in the API method.
     */
    override suspend fun submitCollectionDate(request: ChangeCollectionDateRequest) = apiInterface.submitCollectionDate(
            request = request
        )

}
