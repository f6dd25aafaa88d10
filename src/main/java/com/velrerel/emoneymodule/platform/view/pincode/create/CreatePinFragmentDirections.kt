/*
 * Builds the navigation action from the pin-creation screen to the OTP screen and packs every
 * value the OTP screen needs into a Bundle. Callers use only createDirections, which fills in
 * defaults and returns a private NavDirections data class. The navigation component then reads
 * actionId and arguments from that object.
 */
package com.velrerel.emoneymodule.platform.view.pincode.create

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.velrerel.basemodule.models.emoney.response.GenerateOtpResponse
import com.velrerel.emoneymodule.core.domain.pincode.create.OtpVersion
import com.velrerel.emoneymodule.platform.view.pincode.verify.PinOperation
import app.ids.ResourceIds
import java.io.Serializable

/**
 * The private constructor plus abstract means no instance ever exists; only the companion is used.
 */
abstract class CreatePinFragmentDirections private constructor() {
  private data class ActionCreatePinFragmentToPinOtpFragment(
    val pin: String,
    val operation: PinOperation,
    val otpVersion: OtpVersion,
    val generateOtpResponse: GenerateOtpResponse,
    val phone: String,
    val requestId: String?,
    val info: String?,
    val isBottomSheet: Boolean
  ) : NavDirections {
    override val actionId: Int = ResourceIds.action_createPinFragment_to_pinOtpFragment

    /**
     * The Bundle is rebuilt on each read. Its keys must match the argument names the OTP
     * destination reads.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("pin", this.pin)
        // For each object argument, the runtime class picks the put call. Parcelable is tried
        // first, then Serializable. A type that is neither makes reading arguments throw instead
        // of silently dropping the value.
        if (Parcelable::class.java.isAssignableFrom(PinOperation::class.java)) {
          result.putParcelable("operation", this.operation as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PinOperation::class.java)) {
          result.putSerializable("operation", this.operation as Serializable)
        } else {
          throw UnsupportedOperationException(PinOperation::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(OtpVersion::class.java)) {
          result.putParcelable("otpVersion", this.otpVersion as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(OtpVersion::class.java)) {
          result.putSerializable("otpVersion", this.otpVersion as Serializable)
        } else {
          throw UnsupportedOperationException(OtpVersion::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(GenerateOtpResponse::class.java)) {
          result.putParcelable("generateOtpResponse", this.generateOtpResponse as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(GenerateOtpResponse::class.java)) {
          result.putSerializable("generateOtpResponse", this.generateOtpResponse as Serializable)
        } else {
          throw UnsupportedOperationException(GenerateOtpResponse::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putString("phone", this.phone)
        // requestId and info may be null, and a null is still stored under its key, so the key is
        // present even when no value was given.
        result.putString("requestId", this.requestId)
        result.putString("info", this.info)
        result.putBoolean("isBottomSheet", this.isBottomSheet)
        return result
      }
  }

  companion object {
    /**
     * requestId, info and isBottomSheet default to null, null and false. A call with only five
     * arguments therefore yields a Bundle whose last three keys hold null, null and false.
     */
    fun createDirections(
      pin: String,
      operation: PinOperation,
      otpVersion: OtpVersion,
      generateOtpResponse: GenerateOtpResponse,
      phone: String,
      requestId: String? = null,
      info: String? = null,
      isBottomSheet: Boolean = false
    ): NavDirections = ActionCreatePinFragmentToPinOtpFragment(pin, operation, otpVersion,
        generateOtpResponse, phone, requestId, info, isBottomSheet)
  }
}
