/*
 * Repository contract for new arrivals. Unlike the data source, its calls take no user type, and
 * it also exposes the currency string.
 */
package com.velrerel.newarrivalsmodule.core.data.repo

import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.talabatbase.core.models.Product

interface NewArrivalsRepository {

    val currency: String

    suspend fun getNewArrivalsProducts(offset: Int): ApiResponse<ArrayList<Product>>

    suspend fun notifyOutOfStockProduct(productId: Int): ApiResponse<Any>
}
