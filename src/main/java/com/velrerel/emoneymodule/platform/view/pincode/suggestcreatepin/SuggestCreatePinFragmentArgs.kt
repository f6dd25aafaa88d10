/*
 * Holds this screen's navigation arguments and rebuilds them from a Bundle. allowSkip is required,
 * and its absence throws IllegalArgumentException. operation is optional and becomes null when the
 * key is absent, so callers must handle a null operation.
 */
package com.velrerel.emoneymodule.platform.view.pincode.suggestcreatepin

import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.NavArgs

@StabilityInferred(parameters = 1)
data class SuggestCreatePinFragmentArgs(
  val allowSkip: Boolean,
  val operation: String?
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SuggestCreatePinFragmentArgs {
      bundle.classLoader = SuggestCreatePinFragmentArgs::class.java.classLoader
      val __allowSkip : Boolean
      if (bundle.containsKey("allowSkip")) {
        __allowSkip = bundle.getBoolean("allowSkip")
      } else {
        throw IllegalArgumentException("Required argument \"allowSkip\" is missing and does not have an android:defaultValue")
      }
      val __operation : String?
      if (bundle.containsKey("operation")) {
        // A key that is present but mapped to null also yields null here.
        __operation = bundle.getString("operation")
      } else {
        __operation = null
      }
      return SuggestCreatePinFragmentArgs(__allowSkip, __operation)
    }
  }
}
