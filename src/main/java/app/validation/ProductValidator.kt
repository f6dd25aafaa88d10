/*
 * Implements ProductValidationUseCase by passing each validation through
 * CoroutinesProvider.request as two lambdas: the first calls the repository, and the second hands
 * the CoroutinesHelpers value that request delivers to the caller's callback.
 */
package app.validation

import app.result2.CoroutinesHelpers
import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.talabatbase.core.models.SeveralSkusRequest
import com.velrerel.talabatbase.core.repo.productValidation.ProductValidationRepository
import com.velrerel.talabatbase.domain.productValidation.ProductValidationUseCase

class ProductValidator(
    private val productValidationRepository: ProductValidationRepository,
    private val coroutines: CoroutinesProvider
) : ProductValidationUseCase {

    /**
     * All four arguments may be null and reach the repository unchanged, since nothing here checks
     * or defaults them.
     */
    override fun validateProduct(
        id: Int?,
        skuId: Int?,
        include: Boolean?,
        remove: Boolean?,
        callback: (CoroutinesHelpers) -> Unit
    ) {
        coroutines.request(
            { productValidationRepository.validateProduct(id, skuId, include, remove) },
            { callback(it) }
        )
    }

    override fun validateSeveralProducts(
        request: SeveralSkusRequest,
        callback: (CoroutinesHelpers) -> Unit
    ) {
        coroutines.request(
            { productValidationRepository.validateSeveralProducts(request) },
            { callback(it) }
        )
    }
}
