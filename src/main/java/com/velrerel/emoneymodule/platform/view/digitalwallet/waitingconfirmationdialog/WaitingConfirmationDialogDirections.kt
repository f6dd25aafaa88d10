/*
 * Packages the arguments for the navigation action from the waiting-confirmation dialog to the
 * workflow final page as a NavDirections object, and the companion's create is the only way to
 * obtain one. The arguments getter writes the transaction details, the optional DalreRo and the
 * nav source into a fresh Bundle. For each of the first two, it chooses Parcelable or Serializable
 * storage by inspecting the declared class at run time. Equality and hashing cover all three
 * fields.
 */
package com.velrerel.emoneymodule.platform.view.digitalwallet.waitingconfirmationdialog

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import app.ids.ResourceIds
import com.velrerel.basemodule.models.emoney.TransactionDetails
import com.velrerel.basemodule.models.emoney.workflow.DalreRo
import java.io.Serializable

public class WaitingConfirmationDialogDirections private constructor() {
  /**
   * The explicit equals, hashCode and toString below take the place of the ones a data class would
   * generate.
   */
  private data class WorkflowFinalPageAction(
    private val transactionDetails: TransactionDetails,
    private val dalreRo: DalreRo?,
    private val navSource: String?,
  ) : NavDirections {
    public override val actionId: Int = ResourceIds.actionWaitingConfirmationDialogToWorkflowFinalPageFragment

    /**
     * @return this object as Bundle to pass as an argument.
     * The result bundle has the following keys:
     * * transactionDetails: TransactionDetails
     * * selling_scheme:     DalreRo?
     * * nav_source:         String?
     */
    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        // The check looks at the declared class, not at the runtime object, so each type always
        // takes the same branch, and Parcelable wins if a type implements both.
        if (Parcelable::class.java.isAssignableFrom(TransactionDetails::class.java)) {
          result.putParcelable("transactionDetails", this.transactionDetails as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(TransactionDetails::class.java)) {
          result.putSerializable("transactionDetails", this.transactionDetails as Serializable)
        } else {
          // The exception is thrown on every read of arguments, not when the action is created.
          throw UnsupportedOperationException(TransactionDetails::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(DalreRo::class.java)) {
          // A null dalreRo is stored as a null value under the key, so the key is present
          // either way.
          result.putParcelable("selling_scheme", this.dalreRo as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(DalreRo::class.java)) {
          // A null dalreRo is also stored under the key here.
          result.putSerializable("selling_scheme", this.dalreRo as Serializable?)
        } else {
          throw UnsupportedOperationException(DalreRo::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A null navSource still puts the nav_source key, with a null value.
        result.putString("nav_source", this.navSource)
        return result
      }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is WorkflowFinalPageAction) return false
      if (transactionDetails != other.transactionDetails) return false
      if (dalreRo != other.dalreRo) return false
      if (navSource != other.navSource) return false
      return true
    }

    public override fun hashCode(): Int {
      var result = transactionDetails.hashCode()
      // Null fields contribute 0. For example, a transactionDetails hash of 1 with both optional
      // fields null gives 31 and then 961.
      result = 31 * result + (dalreRo?.hashCode() ?: 0)
      result = 31 * result + (navSource?.hashCode() ?: 0)
      return result
    }

    /**
     * The text names the action rather than the class WorkflowFinalPageAction.
     */
    public override fun toString(): String =
        "WaitingConfirmationDialogToWorkflowFinalPageFragment(transactionDetails=" +
        "${transactionDetails}, dalreRo=${dalreRo}, navSource=${navSource})"
  }

  public companion object {
    public fun create(
      transactionDetails: TransactionDetails,
      dalreRo: DalreRo?,
      navSource: String?,
    ): NavDirections = WorkflowFinalPageAction(transactionDetails,
        dalreRo,
        navSource)
  }
}
