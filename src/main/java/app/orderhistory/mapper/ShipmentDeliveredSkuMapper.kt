/*
 * Builds a shipment's sku thumbnail list from at most its first four image URLs. When there are
 * more images, the fourth item is dimmed and carries the full image count.
 */
package app.orderhistory.mapper

import com.velrerel.orderhistory.platform.view.orderhistory.recentorder.mapper.ShipmentMapper
import com.velrerel.talabatbase.core.models.DeliveredSku
import com.velrerel.talabatbase.core.models.Order

class ShipmentDeliveredSkuMapper : ShipmentMapper {
    override fun mapShipmentToDeliveredSku(shipment: Order): ArrayList<DeliveredSku> {
        val deliveredSkuList = arrayListOf<DeliveredSku>()
        shipment.productImages?.take(4)?.forEach { urlString ->
            deliveredSkuList.add(DeliveredSku(skuImage = urlString))
        }
        // last() cannot fail here, because more than four images means four items were added.
        if ((shipment.productImages?.size ?: 0) > 4) {
            deliveredSkuList.last().isDimmed = true
            // With 7 images, the fourth item gets totalCount 7, the full count rather than the 3
            // images not shown.
            deliveredSkuList.last().totalCount = shipment.productImages?.size ?: 0
        }
        return deliveredSkuList
    }
}
