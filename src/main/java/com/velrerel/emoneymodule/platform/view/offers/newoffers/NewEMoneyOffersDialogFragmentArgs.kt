/*
 * Holds the single required "offers" argument of the new offers dialog and rebuilds it from a
 * Bundle. fromBundle sets the Bundle's class loader so the parcelable Offer entries can be read.
 * It then copies the parcelable array into a typed Array<Offer>. A missing key or a null value
 * throws IllegalArgumentException.
 */
package com.velrerel.emoneymodule.platform.view.offers.newoffers

import android.os.Bundle
import androidx.navigation.NavArgs
import com.velrerel.basemodule.domin.offers.models.Offer

data class NewEMoneyOffersDialogFragmentArgs(
    public val offers: Array<Offer>,
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): NewEMoneyOffersDialogFragmentArgs {
      // The class loader must be set before getParcelableArray so Offer instances can be
      // unparcelled.
      bundle.classLoader = NewEMoneyOffersDialogFragmentArgs::class.java.classLoader
      val __offers : Array<Offer>?
      if (bundle.containsKey("offers")) {
        val __array = bundle.getParcelableArray("offers")
        if (__array != null) {
          // Each element is cast to Offer, so an element of any other type throws
          // ClassCastException.
          __offers = Array(__array.size) { _idx -> __array[_idx] as Offer }
        } else {
          __offers = null
        }
      } else {
        throw IllegalArgumentException("Required argument \"offers\" is missing and does not have an android:defaultValue")
      }
      if (__offers == null) {
        throw IllegalArgumentException("Argument \"offers\" is marked as non-null but was passed a null value.")
      }
      return NewEMoneyOffersDialogFragmentArgs(__offers)
    }
  }
}
