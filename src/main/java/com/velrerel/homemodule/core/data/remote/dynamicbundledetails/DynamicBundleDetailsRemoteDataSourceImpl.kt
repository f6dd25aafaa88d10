/*
 * Implements the dynamic bundle contract by forwarding each call to
 * DynamicBundleDetailsApiInterface with named arguments, so the base URL parameter keeps its
 * AppConfig default. No mapping, retry or error handling happens here: responses, and any
 * exceptions thrown by the suspending calls, reach the caller unchanged.
 */
package com.velrerel.homemodule.core.data.remote.dynamicbundledetails

import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.talabatbase.core.models.bundle.BundlesResponse
import com.velrerel.talabatbase.core.models.bundle.DynamicBundleItem
import com.velrerel.talabatbase.core.models.bundle.NewBundleVersion

class DynamicBundleDetailsRemoteDataSourceImpl(
    private val dynamicBundleDetailsApiInterface: DynamicBundleDetailsApiInterface
) : DynamicBundleDetailsRemoteDataSource {
    /**
     * productId is renamed to the interface's id parameter, which fills the path segment.
     */
    override suspend fun getDynamicBundleDetails(userType: String, productId: Int): ApiResponse<DynamicBundleItem> = dynamicBundleDetailsApiInterface.getDynamicBundleDetails(
        userType = userType,
        id = productId
    )

    override suspend fun getDynamicBundleDetailsV2(userType: String, bundleId: Int): ApiResponse<NewBundleVersion> = dynamicBundleDetailsApiInterface.getDynamicBundleDetailsV2(
        userType = userType,
        bundleId = bundleId
    )

    /**
     * page is forwarded unchanged, so the numbering is whatever the server expects, unlike
     * MelmeVel, which converts pages to offsets.
     */
    override suspend fun getElreTo(userType: String, page: Int): ApiResponse<BundlesResponse> = dynamicBundleDetailsApiInterface.getElreTo(
        userType = userType,
        page = page
    )

    override suspend fun getRecommendedBundles(userType: String, bundleId: Int): ApiResponse<List<NewBundleVersion>> = dynamicBundleDetailsApiInterface.getRecommendedBundles(
        userType = userType,
        bundleId = bundleId
    )
}
