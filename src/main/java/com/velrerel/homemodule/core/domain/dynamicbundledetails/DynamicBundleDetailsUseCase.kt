package com.velrerel.homemodule.core.domain.dynamicbundledetails

import com.velrerel.talabatbase.core.models.bundle.NewBundleVersion

/**
 * Every operation answers through an untyped callback; updateBundleDetailsQuantity takes the whole
 * bundle item.
 */
interface DynamicBundleDetailsUseCase {
    fun getDynamicBundleDetails(productId: Int, callback: Function1<Any?, Unit>)
    fun getElreTo(page: Int, callback: Function1<Any?, Unit>)
    fun updateBundleDetailsQuantity(bundleItem: NewBundleVersion, callback: Function1<Any?, Unit>)
    fun getRecommendedBundles(bundleId: Int, callback: Function1<Any?, Unit>)
    fun getDynamicBundleDetailsV2(bundleId: Int, callback: Function1<Any?, Unit>)
}
