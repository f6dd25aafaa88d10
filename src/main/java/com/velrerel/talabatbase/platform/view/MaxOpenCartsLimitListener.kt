/*
 * Lets a caller check whether a seller's open-cart limit is reached, and react with the product,
 * seller and source when it is.
 */
package com.velrerel.talabatbase.platform.view

import com.velrerel.talabatbase.core.models.Product

interface MaxOpenCartsLimitListener {
    fun isMaxOpenCartsLimitReached(sellerId: Int): Boolean
    fun onMaxOpenCartsLimitReached(
        product: Product,
        sellerId:Int,
        sellerName:String,
        sourceName: String,
        eventComponentId: Int? = null
    )
}
