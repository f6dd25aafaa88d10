/*
 * Turns an OrderDigitalPaymentRequest into the query parameters of OrderDigitalPriceApi and
 * returns its response unchanged.
 */
package com.velrerel.talabatbase.core.remote.orderdigitalpayment

import com.velrerel.talabatbase.domain.model.OrderDigitalPaymentRequest
import com.velrerel.talabatbase.domain.model.OrderDigitalPaymentResponse

class OrderDigitalPaymentRemoteDataSourceImpl(
    private val priceApi: OrderDigitalPriceApi
) : OrderDigitalPaymentRemoteDataSource {

    override suspend fun getDigitalPaymentPrice(
        userType: String,
        request: OrderDigitalPaymentRequest
    ): OrderDigitalPaymentResponse {
        // Only paymentMethodId and amount are sent, as the payment_method_id and amount query
        // values, and baseUrl stays at its domain default.
        return priceApi.getDigitalPaymentPrice(
            userType = userType,
            methodId = request.paymentMethodId,
            amount = request.amount
        )
    }
}
