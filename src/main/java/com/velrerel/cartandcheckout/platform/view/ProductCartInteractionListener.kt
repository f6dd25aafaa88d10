/*
 * Reports a product's quantity change, passing the product together with an isDelete flag.
 */
package com.velrerel.cartandcheckout.platform.view

import com.velrerel.talabatbase.core.models.Product

interface ProductCartInteractionListener {
    fun onProductQuantityChanged(product: Product, isDelete: Boolean)
}
