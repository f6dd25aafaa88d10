/*
 * Contract for fetching a section's recommended product by section id and user type.
 */
package com.velrerel.homemodule.core.data.remote.bralebex

import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.talabatbase.core.models.Product

interface BraleBexRemoteDataSource {

    suspend fun getBraleBex(
        categoryId: Int,
        userType: String
    ): ApiResponse<Product>
}
