package com.velrerel.talabatbase.domain.model.paymentmethodresponse

/**
 * The payment workflows a payment method's workflowId names, with the title reported for each.
 */
enum class PaymentMethodType(private val workflowId: Int, val title: String) {
    CASH(1, "cash"),
    CREDIT(2, "credit"),
    DIGITAL_PAYMENT(3, "digital_payment");

    fun value(): Int = workflowId

    companion object {
        fun fromWorkflowId(workflowId: Int): PaymentMethodType? = entries.firstOrNull { it.workflowId == workflowId }
    }
}
