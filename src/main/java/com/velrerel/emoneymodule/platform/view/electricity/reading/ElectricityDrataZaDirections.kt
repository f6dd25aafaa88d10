/*
 * Builds the navigation directions for the two routes out of the electricity reading screen: one
 * to the error screen and one to the charge input screen. Callers use the two companion factories,
 * which hide the private data classes behind the NavDirections interface. The navigation
 * controller reads actionId to pick the route and reads arguments to get a Bundle. Each value goes
 * into that Bundle under a fixed key, which must match the argument name the destination reads.
 * The Bundle is rebuilt on every read of arguments.
 */
package com.velrerel.emoneymodule.platform.view.electricity.reading

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import app.ids.ResourceIds
import com.velrerel.basemodule.drataza.CardDetails
import com.velrerel.basemodule.models.emoney.EMoneyService
import com.velrerel.basemodule.models.emoney.ServiceGroup
import com.velrerel.basemodule.models.emoney.response.ElectricityCardEnquiryResponse
import com.velrerel.basemodule.models.emoney.workflow.ApplicableWorkFlow
import com.velrerel.basemodule.models.emoney.workflow.DalreRo
import com.velrerel.emoneymodule.platform.view.electricity.readingerror.ReadingErrorDetails
import java.io.Serializable

/**
 * The private constructor stops anyone from creating an instance, so the companion factories are
 * the only entry point.
 */
abstract class ElectricityDrataZaDirections private constructor() {
  /**
   * Being a data class, two directions with equal details, service and workflow compare equal.
   */
  private data class ActionElectricityDrataZaFragmentToDrataZaErrorFragment(
    val details: ReadingErrorDetails,
    val service: EMoneyService,
    val workflow: ApplicableWorkFlow
  ) : NavDirections {
    /**
     * This action ID must exist in the navigation graph, or navigating with these directions
     * fails.
     */
    override val actionId: Int = ResourceIds.action_electricityDrataZaFragment_to_drataZaErrorFragment

    override val arguments: Bundle
      get() {
        // A fresh Bundle is built on every access, so later reads do not share or mutate an
        // earlier result.
        val result = Bundle()
        // The check tests the declared class, not the runtime object, so the cast below always
        // succeeds when its branch is taken. Parcelable is tried first, so a type that implements
        // both is stored as Parcelable.
        if (Parcelable::class.java.isAssignableFrom(ReadingErrorDetails::class.java)) {
          result.putParcelable("details", this.details as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ReadingErrorDetails::class.java)) {
          // The key "details" is what DrataZaErrorFragment reads as navArgs.details, so renaming
          // it on one side alone breaks argument parsing.
          result.putSerializable("details", this.details as Serializable)
        } else {
          // This throws only when arguments is read, usually at navigate time, not when the
          // directions object is created.
          throw UnsupportedOperationException(ReadingErrorDetails::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(EMoneyService::class.java)) {
          result.putParcelable("service", this.service as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(EMoneyService::class.java)) {
          result.putSerializable("service", this.service as Serializable)
        } else {
          throw UnsupportedOperationException(EMoneyService::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(ApplicableWorkFlow::class.java)) {
          result.putParcelable("workflow", this.workflow as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ApplicableWorkFlow::class.java)) {
          result.putSerializable("workflow", this.workflow as Serializable)
        } else {
          throw UnsupportedOperationException(ApplicableWorkFlow::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  /**
   * This route carries six values, all of which must be non-null because every parameter type is
   * non-nullable.
   */
  private data class ActionElectricityDrataZaFragmentToElectricityChargeInputFragment(
    val service: EMoneyService,
    val group: ServiceGroup,
    val scheme: DalreRo,
    val workFlow: ApplicableWorkFlow,
    val enquiryResponse: ElectricityCardEnquiryResponse,
    val cardDetails: CardDetails
  ) : NavDirections {
    /**
     * This action ID must also be defined in the navigation graph for this route to resolve.
     */
    override val actionId: Int = ResourceIds.action_electricityDrataZaFragment_to_electricityChargeInputFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(EMoneyService::class.java)) {
          result.putParcelable("service", this.service as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(EMoneyService::class.java)) {
          result.putSerializable("service", this.service as Serializable)
        } else {
          throw UnsupportedOperationException(EMoneyService::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(ServiceGroup::class.java)) {
          result.putParcelable("group", this.group as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ServiceGroup::class.java)) {
          result.putSerializable("group", this.group as Serializable)
        } else {
          throw UnsupportedOperationException(ServiceGroup::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(DalreRo::class.java)) {
          result.putParcelable("scheme", this.scheme as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(DalreRo::class.java)) {
          result.putSerializable("scheme", this.scheme as Serializable)
        } else {
          throw UnsupportedOperationException(DalreRo::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(ApplicableWorkFlow::class.java)) {
          // The key here is "workFlow" with a capital F, while the error route uses "workflow", so
          // each destination must read its own spelling.
          result.putParcelable("workFlow", this.workFlow as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ApplicableWorkFlow::class.java)) {
          result.putSerializable("workFlow", this.workFlow as Serializable)
        } else {
          throw UnsupportedOperationException(ApplicableWorkFlow::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The enquiry response goes through the same class-based choice, so a change to its
        // interfaces changes how it is stored or makes this getter throw.
        if (Parcelable::class.java.isAssignableFrom(ElectricityCardEnquiryResponse::class.java)) {
          result.putParcelable("enquiryResponse", this.enquiryResponse as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ElectricityCardEnquiryResponse::class.java)) {
          result.putSerializable("enquiryResponse", this.enquiryResponse as Serializable)
        } else {
          throw UnsupportedOperationException(ElectricityCardEnquiryResponse::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(CardDetails::class.java)) {
          result.putParcelable("cardDetails", this.cardDetails as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CardDetails::class.java)) {
          result.putSerializable("cardDetails", this.cardDetails as Serializable)
        } else {
          throw UnsupportedOperationException(CardDetails::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The Bundle holds exactly six entries, one per constructor value, in declaration order.
        return result
      }
  }

  companion object {
    /**
     * Used when a card reading fails, passing the error details along with the service and
     * workflow so the error screen can show them and log events.
     */
    fun toDrataZaError(
      details: ReadingErrorDetails,
      service: EMoneyService,
      workflow: ApplicableWorkFlow
    ): NavDirections = ActionElectricityDrataZaFragmentToDrataZaErrorFragment(details, service, workflow)

    /**
     * Used when a reading succeeds, forwarding the enquiry response and card details together with
     * the service context to the charge input screen.
     */
    fun toElectricityChargeInput(
      service: EMoneyService,
      group: ServiceGroup,
      scheme: DalreRo,
      workFlow: ApplicableWorkFlow,
      enquiryResponse: ElectricityCardEnquiryResponse,
      cardDetails: CardDetails
    ): NavDirections = ActionElectricityDrataZaFragmentToElectricityChargeInputFragment(service, group, scheme, workFlow, enquiryResponse, cardDetails)
  }
}
