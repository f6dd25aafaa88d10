/*
 * Confirms an address with one suspending call that takes SelmeZoParams and returns an ApiResponse
 * with no payload.
 */
package com.velrerel.cartandcheckout.core.data.repo.selmezo

import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.cartandcheckout.core.data.models.SelmeZoParams

interface SelmeZoRepository {
    suspend fun confirmAddress(confirmationParams: SelmeZoParams): ApiResponse<Unit>
}
