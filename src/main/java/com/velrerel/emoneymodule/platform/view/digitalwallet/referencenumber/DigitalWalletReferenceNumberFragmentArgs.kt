/*
 * Rebuilds the reference-number screen's arguments from the Bundle it was opened with. fromBundle
 * reads four required keys, "service", "scheme", "workflow" and "service_group", and returns them
 * as an immutable data class. Each key goes through the same checks: a missing key, a null value,
 * or a declared type that is neither Parcelable nor Serializable all throw. A successful return
 * therefore means all four properties are non-null.
 */
package com.velrerel.emoneymodule.platform.view.digitalwallet.referencenumber

import android.os.Bundle
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.NavArgs
import com.velrerel.basemodule.models.emoney.EMoneyService
import com.velrerel.basemodule.models.emoney.ServiceGroup
import com.velrerel.basemodule.models.emoney.workflow.ApplicableWorkFlow
import com.velrerel.basemodule.models.emoney.workflow.DalreRo
import java.io.Serializable

@StabilityInferred(parameters = 0)
data class DigitalWalletReferenceNumberFragmentArgs(
  val `service`: EMoneyService,
  val scheme: DalreRo,
  val workflow: ApplicableWorkFlow,
  val serviceGroup: ServiceGroup
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): DigitalWalletReferenceNumberFragmentArgs {
      // The class loader is set before any read so that the module's own parcelled classes can be
      // rebuilt when the Bundle is unmarshalled.
      bundle.setClassLoader(DigitalWalletReferenceNumberFragmentArgs::class.java.classLoader)
      val __service : EMoneyService?
      if (bundle.containsKey("service")) {
        // Both the Parcelable and Serializable cases read through the same untyped get, then cast.
        // The type test exists only to reject classes that can be neither.
        if (Parcelable::class.java.isAssignableFrom(EMoneyService::class.java) ||
            Serializable::class.java.isAssignableFrom(EMoneyService::class.java)) {
          // The cast is to the nullable type, so a stored value of some other class fails here
          // with a ClassCastException rather than with the IllegalArgumentException below.
          __service = bundle.get("service") as EMoneyService?
        } else {
          throw UnsupportedOperationException(EMoneyService::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The key can be present yet hold null. That case gets its own message, distinct from a
        // missing key.
        if (__service == null) {
          throw IllegalArgumentException("Argument \"service\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"service\" is missing and does not have an android:defaultValue")
      }
      val __scheme : DalreRo?
      if (bundle.containsKey("scheme")) {
        if (Parcelable::class.java.isAssignableFrom(DalreRo::class.java) ||
            Serializable::class.java.isAssignableFrom(DalreRo::class.java)) {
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
      val __workflow : ApplicableWorkFlow?
      if (bundle.containsKey("workflow")) {
        if (Parcelable::class.java.isAssignableFrom(ApplicableWorkFlow::class.java) ||
            Serializable::class.java.isAssignableFrom(ApplicableWorkFlow::class.java)) {
          __workflow = bundle.get("workflow") as ApplicableWorkFlow?
        } else {
          throw UnsupportedOperationException(ApplicableWorkFlow::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__workflow == null) {
          throw IllegalArgumentException("Argument \"workflow\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"workflow\" is missing and does not have an android:defaultValue")
      }
      val __serviceGroup : ServiceGroup?
      if (bundle.containsKey("service_group")) {
        if (Parcelable::class.java.isAssignableFrom(ServiceGroup::class.java) ||
            Serializable::class.java.isAssignableFrom(ServiceGroup::class.java)) {
          __serviceGroup = bundle.get("service_group") as ServiceGroup?
        } else {
          throw UnsupportedOperationException(ServiceGroup::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__serviceGroup == null) {
          throw IllegalArgumentException("Argument \"service_group\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"service_group\" is missing and does not have an android:defaultValue")
      }
      // The arguments follow the constructor order: service, scheme, workflow, then serviceGroup
      // last.
      return DigitalWalletReferenceNumberFragmentArgs(__service, __scheme, __workflow,
          __serviceGroup)
    }
  }
}
