/*
 * Declares cart lookups for products and bundles, each in a single-item and a list form. None
 * returns a value: every result arrives as a CoroutinesHelpers passed to the callback.
 */
package com.velrerel.talabatbase.domain.firebase.updateproductwithcart

import app.result2.CoroutinesHelpers
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.core.models.bundle.NewBundleVersion

interface UpdateProductWithCartUseCase {
    /**
     * Each check reports through its callback the items with the cart's quantities.
     */
    fun checkIsProductExist(products: List<Product>, callback: (CoroutinesHelpers) -> Unit)

    fun checkIsSingleProductExist(product: Product, callback: (CoroutinesHelpers) -> Unit)

    fun checkIsBundleListExist(bundles: List<NewBundleVersion>, callback: (CoroutinesHelpers) -> Unit)

    fun checkIsSingleBundleExist(bundleItem: NewBundleVersion, callback: (CoroutinesHelpers) -> Unit)
}
