/*
 * Reads status from a PaymentStatusStyle receiver as a property reference; any other receiver type
 * fails the cast.
 */
package app.loans.ui

import kotlin.jvm.internal.PropertyReference1Impl

internal object LoanStatusGetter :
    PropertyReference1Impl(
        PaymentStatusStyle::class.java,
        "status",
        "getStatus()Ljava/lang/String;",
        0
    ) {
    override fun get(receiver: Any?): Any? {
        return (receiver as PaymentStatusStyle).status
    }
}
