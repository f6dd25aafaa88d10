/*
 * A closed set of three approval states, each a singleton whose toString gives APPROVED, PENDING
 * or REJECTED.
 */
package orderhistory2

sealed class OrderApprovalStatus {
    data object Approved : OrderApprovalStatus() {
        override fun toString(): String = "APPROVED"
    }

    data object Pending : OrderApprovalStatus() {
        override fun toString(): String = "PENDING"
    }

    data object Rejected : OrderApprovalStatus() {
        override fun toString(): String = "REJECTED"
    }
}
