package app.cart.utils

import com.velrerel.talabatbase.core.models.Product

/**
 * Groups a product list by product id, summing quantities for duplicates
 * so each product appears at most once.
 */
fun mergeDuplicateProducts(products: List<Product>): List<Product> =
    products
        .fold(mutableMapOf<Int, Product>()) { acc, product ->
            val id = product.id
            // Products with a null id are dropped from the result.
            if (id != null) {
                if (acc.containsKey(id)) {
                    // Adds to the copy stored on first sight, so the input products are never
                    // modified. For example, two entries with id 7 and quantities 2 and 3 merge
                    // into one entry with quantity 5.
                    acc[id]?.quantity = (acc[id]?.quantity ?: 0) + product.quantity
                } else {
                    // Copies the product so that later sums do not change the caller's object.
                    acc[id] = Product(product, product.viewType)
                }
            }
            acc
        }
        .values
        .toList()

/**
 * Flattens per-seller SKU maps into a cross-seller aggregated list, summing quantities
 * for products that appear under multiple sellers.
 */
fun mergeSellerProducts(sellerProducts: Map<String, List<Product>>): List<Product> {
    // Prints every seller's SKUs to standard output on each call.
    logSkusPerSeller(sellerProducts)
    // Flattening in the map's iteration order decides which seller's copy of a shared id supplies
    // the non-quantity fields.
    val allProducts = sellerProducts.values.flatten()
    return allProducts
        .fold(mutableMapOf<Int, Product>()) { acc, product ->
            val id = product.id
            if (id != null) {
                if (acc.containsKey(id)) {
                    acc[id]?.quantity = (acc[id]?.quantity ?: 0) + product.quantity
                } else {
                    acc[id] = Product(product, product.viewType)
                }
            }
            acc
        }
        .values
        .toList()
}

/**
 * Groups a product list by product id, summing quantities for duplicates.
 * Returns a Map keyed by product id.
 */
fun groupProductsById(products: List<Product>): Map<Int?, Product> =
    products.fold(mutableMapOf<Int?, Product>()) { acc, product ->
        val id = product.id
        // The map type allows null keys, yet products with a null id are skipped and never stored.
        if (id != null) {
            if (acc.containsKey(id)) {
                acc[id]?.quantity = (acc[id]?.quantity ?: 0) + product.quantity
            } else {
                acc[id] = Product(product, product.viewType)
            }
        }
        acc
    }

/**
 * Writes one block for each product and a blank line after each seller.
 */
fun logSkusPerSeller(skusPerSeller: Map<String, List<Product>>) {
    skusPerSeller.forEach { (sellerId, skus) ->
        println("skus***Seller ID: $sellerId")

        skus.forEach { product ->
            println(
                """
                |  Product ID: ${product.id}
                |  Name: ${product.name}
                |  Packing Unit ID: ${product.packingUnitId}
                |  Quantity: ${product.quantity}
                """.trimMargin()
            )
            println("//////")
        }
        println()
    }
}
