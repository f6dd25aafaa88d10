package payment

import com.velrerel.emoneymodule.core.domain.loans.models.PaymentMethodsType

/**
 * The service that answers for a loan payment made by each payment method: the e-money wallet's
 * payments are on the e-money service, a digital wallet's on the credit service (the loan payment
 * endpoints show the same split).
 */
object PaymentDestinations {
    fun destinationsByPaymentMethod(): Map<String, String> = mapOf(
        PaymentMethodsType.FINTECH_WALLET.value to "emoney",
        PaymentMethodsType.DIGITAL_WALLET.value to "credit",
    )
}
