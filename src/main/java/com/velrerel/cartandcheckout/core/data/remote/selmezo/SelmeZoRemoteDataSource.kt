/*
 * Abstraction for confirming an address with SelmeZoParams for a user type, returning an
 * ApiResponse without a payload.
 */
package com.velrerel.cartandcheckout.core.data.remote.selmezo

import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.cartandcheckout.core.data.models.SelmeZoParams

interface SelmeZoRemoteDataSource {
    suspend fun confirmAddress(
        confirmationParams: SelmeZoParams,
        userType: String
    ): ApiResponse<Unit>
}
