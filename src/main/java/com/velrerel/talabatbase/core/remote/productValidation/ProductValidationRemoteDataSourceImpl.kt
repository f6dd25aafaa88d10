/*
 * Passes product validation calls straight to ProductValidationApiInterface and returns its
 * ApiResponse unchanged. It never supplies baseUrl, so both requests use the domain default.
 */
package com.velrerel.talabatbase.core.remote.productValidation

import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.core.models.SeveralSkusRequest
import com.velrerel.talabatbase.core.models.SeveralSkusResponse

class ProductValidationRemoteDataSourceImpl(
    private val productValidationApi: ProductValidationApiInterface
) : ProductValidationRemoteDataSrc {

    override suspend fun validateProduct(
        productId: Int?,
        packingUnitId: Int?,
        isVirtualBundle: Boolean?,
        isAirshipBundle: Boolean?
    ): ApiResponse<Product> {
        // Named arguments keep the four nullable values matched to their parameters, and a null
        // flag or packing unit is left out of the query string.
        return productValidationApi.validateProduct(
            productId = productId,
            packingUnitId = packingUnitId,
            isVirtualBundle = isVirtualBundle,
            isAirshipBundle = isAirshipBundle
        )
    }

    override suspend fun validateSeveralProducts(
        request: SeveralSkusRequest
    ): ApiResponse<SeveralSkusResponse> {
        return productValidationApi.validateSeveralProducts(request = request)
    }
}
