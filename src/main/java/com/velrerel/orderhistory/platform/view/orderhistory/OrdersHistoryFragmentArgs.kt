/*
 * Reads the order history screen's navigation arguments from a Bundle; sourceName is required, and
 * the other two fall back to defaults.
 */
package com.velrerel.orderhistory.platform.view.orderhistory

import android.os.Bundle
import androidx.navigation.NavArgs

data class OrdersHistoryFragmentArgs(
  public val sourceName: String,
  public val issueTag: String? = null,
  public val isMarketPlace: Boolean = false,
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): OrdersHistoryFragmentArgs {
      // Setting the class loader lets the Bundle unparcel its values with this module's classes.
      bundle.setClassLoader(OrdersHistoryFragmentArgs::class.java.classLoader)
      // A missing key and a present null value both throw IllegalArgumentException, so an empty
      // Bundle fails here.
      val __sourceName : String?
      if (bundle.containsKey("sourceName")) {
        __sourceName = bundle.getString("sourceName")
        if (__sourceName == null) {
          throw IllegalArgumentException("Argument \"sourceName\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"sourceName\" is missing and does not have an android:defaultValue")
      }
      val __issueTag : String?
      if (bundle.containsKey("issueTag")) {
        __issueTag = bundle.getString("issueTag")
      } else {
        __issueTag = null
      }
      // An absent key gives false, just as an absent issueTag gives null, matching the constructor
      // defaults.
      val __isMarketPlace : Boolean
      if (bundle.containsKey("isMarketPlace")) {
        __isMarketPlace = bundle.getBoolean("isMarketPlace")
      } else {
        __isMarketPlace = false
      }
      return OrdersHistoryFragmentArgs(__sourceName, __issueTag, __isMarketPlace)
    }
  }
}
