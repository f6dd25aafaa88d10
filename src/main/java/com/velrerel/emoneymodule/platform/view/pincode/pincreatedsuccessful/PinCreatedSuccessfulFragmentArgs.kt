/*
 * Holds the two navigation arguments of the PIN-created dialog and rebuilds them from a Bundle
 * keyed by pin_code and operation. Both are required, and any missing or null value throws instead
 * of producing an instance.
 */
package com.velrerel.emoneymodule.platform.view.pincode.pincreatedsuccessful

import android.os.Bundle
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.NavArgs
import com.velrerel.emoneymodule.platform.view.pincode.verify.PinOperation
import java.io.Serializable

@StabilityInferred(parameters = 1)
data class PinCreatedSuccessfulFragmentArgs(
  val pinCode: String,
  val operation: PinOperation
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): PinCreatedSuccessfulFragmentArgs {
      // Sets this class's loader on the bundle so that a Parcelable or Serializable operation
      // value can be unmarshalled into PinOperation.
      bundle.classLoader = PinCreatedSuccessfulFragmentArgs::class.java.classLoader
      // A missing pin_code key and a key mapped to null both throw IllegalArgumentException, with
      // different messages.
      val __pinCode : String?
      if (bundle.containsKey("pin_code")) {
        __pinCode = bundle.getString("pin_code")
        if (__pinCode == null) {
          throw IllegalArgumentException("Argument \"pin_code\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"pin_code\" is missing and does not have an android:defaultValue")
      }
      val __operation : PinOperation?
      if (bundle.containsKey("operation")) {
        // Runtime check on the PinOperation type: only a Parcelable or Serializable type is read
        // with the untyped get and cast. Any other type fails with UnsupportedOperationException
        // even when the key exists.
        if (Parcelable::class.java.isAssignableFrom(PinOperation::class.java) ||
            Serializable::class.java.isAssignableFrom(PinOperation::class.java)) {
          // A stored value of some other type makes this cast throw ClassCastException.
          __operation = bundle.get("operation") as PinOperation?
          if (__operation == null) {
            throw IllegalArgumentException("Argument \"operation\" is marked as non-null but was passed a null value.")
          }
        } else {
          throw UnsupportedOperationException(PinOperation::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"operation\" is missing and does not have an android:defaultValue")
      }
      return PinCreatedSuccessfulFragmentArgs(__pinCode, __operation)
    }
  }
}
