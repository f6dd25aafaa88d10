/*
 * Builds the navigation action that leads from the amount screen to the review screen. The action
 * carries the chosen service, group, scheme and workflow, plus an optional card id. Callers get
 * the action only as a NavDirections from toReviewFragment. The navigation component then reads
 * actionId and arguments. The arguments Bundle is rebuilt on every read, and each object type is
 * stored as Parcelable or Serializable according to its class, with an exception if it is neither.
 */
package com.velrerel.emoneymodule.platform.view.digitalwallet.referenceamount

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.velrerel.basemodule.models.emoney.EMoneyService
import com.velrerel.basemodule.models.emoney.ServiceGroup
import com.velrerel.basemodule.models.emoney.workflow.ApplicableWorkFlow
import com.velrerel.basemodule.models.emoney.workflow.DalreRo
import java.io.Serializable
import resources.R

abstract class DigitalWalletAmountFragmentDirections {
  /**
   * Being a data class gives equality and hashing over all five fields. Because it is private, it
   * can only be created through toReviewFragment.
   */
  private data class ToReviewFragmentAction(
    public val service: EMoneyService,
    public val group: ServiceGroup,
    public val scheme: DalreRo,
    public val workflow: ApplicableWorkFlow,
    public val electricityCardId: String? = null
  ) : NavDirections {
    override public val actionId: Int = R.id.action_digitalWalletAmountFragment_to_reviewFragment

    override public val arguments: Bundle
      get() {
        val result = Bundle()
        // The check is made against the declared class, not the runtime object, so each type
        // always takes the same branch. Parcelable is tried first, so a type implementing both
        // interfaces is stored as Parcelable. The keys written here must match the ones the review
        // screen reads.
        if (Parcelable::class.java.isAssignableFrom(EMoneyService::class.java)) {
          result.putParcelable("service", this.service as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(EMoneyService::class.java)) {
          result.putSerializable("service", this.service as Serializable)
        } else {
          throw UnsupportedOperationException(EMoneyService::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(ServiceGroup::class.java)) {
          result.putParcelable("group", this.group as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ServiceGroup::class.java)) {
          result.putSerializable("group", this.group as Serializable)
        } else {
          throw UnsupportedOperationException(ServiceGroup::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(DalreRo::class.java)) {
          result.putParcelable("scheme", this.scheme as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(DalreRo::class.java)) {
          result.putSerializable("scheme", this.scheme as Serializable)
        } else {
          throw UnsupportedOperationException(DalreRo::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(ApplicableWorkFlow::class.java)) {
          result.putParcelable("workflow", this.workflow as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ApplicableWorkFlow::class.java)) {
          result.putSerializable("workflow", this.workflow as Serializable)
        } else {
          throw UnsupportedOperationException(ApplicableWorkFlow::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // putString accepts null, so the "electricity_card_id" key is present even when no card id
        // was passed, and the receiver reads it as null.
        result.putString("electricity_card_id", this.electricityCardId)
        return result
      }

    override fun toString(): String =
      "ActionDigitalWalletAmountFragmentToReviewFragment(service=" + service + ", group=" + group +
          ", scheme=" + scheme + ", workflow=" + workflow + ", electricityCardId=" + electricityCardId + ")"
  }

  public companion object {
    /**
     * The null default lets callers that have no card id leave the argument out.
     */
    public
        fun toReviewFragment(
      service: EMoneyService,
      group: ServiceGroup,
      scheme: DalreRo,
      workflow: ApplicableWorkFlow,
      electricityCardId: String? = null
    ): NavDirections = ToReviewFragmentAction(service, group, scheme, workflow, electricityCardId)
  }
}
