/*
 * Holds the navigation actions out of the general digital-wallet cash-in operation dialog: one to
 * the timeout dialog and one to the wallet final page. The companion functions are the entry
 * points. Each returns a private data class that callers see only as NavDirections. Its actionId
 * names the navigation route, and its arguments getter packs the fields into a fresh Bundle under
 * fixed string keys. Destinations must read the same keys, such as requestId and cashin_details,
 * or the values will not be found.
 */
package com.velrerel.emoneymodule.platform.view.cashin.digitalwallet.cashinoperation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.velrerel.basemodule.models.emoney.response.CashInDetailsResponse
import com.velrerel.emoneymodule.R
import com.velrerel.emoneymodule.platform.view.cashin.digitalwallet.base.WalletOperationType
import java.io.Serializable

abstract class ActionDWCashInOperationDialogFragmentDirections private constructor() {
  /**
   * Carries the request id, the operation type and an optional payment method to the timeout
   * dialog.
   */
  private data class ActionToDWCashInTimeoutDialogFragment(
    val requestId: Long,
    val operationType: WalletOperationType,
    val paymentMethod: String?
  ) : NavDirections {
    override val actionId: Int = R.id.action_dWCashInOperationDialogFragment_to_dWCashInTimeoutDialogFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putLong("requestId", this.requestId)
        // Uses putParcelable when the type is Parcelable and falls back to putSerializable. A type
        // that is neither makes every read of arguments throw.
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

    override fun toString(): String =
        "ActionDWCashInOperationDialogFragmentToDWCashInTimeoutDialogFragment(requestId=$requestId" +
            ", operationType=$operationType, paymentMethod=$paymentMethod)"
  }

  /**
   * Apart from cashInId and paidOutStandingAmount, every field is nullable and is written to the
   * Bundle even when null.
   */
  private data class ActionToUpgWalletFinalPageFragment(
    val cashInId: Long,
    val source: String?,
    val cashinDetails: CashInDetailsResponse?,
    val paidOutStandingAmount: Float,
    val currency: String?
  ) : NavDirections {
    override val actionId: Int = R.id.action_dWCashInOperationDialogFragment_to_upgWalletFinalPageFragment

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

    /**
     * Spells out the source and target screen names, so the final-page actions from different
     * dialogs print differently even though they share field names.
     */
    override fun toString(): String =
        "ActionDWCashInOperationDialogFragmentToUpgWalletFinalPageFragment(cashInId=$cashInId" +
            ", source=$source, cashinDetails=$cashinDetails, paidOutStandingAmount=$paidOutStandingAmount" +
            ", currency=$currency)"
  }

  companion object {
    fun actionToDWCashInTimeoutDialogFragment(
      requestId: Long,
      operationType: WalletOperationType,
      paymentMethod: String? = null
    ): NavDirections = ActionToDWCashInTimeoutDialogFragment(requestId, operationType, paymentMethod)

    /**
     * Takes every argument explicitly, and none has a default, unlike the timeout factory above.
     */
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
