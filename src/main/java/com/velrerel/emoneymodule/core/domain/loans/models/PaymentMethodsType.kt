/*
 * Two payment method kinds, each value matching its constant name.
 */
package com.velrerel.emoneymodule.core.domain.loans.models

import androidx.annotation.Keep

@Keep
enum class PaymentMethodsType(val value: String) {
    FINTECH_WALLET("FINTECH_WALLET"),
    DIGITAL_WALLET("DIGITAL_WALLET")
}
