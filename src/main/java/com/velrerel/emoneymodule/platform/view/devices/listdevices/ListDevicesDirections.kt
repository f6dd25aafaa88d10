/*
 * Builds the navigation actions that lead from the device list screen to the pin creation screen
 * and the pin verification screen. Both classes that implement them are private, so the
 * companion's factory functions are the only way to get them. Each one returns a NavDirections
 * whose actionId picks the navigation action and whose arguments Bundle carries the PinOperation
 * under the "operation" key. Value-based equals and hashCode make two directions with the same
 * arguments compare equal.
 */
package com.velrerel.emoneymodule.platform.view.devices.listdevices

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import app.ids.ResourceIds
import com.velrerel.emoneymodule.platform.view.pincode.verify.PinOperation
import java.io.Serializable

abstract class ListDevicesDirections {

    companion object {
        fun toCreatePinFragment(operation: PinOperation): NavDirections =
            CreatePinDirections(operation)

        /**
         * When called with no arguments, the defaults give a main-flow verification shown as a
         * full screen rather than as a bottom sheet.
         */
        fun toVerifyPinCodeFragment(
            operation: PinOperation = PinOperation.VERIFY_MAIN_FLOW,
            isBottomSheet: Boolean = false
        ): NavDirections = VerifyPinCodeDirections(operation, isBottomSheet)
    }

    private class CreatePinDirections(
        private val operation: PinOperation
    ) : NavDirections {
        override val actionId: Int = ResourceIds.action_listDevicesFragment_to_createPinFragment
        /**
         * The Bundle is rebuilt on every read. The type check decides how the operation is stored:
         * putParcelable when PinOperation implements Parcelable, otherwise putSerializable. If
         * PinOperation implements neither, reading the property throws
         * UnsupportedOperationException.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(PinOperation::class.java)) {
                    result.putParcelable("operation", operation as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(PinOperation::class.java)) {
                    result.putSerializable("operation", operation as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        PinOperation::class.java.getName() +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Comparing runtime classes means equality needs the exact same class, so a
            // CreatePinDirections never equals a VerifyPinCodeDirections, even when both carry the
            // same operation.
            if (other == null || javaClass != other.javaClass) return false
            val that = other as CreatePinDirections
            if (operation != that.operation) return false

            return true
        }

        override fun hashCode(): Int {
            // Uses only operation, matching equals, so equal directions always hash alike.
            val result = operation.hashCode()

            return result
        }

        override fun toString(): String {
            return "ActionListDevicesFragmentToCreatePinFragment(" +
                    "operation=$operation)"
        }

    }

    private class VerifyPinCodeDirections(
        private val operation: PinOperation,
        private val isBottomSheet: Boolean
    ) : NavDirections {
        override val actionId: Int = ResourceIds.action_listDevicesFragment_to_verifyPinCodeFragment
        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(PinOperation::class.java)) {
                    result.putParcelable("operation", operation as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(PinOperation::class.java)) {
                    result.putSerializable("operation", operation as Serializable)
                }
                // isBottomSheet is stored as a plain boolean under its own key, next to the
                // operation.
                result.putBoolean("isBottomSheet", isBottomSheet)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || javaClass != other.javaClass) return false
            val that = other as VerifyPinCodeDirections
            if (operation != that.operation) return false
            if (isBottomSheet != that.isBottomSheet) return false
            return true
        }

        override fun hashCode(): Int {
            var result: Int = operation.hashCode()
            // Combines the two field hashes the usual way. For example, with an operation hash of
            // 5 and isBottomSheet true (Boolean hash 1231), the result is 31 * 5 + 1231 = 1386.
            result = 31 * result + isBottomSheet.hashCode()
            return result
        }

        override fun toString(): String {
            return "ActionListDevicesFragmentToVerifyPinCodeFragment(" +
                    "operation=$operation" +
                    ", isBottomSheet=$isBottomSheet)"
        }
    }
}
