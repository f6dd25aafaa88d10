package homeproducts

/**
 * Loads a SKUs-bundles component's products on the IO dispatcher and gives each the quantity the
 * cart holds of it: the first commit's ProductsWithCartSyncer.
 */
typealias HomePageProductsLoader = productsync.ProductsWithCartSyncer
