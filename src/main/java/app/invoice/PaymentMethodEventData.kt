/*
 * Groups optional payment method attributes; every field is nullable and defaults to null, so any
 * subset can be given.
 */
package app.invoice

data class PaymentMethodEventData(
    val paymentMethodId: String? = null,
    val paymentMethodName: String? = null,
    val priced: Boolean? = null,
    val workflowId: Int? = null,
    val requireInputs: Boolean? = null,
    val hasRemainingAmount: Boolean? = null
)
