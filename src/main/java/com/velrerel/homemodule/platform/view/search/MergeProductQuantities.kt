package com.velrerel.homemodule.platform.view.search

import com.velrerel.talabatbase.core.models.Product

/**
 * Sets each listed product's quantity to the sum of the quantities of its matches (same id and
 * bundle type) in both lists, replacing only the rows whose quantity changes.
 */
internal fun MergeProductQuantities(products: List<Product>, bundleProducts: List<Product>, fragment: SearchFragment) {

    // If two products share an id and bundle type, associateBy keeps the last one.
    val productMap = products.associateBy { it.id to it.bundleType }
    val bundleProductMap = bundleProducts.associateBy { it.id to it.bundleType }

    fragment.searchProductsAdapter.data.forEachIndexed { index, product ->

        val productMatch = productMap[product.id to product.bundleType]
        val bundleMatch = bundleProductMap[product.id to product.bundleType]

        // A row with no match in either list drops to zero, e.g. quantities 2 and 3 give 5, none
        // gives 0.
        val newQuantity = (productMatch?.quantity ?: 0) + (bundleMatch?.quantity ?: 0)
        if (product.quantity != newQuantity) {

            // A new Product is built instead of editing the row in place, keeping the shown object
            // unchanged.
            val newProduct = Product(
                product,
                product.viewType
            ).also { it.quantity = newQuantity }

            fragment.searchProductsAdapter.setData(index, newProduct)
        }
    }
}
