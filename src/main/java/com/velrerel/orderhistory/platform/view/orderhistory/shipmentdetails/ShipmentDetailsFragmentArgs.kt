/*
 * Rebuilds the three integer navigation arguments of the shipment details screen from a Bundle.
 * fromBundle reads orderId, parentSalesOrderId and shipmentNumber in that order, and none has a
 * default. The first missing key stops the read with an IllegalArgumentException that names it.
 */
package com.velrerel.orderhistory.platform.view.orderhistory.shipmentdetails

import android.os.Bundle
import androidx.navigation.NavArgs

data class ShipmentDetailsFragmentArgs(
  val orderId: Int,
  val parentSalesOrderId: Int,
  val shipmentNumber: Int
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ShipmentDetailsFragmentArgs {
      // The Bundle's classLoader is set before any key is read.
      bundle.classLoader = ShipmentDetailsFragmentArgs::class.java.classLoader
      val __orderId : Int
      if (bundle.containsKey("orderId")) {
        // A key that is present but holds a non-int value yields 0 from Bundle.getInt instead of
        // throwing.
        __orderId = bundle.getInt("orderId")
      } else {
        throw IllegalArgumentException("Required argument \"orderId\" is missing and does not have an android:defaultValue")
      }
      val __parentSalesOrderId : Int
      if (bundle.containsKey("parentSalesOrderId")) {
        __parentSalesOrderId = bundle.getInt("parentSalesOrderId")
      } else {
        throw IllegalArgumentException("Required argument \"parentSalesOrderId\" is missing and does not have an android:defaultValue")
      }
      val __shipmentNumber : Int
      if (bundle.containsKey("shipmentNumber")) {
        __shipmentNumber = bundle.getInt("shipmentNumber")
      } else {
        throw IllegalArgumentException("Required argument \"shipmentNumber\" is missing and does not have an android:defaultValue")
      }
      return ShipmentDetailsFragmentArgs(__orderId, __parentSalesOrderId, __shipmentNumber)
    }
  }
}
