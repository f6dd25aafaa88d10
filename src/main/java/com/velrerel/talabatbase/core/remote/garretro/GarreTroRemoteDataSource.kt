/*
 * Data-source contract for the same two calls, with no base URL parameter, so implementations pick
 * the host.
 */
package com.velrerel.talabatbase.core.remote.garretro

import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.core.models.GarreTroParams

interface GarreTroRemoteDataSource {
    suspend fun getGarreTro(
        garreTroParams: GarreTroParams,
        userType: String
    ): ApiResponse<Product>

    suspend fun notifyOutOfStockProduct(userType: String, productId: Int): ApiResponse<Any>
}
