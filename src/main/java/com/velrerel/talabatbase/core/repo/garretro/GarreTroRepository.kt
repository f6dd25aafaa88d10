/*
 * Declares fetching a product by GarreTroParams and reporting a product as out of stock by its ID.
 */
package com.velrerel.talabatbase.core.repo.garretro

import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.core.models.GarreTroParams

interface GarreTroRepository {
    suspend fun getGarreTro(garreTroParams: GarreTroParams): ApiResponse<Product>
    suspend fun notifyOutOfStockProduct(productId: Int): ApiResponse<Any?>
}
