package com.velrerel.talabatbase.domain.firebase.updateproductwithcart

import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.core.models.bundle.NewBundleVersion

interface UpdateProductWithCartUseCase {
    /**
     * Each check reports through its callback, where null input or null result carry no product
     * data.
     */
    fun checkIsProductExist(products: List<Product>?, callback: (List<Product>?) -> Unit)

    fun checkIsSingleProductExist(product: Product?, callback: (Product?) -> Unit)

    /**
     * Bundles get the same existence checks as products, as a list or one at a time.
     */
    fun checkIsBundleListExist(products: List<NewBundleVersion>?, callback: (List<NewBundleVersion>?) -> Unit)

    fun checkIsSingleBundleExist(bundle: NewBundleVersion?, callback: (NewBundleVersion?) -> Unit)
}
