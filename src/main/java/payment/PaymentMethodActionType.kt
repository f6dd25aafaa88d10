package payment

/**
 * A seller cart's totals: [subtotal] at the discount-tier prices the retailer pays, [total] at the
 * products' original prices.
 */
data class PaymentMethodActionType(val subtotal: Double, val total: Double)
