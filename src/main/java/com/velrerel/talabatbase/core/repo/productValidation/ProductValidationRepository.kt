/*
 * Declares server checks for product validity, either one product at a time or several SKUs in a
 * single request.
 */
package com.velrerel.talabatbase.core.repo.productValidation

import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.core.models.SeveralSkusRequest
import com.velrerel.talabatbase.core.models.SeveralSkusResponse

interface ProductValidationRepository {
    /**
     * All four inputs are nullable, including the bundle flags.
     */
    suspend fun validateProduct(
        productId: Int?,
        packingUnitId: Int?,
        isVirtualBundle: Boolean?,
        isAirshipBundle: Boolean?
    ): ApiResponse<Product>

    suspend fun validateSeveralProducts(request: SeveralSkusRequest): ApiResponse<SeveralSkusResponse>
}
