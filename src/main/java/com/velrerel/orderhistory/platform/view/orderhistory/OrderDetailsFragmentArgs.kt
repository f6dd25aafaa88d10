/*
 * Parses the order-details screen's three required navigation arguments from a Bundle into an
 * immutable args object. fromBundle checks orderId, then issueTag, then sourceName. It throws
 * IllegalArgumentException on the first key that is absent, or, for the two strings, present but
 * null.
 */
package com.velrerel.orderhistory.platform.view.orderhistory

import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.NavArgs

@StabilityInferred(parameters = 1)
data class OrderDetailsFragmentArgs(
  val orderId: Int,
  val issueTag: String,
  val sourceName: String
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): OrderDetailsFragmentArgs {
      // Sets the bundle's class loader to this class's loader before any read, so values
      // unparcelled from the bundle resolve against the app's classes.
      bundle.classLoader = OrderDetailsFragmentArgs::class.java.classLoader
      val __orderId : Int
      if (bundle.containsKey("orderId")) {
        // Only the key's presence is checked, and Bundle.getInt returns 0 when the key holds a
        // value of another type.
        __orderId = bundle.getInt("orderId")
      } else {
        throw IllegalArgumentException("Required argument \"orderId\" is missing and does not have an android:defaultValue")
      }
      val __issueTag : String?
      if (bundle.containsKey("issueTag")) {
        __issueTag = bundle.getString("issueTag")
        if (__issueTag == null) {
          throw IllegalArgumentException("Argument \"issueTag\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"issueTag\" is missing and does not have an android:defaultValue")
      }
      val __sourceName : String?
      if (bundle.containsKey("sourceName")) {
        __sourceName = bundle.getString("sourceName")
        if (__sourceName == null) {
          throw IllegalArgumentException("Argument \"sourceName\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"sourceName\" is missing and does not have an android:defaultValue")
      }
      return OrderDetailsFragmentArgs(__orderId, __issueTag, __sourceName)
    }
  }
}
