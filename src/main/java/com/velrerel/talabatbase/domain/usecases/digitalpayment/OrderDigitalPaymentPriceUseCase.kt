/*
 * Declares a request for an order's digital payment price, delivering a Resource to the callback.
 */
package com.velrerel.talabatbase.domain.usecases.digitalpayment

import app.result2.CoroutinesHelpers as Resource

import com.velrerel.talabatbase.domain.model.OrderDigitalPaymentRequest
import kotlinx.coroutines.Job

interface OrderDigitalPaymentPriceUseCase {
    /**
     * The returned coroutine Job lets a caller cancel the pending price request.
     */
    fun getDigitalPaymentPrice(
        digitalPaymentRequest: OrderDigitalPaymentRequest,
        callback: (Resource) -> Unit
    ) : Job
}
