/*
 * Implements the price use-case contract by handing one repository call to the coroutines
 * provider, and keeps no state of its own.
 */
package usecase

import app.result2.CoroutinesHelpers
import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.talabatbase.core.repo.orderdigitalpayment.OrderDigitalPaymentRepo
import com.velrerel.talabatbase.domain.model.OrderDigitalPaymentRequest
import com.velrerel.talabatbase.domain.usecases.digitalpayment.OrderDigitalPaymentPriceUseCase
import kotlinx.coroutines.Job

/** Prices a digital payment's amount (its fee) through the repository; the Job lets the caller cancel. */
class GetDigitalPriceLimitUseCase(
    private val repository: OrderDigitalPaymentRepo,
    private val coroutines: CoroutinesProvider
) : OrderDigitalPaymentPriceUseCase {
    /**
     * The repository call runs inside the provider's request, and its outcome reaches callback as
     * CoroutinesHelpers. The returned Job comes straight from the provider.
     */
    override fun getDigitalPaymentPrice(
        digitalPaymentRequest: OrderDigitalPaymentRequest,
        callback: (CoroutinesHelpers) -> Unit
    ): Job = coroutines.request({ repository.getDigitalPaymentPrice(digitalPaymentRequest) }, callback)
}
