/*
 * Starts a bundle details load by product id and reports through a CoroutinesHelpers callback
 * instead of suspending.
 */
package com.velrerel.homemodule.core.domain.bundledetails

import app.result2.CoroutinesHelpers

interface BundleDetailsUseCase {
    fun getBundleDetails(productId: Int, callback: (CoroutinesHelpers) -> Unit)
}
