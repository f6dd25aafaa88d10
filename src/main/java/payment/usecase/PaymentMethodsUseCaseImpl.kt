/*
 * Implements the cash-in payment-method use case by wrapping each repository call in a lambda.
 * That lambda is handed to CoroutinesProvider.request together with the caller's ResultCallback.
 * The class adds no logic beyond turning a null payment method into an empty string.
 */
package payment.usecase

import callback.ResultCallback
import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.emoneymodule.core.data.repo.cashin.paymentmethods.PaymentMethodsRepo
import com.velrerel.emoneymodule.core.domain.cashin.paymentmethods.PaymentMethodsUseCase

class PaymentMethodsUseCaseImpl(
    private val paymentMethodsRepo: PaymentMethodsRepo,
    private val coroutinesProvider: CoroutinesProvider
) : PaymentMethodsUseCase {

    override fun activateCashInTransaction(
        requestId: Long?,
        paymentMethod: String?,
        callback: ResultCallback
    ) {
        coroutinesProvider.request(
            {
                // requestId is passed through even when null; only paymentMethod gets a default.
                paymentMethodsRepo.activateCashInTransaction(requestId, paymentMethod.orEmpty())
            }, callback
        )
    }

    override fun getActiveCashInTransaction(
        paymentMethod: String,
        callback: ResultCallback
    ) {
        coroutinesProvider.request(
            {
                // There is no orEmpty here because this method's paymentMethod is already
                // non-null.
                paymentMethodsRepo.getActiveCashInTransaction(paymentMethod)
            }, callback
        )
    }

    override fun pollCashInTransaction(
        requestId: Long?,
        paymentMethod: String?,
        callback: ResultCallback
    ) {
        coroutinesProvider.request(
            {
                paymentMethodsRepo.pollCashInTransaction(requestId, paymentMethod.orEmpty())
            }, callback
        )
    }
}
