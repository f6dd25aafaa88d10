/*
 * Holds one shipment of an order-history entry with its price, status, items and delivery tag.
 * Only rating can change after construction, and tripId defaults to null.
 */
package orderhistory2

import com.velrerel.orderhistory.core.data.models.DeliveryTagEntity
import com.velrerel.talabatbase.core.models.DeliveredSku

data class OrderHistoryShipment(
    val orderId: String,
    val totalPrice: Double,
    val orderStatus: RecentOrderStatus,
    val productImages: List<DeliveredSku>,
    val productCount: Int,
    val deliveryTag: DeliveryTagEntity,
    val isCredit: Boolean,
    var rating: Float?,
    val editStatus: RecentOrderStatus?,
    val tripId: Int? = null
)
