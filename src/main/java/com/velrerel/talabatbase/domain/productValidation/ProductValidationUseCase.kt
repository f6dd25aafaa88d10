/*
 * Declares callback-based validation of one product, identified by nullable ids and bundle flags,
 * or of several products at once through a SeveralSkusRequest.
 */
package com.velrerel.talabatbase.domain.productValidation

import app.result2.CoroutinesHelpers as Resource

import com.velrerel.talabatbase.core.models.SeveralSkusRequest

interface ProductValidationUseCase {
    /**
     * isAirshipBundle defaults to false when omitted, while the other ids and flags may be passed
     * as null.
     */
    fun validateProduct(
        productId: Int?,
        packingUnitId: Int?,
        isVirtualBundle: Boolean?,
        isAirshipBundle: Boolean? = false,
        callback: (Resource) -> Unit
    )
    fun validateSeveralProducts(request: SeveralSkusRequest, callback: (Resource) -> Unit)
}
