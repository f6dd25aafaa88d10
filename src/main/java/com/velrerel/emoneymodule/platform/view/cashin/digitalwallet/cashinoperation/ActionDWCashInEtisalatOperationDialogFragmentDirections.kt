/*
 * Builds the navigation actions that leave the Etisalat cash-in operation dialog, going either to
 * the timeout dialog or to the wallet final page. Callers use the two companion factories, which
 * wrap their arguments in private data classes. The navigation component then reads actionId to
 * pick the route and reads arguments to get a Bundle whose keys the destination reads back. A new
 * Bundle is built on each read of arguments.
 */
package com.velrerel.emoneymodule.platform.view.cashin.digitalwallet.cashinoperation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.velrerel.basemodule.models.emoney.response.CashInDetailsResponse
import com.velrerel.emoneymodule.R
import com.velrerel.emoneymodule.platform.view.cashin.digitalwallet.base.WalletOperationType
import java.io.Serializable

/**
 * Abstract with a private constructor, so it is never instantiated and only the companion
 * factories are used.
 */
abstract class ActionDWCashInEtisalatOperationDialogFragmentDirections private constructor() {
  /**
   * Equality and hashing come from the three fields, so two actions with equal arguments compare
   * equal.
   */
  private data class ActionToDWCashInTimeoutDialogFragment(
    val requestId: Long,
    val operationType: WalletOperationType,
    val paymentMethod: String?
  ) : NavDirections {
    override val actionId: Int = R.id.action_dWCashInEtisalatOperationDialogFragment_to_dWCashInTimeoutDialogFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putLong("requestId", this.requestId)
        // The check depends only on the type, not on the value, so every read takes the same
        // branch. An enum type passes the Serializable test.
        if (Parcelable::class.java.isAssignableFrom(WalletOperationType::class.java)) {
          result.putParcelable("operationType", this.operationType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(WalletOperationType::class.java)) {
          result.putSerializable("operationType", this.operationType as Serializable)
        } else {
          // Thrown when arguments is read, not when the action is created.
          throw UnsupportedOperationException(WalletOperationType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A null paymentMethod is still stored under its key. For example, requestId 42 with no
        // method gives requestId=42 and paymentMethod=null.
        result.putString("paymentMethod", this.paymentMethod)
        return result
      }

    override fun toString(): String =
        "ActionDWCashInEtisalatOperationDialogFragmentToDWCashInTimeoutDialogFragment(requestId=$requestId" +
            ", operationType=$operationType, paymentMethod=$paymentMethod)"
  }

  private data class ActionToUpgWalletFinalPageFragment(
    val cashInId: Long,
    val source: String?,
    val cashinDetails: CashInDetailsResponse?,
    val paidOutStandingAmount: Float,
    val currency: String?
  ) : NavDirections {
    override val actionId: Int = R.id.action_dWCashInEtisalatOperationDialogFragment_to_upgWalletFinalPageFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(CashInDetailsResponse::class.java)) {
          // The nullable cast lets a null cashinDetails through, so the key is stored with a null
          // value rather than left out.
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
        "ActionDWCashInEtisalatOperationDialogFragmentToUpgWalletFinalPageFragment(cashInId=$cashInId" +
            ", source=$source, cashinDetails=$cashinDetails, paidOutStandingAmount=$paidOutStandingAmount" +
            ", currency=$currency)"
  }

  companion object {
    /**
     * paymentMethod defaults to null, so callers may pass only requestId and operationType.
     */
    fun actionToDWCashInTimeoutDialogFragment(
      requestId: Long,
      operationType: WalletOperationType,
      paymentMethod: String? = null
    ): NavDirections = ActionToDWCashInTimeoutDialogFragment(requestId, operationType, paymentMethod)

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
