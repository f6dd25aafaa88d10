/*
 * Contract for server-side product validation: either a single product with an optional packing
 * unit and bundle flags, or a bulk check of several SKUs in one request.
 */
package com.velrerel.talabatbase.core.remote.productValidation

import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.core.models.SeveralSkusRequest
import com.velrerel.talabatbase.core.models.SeveralSkusResponse

interface ProductValidationRemoteDataSrc {
    suspend fun validateProduct(
        productId: Int?,
        packingUnitId: Int?,
        isVirtualBundle: Boolean?,
        isAirshipBundle: Boolean?
    ): ApiResponse<Product>

    suspend fun validateSeveralProducts(request: SeveralSkusRequest): ApiResponse<SeveralSkusResponse>
}
