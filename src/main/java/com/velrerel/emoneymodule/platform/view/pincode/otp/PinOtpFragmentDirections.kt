/*
 * Supplies the one navigation action out of the PIN OTP screen, to the PIN-created success screen.
 * actionToPinCreatedSuccessful wraps pinCode and operation in a private NavDirections. Its
 * arguments bundle stores them under "pin_code" and "operation". The outer class has a private
 * constructor and serves only as a holder for the factory method.
 */
package com.velrerel.emoneymodule.platform.view.pincode.otp

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.velrerel.emoneymodule.platform.view.pincode.verify.PinOperation
import app.ids.ResourceIds
import java.io.Serializable

class PinOtpFragmentDirections private constructor() {
    private data class ActionPinOtpFragmentToPinCreatedSuccessfulFragment(val pinCode: String,val operation: PinOperation) : NavDirections {
        override val actionId = ResourceIds.actionPinOtpFragmentToPinCreatedSuccessfulFragment

        override val arguments: Bundle
            @Suppress("CAST_NEVER_SUCCEEDS")
            get() {
                // A new Bundle is built on every read of arguments, so callers that change it do
                // not affect later reads.
                val result = Bundle()
                result.putString("pin_code", this.pinCode)
                // Parcelable is checked first, so a type implementing both interfaces is stored
                // with putParcelable. An enum is not Parcelable and goes through putSerializable.
                if (Parcelable::class.java.isAssignableFrom(PinOperation::class.java)) {
                    result.putParcelable("operation", this.operation as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(PinOperation::class.java)) {
                    result.putSerializable("operation", this.operation as Serializable)
                } else {
                    throw UnsupportedOperationException(PinOperation::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    companion object {
        fun actionToPinCreatedSuccessful(pinCode: String,operation: PinOperation): NavDirections =
                ActionPinOtpFragmentToPinCreatedSuccessfulFragment(pinCode,operation)
    }
}
