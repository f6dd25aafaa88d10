package orderstatus

/** An order's or a shipment's status, by the id the server gives it. */
enum class OrderStatus(val id: Int) {
    ORDER_STATUS_NEW(1),
    ORDER_STATUS_PENDING(2),
    ORDER_STATUS_IN_PROGRESS(3),
    ORDER_STATUS_DELIVERED(4),
    ORDER_STATUS_CANCELED(5),
    ORDER_STATUS_READY(6),
    ORDER_STATUS_IN_WAREHOUSE(7),
    ORDER_STATUS_ON_THE_WAY(8),
    ORDER_STATUS_PARTIAL_DELIVERED(9),
    ORDER_STATUS_FAILED(10),
    ORDER_STATUS_DELAYED(11);

    /** The id, in the call form the shipments adapter uses. */
    fun id() = id
}
