/*
 * Supplies a products listener whose callback ignores the products and total it receives.
 */
package com.velrerel.cartandcheckout.platform.view.outofstock

import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.utility.ProductsFirestoreHelper

class NoOpProductsListener : ProductsFirestoreHelper.GetProductsListener {
    override fun onGetProducts(
        products: ArrayList<Product>,
        totalPrice: Double
    ) {

    }

}
