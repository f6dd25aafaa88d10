/*
 * Builds the navigation action from the Chaabi cash instructions screen to the cash-in amount
 * screen. toCashInAmountAction wraps its parameters in a private NavDirections data class. That
 * class's actionId names the navigation action, and its arguments getter writes the values into a
 * Bundle under fixed keys. The outer class has a private constructor, so callers get the action
 * only through the companion factory; the fragment calls it with walletNumber null and the last
 * two parameters at their defaults.
 */
package com.velrerel.emoneymodule.platform.view.cashin.chaabicash.instructions

import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.CheckResult
import androidx.navigation.NavDirections
import com.velrerel.emoneymodule.core.domain.banktransfer.models.SubPaymentMethod
import com.velrerel.emoneymodule.core.domain.cashrequest.model.PaymentMethod
import com.velrerel.emoneymodule.core.domain.cashrequest.model.PaymentMethodConfigurations
import java.io.Serializable

public abstract class ChaabiCashInstructionsFragmentDirections private constructor() {
  /**
   * Being a data class, it gives equality over its five values, so two directions with the same
   * arguments compare equal.
   */
  private data class ActionChaabiCashInstructionsFragmentToPaymentMethodCashInAmountFragment(
    public val walletNumber: String?,
    val paymentMethod: PaymentMethod,
    val configurations: PaymentMethodConfigurations,
    val requestId: String? = null,
    val subPaymentMethod: SubPaymentMethod? = null,
  ) : NavDirections {
    public override val actionId: Int = com.velrerel.emoneymodule.R.id.action_chaabiCashInstructionsFragment_to_paymentMethodCashInAmountFragment

    public override val arguments: Bundle
      @CheckResult
      get() {
        val result = Bundle()
        // walletNumber goes under wallet_number, unlike the camel-case keys of the other values,
        // so the receiving side must read that exact key; a null is stored as is.
        result.putString("wallet_number", this.walletNumber)
        // Parcelable is tried before Serializable, so a type implementing both is parcelled; a
        // type that is neither makes the getter throw for paymentMethod and configurations.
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
        } else if (Serializable::class.java.isAssignableFrom(PaymentMethodConfigurations::class.java)
            ) {
          result.putSerializable("configurations", this.configurations as Serializable)
        } else {
          throw UnsupportedOperationException(PaymentMethodConfigurations::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // requestId is written even when null, so the key is always present in the Bundle.
        result.putString("requestId", this.requestId)
        // Unlike paymentMethod and configurations, a subPaymentMethod type that is neither
        // Parcelable nor Serializable writes nothing and throws nothing, leaving the key absent.
        if (Parcelable::class.java.isAssignableFrom(SubPaymentMethod::class.java)) {
          result.putParcelable("subPaymentMethod", this.subPaymentMethod as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(SubPaymentMethod::class.java)) {
          result.putSerializable("subPaymentMethod", this.subPaymentMethod as Serializable?)
        }
        return result
      }
  }

  public companion object {
    @JvmStatic
    @JvmOverloads
    public
    fun toCashInAmountAction(
      walletNumber: String?,
      paymentMethod: PaymentMethod,
      configurations: PaymentMethodConfigurations,
      requestId: String? = null,
      subPaymentMethod: SubPaymentMethod? = null,
    ): NavDirections =
        ActionChaabiCashInstructionsFragmentToPaymentMethodCashInAmountFragment(walletNumber,
        paymentMethod, configurations, requestId, subPaymentMethod)
  }
}
