/*
 * Builds the navigation requests that leave the loans screen. Each factory in the companion object
 * wraps its values in a private NavDirections class that pairs a fixed action id with an argument
 * Bundle. That Bundle is rebuilt on every read of arguments, so the constructor values are the
 * only stored state. For each complex argument type, the code picks Parcelable or Serializable
 * storage at runtime, and the receiving destination must read each value back under the same key
 * string. Equality and hash codes cover every constructor value, so two requests built from equal
 * values compare equal.
 */
package com.velrerel.emoneymodule.platform.view.loans

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.ids.ResourceIds
import com.velrerel.basemodule.models.emoney.response.DWLoanPaymentInitResponse
import com.velrerel.basemodule.models.emoney.response.DigitalPaymentLoanValidation
import com.velrerel.emoneymodule.platform.view.cashin.digitalwallet.base.WalletOperationType
import java.io.Serializable

/**
 * The private constructor leaves the companion's factories as the only entry points; this outer
 * class is never instantiated.
 */
class LoansFragmentDirections private constructor() {
  companion object {
    /**
     * The return type is the NavDirections interface, so callers never see the private classes;
     * paymentType goes into the Bundle under the key paymentType.
     */
    public fun toDigitalPayment(digitalWalletData: DigitalPaymentLoanValidation, paymentType: String):
        NavDirections = ActionToDigitalPayment(digitalWalletData, paymentType)

    /**
     * paymentMethod may be null and is passed through unchanged, while the other three values are
     * required.
     */
    public fun toDWLoansOperationDialog(
      dwLoanPaymentResponse: DWLoanPaymentInitResponse,
      paymentMethod: String?,
      walletType: String,
      walletDisplayName: String,
    ): NavDirections = ActionToDWLoansOperationDialog(dwLoanPaymentResponse, paymentMethod,
        walletType, walletDisplayName)

    /**
     * requestId is stored as a primitive long, while operationType goes through the same
     * Parcelable-or-Serializable check as the data objects of the other two actions.
     */
    public fun toDWCashInTimeoutDialog(
      requestId: Long,
      operationType: WalletOperationType,
      paymentMethod: String?,
    ): NavDirections = ActionToDWCashInTimeoutDialog(requestId, operationType, paymentMethod)

    /**
     * Carries only the action id with no arguments, for moves that need no data.
     */
    public fun toActionOnly(): NavDirections =
        ActionOnlyNavDirections(ResourceIds.actionLoansFragmentV2ActionOnly)
  }

  private class ActionToDigitalPayment(
    private val digitalWalletData: DigitalPaymentLoanValidation,
    private val paymentType: String,
  ) : NavDirections {
    /**
     * Fixed per class, so every instance of this request targets the same navigation action,
     * whatever its arguments.
     */
    public override val actionId: Int = ResourceIds.actionLoansFragmentV2ToDigitalPaymentFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The check runs on the declared class, not on the instance, so the same branch is taken
        // on every call; Parcelable is tested first and wins when a type implements both
        // interfaces.
        if (Parcelable::class.java.isAssignableFrom(DigitalPaymentLoanValidation::class.java)) {
          result.putParcelable("digitalWalletData", this.digitalWalletData as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(DigitalPaymentLoanValidation::class.java)) {
          result.putSerializable("digitalWalletData", this.digitalWalletData as Serializable)
        } else {
          // Reached only when the type implements neither interface; the failure appears when
          // arguments is read, not when the request is created.
          throw UnsupportedOperationException(DigitalPaymentLoanValidation::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Key names must match the names the receiving destination reads.
        result.putString("paymentType", this.paymentType)
        return result
      }

    /**
     * Compares by value: the identity check is a shortcut, then each field is compared in
     * declaration order.
     */
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionToDigitalPayment) return false
      if (digitalWalletData != other.digitalWalletData) return false
      if (paymentType != other.paymentType) return false

      return true
    }

    /**
     * Combines the field hashes with the usual multiplier 31 so that requests equal under equals
     * also hash alike.
     */
    public override fun hashCode(): Int {
      var result = digitalWalletData.hashCode()
      result = 31 * result + paymentType.hashCode()
      return result
    }

    public override fun toString(): String =
        "ActionLoansFragmentV2ToDigitalPaymentFragment(digitalWalletData=$digitalWalletData, paymentType=$paymentType)"
  }

  private class ActionToDWLoansOperationDialog(
    private val dwLoanPaymentResponse: DWLoanPaymentInitResponse,
    private val paymentMethod: String?,
    private val walletType: String,
    private val walletDisplayName: String,
  ) : NavDirections {
    public override val actionId: Int = ResourceIds.actionLoansFragmentV2ToDWLoansOperationDialogFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(DWLoanPaymentInitResponse::class.java)) {
          result.putParcelable("dwLoanPaymentResponse", this.dwLoanPaymentResponse as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(DWLoanPaymentInitResponse::class.java)) {
          result.putSerializable("dwLoanPaymentResponse", this.dwLoanPaymentResponse as Serializable)
        } else {
          throw UnsupportedOperationException(DWLoanPaymentInitResponse::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A null paymentMethod is still written, so the key is present with a null value rather
        // than absent.
        result.putString("paymentMethod", this.paymentMethod)
        result.putString("walletType", this.walletType)
        result.putString("walletDisplayName", this.walletDisplayName)
        return result
      }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionToDWLoansOperationDialog) return false
      if (dwLoanPaymentResponse != other.dwLoanPaymentResponse) return false
      if (paymentMethod != other.paymentMethod) return false
      if (walletType != other.walletType) return false
      if (walletDisplayName != other.walletDisplayName) return false

      return true
    }

    public override fun hashCode(): Int {
      var result = dwLoanPaymentResponse.hashCode()
      // A null paymentMethod contributes 0, which keeps the hash consistent with equals treating
      // two nulls as equal.
      result = 31 * result + (paymentMethod?.hashCode() ?: 0)
      result = 31 * result + walletType.hashCode()
      result = 31 * result + walletDisplayName.hashCode()
      return result
    }

    public override fun toString(): String =
        "ActionLoansFragmentV2ToDWLoansOperationDialogFragment(dwLoanPaymentResponse=$dwLoanPaymentResponse, paymentMethod=$paymentMethod, walletType=$walletType, walletDisplayName=$walletDisplayName)"
  }

  private class ActionToDWCashInTimeoutDialog(
    private val requestId: Long,
    private val operationType: WalletOperationType,
    private val paymentMethod: String?,
  ) : NavDirections {
    public override val actionId: Int = ResourceIds.actionLoansFragmentV2ToDWCashInTimeoutDialogFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putLong("requestId", this.requestId)
        // An enum type normally fails the Parcelable test and passes the Serializable one, because
        // every Java enum implements Serializable; the error message's mention of Enum reflects
        // this.
        if (Parcelable::class.java.isAssignableFrom(WalletOperationType::class.java)) {
          result.putParcelable("operationType", this.operationType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(WalletOperationType::class.java)) {
          result.putSerializable("operationType", this.operationType as Serializable)
        } else {
          throw UnsupportedOperationException(WalletOperationType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putString("paymentMethod", this.paymentMethod)
        return result
      }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionToDWCashInTimeoutDialog) return false
      if (requestId != other.requestId) return false
      if (operationType != other.operationType) return false
      if (paymentMethod != other.paymentMethod) return false

      return true
    }

    public override fun hashCode(): Int {
      // Worked example: for requestId 5, Long.hashCode gives 5. The result then becomes 31 * 5 +
      // operationType's hash. With a null paymentMethod, the final step multiplies that by 31 and
      // adds 0.
      var result = requestId.hashCode()
      result = 31 * result + operationType.hashCode()
      result = 31 * result + (paymentMethod?.hashCode() ?: 0)
      return result
    }

    /**
     * Reports the full action name together with every argument value.
     */
    public override fun toString(): String =
        "ActionLoansFragmentV2ToDWCashInTimeoutDialogFragment(requestId=$requestId, operationType=$operationType, paymentMethod=$paymentMethod)"
  }
}
