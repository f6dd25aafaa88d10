/*
 * Adapts the data source contract to the Retrofit service injected through the constructor.
 */
package com.velrerel.homemodule.core.data.remote.bralebex

import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.talabatbase.core.models.Product

/**
 * Forwards calls to BraleBexApiInterface.
 */
class BraleBexRemoteDataSourceImpl(
    private val braleBexApiInterface: BraleBexApiInterface
) : BraleBexRemoteDataSource {

    override suspend fun getBraleBex(
        categoryId: Int,
        userType: String,
    ): ApiResponse<Product> {
       // The API takes userType first, so the arguments are swapped here; baseUrl keeps its
       // AppConfig default.
       return braleBexApiInterface.getBraleBex(userType, categoryId)
    }
}
