/*
 * Contract for fetching one bundle's details by product id and user type, returning the wrapped
 * API response.
 */
package com.velrerel.homemodule.core.data.remote.bundledetails

import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.talabatbase.core.models.bundle.BundleItem

interface BundleDetailsRemoteDataSource {
    suspend fun getBundleDetails(productId: Int, userType: String): ApiResponse<BundleItem>
}
