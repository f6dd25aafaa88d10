/*
 * Builds the navigation request that moves from order details to shipment details, carrying the
 * order id, parent sales order id and shipment number as Int arguments.
 */
package com.velrerel.orderhistory.platform.view.orderhistory

import android.os.Bundle
import androidx.navigation.NavDirections
import orderresources.ViewIds

public class OrderDetailsFragmentDirections private constructor() {
  private data class ActionOrderDetailsFragmentToShipmentDetailsFragment(
    private val orderId: Int,
    private val parentSalesOrderId: Int,
    private val shipmentNumber: Int,
  ) : NavDirections {
    public override val actionId: Int = ViewIds.action_toShipmentDetails

    /**
     * Each read builds a new Bundle, and its keys must match the argument names the destination
     * reads. For example, orderId 42 is stored under "orderId".
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putInt("orderId", this.orderId)
        result.putInt("parentSalesOrderId", this.parentSalesOrderId)
        result.putInt("shipmentNumber", this.shipmentNumber)
        return result
      }
  }

  public companion object {
    public fun actionToShipmentDetails(
      orderId: Int,
      parentSalesOrderId: Int,
      shipmentNumber: Int,
    ): NavDirections =
        ActionOrderDetailsFragmentToShipmentDetailsFragment(orderId, parentSalesOrderId,
        shipmentNumber)
  }
}
