/*
 * Contract for pricing a digital payment by user type, returning the server's
 * OrderDigitalPaymentResponse for the given request.
 */
package com.velrerel.talabatbase.core.remote.orderdigitalpayment

import com.velrerel.talabatbase.domain.model.OrderDigitalPaymentRequest
import com.velrerel.talabatbase.domain.model.OrderDigitalPaymentResponse

interface OrderDigitalPaymentRemoteDataSource {
    suspend fun getDigitalPaymentPrice(
        userType: String,
        request: OrderDigitalPaymentRequest
    ): OrderDigitalPaymentResponse
}
