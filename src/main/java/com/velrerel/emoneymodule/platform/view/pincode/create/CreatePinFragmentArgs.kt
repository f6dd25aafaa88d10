/*
 * Rebuilds the create-PIN screen's arguments from a navigation Bundle, where operation is required
 * and must be non-null, or fromBundle throws.
 */
package com.velrerel.emoneymodule.platform.view.pincode.create

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.velrerel.emoneymodule.platform.view.pincode.verify.PinOperation
import java.io.Serializable

/**
 * @param operation Operation the new pin is created for
 */
data class CreatePinFragmentArgs(
    val operation: PinOperation
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CreatePinFragmentArgs {
            // Sets the class loader so the bundle can unmarshal PinOperation.
            bundle.setClassLoader(CreatePinFragmentArgs::class.java.classLoader)
            val __operation : PinOperation?
            if (bundle.containsKey("operation")) {
                // Java enums are Serializable, so an enum passes this check; any other type must
                // be Parcelable or Serializable.
                if (Parcelable::class.java.isAssignableFrom(PinOperation::class.java) ||
                        Serializable::class.java.isAssignableFrom(PinOperation::class.java)) {
                    __operation = bundle.get("operation") as PinOperation?
                } else {
                    throw UnsupportedOperationException(PinOperation::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected, because the property is
                // non-null.
                if (__operation == null) {
                    throw IllegalArgumentException("Argument \"operation\" is marked as non-null but was passed a null value.")
                }
            } else {
                // The argument has no default value, so a missing key is rejected.
                throw IllegalArgumentException("Required argument \"operation\" is missing and does not have an android:defaultValue")
            }
            return CreatePinFragmentArgs(__operation)
        }
    }
}
