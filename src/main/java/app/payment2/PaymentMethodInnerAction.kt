/*
 * Pairs a payment-details action type with a payload of any type, which receivers must cast.
 */
package app.payment2

data class PaymentMethodInnerAction(
    val actionType: PaymentDetailsActionType, val data: Any
)
