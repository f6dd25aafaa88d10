/*
 * Implements SelmeZoRemoteDataSource by delegating to SelmeZoApiInterface.
 */
package com.velrerel.cartandcheckout.core.data.remote.selmezo

import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.cartandcheckout.core.data.models.SelmeZoParams

class SelmeZoRemoteDataSourceImpl(apiInterface: SelmeZoApiInterface) :
    SelmeZoRemoteDataSource {
    private val selmeZoApiInterface = apiInterface

    override suspend fun confirmAddress(
        confirmationParams: SelmeZoParams,
        userType: String
    ): ApiResponse<Unit> {
        // The arguments are reordered positionally to userType then params, matching the interface
        // rather than this method's signature. The omitted baseUrl falls back to apiHostAlt.
        return selmeZoApiInterface.confirmAddress(
            userType, confirmationParams
        )
    }
}
