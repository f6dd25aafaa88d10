/*
 * Holds the three values a pin verification screen gets through Navigation and rebuilds them from
 * a Bundle. fromBundle reads each key on its own, so a missing key falls back to VERIFY_MAIN_FLOW,
 * true or null, and an empty Bundle yields the defaults. equals, hashCode and toString all use the
 * same three values, so args rebuilt from equal bundles compare equal.
 */
package com.velrerel.emoneymodule.platform.view.pincode.verify

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable

class VerifyPinCodeFragmentArgs(
    val operation: PinOperation = PinOperation.VERIFY_MAIN_FLOW,
    val isBottomSheet: Boolean = true,
    val description: String? = null
) : NavArgs {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VerifyPinCodeFragmentArgs) {
            return false
        }
        if (operation != other.operation) {
            return false
        }
        if (isBottomSheet != other.isBottomSheet) {
            return false
        }
        if (description != other.description) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        var result = operation.hashCode()
        // Standard 31-multiplier combination, so swapping values between fields changes the hash.
        result = 31 * result + isBottomSheet.hashCode()
        result = 31 * result + (description?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "VerifyPinCodeFragmentArgs(operation=$operation, " +
            "isBottomSheet=$isBottomSheet, description=$description)"

    companion object {
        /**
         * @param bundle containing arguments
         * @return A new instance of VerifyPinCodeFragmentArgs
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): VerifyPinCodeFragmentArgs {
            // The class loader is set before any read, so stored Parcelable or Serializable values
            // can be turned back into this module's classes.
            bundle.classLoader = VerifyPinCodeFragmentArgs::class.java.classLoader
            val __operation_PinOperation: PinOperation?
            if (bundle.containsKey("operation")) {
                // This check runs before the value is read, and it throws if PinOperation
                // implements neither interface.
                if (!Parcelable::class.java.isAssignableFrom(PinOperation::class.java) &&
                    !Serializable::class.java.isAssignableFrom(PinOperation::class.java)
                ) {
                    throw UnsupportedOperationException(
                        PinOperation::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                // A key that is present but holds null throws below, while a missing key takes the
                // default in the else branch.
                __operation_PinOperation = bundle.get("operation") as PinOperation?
                if (__operation_PinOperation == null) {
                    throw IllegalArgumentException("Argument \"operation\" is marked as non-null but was passed a null value.")
                }
            } else {
                __operation_PinOperation = PinOperation.VERIFY_MAIN_FLOW
            }
            val `__isBottomSheet_Boolean`: Boolean
            if (bundle.containsKey("isBottomSheet")) {
                // Because containsKey is checked first, the default of true applies only when the
                // key is absent.
                `__isBottomSheet_Boolean` = bundle.getBoolean("isBottomSheet")
            } else {
                `__isBottomSheet_Boolean` = true
            }
            val `__description_String`: String?
            if (bundle.containsKey("description")) {
                // A key that is present can still hold null, and description then stays null, the
                // same as when the key is absent.
                `__description_String` = bundle.getString("description")
            } else {
                `__description_String` = null
            }
            return VerifyPinCodeFragmentArgs(__operation_PinOperation, `__isBottomSheet_Boolean`, `__description_String`)
        }
    }
}
