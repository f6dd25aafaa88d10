/*
 * Holds the arguments of the PIN OTP screen and rebuilds them from a navigation Bundle. fromBundle
 * reads each key in turn and throws IllegalArgumentException when pin, operation, otpVersion,
 * generateOtpResponse or phone is absent or holds null. requestId and info fall back to null, and
 * isBottomSheet falls back to true. Object-typed arguments are read with bundle.get and a cast,
 * after a check that the declared type is Parcelable or Serializable.
 */
package com.velrerel.emoneymodule.platform.view.pincode.otp

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.velrerel.basemodule.models.emoney.response.GenerateOtpResponse
import com.velrerel.emoneymodule.core.domain.pincode.create.OtpVersion
import com.velrerel.emoneymodule.platform.view.pincode.verify.PinOperation
import java.io.Serializable

data class PinOtpFragmentArgs(
        val pin: String,
        val operation: PinOperation,
        val otpVersion: OtpVersion,
        val generateOtpResponse: GenerateOtpResponse,
        val phone: String,
        val requestId: String?,
        val info: String?,
        val isBottomSheet: Boolean
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PinOtpFragmentArgs {
            // Setting the class loader lets Parcelable values in the bundle be unmarshalled with
            // this app's classes. Without it, bundle.get can fail to find custom types such as
            // GenerateOtpResponse.
            bundle.setClassLoader(PinOtpFragmentArgs::class.java.classLoader)
            val __pin : String
            if (bundle.containsKey("pin")) {
                __pin = bundle.getString("pin")
                        ?: throw IllegalArgumentException("Argument \"pin\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"pin\" is missing and does not have an android:defaultValue")
            }
            val __operation : PinOperation
            if (bundle.containsKey("operation")) {
                // The check looks at the declared class, not the stored value, so it gives the
                // same answer on every call. If PinOperation implemented neither interface, every
                // bundle holding "operation" would throw UnsupportedOperationException. Enums are
                // Serializable, so an enum passes.
                if (Parcelable::class.java.isAssignableFrom(PinOperation::class.java) ||
                        Serializable::class.java.isAssignableFrom(PinOperation::class.java)) {
                    // The cast throws ClassCastException if another type was stored under
                    // "operation". A stored null reaches the elvis and becomes
                    // IllegalArgumentException.
                    __operation = bundle.get("operation") as PinOperation?
                            ?: throw IllegalArgumentException("Argument \"operation\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException(PinOperation::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"operation\" is missing and does not have an android:defaultValue")
            }
            val __otpVersion : OtpVersion
            if (bundle.containsKey("otpVersion")) {
                if (Parcelable::class.java.isAssignableFrom(OtpVersion::class.java) ||
                        Serializable::class.java.isAssignableFrom(OtpVersion::class.java)) {
                    // Same pattern as operation: a missing key, a null value and a wrong declared
                    // type each throw a different exception.
                    __otpVersion = bundle.get("otpVersion") as OtpVersion?
                            ?: throw IllegalArgumentException("Argument \"otpVersion\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException(OtpVersion::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"otpVersion\" is missing and does not have an android:defaultValue")
            }
            val __generateOtpResponse : GenerateOtpResponse
            if (bundle.containsKey("generateOtpResponse")) {
                if (Parcelable::class.java.isAssignableFrom(GenerateOtpResponse::class.java) ||
                        Serializable::class.java.isAssignableFrom(GenerateOtpResponse::class.java)) {
                    __generateOtpResponse = bundle.get("generateOtpResponse") as GenerateOtpResponse?
                            ?: throw IllegalArgumentException("Argument \"generateOtpResponse\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException(GenerateOtpResponse::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"generateOtpResponse\" is missing and does not have an android:defaultValue")
            }
            val __phone : String
            if (bundle.containsKey("phone")) {
                __phone = bundle.getString("phone")
                        ?: throw IllegalArgumentException("Argument \"phone\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"phone\" is missing and does not have an android:defaultValue")
            }
            // Optional argument: a key that is absent and a key holding null both give null, so
            // callers cannot tell the two apart.
            val __requestId : String?
            if (bundle.containsKey("requestId")) {
                __requestId = bundle.getString("requestId")
            } else {
                __requestId = null
            }
            val __info : String?
            if (bundle.containsKey("info")) {
                __info = bundle.getString("info")
            } else {
                __info = null
            }
            val __isBottomSheet : Boolean
            if (bundle.containsKey("isBottomSheet")) {
                // getBoolean returns false if the key holds a value that is not a Boolean, so only
                // a genuine true keeps bottom-sheet mode.
                __isBottomSheet = bundle.getBoolean("isBottomSheet")
            } else {
                // An absent key means bottom-sheet mode. To get full-screen mode, callers must
                // store false explicitly.
                __isBottomSheet = true
            }
            // The values are passed in constructor order. String and nullable fields sit next to
            // each other, so swapping pin and phone here would still compile.
            return PinOtpFragmentArgs(__pin, __operation, __otpVersion, __generateOtpResponse, __phone, __requestId, __info, __isBottomSheet)
        }
    }
}
