/*
 * Holds the two required navigation arguments for the order issue screen and rebuilds them from a
 * Bundle. fromBundle handles each key the same way: it checks that the key is present, checks that
 * the declared type is Parcelable or Serializable, reads the value and rejects null. A missing key
 * or a null value throws IllegalArgumentException, and an unsupported declared type throws
 * UnsupportedOperationException.
 */
package com.velrerel.helpmodule.platform.view.newhelp.orderIssue

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.velrerel.helpmodule.core.data.model.newhelp.Configurations
import com.velrerel.helpmodule.core.data.model.newhelp.Reason
import java.io.Serializable

public data class OrderIssueFragmentArgs(
  public val reason: Reason,
  public val configurations: Configurations,
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): OrderIssueFragmentArgs {
      // Points the bundle at this module's class loader so it can unmarshal custom classes such as
      // Reason.
      bundle.setClassLoader(OrderIssueFragmentArgs::class.java.getClassLoader())
      val __reason : Reason?
      if (bundle.containsKey("reason")) {
        // This tests the declared class, not the stored value, so the result is the same for every
        // bundle.
        if (Parcelable::class.java.isAssignableFrom(Reason::class.java) ||
            Serializable::class.java.isAssignableFrom(Reason::class.java)) {
          // The cast throws ClassCastException if the key holds a value of another type.
          __reason = bundle.get("reason") as Reason?
        } else {
          throw UnsupportedOperationException(Reason::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__reason == null) {
          throw IllegalArgumentException("Argument \"reason\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"reason\" is missing and does not have an android:defaultValue")
      }
      val __configurations : Configurations?
      if (bundle.containsKey("configurations")) {
        if (Parcelable::class.java.isAssignableFrom(Configurations::class.java) ||
            Serializable::class.java.isAssignableFrom(Configurations::class.java)) {
          __configurations = bundle.get("configurations") as Configurations?
        } else {
          throw UnsupportedOperationException(Configurations::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__configurations == null) {
          throw IllegalArgumentException("Argument \"configurations\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"configurations\" is missing and does not have an android:defaultValue")
      }
      // Both locals are non-null here, because every null or missing path above has already
      // thrown.
      return OrderIssueFragmentArgs(__reason, __configurations)
    }
  }
}
