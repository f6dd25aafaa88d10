/*
 * Rebuilds the cash-in options screen's navigation arguments from a Bundle. Each of the four keys
 * is read on its own, and a missing key falls back to the same default as the constructor.
 */
package com.velrerel.emoneymodule.platform.view.cashin.options

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.velrerel.emoneymodule.core.domain.cashrequest.model.CashinEligibility
import java.io.Serializable

data class CashInOptionsFragmentArgs(
  val checkEligibilityResponse: CashinEligibility? = null,
  val isUpg: Boolean = false,
  val cashInType: String = "",
  val cashInSource: String = ""
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): CashInOptionsFragmentArgs {
      // Bundle unmarshals Parcelable and Serializable values with its class loader, so it is
      // pointed at this module's loader before the eligibility object is read.
      bundle.classLoader = CashInOptionsFragmentArgs::class.java.classLoader
      val __checkEligibilityResponse : CashinEligibility?
      if (bundle.containsKey("check_eligibility_response")) {
        // The check runs on the class, not on the stored value. Any bundle that holds this key
        // reaches the throw unless CashinEligibility implements Parcelable or Serializable, even
        // when the stored value is null.
        if (Parcelable::class.java.isAssignableFrom(CashinEligibility::class.java) ||
            Serializable::class.java.isAssignableFrom(CashinEligibility::class.java)) {
          // If the key is present with a null value, the result is null. That differs from the
          // string arguments below, which throw in that case.
          __checkEligibilityResponse = bundle.get("check_eligibility_response") as CashinEligibility?
        } else {
          throw UnsupportedOperationException(CashinEligibility::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __checkEligibilityResponse = null
      }
      val __isUpg : Boolean
      if (bundle.containsKey("isUpg")) {
        __isUpg = bundle.getBoolean("isUpg")
      } else {
        __isUpg = false
      }
      val __cashInType : String
      if (bundle.containsKey("cashInType")) {
        // An absent key gives "", but a key that is present with a null value throws. Callers must
        // either omit the key or pass a real string.
        __cashInType = bundle.getString("cashInType") ?: throw
            IllegalArgumentException("Argument \"cashInType\" is marked as non-null but was passed a null value.")
      } else {
        __cashInType = ""
      }
      val __cashInSource : String
      if (bundle.containsKey("cashInSource")) {
        __cashInSource = bundle.getString("cashInSource") ?: throw
            IllegalArgumentException("Argument \"cashInSource\" is marked as non-null but was passed a null value.")
      } else {
        __cashInSource = ""
      }
      return CashInOptionsFragmentArgs(__checkEligibilityResponse, __isUpg, __cashInType,
          __cashInSource)
    }
  }
}
