/*
 * Holds the two navigation arguments of the order issue screen, both of which are required
 * strings. fromBundle rebuilds them from a Bundle and checks each key before the data class is
 * built.
 */
package com.velrerel.helpmodule.platform.view.order

import android.os.Bundle
import androidx.navigation.NavArgs

data class SendOrderIssueFragmentArgs(
  val order: String,
  val ticketTag: String
) : NavArgs {

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SendOrderIssueFragmentArgs {
      // The bundle's class loader is set before any of its values are read.
      bundle.classLoader = SendOrderIssueFragmentArgs::class.java.classLoader
      val __order : String?
      if (bundle.containsKey("order")) {
        __order = bundle.getString("order")
        if (__order == null) {
          throw IllegalArgumentException("Argument \"order\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"order\" is missing and does not have an android:defaultValue")
      }
      val __ticketTag : String?
      if (bundle.containsKey("ticketTag")) {
        __ticketTag = bundle.getString("ticketTag")
        if (__ticketTag == null) {
          throw IllegalArgumentException("Argument \"ticketTag\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"ticketTag\" is missing and does not have an android:defaultValue")
      }
      return SendOrderIssueFragmentArgs(__order, __ticketTag)
    }
  }
}
