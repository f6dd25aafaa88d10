/*
 * Builds the navigation requests that leave the payment-method token screen for three
 * destinations: cash-in instructions, cash-in amount entry and a final wallet page. Each private
 * class implements NavDirections by pairing a fixed action id from ResourceIds with a Bundle built
 * on demand from its constructor values. Callers reach these classes only through the companion
 * factories, which return the NavDirections interface. The receiving screen must read each value
 * under the exact key string and Bundle type written here, since nothing else links the two sides.
 */
package com.velrerel.emoneymodule.platform.view.cashin.chaabicash.token

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import app.ids.ResourceIds
import com.velrerel.basemodule.models.emoney.response.CashInDetailsResponse
import com.velrerel.emoneymodule.core.domain.banktransfer.models.SubPaymentMethod
import com.velrerel.emoneymodule.core.domain.cashrequest.model.PaymentMethod
import com.velrerel.emoneymodule.core.domain.cashrequest.model.PaymentMethodConfigurations
import com.velrerel.emoneymodule.platform.view.cashin.chaabicash.instructions.ChaabiCashInstructionsAction
import java.io.Serializable

/**
 * Abstract and with no members of its own, so it is never instantiated; it only groups the three
 * direction classes and their companion factories.
 */
abstract class PaymentMethodTokenDirections {
  /**
   * Carries three required values for the instructions destination. None is nullable, and if any
   * of their types has no way into a Bundle, reading arguments throws instead of skipping the
   * value.
   */
  private class ToChaabiCashInstructions(
      private val action: ChaabiCashInstructionsAction,
      private val configurations: PaymentMethodConfigurations,
      private val paymentMethod: PaymentMethod,
  ) : NavDirections {
    override val actionId: Int = ResourceIds.actionPaymentMethodTokenToChaabiCashInstructions

    /**
     * A fresh Bundle is built on every read, so changes made to a returned Bundle never reach
     * later reads. The suppression silences the type checker's warning about casts to Parcelable
     * or Serializable that it cannot prove; the isAssignableFrom test before each cast is what
     * keeps the cast from failing at run time.
     */
    override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        // The test checks the declared class, not the runtime object, so the same branch is taken
        // on every call; Parcelable wins when a type implements both interfaces.
        if (Parcelable::class.java.isAssignableFrom(ChaabiCashInstructionsAction::class.java)) {
          result.putParcelable("action", this.action as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ChaabiCashInstructionsAction::class.java)) {
          result.putSerializable("action", this.action as Serializable)
        } else {
          // Reached only when the type implements neither interface, in which case every read of
          // arguments throws before any navigation can use the Bundle.
          throw UnsupportedOperationException(ChaabiCashInstructionsAction::class.java.name +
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
        if (Parcelable::class.java.isAssignableFrom(PaymentMethod::class.java)) {
          result.putParcelable("paymentMethod", this.paymentMethod as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PaymentMethod::class.java)) {
          result.putSerializable("paymentMethod", this.paymentMethod as Serializable)
        } else {
          throw UnsupportedOperationException(PaymentMethod::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }

    /**
     * Two directions are equal when all three values are equal by their own equals, whether or not
     * they are the same instance.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ToChaabiCashInstructions) return false

      if (action != other.action) return false
      if (configurations != other.configurations) return false
      if (paymentMethod != other.paymentMethod) return false

      return true
    }

    /**
     * Combines field hashes with the multiplier 31 in Int arithmetic, which wraps on overflow, so
     * equal directions always hash alike.
     */
    override fun hashCode(): Int {
      var result = action.hashCode()
      result = 31 * result + configurations.hashCode()
      result = 31 * result + paymentMethod.hashCode()
      return result
    }

    override fun toString(): String =
        "ActionPaymentMethodTokenFragmentToChaabiCashInstructionsFragment(action=$action, configurations=$configurations, paymentMethod=$paymentMethod)"
  }

  /**
   * Only paymentMethod and configurations are required here; walletNumber, requestId and
   * subPaymentMethod may be null and are still written to the Bundle when null.
   */
  private class ToPaymentMethodCashInAmount(
      private val walletNumber: String?,
      private val paymentMethod: PaymentMethod,
      private val configurations: PaymentMethodConfigurations,
      private val requestId: String?,
      private val subPaymentMethod: SubPaymentMethod?,
  ) : NavDirections {
    override val actionId: Int = ResourceIds.actionPaymentMethodTokenToPaymentMethodCashInAmount

    override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        // This key is snake_case while most others are camelCase, so the reader must use
        // "wallet_number" exactly. putString with null stores a null entry under the key instead
        // of leaving the key out.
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
        // Unlike the required values, an optional SubPaymentMethod whose type has neither
        // interface is left out of the Bundle without an error, so the reader then finds no
        // "subPaymentMethod" key at all. A null value passes through the nullable cast and is
        // stored as null.
        if (Parcelable::class.java.isAssignableFrom(SubPaymentMethod::class.java)) {
          result.putParcelable("subPaymentMethod", this.subPaymentMethod as
              Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(SubPaymentMethod::class.java)) {
          result.putSerializable("subPaymentMethod", this.subPaymentMethod as
              Serializable?)
        }
        return result
      }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ToPaymentMethodCashInAmount) return false

      if (walletNumber != other.walletNumber) return false
      if (paymentMethod != other.paymentMethod) return false
      if (configurations != other.configurations) return false
      if (requestId != other.requestId) return false
      if (subPaymentMethod != other.subPaymentMethod) return false

      return true
    }

    override fun hashCode(): Int {
      // walletNumber is nullable, and Kotlin's hashCode on a nullable receiver gives 0 for null,
      // matching the explicit ?: 0 below. Example with all three nullable values null and field
      // hashes P and C: 0, then P, then 31P+C, then 961P+31C, then 29791P+961C.
      var result = walletNumber.hashCode()
      result = 31 * result + paymentMethod.hashCode()
      result = 31 * result + configurations.hashCode()
      result = 31 * result + (requestId?.hashCode() ?: 0)
      result = 31 * result + (subPaymentMethod?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String =
        "ActionPaymentMethodTokenFragmentToPaymentMethodCashInAmountFragment(walletNumber=$walletNumber, paymentMethod=$paymentMethod, configurations=$configurations, requestId=$requestId, subPaymentMethod=$subPaymentMethod)"
  }

  /**
   * Carries a primitive id and amount plus three nullable values; reading its arguments never
   * throws, because its only object value is optional.
   */
  private class ToUpgWalletFinalPage(
      private val cashInId: Long,
      private val source: String?,
      private val cashinDetails: CashInDetailsResponse?,
      private val paidOutStandingAmount: Float,
      private val currency: String?,
  ) : NavDirections {
    override val actionId: Int = ResourceIds.actionPaymentMethodTokenToUpgWalletFinalPage

    override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        // cashinDetails follows the same optional rule as subPaymentMethod: null is stored as
        // null, and a type with neither interface is left out without an error.
        if (Parcelable::class.java.isAssignableFrom(CashInDetailsResponse::class.java)) {
          result.putParcelable("cashin_details", this.cashinDetails as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(CashInDetailsResponse::class.java)) {
          result.putSerializable("cashin_details", this.cashinDetails as
              Serializable?)
        }
        // Write order does not matter because values are keyed. The Bundle keeps the primitive
        // types, so the reader must use getFloat and getLong for these two keys.
        result.putFloat("paidOutStandingAmount", this.paidOutStandingAmount)
        result.putString("currency", this.currency)
        result.putLong("cashInId", this.cashInId)
        result.putString("source", this.source)
        return result
      }

    override fun hashCode(): Int {
      var result = cashInId.hashCode()
      result = 31 * result + (source?.hashCode() ?: 0)
      result = 31 * result + (cashinDetails?.hashCode() ?: 0)
      // Float.hashCode is based on the value's bit pattern, so it agrees with the compareTo test
      // in equals: NaN always hashes alike, while 0.0f and -0.0f hash differently.
      result = 31 * result + paidOutStandingAmount.hashCode()
      result = 31 * result + (currency?.hashCode() ?: 0)
      return result
    }

    /**
     * Fields are compared in declaration order, and the check stops at the first mismatch.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ToUpgWalletFinalPage) return false

      if (cashInId != other.cashInId) return false
      if (source != other.source) return false
      if (cashinDetails != other.cashinDetails) return false
      // Total-order float comparison, so NaN equals NaN and 0.0f differs from -0.0f
      if (paidOutStandingAmount.compareTo(other.paidOutStandingAmount) != 0) return false
      if (currency != other.currency) return false

      return true
    }

    override fun toString(): String =
        "ActionPaymentMethodTokenFragmentToUpgWalletFinalPageFragment(cashInId=$cashInId, source=$source, cashinDetails=$cashinDetails, paidOutStandingAmount=$paidOutStandingAmount, currency=$currency)"
  }

  /**
   * These factories are the only way to create the directions, since the classes are private; each
   * returns the NavDirections interface.
   */
  companion object {
    public fun toChaabiCashInstructions(
        action: ChaabiCashInstructionsAction,
        configurations: PaymentMethodConfigurations,
        paymentMethod: PaymentMethod,
    ): NavDirections = ToChaabiCashInstructions(action, configurations, paymentMethod)

    /**
     * requestId and subPaymentMethod default to null, so callers may leave them out; walletNumber
     * has no default and must be passed even when it is null.
     */
    public fun toPaymentMethodCashInAmount(
        walletNumber: String?,
        paymentMethod: PaymentMethod,
        configurations: PaymentMethodConfigurations,
        requestId: String? = null,
        subPaymentMethod: SubPaymentMethod? = null,
    ): NavDirections = ToPaymentMethodCashInAmount(walletNumber, paymentMethod, configurations,
        requestId, subPaymentMethod)

    /**
     * No defaults here: every value, the nullable ones included, must be passed explicitly.
     */
    public fun toUpgWalletFinalPage(
        cashInId: Long,
        source: String?,
        cashinDetails: CashInDetailsResponse?,
        paidOutStandingAmount: Float,
        currency: String?,
    ): NavDirections = ToUpgWalletFinalPage(cashInId, source, cashinDetails,
        paidOutStandingAmount, currency)
  }
}
