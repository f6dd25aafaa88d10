/*
 * Turns the new-help screen's argument Bundle into a typed value. "source" is required and must be
 * non-null, and "isMarketPlace" is optional.
 */
package com.velrerel.helpmodule.platform.view.newhelp.landing

import android.os.Bundle
import androidx.navigation.NavArgs

public data class NewHelpFragmentArgs(
  public val source: String,
  public val isMarketPlace: Boolean = false
) : NavArgs {
  public companion object ArgsParser {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): NewHelpFragmentArgs {
      // The bundle's class loader is set to this class's loader before any values are read from
      // it.
      bundle.setClassLoader(NewHelpFragmentArgs::class.java.classLoader)
      val __isMarketPlace : Boolean
      // A missing key falls back to false. A present key is read with getBoolean.
      if (bundle.containsKey("isMarketPlace")) {
        __isMarketPlace = bundle.getBoolean("isMarketPlace")
      } else {
        __isMarketPlace = false
      }
      val __source : String?
      if (bundle.containsKey("source")) {
        __source = bundle.getString("source")
        // The key can be present but hold null, for example when a caller puts a null String, and
        // that case is rejected too.
        if (__source == null) {
          throw IllegalArgumentException("Argument \"source\" is marked as non-null but was passed a null value.")
        }
      } else {
        // Unlike isMarketPlace, a missing source has no fallback and throws.
        throw IllegalArgumentException("Required argument \"source\" is missing and does not have an android:defaultValue")
      }
      val __result = NewHelpFragmentArgs(__source, __isMarketPlace)
      return __result
    }
  }
}
