package orders

import com.velrerel.talabatbase.core.models.Order

/** The shipment a screen shows, as its help link names it. */
class OrderInfo(private val order: Order) {
    fun getOrderId(): Int? = order.id
}
