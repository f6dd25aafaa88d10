/*
 * Builds the navigation action that goes from the bulk individual-transactions screen to the
 * workflow final page and packs its three arguments into a Bundle. Callers get the action from the
 * companion's toWorkflowFinalPage. The navigation component then reads actionId and arguments from
 * it.
 */
package com.velrerel.emoneymodule.platform.view.bulkprinting.individualtransactions

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import app.ids.ResourceIds
import com.velrerel.basemodule.models.emoney.TransactionDetails
import com.velrerel.basemodule.models.emoney.workflow.DalreRo
import java.io.Serializable

abstract class BulkIndividualFragmentDirections {
  private data class ActionBulkIndividualTransactionsFragmentToWorkflowFinalPageFragment(
    public val transactionDetails: TransactionDetails,
    public val dalreRo: DalreRo?,
    public val navSource: String?
  ) : NavDirections {
    public override val actionId: Int = ResourceIds.actionToWorkflowFinalPage

    @Suppress("CAST_NEVER_SUCCEEDS")
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The branch is chosen from the declared class TransactionDetails, not from the runtime
        // object. If that class implements neither interface, reading arguments throws
        // UnsupportedOperationException, so the failure appears at navigation time rather than
        // when the action is created.
        if (Parcelable::class.java.isAssignableFrom(TransactionDetails::class.java)) {
          result.putParcelable("transactionDetails", this.transactionDetails as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(TransactionDetails::class.java)) {
          result.putSerializable("transactionDetails", this.transactionDetails as Serializable)
        } else {
          throw UnsupportedOperationException(TransactionDetails::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(DalreRo::class.java)) {
          // dalreRo may be null; the nullable cast stores a null entry under the key instead
          // of throwing.
          result.putParcelable("selling_scheme", this.dalreRo as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(DalreRo::class.java)) {
          result.putSerializable("selling_scheme", this.dalreRo as Serializable?)
        } else {
          throw UnsupportedOperationException(DalreRo::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // navSource may be null, and putString then stores a null entry under nav_source.
        result.putString("nav_source", this.navSource)
        return result
      }
  }

  public companion object {
    /**
     * The arguments are only held by the action. The Bundle is built each time the arguments
     * getter is read.
     */
    public fun toWorkflowFinalPage(
      transactionDetails: TransactionDetails,
      dalreRo: DalreRo?,
      navSource: String?
    ): NavDirections = ActionBulkIndividualTransactionsFragmentToWorkflowFinalPageFragment(transactionDetails, dalreRo, navSource)
  }
}
