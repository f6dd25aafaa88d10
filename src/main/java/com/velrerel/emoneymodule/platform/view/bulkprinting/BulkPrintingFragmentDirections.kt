/*
 * Builds the navigation action that leads from the bulk printing screen to the workflow final
 * page. Callers can only get one through the companion's toWorkflowFinalPage, because the outer
 * constructor and the action class are both private. It returns the action as a NavDirections, and
 * the action builds a new arguments Bundle each time that property is read.
 */
package com.velrerel.emoneymodule.platform.view.bulkprinting

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.velrerel.basemodule.models.emoney.TransactionDetails
import com.velrerel.basemodule.models.emoney.workflow.DalreRo
import com.velrerel.emoneymodule.R
import java.io.Serializable

class BulkPrintingFragmentDirections private constructor() {
  /**
   * Holds the three navigation arguments; because it is a data class, two actions with equal
   * arguments compare equal.
   */
  private data class ActionBulkPrintingFragmentToWorkflowFinalPageFragment(
    public val transactionDetails: TransactionDetails,
    public val dalreRo: DalreRo? = null,
    public val navSource: String? = null
  ) : NavDirections {
    public override val actionId: Int = R.id.action_bulkPrintingFragment_to_workflowFinalPageFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The type check runs each time arguments is read, not at construction, so a
        // TransactionDetails that is neither Parcelable nor Serializable fails with
        // UnsupportedOperationException only when the Bundle is built.
        if (Parcelable::class.java.isAssignableFrom(TransactionDetails::class.java)) {
          result.putParcelable("transactionDetails", this.transactionDetails as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(TransactionDetails::class.java)) {
          result.putSerializable("transactionDetails", this.transactionDetails as Serializable)
        } else {
          throw UnsupportedOperationException(TransactionDetails::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // dalreRo is stored under the key selling_scheme, not under its property name, so code
        // reading the Bundle must use that key.
        if (Parcelable::class.java.isAssignableFrom(DalreRo::class.java)) {
          // A nullable cast is used because dalreRo defaults to null, and a null value is
          // stored under the key rather than the key being left out.
          result.putParcelable("selling_scheme", this.dalreRo as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(DalreRo::class.java)) {
          result.putSerializable("selling_scheme", this.dalreRo as Serializable?)
        } else {
          throw UnsupportedOperationException(DalreRo::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // navSource goes under nav_source; a null navSource still adds the key, with a null value.
        result.putString("nav_source", this.navSource)
        return result
      }
  }

  public companion object {
    public fun toWorkflowFinalPage(
      transactionDetails: TransactionDetails,
      dalreRo: DalreRo? = null,
      navSource: String? = null
    ): NavDirections = ActionBulkPrintingFragmentToWorkflowFinalPageFragment(transactionDetails, dalreRo, navSource)
  }
}
