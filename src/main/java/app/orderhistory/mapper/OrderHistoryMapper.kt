/*
 * Converts order history entities into UI models, replacing most missing values with empty
 * strings, zero, 0.0, false or empty lists. mapOrders walks the orders in their given order and
 * uses mapOrderStatus for each status and mapShipment for each shipment. mapShipment in turn uses
 * mapOrderStatus, mapDeliveryTag and mapDeliveredSkus. rating and tripId pass through unchanged,
 * and editStatus stays null when absent. The Mapper entry point map only delegates to mapOrders.
 */
package app.orderhistory.mapper

import orderhistory2.OrderHistoryShipment
import orderhistory2.OrderHistoryUiModel
import orderhistory2.RecentOrderStatus

import com.velrerel.basemodule.utility.mapper.Mapper
import com.velrerel.orderhistory.core.data.models.DeliveryTagEntity
import com.velrerel.orderhistory.core.data.models.OrderHistoryEntity
import com.velrerel.orderhistory.core.data.models.OrderHistoryShipmentEntity
import com.velrerel.orderhistory.core.data.models.OrderStatusEntity
import com.velrerel.talabatbase.core.models.DeliveredSku

class OrderHistoryMapper : Mapper<List<OrderHistoryEntity>, List<OrderHistoryUiModel>> {
    /**
     * Always builds a new tag; a null entity yields one whose three fields are all empty strings.
     */
    private fun mapDeliveryTag(entity: DeliveryTagEntity?): DeliveryTagEntity {
        return DeliveryTagEntity(
            text = entity?.text ?: "",
            textColor = entity?.textColor ?: "",
            backgroundColor = entity?.backgroundColor ?: ""
        )
    }

    /**
     * A null status becomes id 0 with empty strings, so the UI models never carry a null status
     * here.
     */
    private fun mapOrderStatus(entity: OrderStatusEntity?): RecentOrderStatus {
        return RecentOrderStatus(
            id = entity?.id ?: 0,
            text = entity?.text ?: "",
            textColor = entity?.textColor ?: "",
            backgroundColor = entity?.backgroundColor ?: "",
            borderColor = entity?.borderColor ?: "",
            image = entity?.image ?: ""
        )
    }

    /**
     * Each image URL becomes one sku item. For example, productsCount 5 with 3 images gives 3
     * image items plus a dimmed item with totalCount 2. When the count does not exceed the image
     * count, nothing is added.
     */
    private fun mapDeliveredSkus(order: List<String>, productsCount: Int): List<DeliveredSku> {
        return order.map { DeliveredSku(skuImage = it) }
            .toMutableList().apply {
                // Products without an image are summarised by one trailing dimmed item.
                if (productsCount > order.size) {
                    add(
                        DeliveredSku(
                            isDimmed = true,
                            totalCount = productsCount - order.size
                        )
                    )
                }
            }
    }

    /**
     * A missing productCount counts as 0, so no dimmed item is added. editStatus is mapped only
     * when present, so an absent one stays null rather than becoming an empty status.
     */
    private fun mapShipment(entity: OrderHistoryShipmentEntity): OrderHistoryShipment {
        return OrderHistoryShipment(
            orderId = entity.orderId ?: "",
            totalPrice = entity.totalPrice ?: 0.0,
            orderStatus = mapOrderStatus(entity.orderStatus),
            productImages = mapDeliveredSkus(entity.productImages ?: emptyList(), entity.productCount ?: 0),
            productCount = entity.productCount ?: 0,
            deliveryTag = mapDeliveryTag(entity.deliveryTag),
            isCredit = entity.isCredit ?: false,
            rating = entity.rating,
            editStatus = entity.editStatus?.let { mapOrderStatus(it) },
            tripId = entity.tripId
        )
    }

    /**
     * A null shipments list becomes an empty list, and the output keeps the input order.
     */
    fun mapOrders(model: List<OrderHistoryEntity>): List<OrderHistoryUiModel> {
        return model.map { entity ->
            OrderHistoryUiModel(
                parentOrderId = entity.parentOrderId ?: 0,
                isPlatformOrder = entity.isVelrerelOrder ?: false,
                sellerLogo = entity.sellerInfo?.logoUrl ?: "",
                sellerName = entity.sellerInfo?.name ?: "",
                sellerId = entity.sellerInfo?.id ?: 0,
                totalPrice = entity.totalPrice ?: 0.0,
                salesOrderDate = entity.salesOrderDate ?: "",
                canCancel = entity.canCancel ?: false,
                canEdit = entity.canEdit ?: false,
                canAddProducts = entity.canAddProducts ?: false,
                canPelneRex = entity.canPelneRex ?: false,
                orderStatus = mapOrderStatus(entity.orderStatus),
                originalPrice = entity.originalTotalPrice ?: 0.0,
                shipments = entity.shipments?.map { mapShipment(it) } ?: emptyList()
            )
        }
    }

    override fun map(model: List<OrderHistoryEntity>): List<OrderHistoryUiModel> = mapOrders(model)
}
