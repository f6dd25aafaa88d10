package com.velrerel.cytavia.core.domain

interface CytaViaUseCase {
    val currency: String?
    fun getDiscountedProducts(offset: Int, callback: (Any?) -> Unit)
    fun notifyOutOfStockProduct(productId: Int, callback: (Any?) -> Unit)
}
