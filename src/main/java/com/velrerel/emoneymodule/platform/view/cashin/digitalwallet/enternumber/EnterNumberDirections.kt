/*
 * Builds the navigation actions that lead from the enter-number screen to a pin/OTP screen or to a
 * cash-in amount screen. Callers use only the two companion functions, which return plain
 * NavDirections and hide the private action classes. Each action keeps its arguments and turns
 * them into a fresh Bundle only when `arguments` is read. Object arguments go into that Bundle as
 * Parcelable or Serializable, chosen at runtime from what their class implements. Equality and
 * hashing cover every argument, so two actions built from equal values are interchangeable.
 */
package com.velrerel.emoneymodule.platform.view.cashin.digitalwallet.enternumber

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import app.ids.ResourceIds
import com.velrerel.basemodule.models.emoney.response.GenerateOtpResponse
import com.velrerel.emoneymodule.core.domain.banktransfer.models.SubPaymentMethod
import com.velrerel.emoneymodule.core.domain.cashrequest.model.PaymentMethod
import com.velrerel.emoneymodule.core.domain.cashrequest.model.PaymentMethodConfigurations
import com.velrerel.emoneymodule.core.domain.pincode.create.OtpVersion
import com.velrerel.emoneymodule.platform.view.pincode.verify.PinOperation
import java.io.Serializable

/**
 * The private constructor means no instance can ever be made, so the companion object is the only
 * entry point.
 */
abstract class EnterNumberDirections private constructor() {
  /**
   * The defaults for requestId, info and isBottomSheet match those of toPinOtp, so either path
   * gives the same values when they are left out.
   */
  private class ToPinOtpAction(
    private val pin: String,
    private val operation: PinOperation,
    private val otpVersion: OtpVersion,
    private val generateOtpResponse: GenerateOtpResponse,
    private val phone: String,
    private val requestId: String? = null,
    private val info: String? = null,
    private val isBottomSheet: Boolean = true,
  ) : NavDirections {
    /**
     * The destination is fixed by this id and does not depend on any argument.
     */
    public override val actionId: Int = ResourceIds.action_enterUpgNumberBottomSheetFragment_to_pinOtpFragment

    /**
     * The getter builds a new Bundle on every read, so changing a returned Bundle does not affect
     * later reads.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("pin", this.pin)
        // isAssignableFrom tests the declared class, not the value, so the same branch is taken on
        // every call. An enum PinOperation is Serializable and takes the second branch. The throw
        // only happens when arguments are read during navigation, not when the action is built.
        if (Parcelable::class.java.isAssignableFrom(PinOperation::class.java)) {
          result.putParcelable("operation", this.operation as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PinOperation::class.java)) {
          result.putSerializable("operation", this.operation as Serializable)
        } else {
          throw UnsupportedOperationException(PinOperation::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Same rule as for operation: Parcelable wins when the class implements both interfaces.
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
        // A null requestId or info is still stored, so the key is present with a null value rather
        // than missing.
        result.putString("requestId", this.requestId)
        result.putString("info", this.info)
        result.putBoolean("isBottomSheet", this.isBottomSheet)
        return result
      }

    /**
     * Requires the exact same runtime class, then compares all eight arguments, including the
     * nullable ones with null equal to null.
     */
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || this::class.java != other::class.java) return false

      other as ToPinOtpAction

      if (this.pin != other.pin) return false
      if (this.operation != other.operation) return false
      if (this.otpVersion != other.otpVersion) return false
      if (this.generateOtpResponse != other.generateOtpResponse) return false
      if (this.phone != other.phone) return false
      if (this.requestId != other.requestId) return false
      if (this.info != other.info) return false
      if (this.isBottomSheet != other.isBottomSheet) return false

      return true
    }

    /**
     * Uses the same fields as equals in the same order, so equal actions always hash equally. A
     * null requestId or info adds 0 before the next multiply by 31.
     */
    public override fun hashCode(): Int {
      var result = pin.hashCode()
      result = 31 * result + operation.hashCode()
      result = 31 * result + otpVersion.hashCode()
      result = 31 * result + generateOtpResponse.hashCode()
      result = 31 * result + phone.hashCode()
      result = 31 * result + (requestId?.hashCode() ?: 0)
      result = 31 * result + (info?.hashCode() ?: 0)
      result = 31 * result + isBottomSheet.hashCode()
      return result
    }

    /**
     * Prints every argument under a label that differs from the class name.
     */
    public override fun toString(): String {
      return "ActionEnterUpgNumberBottomSheetFragmentToPinOtpFragment(pin=" + pin +
          ", operation=" + operation + ", otpVersion=" + otpVersion + ", generateOtpResponse=" +
          generateOtpResponse + ", phone=" + phone + ", requestId=" + requestId + ", info=" + info +
          ", isBottomSheet=" + isBottomSheet + ")"
    }
  }

  /**
   * walletNumber is nullable but has no default, so callers must pass it, even if only as null.
   */
  private class ToPaymentMethodCashInAmountAction(
    private val walletNumber: String?,
    private val paymentMethod: PaymentMethod,
    private val configurations: PaymentMethodConfigurations,
    private val requestId: String? = null,
    private val subPaymentMethod: SubPaymentMethod? = null,
  ) : NavDirections {
    public override val actionId: Int =
        ResourceIds.action_enterUpgNumberBottomSheetFragment_to_paymentMethodCashInAmountFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // A null wallet number is stored as a null entry under "wallet_number".
        result.putString("wallet_number", this.walletNumber)
        if (Parcelable::class.java.isAssignableFrom(PaymentMethod::class.java)) {
          result.putParcelable("paymentMethod", this.paymentMethod as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PaymentMethod::class.java)) {
          result.putSerializable("paymentMethod", this.paymentMethod as Serializable)
        } else {
          throw UnsupportedOperationException(PaymentMethod::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(PaymentMethodConfigurations::class.java)) {
          result.putParcelable("configurations", this.configurations as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PaymentMethodConfigurations::class.java)) {
          result.putSerializable("configurations", this.configurations as Serializable)
        } else {
          throw UnsupportedOperationException(PaymentMethodConfigurations::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putString("requestId", this.requestId)
        // Unlike the required arguments, this check has no else branch, so a SubPaymentMethod
        // class that is neither Parcelable nor Serializable leaves the key out without throwing.
        // The nullable casts let a null value be stored.
        if (Parcelable::class.java.isAssignableFrom(SubPaymentMethod::class.java)) {
          result.putParcelable("subPaymentMethod", this.subPaymentMethod as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(SubPaymentMethod::class.java)) {
          result.putSerializable("subPaymentMethod", this.subPaymentMethod as Serializable?)
        }
        return result
      }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || this::class.java != other::class.java) return false

      other as ToPaymentMethodCashInAmountAction

      if (this.walletNumber != other.walletNumber) return false
      if (this.paymentMethod != other.paymentMethod) return false
      if (this.configurations != other.configurations) return false
      if (this.requestId != other.requestId) return false
      if (this.subPaymentMethod != other.subPaymentMethod) return false

      return true
    }

    public override fun hashCode(): Int {
      // The nullable hashCode call yields 0 for a null wallet number instead of throwing.
      var result = walletNumber.hashCode()
      result = 31 * result + paymentMethod.hashCode()
      result = 31 * result + configurations.hashCode()
      result = 31 * result + (requestId?.hashCode() ?: 0)
      result = 31 * result + (subPaymentMethod?.hashCode() ?: 0)
      return result
    }

    public override fun toString(): String {
      return "ActionEnterUpgNumberBottomSheetFragmentToPaymentMethodCashInAmountFragment(walletNumber=" +
          walletNumber + ", paymentMethod=" + paymentMethod + ", configurations=" +
          configurations + ", requestId=" + requestId + ", subPaymentMethod=" + subPaymentMethod +
          ")"
    }
  }

  /**
   * Both functions return NavDirections, so callers only ever see the interface, never the private
   * classes.
   */
  public companion object {
    public fun toPinOtp(
      pin: String,
      operation: PinOperation,
      otpVersion: OtpVersion,
      generateOtpResponse: GenerateOtpResponse,
      phone: String,
      requestId: String? = null,
      info: String? = null,
      isBottomSheet: Boolean = true,
    ): NavDirections = ToPinOtpAction(pin, operation, otpVersion, generateOtpResponse, phone,
        requestId, info, isBottomSheet)

    /**
     * Only walletNumber, paymentMethod and configurations must be given; requestId and
     * subPaymentMethod default to null.
     */
    public fun toPaymentMethodCashInAmount(
      walletNumber: String?,
      paymentMethod: PaymentMethod,
      configurations: PaymentMethodConfigurations,
      requestId: String? = null,
      subPaymentMethod: SubPaymentMethod? = null,
    ): NavDirections = ToPaymentMethodCashInAmountAction(walletNumber, paymentMethod, configurations,
        requestId, subPaymentMethod)
  }
}
