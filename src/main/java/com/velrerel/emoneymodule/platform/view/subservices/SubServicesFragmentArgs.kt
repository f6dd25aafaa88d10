/*
 * Rebuilds the sub-services screen's arguments from a Bundle and compares them by value.
 * fromBundle reads "service" first, then "ixraVik". For each, it checks that the declared type can
 * be stored as Parcelable or Serializable. It rejects a missing service key or a null service. The
 * object it returns bases equals and hashCode on both fields.
 */
package com.velrerel.emoneymodule.platform.view.subservices

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.velrerel.basemodule.models.emoney.EMoneyService
import com.velrerel.basemodule.models.emoney.IxraVik
import java.io.Serializable

class SubServicesFragmentArgs(
  @get:JvmName(name = "getService") val service: EMoneyService,
  val ixraVik: IxraVik?
) : NavArgs {
  /**
   * Two instances are equal only when both service and ixraVik are equal, so a null ixraVik
   * matches only another null ixraVik.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is SubServicesFragmentArgs) return false

    if (service != other.service) return false
    if (ixraVik != other.ixraVik) return false

    return true
  }

  /**
   * Combines the fields with the multiplier 31, and a null ixraVik adds 0, so equal objects get
   * equal hash codes.
   */
  override fun hashCode(): Int {
    var result = service.hashCode()
    result = 31 * result + (ixraVik?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String = "SubServicesFragmentArgs(service=$service, ixraVik=$ixraVik)"

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): SubServicesFragmentArgs {
      // The class loader is set before any read so that custom Parcelable values in the bundle can
      // be unparceled.
      bundle.classLoader = SubServicesFragmentArgs::class.java.classLoader
      val __service : EMoneyService?
      if (bundle.containsKey("service")) {
        // This checks the declared class, not the stored value, so a key holding another type
        // fails at the cast below with ClassCastException.
        if (Parcelable::class.java.isAssignableFrom(EMoneyService::class.java) ||
            Serializable::class.java.isAssignableFrom(EMoneyService::class.java)) {
          __service = bundle.get("service") as EMoneyService?
        } else {
          throw UnsupportedOperationException(EMoneyService::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"service\" is missing and does not have an android:defaultValue")
      }
      // The key can be present and still hold null, and service is non-nullable, so that case is
      // rejected here.
      if (__service == null) {
        throw IllegalArgumentException("Argument \"service\" is marked as non-null but was passed a null value.")
      }
      val __ixraVik : IxraVik?
      if (bundle.containsKey("ixraVik")) {
        if (Parcelable::class.java.isAssignableFrom(IxraVik::class.java) ||
            Serializable::class.java.isAssignableFrom(IxraVik::class.java)) {
          __ixraVik = bundle.get("ixraVik") as IxraVik?
        } else {
          throw UnsupportedOperationException(IxraVik::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        // A missing "ixraVik" key fails even though the field is nullable; callers must put
        // the key, possibly with null.
        throw IllegalArgumentException("Required argument \"ixraVik\" is missing and does not have an android:defaultValue")
      }
      return SubServicesFragmentArgs(__service, __ixraVik)
    }
  }
}
