/*
 * Declares a request/response call that fetches the digital payment price for an order.
 */
package com.velrerel.talabatbase.core.repo.orderdigitalpayment

import com.velrerel.talabatbase.domain.model.OrderDigitalPaymentRequest
import com.velrerel.talabatbase.domain.model.OrderDigitalPaymentResponse

interface OrderDigitalPaymentRepo {
    suspend fun getDigitalPaymentPrice(request : OrderDigitalPaymentRequest): OrderDigitalPaymentResponse
}
