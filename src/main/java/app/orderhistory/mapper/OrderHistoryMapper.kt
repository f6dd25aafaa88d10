package app.orderhistory.mapper

import extensions.BoolUtils
import models.DeliveryTagUiModel
import models.OrderHistoryShipment
import orderhistory2.OrderHistoryUiModel
import orderhistory2.RecentOrderStatus

import com.velrerel.basemodule.utility.mapper.Mapper
import com.velrerel.orderhistory.core.data.models.DeliveryTagEntity
import com.velrerel.orderhistory.core.data.models.OrderHistoryEntity
import com.velrerel.orderhistory.core.data.models.OrderHistoryShipmentEntity
import com.velrerel.orderhistory.core.data.models.OrderStatusEntity
import com.velrerel.talabatbase.core.models.DeliveredSku

class OrderHistoryMapper : Mapper {
    /**
     * The entity's backgroundColor feeds the tag's borderColor.
     */
    private fun mapDeliveryTag(entity: DeliveryTagEntity?): DeliveryTagUiModel {
        return DeliveryTagUiModel(
            content = entity?.text ?: "",
            textColor = entity?.textColor ?: "",
            borderColor = entity?.backgroundColor ?: ""
        )
    }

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
     * Example: 3 image URLs with productsCount 7 give 3 image items plus one dimmed item with
     * totalCount 4. If the count is at most the number of images, no extra item is added.
     */
    private fun mapDeliveredSkus(order: List<String>, productsCount: Int): List<DeliveredSku> {
        return order.map { DeliveredSku(image = it) }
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

    private fun mapShipment(entity: OrderHistoryShipmentEntity): OrderHistoryShipment {
        return OrderHistoryShipment(
            shipmentId = entity.orderId ?: "",
            shipmentTotalPrice = entity.totalPrice ?: 0.0,
            orderStatus = mapOrderStatus(entity.orderStatus),
            deliveredSkus = mapDeliveredSkus(entity.productImages ?: emptyList(), entity.productCount ?: 0),
            productsCount = entity.productCount ?: 0,
            deliveryTag = mapDeliveryTag(entity.deliveryTag),
            isCreditEnabled = entity.isCredit ?: false,
            rating = entity.rating,
            editStatus = entity.editStatus?.let { mapOrderStatus(it) }
        )
    }

    /**
     * Every missing field falls back to a neutral value (0, "", false, empty list), so a partial
     * response still gives one UI model per order, in input order.
     */
    fun mapOrders(model: List<OrderHistoryEntity>): List<OrderHistoryUiModel> {
        return model.map { entity ->
            OrderHistoryUiModel(
                id = entity.parentOrderId ?: 0,
                isLazOrder = entity.isVelrerelOrder ?: false,
                sellerImageUrl = entity.sellerInfo?.logoUrl ?: "",
                sellerName = entity.sellerInfo?.name ?: "",
                sellerId = BoolUtils.toIntOrZero(entity.sellerInfo?.id),
                orderTotalPrice = entity.totalPrice ?: 0.0,
                createdOn = entity.salesOrderDate ?: "",
                isCancellable = entity.canCancel ?: false,
                isEditEligible = entity.canEdit ?: false,
                isAddProductEligible = entity.canAddProducts ?: false,
                isCreditEnabled = entity.canPelneRex ?: false,
                orderStatus = mapOrderStatus(entity.orderStatus),
                originalOrderPrice = entity.originalTotalPrice ?: 0.0,
                shipments = entity.shipments?.map { mapShipment(it) } ?: emptyList()
            )
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun map(any: Any?): Any {
        // The caller must pass a List of OrderHistoryEntity. The unchecked cast only checks that
        // the value is a List, so elements of another type fail later, when they are read.
        return mapOrders(any as List<OrderHistoryEntity>)
    }
}
