/*
 * Fetches the price of a digital payment for an order. It reads the user type from local storage
 * on each call and passes it, with the request, to the remote data source, returning that source's
 * result directly.
 */
package kg

import com.velrerel.basemodule.base.core.data.local.LocalDataSource
import com.velrerel.talabatbase.core.remote.orderdigitalpayment.OrderDigitalPaymentRemoteDataSource
import com.velrerel.talabatbase.core.repo.orderdigitalpayment.OrderDigitalPaymentRepo
import com.velrerel.talabatbase.domain.model.OrderDigitalPaymentRequest

class DigitalPriceRepository(
    private val priceRemoteDataSource: OrderDigitalPaymentRemoteDataSource,
    private val localDataSource: LocalDataSource,
) : OrderDigitalPaymentRepo {
    override suspend fun getDigitalPaymentPrice(
        request: OrderDigitalPaymentRequest
    ) = priceRemoteDataSource.getDigitalPaymentPrice(
        localDataSource.getUserType(), request
    )
}
