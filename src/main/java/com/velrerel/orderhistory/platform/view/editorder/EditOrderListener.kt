/*
 * Receives row quantity changes by position and removals by product.
 */
package com.velrerel.orderhistory.platform.view.editorder

import com.velrerel.talabatbase.core.models.Product

interface EditOrderListener {
    fun onChangeQuantity(position:Int)
    fun removeFromOrder(item: Product)
}
