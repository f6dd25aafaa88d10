/*
 * Declares one suspending call that loads bundle details by product id, wrapped in ApiResponse.
 */
package com.velrerel.homemodule.core.data.repo.bundledetails

import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.talabatbase.core.models.bundle.BundleItem

interface BundleDetailsRepository {
    suspend fun getBundleDetails(productId: Int): ApiResponse<BundleItem>
}
