/*
 * Declares the conversion of one Order into a list of DeliveredSku; each implementation decides
 * what the list contains.
 */
package com.velrerel.orderhistory.platform.view.orderhistory.recentorder.mapper

import com.velrerel.talabatbase.core.models.DeliveredSku
import com.velrerel.talabatbase.core.models.Order
import java.util.ArrayList

interface ShipmentMapper {
    fun mapShipmentToDeliveredSku(shipment: Order): ArrayList<DeliveredSku>
}
