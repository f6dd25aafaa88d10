/*
 * Builds the two navigation actions that leave the pin verification screen, one carrying a pin
 * code and one carrying a skip flag and an optional operation name. Each companion function wraps
 * its values in a private NavDirections class that pairs a fixed action id with a Bundle built
 * from those values. The action classes compare, hash and print by their values, so two actions
 * made with equal values are equal.
 */
package com.velrerel.emoneymodule.platform.view.pincode.verify

import android.os.Bundle
import androidx.navigation.NavDirections
import com.velrerel.emoneymodule.R

/**
 * The private constructor means callers use only the companion functions, which return the
 * NavDirections interface, not the concrete classes.
 */
class VerifyPinCodeFragmentDirections private constructor() {
    companion object {
        @Suppress("CAST_NEVER_SUCCEEDS")
        fun toGenerateQRFragment(pinCode: String): NavDirections = ActionVerifyPinCodeFragmentToGenerateQRFragment(pinCode)

        @Suppress("CAST_NEVER_SUCCEEDS")
        fun toSuggestCreatePinFragment(
            allowSkip: Boolean,
            operation: String?
        ): NavDirections = ActionVerifyPinCodeFragmentToSuggestCreatePinFragment(allowSkip, operation)
    }

    private class ActionVerifyPinCodeFragmentToGenerateQRFragment(
        private val pinCode: String
    ) : NavDirections {
        /**
         * A resource id from the module's navigation graph, so the action follows whatever
         * destination that graph wires to it.
         */
        override val actionId: Int = R.id.action_verifyPinCodeFragment_to_generateQRFragment

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                // Each read of arguments returns a new Bundle, so a receiver that changes it does
                // not alter this action.
                val result = Bundle()
                // The key is "pin_code" rather than the property name, and the reading side must
                // use this exact string.
                result.putString("pin_code", this.pinCode)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionVerifyPinCodeFragmentToGenerateQRFragment) {
                return false
                                                                                 }
            if (pinCode != other.pinCode) {
                return false
            }

            return true
        }

        override fun hashCode(): Int {
            // With one field, the hash is just the pin code's hash.
            val result = pinCode.hashCode()
            return result
        }

        override fun toString(): String = "ActionVerifyPinCodeFragmentToGenerateQRFragment(pinCode=$pinCode)"
    }

    private class ActionVerifyPinCodeFragmentToSuggestCreatePinFragment(
        private val allowSkip: Boolean,
        private val operation: String?
    ) : NavDirections {
        override val actionId: Int = R.id.action_verifyPinCodeFragment_to_suggestCreatePinFragment

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
            val result = Bundle()
            // The stored key names match the property names here, unlike "pin_code" in the other
            // action.
            result.putBoolean("allowSkip", this.allowSkip)
            // A null operation is still written under the key, so the receiver sees the key
            // present with a null value.
            result.putString("operation", this.operation)
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionVerifyPinCodeFragmentToSuggestCreatePinFragment) {
                return false
                                                                                 }
            if (allowSkip != other.allowSkip) {
                return false
            }
            if (operation != other.operation) {
                return false
            }

            return true
        }

        override fun hashCode(): Int {
            var result = allowSkip.hashCode()
            // A null operation counts as 0, so for example two actions with allowSkip false and
            // null operation hash equally.
            result = 31 * result + (operation?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String = "ActionVerifyPinCodeFragmentToSuggestCreatePinFragment(allowSkip=" +
                "$allowSkip, operation=$operation)"
    }
}
