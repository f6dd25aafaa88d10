/*
 * Reading it casts the receiver to UiStatus2 and returns its status; a non-null receiver of
 * another type throws ClassCastException.
 */
package app.loans.ui

import kotlin.jvm.internal.PropertyReference1Impl

// Reference to UiStatus2.status
internal object LoanStatusProperty :
    PropertyReference1Impl(
        UiStatus2::class.java,
        "status",
        "getStatus()Ljava/lang/String;",
        0
    ) {
    override fun get(receiver: Any?): Any? {
        return (receiver as UiStatus2).status
    }
}
