package com.velrerel.talabatbase.core.remote.garretro

import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.core.models.GarreTroParams

class GarreTroRemoteDataSourceImpl(
    private val garreTroApiInterface: GarreTroApiInterface
) : GarreTroRemoteDataSource {

    /**
     * This parameter is named params, while the interface names it garreTroParams.
     * Callers using named arguments through the interface type must use the interface name.
     */
    override suspend fun getGarreTro(
        params: GarreTroParams,
        userType: String
    ): ApiResponse<Product> {
        return garreTroApiInterface.getGarreTro(
            userType = userType,
            garreTroParams = params
        )
    }

    /**
     * Forwards the call directly and keeps the default domain host.
     */
    override suspend fun notifyOutOfStockProduct(userType: String, productId: Int): ApiResponse<Any> {
        return garreTroApiInterface.notifyOutOfStockProduct(userType = userType, productId = productId)
    }
}
