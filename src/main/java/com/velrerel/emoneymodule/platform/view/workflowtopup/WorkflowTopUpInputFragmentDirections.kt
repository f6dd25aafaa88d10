/*
 * Builds the navigation action that leads from the top-up input screen to the review screen. The
 * companion factory wraps the four required objects and an optional card id in a private
 * NavDirections value. The navigation component reads its action id and calls arguments, which
 * builds a new Bundle on each access. Callers only ever see the NavDirections interface.
 */
package com.velrerel.emoneymodule.platform.view.workflowtopup

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import app.ids.ResourceIds
import com.velrerel.basemodule.models.emoney.EMoneyService
import com.velrerel.basemodule.models.emoney.ServiceGroup
import com.velrerel.basemodule.models.emoney.workflow.ApplicableWorkFlow
import com.velrerel.basemodule.models.emoney.workflow.DalreRo
import java.io.Serializable

/**
 * The private constructor means this class only serves as a namespace for its companion factory
 * and is never instantiated.
 */
class WorkflowTopUpInputFragmentDirections private constructor() {
  private data class ActionWorkflowTopUpInputFragmentToReviewFragment(
    val service: EMoneyService,
    val group: ServiceGroup,
    val scheme: DalreRo,
    val workflow: ApplicableWorkFlow,
    val electricityCardId: String? = null
  ) : NavDirections {
    /**
     * This resource id names the navigation action that the controller resolves to the review
     * destination.
     */
    override val actionId: Int = ResourceIds.actionWorkflowTopUpInputFragmentToReviewFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle
      get() {
        val result = Bundle()
        // Parcelable is tried before Serializable, so a type that implements both is stored with
        // putParcelable. A type that implements neither makes every access of arguments throw.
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

        // The card id is stored even when it is null, so the electricity_card_id key is always
        // present in the Bundle and maps to null when no card id was given.
        result.putString("electricity_card_id", this.electricityCardId)
        return result
      }
  }

  companion object {
    /**
     * Leaving out electricityCardId gives a null entry under its key rather than a missing key.
     */
    fun actionToReviewFragment(
      service: EMoneyService,
      group: ServiceGroup,
      scheme: DalreRo,
      workflow: ApplicableWorkFlow,
      electricityCardId: String? = null
    ): NavDirections = ActionWorkflowTopUpInputFragmentToReviewFragment(service, group, scheme,
        workflow, electricityCardId)
  }
}
