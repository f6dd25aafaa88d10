/*
 * Holds the six navigation arguments of the charge input screen and rebuilds them from a Bundle.
 * fromBundle reads service, group, scheme, workFlow, enquiryResponse and cardDetails in that order
 * and throws at the first key that is missing or holds null, so a valid Bundle must carry all six
 * with non-null values. Before reading each value, it accepts that value's declared class only if
 * the class implements Parcelable or Serializable; otherwise it throws
 * UnsupportedOperationException. The fragment gets an instance through navArgs and reads the
 * properties directly.
 */
package com.velrerel.emoneymodule.platform.view.electricity.chargeinput

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.velrerel.basemodule.drataza.CardDetails
import com.velrerel.basemodule.models.emoney.EMoneyService
import com.velrerel.basemodule.models.emoney.ServiceGroup
import com.velrerel.basemodule.models.emoney.response.ElectricityCardEnquiryResponse
import com.velrerel.basemodule.models.emoney.workflow.ApplicableWorkFlow
import com.velrerel.basemodule.models.emoney.workflow.DalreRo
import java.io.Serializable

/**
 * All six properties are non-null. fromBundle enforces this at runtime, because Bundle values
 * carry no static types.
 */
data class ElectricityChargeInputFragmentArgs(
  val service: EMoneyService,
  val group: ServiceGroup,
  val scheme: DalreRo,
  val workFlow: ApplicableWorkFlow,
  val enquiryResponse: ElectricityCardEnquiryResponse,
  val cardDetails: CardDetails
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ElectricityChargeInputFragmentArgs {
      // Sets the class loader so that Parcelable and Serializable values of this module's classes
      // can be unmarshalled when the Bundle is read.
      bundle.classLoader = ElectricityChargeInputFragmentArgs::class.java.classLoader
      // Each value is held in a nullable local until its null check; Kotlin then smart-casts the
      // locals to non-null for the constructor call at the end.
      val __service : EMoneyService?
      if (bundle.containsKey("service")) {
        // Tests the declared class, not the stored object, so the outcome depends only on the type
        // hierarchy and is the same on every call.
        if (Parcelable::class.java.isAssignableFrom(EMoneyService::class.java) ||
            Serializable::class.java.isAssignableFrom(EMoneyService::class.java)) {
          // bundle.get returns Any?, so this cast throws ClassCastException if the key holds an
          // object of some other type.
          __service = bundle.get("service") as EMoneyService?
        } else {
          throw UnsupportedOperationException(EMoneyService::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null fails here, with a message distinct from the
        // missing-key case below.
        if (__service == null) {
          throw IllegalArgumentException("Argument \"service\" is marked as non-null but was passed a null value.")
        }
      } else {
        // No default value exists, so a Bundle without this key always throws.
        throw IllegalArgumentException("Required argument \"service\" is missing and does not have an android:defaultValue")
      }
      val __group : ServiceGroup?
      if (bundle.containsKey("group")) {
        if (Parcelable::class.java.isAssignableFrom(ServiceGroup::class.java) ||
            Serializable::class.java.isAssignableFrom(ServiceGroup::class.java)) {
          // Each remaining argument repeats the service pattern: a type check, then the read and
          // cast, then a null check, then a missing-key error.
          __group = bundle.get("group") as ServiceGroup?
        } else {
          throw UnsupportedOperationException(ServiceGroup::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__group == null) {
          throw IllegalArgumentException("Argument \"group\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"group\" is missing and does not have an android:defaultValue")
      }
      val __scheme : DalreRo?
      if (bundle.containsKey("scheme")) {
        if (Parcelable::class.java.isAssignableFrom(DalreRo::class.java) ||
            Serializable::class.java.isAssignableFrom(DalreRo::class.java)) {
          // Only the Parcelable or Serializable branch is checked; enum types pass it because Java
          // enums are Serializable.
          __scheme = bundle.get("scheme") as DalreRo?
        } else {
          throw UnsupportedOperationException(DalreRo::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__scheme == null) {
          throw IllegalArgumentException("Argument \"scheme\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"scheme\" is missing and does not have an android:defaultValue")
      }
      val __workFlow : ApplicableWorkFlow?
      if (bundle.containsKey("workFlow")) {
        if (Parcelable::class.java.isAssignableFrom(ApplicableWorkFlow::class.java) ||
            Serializable::class.java.isAssignableFrom(ApplicableWorkFlow::class.java)) {
          __workFlow = bundle.get("workFlow") as ApplicableWorkFlow?
        } else {
          throw UnsupportedOperationException(ApplicableWorkFlow::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__workFlow == null) {
          throw IllegalArgumentException("Argument \"workFlow\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"workFlow\" is missing and does not have an android:defaultValue")
      }
      val __enquiryResponse : ElectricityCardEnquiryResponse?
      if (bundle.containsKey("enquiryResponse")) {
        if (Parcelable::class.java.isAssignableFrom(ElectricityCardEnquiryResponse::class.java) ||
            Serializable::class.java.isAssignableFrom(ElectricityCardEnquiryResponse::class.java)) {
          // The cast is checked at runtime against the concrete class, so a subclass instance
          // stored under this key is accepted.
          __enquiryResponse = bundle.get("enquiryResponse") as ElectricityCardEnquiryResponse?
        } else {
          throw UnsupportedOperationException(ElectricityCardEnquiryResponse::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__enquiryResponse == null) {
          throw IllegalArgumentException("Argument \"enquiryResponse\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"enquiryResponse\" is missing and does not have an android:defaultValue")
      }
      val __cardDetails : CardDetails?
      if (bundle.containsKey("cardDetails")) {
        if (Parcelable::class.java.isAssignableFrom(CardDetails::class.java) ||
            Serializable::class.java.isAssignableFrom(CardDetails::class.java)) {
          __cardDetails = bundle.get("cardDetails") as CardDetails?
        } else {
          throw UnsupportedOperationException(CardDetails::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__cardDetails == null) {
          throw IllegalArgumentException("Argument \"cardDetails\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"cardDetails\" is missing and does not have an android:defaultValue")
      }
      // Reached only when all six values have passed their checks; the arguments follow the
      // constructor's property order.
      return ElectricityChargeInputFragmentArgs(__service, __group, __scheme, __workFlow,
          __enquiryResponse, __cardDetails)
    }
  }
}
