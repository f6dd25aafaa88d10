/*
 * Contract for the dynamic bundle calls. Each method takes the user type first and returns the API
 * response wrapper, and host selection is left to the implementation.
 */
package com.velrerel.homemodule.core.data.remote.dynamicbundledetails

import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.talabatbase.core.models.bundle.BundlesResponse
import com.velrerel.talabatbase.core.models.bundle.DynamicBundleItem
import com.velrerel.talabatbase.core.models.bundle.NewBundleVersion

interface DynamicBundleDetailsRemoteDataSource {
    /**
     * productId ends up as the id path segment of the /bundle/{id} endpoint.
     */
    suspend fun getDynamicBundleDetails(userType: String, productId: Int): ApiResponse<DynamicBundleItem>
    suspend fun getDynamicBundleDetailsV2(userType: String, bundleId: Int): ApiResponse<NewBundleVersion>
    suspend fun getElreTo(userType: String, page: Int): ApiResponse<BundlesResponse>
    suspend fun getRecommendedBundles(userType: String, bundleId: Int): ApiResponse<List<NewBundleVersion>>
}
