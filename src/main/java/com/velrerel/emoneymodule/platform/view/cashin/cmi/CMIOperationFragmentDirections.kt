/*
 * Describes the navigation action from the CMI operation screen to the wallet final page, and
 * packs its five arguments into a Bundle under fixed keys that the destination must read by the
 * same names. Callers get it only through actionToUpgWalletFinalPage, because the outer
 * constructor and the action class are both private.
 */
package com.velrerel.emoneymodule.platform.view.cashin.cmi

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.velrerel.basemodule.models.emoney.response.CashInDetailsResponse
import java.io.Serializable

class CMIOperationFragmentDirections private constructor() {
  private data class ActionCMIOperationFragmentToUpgWalletFinalPageFragment(
    val cashInId: Long,
    val source: String?,
    val cashinDetails: CashInDetailsResponse?,
    val paidOutStandingAmount: Float,
    val currency: String?
  ) : NavDirections {
    override val actionId: Int = com.velrerel.emoneymodule.R.id.actionCMIOperationFragmentToUpgWalletFinalPageFragment

    override val arguments: Bundle
      get() {
        val bundle = Bundle()
        // The details go in as Parcelable if CashInDetailsResponse implements it, otherwise as
        // Serializable; if it implements neither, the cashin_details key is left out. A null value
        // is still stored under the key.
        if (Parcelable::class.java.isAssignableFrom(CashInDetailsResponse::class.java)) {
          bundle.putParcelable("cashin_details", cashinDetails as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(CashInDetailsResponse::class.java)) {
          bundle.putSerializable("cashin_details", cashinDetails as Serializable?)
        }
        bundle.putFloat("paidOutStandingAmount", paidOutStandingAmount)
        bundle.putString("currency", currency)
        bundle.putLong("cashInId", cashInId)
        bundle.putString("source", source)
        return bundle
      }
  }

  companion object {
    fun actionToUpgWalletFinalPage(
      cashInId: Long,
      source: String?,
      cashinDetails: CashInDetailsResponse?,
      paidOutStandingAmount: Float,
      currency: String?
    ): NavDirections = ActionCMIOperationFragmentToUpgWalletFinalPageFragment(cashInId, source, cashinDetails,
        paidOutStandingAmount, currency)
  }
}
