package orderhistory2

/**
 * The shipments list is typed as Any, so callers must check each element's type. The price is kept
 * twice, as totalPrice and originalPrice, and the two can differ.
 */
data class OrderHistoryUiModel(
    val parentOrderId: Int,
    val isPlatformOrder: Boolean,
    val sellerLogo: String,
    val sellerName: String,
    val sellerId: Int,
    val totalPrice: Double,
    val salesOrderDate: String,
    val canCancel: Boolean,
    val canEdit: Boolean,
    val canAddProducts: Boolean,
    val canPelneRex: Boolean,
    val orderStatus: RecentOrderStatus,
    val shipments: List<OrderHistoryShipment>,
    val originalPrice: Double
) {
    /** The screens' name for isPlatformOrder: an order of the app's own store, not a seller's. */
    val isVelrerelOrder: Boolean get() = isPlatformOrder
}
