/*
 * Exposes PaymentMethodsType.value as a one-argument property reference; get casts the receiver,
 * so passing anything but a PaymentMethodsType fails at the cast.
 */
package app.loans.ui

import com.velrerel.emoneymodule.core.domain.loans.models.PaymentMethodsType
import kotlin.jvm.internal.PropertyReference1Impl

internal object PaymentMethodValueProperty :
    PropertyReference1Impl(
        PaymentMethodsType::class.java,
        "value",
        "getValue()Ljava/lang/String;",
        0,
    ) {
    override fun get(receiver: Any?): Any? {
        return (receiver as PaymentMethodsType).value
    }
}
