/*
 * Packages the five values the review screen needs into a navigation action. Callers go through
 * the companion factory, which returns a private data-class action. Its arguments getter builds a
 * fresh Bundle on every read and picks Parcelable or Serializable storage for each argument type
 * at run time. It fails if a type supports neither.
 */
package com.velrerel.emoneymodule.platform.view.electricity.chargeinput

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
 * The private constructor means this type is never instantiated; it only hosts the companion
 * factory and the action class.
 */
abstract class ElectricityChargeInputFragmentDirections private constructor() {
  /**
   * Being a data class gives value equality and hashCode over all five arguments.
   */
  private data class ActionElectricityChargeInputFragmentToReviewFragment(
    private val service: EMoneyService,
    private val group: ServiceGroup,
    private val scheme: DalreRo,
    private val workflow: ApplicableWorkFlow,
    private val electricityCardId: String?,
  ) : NavDirections {
    override val actionId: Int = ResourceIds.action_electricityChargeInputFragment_to_reviewFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The check runs on the declared class, not on the object passed in, so the branch is
        // fixed for a given model type. Parcelable wins when a type implements both. The same
        // three-way pattern repeats for group, scheme and workflow, each under its own key.
        if (Parcelable::class.java.isAssignableFrom(EMoneyService::class.java)) {
          result.putParcelable("service", this.service as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(EMoneyService::class.java)) {
          result.putSerializable("service", this.service as Serializable)
        } else {
          // This exception is thrown when the arguments are read at navigation time, not when the
          // action is created.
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
        // The card id is nullable and is stored as it is, so the destination can receive a null
        // string under this key.
        result.putString("electricity_card_id", this.electricityCardId)
        return result
      }
  }

  companion object {
    fun actionToReviewFragment(
      service: EMoneyService,
      group: ServiceGroup,
      scheme: DalreRo,
      workflow: ApplicableWorkFlow,
      electricityCardId: String?,
    ): NavDirections = ActionElectricityChargeInputFragmentToReviewFragment(service, group, scheme, workflow, electricityCardId)
  }
}
