/*
 * Rebuilds this screen's navigation arguments from a Bundle: a present "source" key must hold a
 * non-null string or IllegalArgumentException is thrown, and an absent key falls back to the
 * default.
 */
package com.velrerel.marketplace.platform.view.searchsellers

import android.os.Bundle
import androidx.navigation.NavArgs

data class SearchSellerFragmentArgs(
  val source: String = "null"
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SearchSellerFragmentArgs {
      // Lets the bundle unparcel its contents with this class's loader.
      bundle.classLoader = SearchSellerFragmentArgs::class.java.classLoader
      val __source : String?
      if (bundle.containsKey("source")) {
        __source = bundle.getString("source")
        if (__source == null) {
          throw IllegalArgumentException("Argument \"source\" is marked as non-null but was passed a null value.")
        }
      } else {
        __source = "null"
      }
      return SearchSellerFragmentArgs(__source)
    }
  }
}
