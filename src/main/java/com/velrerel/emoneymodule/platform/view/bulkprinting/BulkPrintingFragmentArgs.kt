/*
 * Turns a navigation Bundle into a typed holder for the bulk printing screen's four arguments, and
 * gives that holder value equality. fromBundle reads each key in turn, checks that the type can be
 * restored from a Bundle, rejects null where a value is required and throws when a key is missing.
 * The resulting object is compared, hashed and printed by all four properties.
 */
package com.velrerel.emoneymodule.platform.view.bulkprinting

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.velrerel.basemodule.models.emoney.EMoneyService
import com.velrerel.basemodule.models.emoney.workflow.ApplicableWorkFlow
import com.velrerel.basemodule.models.emoney.workflow.DalreRo
import java.io.Serializable

/**
 * An immutable set of arguments in which only dalreRo may be null and the other three are
 * required.
 */
public class BulkPrintingFragmentArgs(
  public val service: EMoneyService,
  public val dalreRo: DalreRo?,
  public val workflow: ApplicableWorkFlow,
  public val bulkId: Long
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): BulkPrintingFragmentArgs {
      // This is set before any get call so that Parcelable or Serializable values of this module's
      // own classes are restored with the right class loader.
      bundle.classLoader = BulkPrintingFragmentArgs::class.java.classLoader
      val __service : EMoneyService?
      if (bundle.containsKey("service")) {
        // Reading with get and a cast only works for Parcelable or Serializable types, so any
        // other type fails here with UnsupportedOperationException rather than with a bad cast
        // later.
        if (Parcelable::class.java.isAssignableFrom(EMoneyService::class.java) ||
            Serializable::class.java.isAssignableFrom(EMoneyService::class.java)) {
          __service = bundle.get("service") as EMoneyService?
        } else {
          throw UnsupportedOperationException(EMoneyService::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__service == null) {
          throw IllegalArgumentException("Argument \"service\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"service\" is missing and does not have an android:defaultValue")
      }
      // This value is read from the key selling_scheme, not dalreRo. The key must be present, but
      // a null stored under it is accepted, unlike service and workflow.
      val __dalreRo : DalreRo?
      if (bundle.containsKey("selling_scheme")) {
        if (Parcelable::class.java.isAssignableFrom(DalreRo::class.java) ||
            Serializable::class.java.isAssignableFrom(DalreRo::class.java)) {
          __dalreRo = bundle.get("selling_scheme") as DalreRo?
        } else {
          throw UnsupportedOperationException(DalreRo::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"selling_scheme\" is missing and does not have an android:defaultValue")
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
      val __bulkId : Long
      // getLong alone cannot tell a missing key from a stored 0, so the key's presence is checked
      // first.
      if (bundle.containsKey("bulkId")) {
        __bulkId = bundle.getLong("bulkId")
      } else {
        throw IllegalArgumentException("Required argument \"bulkId\" is missing and does not have an android:defaultValue")
      }
      return BulkPrintingFragmentArgs(__service, __dalreRo, __workflow, __bulkId)
    }
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // Comparing runtime classes keeps equality symmetric, so a subclass instance never equals a
    // base-class instance.
    if (other == null || this::class != other::class) return false

    other as BulkPrintingFragmentArgs

    if (service != other.service) return false
    if (dalreRo != other.dalreRo) return false
    if (workflow != other.workflow) return false
    if (bulkId != other.bulkId) return false

    return true
  }

  override fun hashCode(): Int {
    // This uses the usual 31-multiplier combination. A null dalreRo hashes to 0 through
    // Kotlin's nullable hashCode.
    var result = service.hashCode()
    result = 31 * result + dalreRo.hashCode()
    result = 31 * result + workflow.hashCode()
    result = 31 * result + bulkId.hashCode()
    return result
  }

  override fun toString(): String {
    return "BulkPrintingFragmentArgs(service=$service, dalreRo=$dalreRo, workflow=$workflow, bulkId=$bulkId)"
  }
}
