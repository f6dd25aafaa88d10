package app.cart.utils

import com.velrerel.talabatbase.core.models.Product

// this method to apply cart product quantities on the all products that are seen by the user in marketPlace screen.
// not on only the product fetched by search or on special offer the index to apply cart related ones for all products or take from new index
class CartQuantityApplier {
    // A cart entry matches a product only when both the id and the bundle type are equal.
    private fun isSameProduct(cartProduct: Product, product: Product): Boolean =
        cartProduct.id == product.id && cartProduct.bundleType == product.bundleType

    fun applyCartQuantitiesToAllProducts(
        allProducts: Map<*, Product>,
        cartProducts: List<Product>,
        marketPlaceCart: List<Product>
    ) {
        // When both carts are empty, the quantities are cleared and the view types are left as they are.
        if (cartProducts.isEmpty() && marketPlaceCart.isEmpty()) {
            allProducts.values.forEach { it.quantity = 0 }
            return
        }
        // Modifies the products held in the map in place.
        allProducts.forEach { (_, item) ->
            item.viewType = Product.defaultViewType()
            val matchingCartProduct = cartProducts.find { cartProduct ->
                isSameProduct(cartProduct, item)
            }
            // The quantity is taken from the matching cart entry, so products not in the
            // cart get a quantity of zero.
            item.quantity = matchingCartProduct?.quantity ?: 0

            val isInMarketPlaceCart = marketPlaceCart.find { it.id == item.id }
            // The marketplace quantity is added on top, matching by id alone and ignoring bundle
            // type. For example, 2 in the cart and 3 in the marketplace gives 5.
            isInMarketPlaceCart?.let { item.quantity += it.quantity }
        }
    }

    fun applyCartQuantities(
        products: List<Product>,
        cartProducts: List<Product>,
        marketPlaceCart: List<Product>,
        viewType: Int = Product.defaultViewType()
    ) {
        // Unlike the map version, this runs even when both carts are empty, so the view type is
        // always reset.
        products.forEach { item ->
            item.viewType = viewType
            item.quantity = cartProducts.find { isSameProduct(it, item) }?.quantity ?: 0
            marketPlaceCart.find { it.id == item.id }?.let { item.quantity += it.quantity }
        }
    }
}
