/*
 * Rebuilds the SKU alternatives arguments from a Bundle. productId is required and read as an Int,
 * and fromBundle throws IllegalArgumentException if it is absent.
 */
package com.velrerel.skualternatives.platform.view

import android.os.Bundle
import androidx.navigation.NavArgs

data class SkuAlternativesFragmentArgs(
  val productId: Int,
  val productsIds: String?
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle) : SkuAlternativesFragmentArgs {
      var __productId : Int
      bundle.classLoader = SkuAlternativesFragmentArgs::class.java.classLoader
      if (bundle.containsKey("productId")) {
        __productId = bundle.getInt("productId")
      } else {
        throw IllegalArgumentException("Required argument \"productId\" is missing and does not have an android:defaultValue")
      }
      val __productsIds : String?
      if (bundle.containsKey("productsIds")) {
        __productsIds = bundle.getString("productsIds")
      } else {
        // A missing productsIds becomes the string "null" rather than Kotlin null, and
        // SkuAlternativesFragment checks for that string explicitly.
        __productsIds = "null"
      }
      return SkuAlternativesFragmentArgs(__productId, __productsIds)
    }

  }
}
