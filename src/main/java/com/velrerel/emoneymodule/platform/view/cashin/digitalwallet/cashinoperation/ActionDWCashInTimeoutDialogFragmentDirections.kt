/*
 * Supplies the two exits from the cash-in timeout dialog: one to the credit final page with credit
 * transaction details, and one to the wallet final page with cash-in details. Each factory in the
 * companion stores its arguments in a private data class, and the Bundle is produced only when the
 * navigation component reads arguments. The credit details are required and non-null, while the
 * cash-in details may be null. The keys credit_details and cashin_details use underscores, unlike
 * the camel-case keys beside them.
 */
package com.velrerel.emoneymodule.platform.view.cashin.digitalwallet.cashinoperation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.velrerel.basemodule.models.emoney.response.CashInDetailsResponse
import com.velrerel.basemodule.models.emoney.response.CreditTransactionDetailsResponse
import com.velrerel.emoneymodule.R
import java.io.Serializable

abstract class ActionDWCashInTimeoutDialogFragmentDirections private constructor() {
  /**
   * creditDetails is non-null, so the Bundle always gets a credit_details value when the type
   * check passes.
   */
  private data class ActionToCreditFinalPageFragment(
    val creditDetails: CreditTransactionDetailsResponse,
    val paymentMethod: String?,
    val source: String?
  ) : NavDirections {
    override val actionId: Int = R.id.action_dWCashInTimeoutDialogFragment_to_creditFinalPageFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The Parcelable branch wins if the type implements both interfaces, because it is tested
        // first.
        if (Parcelable::class.java.isAssignableFrom(CreditTransactionDetailsResponse::class.java)) {
          result.putParcelable("credit_details", this.creditDetails as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CreditTransactionDetailsResponse::class.java)) {
          result.putSerializable("credit_details", this.creditDetails as Serializable)
        } else {
          throw UnsupportedOperationException(CreditTransactionDetailsResponse::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Both strings may be null and are stored under their keys either way.
        result.putString("paymentMethod", this.paymentMethod)
        result.putString("source", this.source)
        return result
      }

    override fun toString(): String =
        "ActionDWCashInTimeoutDialogFragmentToCreditFinalPageFragment(creditDetails=$creditDetails" +
            ", paymentMethod=$paymentMethod, source=$source)"
  }

  private data class ActionToUpgWalletFinalPageFragment(
    val cashInId: Long,
    val source: String?,
    val cashinDetails: CashInDetailsResponse?,
    val paidOutStandingAmount: Float,
    val currency: String?
  ) : NavDirections {
    /**
     * Names the route from the timeout dialog to the wallet final page. The two operation dialogs
     * above build equivalent actions toward the same destination from their own screens.
     */
    override val actionId: Int = R.id.action_dWCashInTimeoutDialogFragment_to_upgWalletFinalPageFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(CashInDetailsResponse::class.java)) {
          result.putParcelable("cashin_details", this.cashinDetails as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(CashInDetailsResponse::class.java)) {
          result.putSerializable("cashin_details", this.cashinDetails as Serializable?)
        }
        result.putFloat("paidOutStandingAmount", this.paidOutStandingAmount)
        result.putString("currency", this.currency)
        result.putLong("cashInId", this.cashInId)
        result.putString("source", this.source)
        return result
      }

    override fun toString(): String =
        "ActionDWCashInTimeoutDialogFragmentToUpgWalletFinalPageFragment(cashInId=$cashInId" +
            ", source=$source, cashinDetails=$cashinDetails, paidOutStandingAmount=$paidOutStandingAmount" +
            ", currency=$currency)"
  }

  companion object {
    fun actionToCreditFinalPageFragment(
      creditDetails: CreditTransactionDetailsResponse,
      paymentMethod: String?,
      source: String?
    ): NavDirections = ActionToCreditFinalPageFragment(creditDetails, paymentMethod, source)

    fun actionToUpgWalletFinalPageFragment(
      cashInId: Long,
      source: String?,
      cashinDetails: CashInDetailsResponse?,
      paidOutStandingAmount: Float,
      currency: String?
    ): NavDirections = ActionToUpgWalletFinalPageFragment(cashInId, source, cashinDetails,
        paidOutStandingAmount, currency)
  }
}
