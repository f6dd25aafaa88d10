package orderhistory2

/** The approval an order's edit is in, by the edit status id the server gives; none for other ids. */
object OrderStatusResolver {
    fun resolve(statusId: Int): OrderApprovalStatus? = when (statusId) {
        1 -> OrderApprovalStatus.Pending
        2 -> OrderApprovalStatus.Approved
        3 -> OrderApprovalStatus.Rejected
        else -> null
    }
}
