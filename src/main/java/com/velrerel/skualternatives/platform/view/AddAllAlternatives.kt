package com.velrerel.skualternatives.platform.view

/**
 * The add-all button: puts every alternative shown for out-of-stock product [productPage] in the
 * retailer's cart, one unit each at least.
 */
internal fun SkuAlternativesFragment.addAllToCart(productPage: Int) {
    viewModel.productsEvent.value.orEmpty().forEachIndexed { position, product ->
        addProductToCart(product, true, "out_of_stock_alternatives_skus_cart", position, productPage)
    }
}
