/*
 * Fulfils the bundle details contract by passing the call straight to the Retrofit interface. The
 * product id becomes the product_id query, and the host keeps its default.
 */
package com.velrerel.homemodule.core.data.remote.bundledetails

import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.talabatbase.core.models.bundle.BundleItem

class BundleDetailsRemoteDataSourceImpl(
    private val bundleDetailsApiInterface: BundleDetailsApiInterface
) : BundleDetailsRemoteDataSource {
    override suspend fun getBundleDetails(productId: Int, userType: String): ApiResponse<BundleItem> = bundleDetailsApiInterface.getBundleDetails(
        userType = userType,
        id = productId
    )
}
