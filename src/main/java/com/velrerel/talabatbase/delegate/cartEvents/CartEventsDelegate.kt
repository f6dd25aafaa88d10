/*
 * Declares a single method that turns a product quantity change in the cart into an Android Bundle
 * and returns it.
 */
package com.velrerel.talabatbase.delegate.cartEvents

import android.os.Bundle
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.core.models.responses.SellerStatus

interface CartEventsDelegate {

    /**
     * Only product, isIncrease, sourceName and stepQuantity must be passed. rankNumber and
     * originalOutOfStockProductId default to -1, isEditing defaults to false, and every other
     * parameter defaults to null.
     */
    fun getBundleOnProductQuantityChangedEvent(
        product: Product,
        isIncrease: Boolean,
        sourceName: String,
        stepQuantity: Int,
        optionalBundle: Bundle? = null,
        rankNumber: Int = -1,
        originalOutOfStockProductId: Int = -1,
        eventComponentId: Int? = null,
        flowType: String? = null,
        sellerId: Int? = null,
        sellerName: String? = null,
        sellerRank: Int? = null,
        salesOrderId: Int? = null,
        isEditing: Boolean = false,
        sellerStatus: SellerStatus? = null,
    ): Bundle

}
