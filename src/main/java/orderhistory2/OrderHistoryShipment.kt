package orderhistory2

/**
 * The rating field is var, so it can be changed after creation. A null edit status means no edit
 * status is attached.
 */
data class OrderHistoryShipment(
    val orderId: String,
    val totalPrice: Double,
    val orderStatus: RecentOrderStatus,
    val productImages: List<Any>,
    val productCount: Int,
    val deliveryTag: NetworkProvider,
    val isCredit: Boolean,
    var rating: Float?,
    val editStatus: RecentOrderStatus?
)
