/*
 * Serves product validation by forwarding each call to the remote data source with its arguments
 * unchanged, adding no caching or mapping.
 */
package productvalidation

import com.velrerel.talabatbase.core.models.SeveralSkusRequest
import com.velrerel.talabatbase.core.remote.productValidation.ProductValidationRemoteDataSrc
import com.velrerel.talabatbase.core.repo.productValidation.ProductValidationRepository

class ProductValidationRepositoryImpl(private val productValidationRemoteDataSrc: ProductValidationRemoteDataSrc) :
    ProductValidationRepository {

    /**
     * All four arguments are nullable and passed through as given, so any null handling is left to
     * the data source.
     */
    override suspend fun validateProduct(
        sku: Int?,
        warehouseId: Int?,
        flag: Boolean?,
        isCart: Boolean?
    ) = productValidationRemoteDataSrc.validateProduct(sku, warehouseId, flag, isCart)

    override suspend fun validateSeveralProducts(severalSkusRequest: SeveralSkusRequest) =
        productValidationRemoteDataSrc.validateSeveralProducts(severalSkusRequest)
}
