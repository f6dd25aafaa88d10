/*
 * Builds the navigation action from the sub-services screen to the cash-in options screen, packing
 * an optional eligibility result, an upgrade flag and two strings into a Bundle under fixed keys.
 * The companion factory supplies defaults of null, false and empty strings, and it hides the
 * private action class, which a NavController consumes through NavDirections. Equality and hashing
 * cover all four arguments, so two actions built with the same values compare equal.
 */
package com.velrerel.emoneymodule.platform.view.subservices

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.velrerel.emoneymodule.R
import com.velrerel.emoneymodule.core.domain.cashrequest.model.CashinEligibility
import java.io.Serializable

abstract class SubServicesFragmentDirections private constructor() {
  companion object {
    fun actionToCashInOptions(
      checkEligibilityResponse: CashinEligibility? = null,
      isUpg: Boolean = false,
      cashInType: String = "",
      cashInSource: String = ""
    ): NavDirections = ActionToCashInOptions(checkEligibilityResponse, isUpg, cashInType, cashInSource)
  }

  /**
   * Holds the four arguments unchanged, and a new Bundle is built from them on every read of
   * arguments.
   */
  private class ActionToCashInOptions(
    private val checkEligibilityResponse: CashinEligibility?,
    private val isUpg: Boolean,
    private val cashInType: String,
    private val cashInSource: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_subServicesFragment_to_cashInOptionsFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The check runs on the class, not the value, so a null response is still written under
        // the key. If CashinEligibility were neither Parcelable nor Serializable, the key would be
        // left out entirely.
        if (Parcelable::class.java.isAssignableFrom(CashinEligibility::class.java)) {
          result.putParcelable("check_eligibility_response",
              this.checkEligibilityResponse as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(CashinEligibility::class.java)) {
          result.putSerializable("check_eligibility_response",
              this.checkEligibilityResponse as Serializable?)
        }
        // The keys are fixed strings, and renaming one changes what a reader of this Bundle finds.
        result.putBoolean("isUpg", this.isUpg)
        result.putString("cashInType", this.cashInType)
        result.putString("cashInSource", this.cashInSource)
        return result
      }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other?.javaClass != javaClass) return false

      other as ActionToCashInOptions

      if (checkEligibilityResponse != other.checkEligibilityResponse) return false
      if (isUpg != other.isUpg) return false
      if (cashInType != other.cashInType) return false
      if (cashInSource != other.cashInSource) return false

      return true
    }

    override fun hashCode(): Int {
      // A null response contributes 0. Each later field is folded in as 31 times the running total
      // plus its own hash.
      var result = checkEligibilityResponse?.hashCode() ?: 0
      result = 31 * result + isUpg.hashCode()
      result = 31 * result + cashInType.hashCode()
      result = 31 * result + cashInSource.hashCode()
      return result
    }

    override fun toString(): String =
      "ActionSubServicesFragmentToCashInOptionsFragment(checkEligibilityResponse=$checkEligibilityResponse, isUpg=$isUpg, cashInType=$cashInType, cashInSource=$cashInSource)"
  }
}
