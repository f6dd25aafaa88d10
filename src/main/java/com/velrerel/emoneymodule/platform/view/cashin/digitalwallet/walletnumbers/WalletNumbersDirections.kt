/*
 * Builds the navigation actions that leave the wallet numbers screen: one with no arguments, one
 * to the cash-in amount screen and one to the UPG number entry sheet. Callers use the companion
 * functions, which return NavDirections. The private classes behind them pack their fields into a
 * new Bundle each time arguments is read, under fixed keys that the target screens must read back.
 * Required object values throw when their declared type is neither Parcelable nor Serializable.
 */
package com.velrerel.emoneymodule.platform.view.cashin.digitalwallet.walletnumbers

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.velrerel.basemodule.models.emoney.cashindigitalwallet.UpgWallet
import com.velrerel.emoneymodule.R
import com.velrerel.emoneymodule.core.domain.banktransfer.models.SubPaymentMethod
import com.velrerel.emoneymodule.core.domain.cashrequest.model.PaymentMethod
import com.velrerel.emoneymodule.core.domain.cashrequest.model.PaymentMethodConfigurations
import java.io.Serializable

/**
 * The private constructor leaves the companion as the only entry point.
 */
class WalletNumbersDirections private constructor() {
  /**
   * As a data class it takes equals and hashCode from all five fields, so two actions with the
   * same values compare equal.
   */
  private data class PaymentMethodCashInAmountDirections(
    public val walletNumber: String?,
    public val paymentMethod: PaymentMethod,
    public val configurations: PaymentMethodConfigurations,
    public val requestId: String?,
    public val subPaymentMethod: SubPaymentMethod?
  ) : NavDirections {
    public override val actionId: Int = R.id.action_digitalWalletNumbersFragment_to_paymentMethodCashInAmountFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // A null string is still stored, so the key is present with a null value rather than
        // absent.
        result.putString("wallet_number", this.walletNumber)
        // The branch is picked by the declared class, so the cast always matches the branch taken,
        // and a class that is neither Parcelable nor Serializable throws here.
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
        // requestId and subPaymentMethod default to null in the companion function, and both are
        // written even when null.
        result.putString("requestId", this.requestId)
        // An optional subPaymentMethod whose type is neither Parcelable nor Serializable is left
        // out of the Bundle, where the required values would raise an error.
        if (Parcelable::class.java.isAssignableFrom(SubPaymentMethod::class.java)) {
          result.putParcelable("subPaymentMethod", this.subPaymentMethod as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(SubPaymentMethod::class.java)) {
          result.putSerializable("subPaymentMethod", this.subPaymentMethod as Serializable?)
        }
        return result
      }

    override fun toString(): String =
      "ActionDigitalWalletNumbersFragmentToPaymentMethodCashInAmountFragment(walletNumber=$walletNumber, paymentMethod=$paymentMethod, configurations=$configurations, requestId=$requestId, subPaymentMethod=$subPaymentMethod)"
  }

  /**
   * The wallets array needs the hand-written equals, hashCode and toString below, because the data
   * class defaults would compare and print the array by reference.
   */
  private data class EnterUpgNumberDirections(
    public val configurations: PaymentMethodConfigurations,
    public val wallets: Array<UpgWallet>,
    public val paymentMethod: PaymentMethod
  ) : NavDirections {
    public override val actionId: Int = R.id.action_digitalWalletNumbersFragment_to_enterUpgNumberBottomSheetFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(PaymentMethodConfigurations::class.java)) {
          result.putParcelable("configurations", this.configurations as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PaymentMethodConfigurations::class.java)) {
          result.putSerializable("configurations", this.configurations as Serializable)
        } else {
          throw UnsupportedOperationException(PaymentMethodConfigurations::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The array goes in as a Parcelable array, with no type check like the one on the two
        // object fields around it.
        result.putParcelableArray("wallets", this.wallets)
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

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is EnterUpgNumberDirections) return false
      if (configurations != other.configurations) return false
      // Arrays compare by content here, as hashCode uses contentHashCode; two equal-content
      // arrays hash alike and compare equal.
      if (!wallets.contentEquals(other.wallets)) return false
      if (paymentMethod != other.paymentMethod) return false
      return true
    }

    override fun hashCode(): Int {
      var result = configurations.hashCode()
      // Each field hash is folded in with factor 31: field hashes 1, 2 and 3 give (1 × 31 + 2) ×
      // 31 + 3 = 1026.
      result = 31 * result + wallets.contentHashCode()
      result = 31 * result + paymentMethod.hashCode()
      return result
    }

    override fun toString(): String =
      "ActionDigitalWalletNumbersFragmentToEnterUpgNumberBottomSheetFragment(configurations=$configurations, wallets=${wallets.contentToString()}, paymentMethod=$paymentMethod)"
  }

  public companion object {
    /**
     * Returns an action with this id and an empty arguments Bundle.
     */
    public fun actionOnlyDirections(): NavDirections = ActionOnlyNavDirections(R.id.action_digitalWalletNumbersFragment_actionOnly)

    /**
     * Only the wallet number, payment method and configurations are required, and the wallet
     * number may itself be null.
     */
    public fun toPaymentMethodCashInAmount(
      walletNumber: String?,
      paymentMethod: PaymentMethod,
      configurations: PaymentMethodConfigurations,
      requestId: String? = null,
      subPaymentMethod: SubPaymentMethod? = null
    ): NavDirections = PaymentMethodCashInAmountDirections(walletNumber, paymentMethod,
        configurations, requestId, subPaymentMethod)

    /**
     * The array is kept as passed, so changing it afterwards changes the arguments and the hash of
     * the returned action.
     */
    public fun toEnterUpgNumber(
      configurations: PaymentMethodConfigurations,
      wallets: Array<UpgWallet>,
      paymentMethod: PaymentMethod
    ): NavDirections = EnterUpgNumberDirections(configurations, wallets, paymentMethod)
  }
}
