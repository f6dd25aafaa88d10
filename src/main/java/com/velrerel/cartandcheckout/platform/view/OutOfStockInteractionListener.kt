/*
 * Receives the out-of-stock sheet's two choices, each called just before the sheet closes.
 */
package com.velrerel.cartandcheckout.platform.view

import com.velrerel.talabatbase.core.models.Product

interface OutOfStockInteractionListener {
    fun replaceProduct(product: Product)
    fun goToInvoice()
}
