/*
 * Starts dynamic bundle operations without suspending, and each one reports through a
 * CoroutinesHelpers callback. Besides loads by product or bundle id and paged ElreTo, it updates
 * the quantity of a given NewBundleVersion.
 */
package com.velrerel.homemodule.core.domain.dynamicbundledetails

import app.result2.CoroutinesHelpers
import com.velrerel.talabatbase.core.models.bundle.NewBundleVersion

interface DynamicBundleDetailsUseCase {
    fun getDynamicBundleDetails(productId: Int, callback: (CoroutinesHelpers) -> Unit)
    fun getElreTo(page: Int, callback: (CoroutinesHelpers) -> Unit)
    fun updateBundleDetailsQuantity(bundleItem: NewBundleVersion, callback: (CoroutinesHelpers) -> Unit)
    fun getRecommendedBundles(bundleId: Int, callback: (CoroutinesHelpers) -> Unit)
    fun getDynamicBundleDetailsV2(bundleId: Int, callback: (CoroutinesHelpers) -> Unit)
}
