/*
 * Declares suspending dynamic bundle calls, each wrapped in ApiResponse: details by product id, a
 * paged ElreTo list, and a second details variant and recommendations keyed by bundle id.
 */
package com.velrerel.homemodule.core.data.repo.dynamicbundledetails

import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.talabatbase.core.models.bundle.BundlesResponse
import com.velrerel.talabatbase.core.models.bundle.DynamicBundleItem
import com.velrerel.talabatbase.core.models.bundle.NewBundleVersion

interface DynamicBundleDetailsRepository {
    suspend fun getDynamicBundleDetails(productId: Int): ApiResponse<DynamicBundleItem>
    /**
     * Takes a bundle id rather than a product id, unlike getDynamicBundleDetails, and yields
     * NewBundleVersion.
     */
    suspend fun getDynamicBundleDetailsV2(bundleId: Int): ApiResponse<NewBundleVersion>
    suspend fun getElreTo(page: Int): ApiResponse<BundlesResponse>
    suspend fun getRecommendedBundles(bundleId: Int): ApiResponse<List<NewBundleVersion>>
}
