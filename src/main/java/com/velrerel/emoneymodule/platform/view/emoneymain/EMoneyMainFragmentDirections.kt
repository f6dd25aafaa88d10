/*
 * Builds the navigation requests that leave the e-money main screen: each public function in the
 * companion object wraps its arguments in a private NavDirections class and returns only the
 * interface. A navigation controller reads actionId to pick the route and reads arguments to fill
 * the target screen's inputs. Each arguments getter builds a new Bundle on every read, under fixed
 * string keys that the receiving screen must read by the same names. Object arguments go in as
 * Parcelable or Serializable, chosen from the argument's declared class, not from the runtime
 * value.
 */
package com.velrerel.emoneymodule.platform.view.emoneymain

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.velrerel.basemodule.domin.offers.models.Offer
import com.velrerel.basemodule.models.emoney.EMoneyService
import com.velrerel.basemodule.models.emoney.ServiceGroup
import com.velrerel.basemodule.models.emoney.SubService
import com.velrerel.basemodule.models.emoney.configurations.BalanceLimitChange
import com.velrerel.basemodule.models.emoney.mitedex.BalanceDetailsResponse
import com.velrerel.basemodule.models.emoney.workflow.DalreRo
import com.velrerel.emoneymodule.core.domain.cashrequest.model.CashinEligibility
import com.velrerel.emoneymodule.core.entity.extradeviceonboarding.OnBoardingStep
import app.ids.ResourceIds
import java.io.Serializable

/**
 * The private constructor means this type is never instantiated; callers only use the companion
 * functions.
 */
abstract class EMoneyMainFragmentDirections private constructor() {
  /**
   * Holds the cash-in options inputs; only eligibility may be null, and data-class equality is
   * enough because no field is an array.
   */
  private data class ActionToCashInOptions(
    public val eligibility: CashinEligibility?,
    public val isUpg: Boolean,
    public val cashInType: String,
    public val cashInSource: String,
  ) : NavDirections {
    /**
     * The navigation controller resolves this id to a destination, so it must name an action
     * reachable from the current screen.
     */
    override public val actionId: Int = ResourceIds.actionToCashInOptions

    override public val arguments: Bundle
      get() {
        val result = Bundle()
        // The branch is decided by CashinEligibility's declared class, so it is the same on every
        // call; if that class were neither Parcelable nor Serializable, no entry would be written
        // under this key.
        if (Parcelable::class.java.isAssignableFrom(CashinEligibility::class.java)) {
          // Casting to the nullable Parcelable type lets a null eligibility through, stored as a
          // null entry under the key.
          result.putParcelable("check_eligibility_response", this.eligibility as
              Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(CashinEligibility::class.java)) {
          result.putSerializable("check_eligibility_response",
              this.eligibility as Serializable?)
        }
        // The key names must match the receiving screen's argument names exactly; note that
        // eligibility is stored as check_eligibility_response, not under its property name.
        result.putBoolean("isUpg", this.isUpg)
        result.putString("cashInType", this.cashInType)
        result.putString("cashInSource", this.cashInSource)
        return result
      }

    /**
     * This label names eligibility as checkEligibilityResponse, matching the bundle key rather
     * than the property.
     */
    override public fun toString(): String =
        "ActionEMoneyMainFragmentToCashInOptionsFragment(checkEligibilityResponse=$eligibility, isUpg=$isUpg, cashInType=$cashInType, cashInSource=$cashInSource)"
  }

  /**
   * putParcelableArray only accepts an array of Parcelable, so OnBoardingStep has to be Parcelable
   * for this class to compile.
   */
  private data class ActionToEMoneyOnBoardingSteps(
    public val onboardingList: Array<OnBoardingStep>,
    public val type: String,
  ) : NavDirections {
    override public val actionId: Int = ResourceIds.actionToEMoneyOnBoardingSteps

    override public val arguments: Bundle
      get() {
        val result = Bundle()
        result.putParcelableArray("onboardingList", this.onboardingList)
        result.putString("type", this.type)
        return result
      }

    /**
     * Equality is written by hand because data-class equality on an array compares references. The
     * array is compared by content, as hashCode is.
     */
    override public fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionToEMoneyOnBoardingSteps) return false
      if (!onboardingList.contentEquals(other.onboardingList)) return false
      if (type != other.type) return false
      return true
    }

    override public fun hashCode(): Int {
      // Uses contentHashCode to agree with contentEquals: equal arrays with equal type give the
      // same value, computed as 31 times the array hash plus the type hash.
      var result = onboardingList.contentHashCode()
      result = 31 * result + type.hashCode()
      return result
    }

    /**
     * contentToString prints each step instead of the array's identity.
     */
    override public fun toString(): String =
        "ActionEMoneyMainFragmentToEMoneyOnBoardingStepsFragment(onboardingList=${onboardingList.contentToString()}, type=$type)"
  }

  /**
   * Both fields are non-null, so the casts below use non-null types.
   */
  private data class ActionToMiteDexBalanceDetails(
    public val balanceDetails: BalanceDetailsResponse,
    public val cashInType: String,
  ) : NavDirections {
    override public val actionId: Int = ResourceIds.actionToMiteDexBalanceDetails

    override public val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(BalanceDetailsResponse::class.java)) {
          result.putParcelable("balanceDetailsResponse", this.balanceDetails as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(BalanceDetailsResponse::class.java))
            {
          result.putSerializable("balanceDetailsResponse", this.balanceDetails as Serializable)
        } else {
            // The exception is raised when arguments is read, usually during navigation, not when
            // the direction is created.
            throw UnsupportedOperationException(BalanceDetailsResponse::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putString("cashInType", this.cashInType)
        return result
      }

    /**
     * Compares the same two fields a data class would, in declaration order.
     */
    override public fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionToMiteDexBalanceDetails) return false
      if (balanceDetails != other.balanceDetails) return false
      if (cashInType != other.cashInType) return false
      return true
    }

    override public fun hashCode(): Int {
      // Combines the two hashes with multiplier 31, so the order of fields changes the result.
      var result = balanceDetails.hashCode()
      result = 31 * result + cashInType.hashCode()
      return result
    }

    override public fun toString(): String = "ActionEMoneyMainFragmentToMiteDexBalanceDetailsBottomSheet(balanceDetailsResponse=$balanceDetails, cashInType=$cashInType)"
  }

  /**
   * Carries only the source string to the details screen.
   */
  private data class ActionToMiteDexDetails(
    public val source: String,
  ) : NavDirections {
    override public val actionId: Int = ResourceIds.actionToMiteDexDetails

    override public val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("source", this.source)
        return result
      }

    override public fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionToMiteDexDetails) return false
      if (source != other.source) return false
      return true
    }

    /**
     * Equal sources give equal hashes, matching equals above.
     */
    override public fun hashCode(): Int = source.hashCode()

    override public fun toString(): String = "ActionEMoneyMainFragmentToMiteDexDetailsFragment(source=$source)"
  }

  /**
   * Relies on the data-class equals and hashCode, which compare balanceLimit with its own equals.
   */
  private data class ActionToLimitChangeDialog(
    public val balanceLimit: BalanceLimitChange,
  ) : NavDirections {
    override public val actionId: Int = ResourceIds.actionToLimitChangeDialog

    override public val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(BalanceLimitChange::class.java)) {
          result.putParcelable("balanceLimit", this.balanceLimit as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(BalanceLimitChange::class.java)) {
          result.putSerializable("balanceLimit", this.balanceLimit as Serializable)
        } else {
            // As with balanceDetails, this fails only when the bundle is built.
            throw UnsupportedOperationException(BalanceLimitChange::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }

    override public fun toString(): String = "ActionEMoneyMainFragmentToLimitChangeDialog(balanceLimit=$balanceLimit)"
  }

  /**
   * Offer must be Parcelable for putParcelableArray to accept the array.
   */
  private data class ActionToNewOffersDialog(
    public val offers: Array<Offer>,
  ) : NavDirections {
    override public val actionId: Int = ResourceIds.actionToNewOffersDialog

    override public val arguments: Bundle
      get() {
        val result = Bundle()
        result.putParcelableArray("offers", this.offers)
        return result
      }

    override public fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionToNewOffersDialog) return false
      // Two directions are equal only when the offer arrays hold equal elements in the same order.
      if (!offers.contentEquals(other.offers)) return false
      return true
    }

    override public fun hashCode(): Int = offers.contentHashCode()

    override public fun toString(): String =
        "ActionEMoneyMainFragmentToNewOffersDialogFragment(offers=${offers.contentToString()})"
  }

  /**
   * Carries a single service id to the NFC onboarding dialog.
   */
  private data class ActionToNfcOnboardingDialog(
    public val serviceId: Int,
  ) : NavDirections {
    override public val actionId: Int = ResourceIds.actionToNfcOnboardingDialog

    override public val arguments: Bundle
      get() {
        val result = Bundle()
        result.putInt("serviceId", this.serviceId)
        return result
      }

    override public fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionToNfcOnboardingDialog) return false
      if (serviceId != other.serviceId) return false
      return true
    }

    /**
     * Int.hashCode returns the value itself, so a serviceId of 7 hashes to 7.
     */
    override public fun hashCode(): Int = serviceId.hashCode()

    override public fun toString(): String = "ActionEMoneyMainFragmentToNfcOnboardingDialog(serviceId=$serviceId)"
  }

  /**
   * All object fields are nullable and none is an array, so data-class equality is used unchanged.
   */
  private data class ActionToDalreRo(
    public val service: EMoneyService?,
    public val group: ServiceGroup?,
    public val dalreRo: DalreRo?,
    public val subService: SubService?,
    public val cashInType: String?,
    public val isDelinquent: Boolean,
    public val dalreRoId: Int,
  ) : NavDirections {
    override public val actionId: Int = ResourceIds.actionToDalreRo

    override public val arguments: Bundle
      get() {
        val result = Bundle()
        // The same declared-type check is repeated for each of the four object arguments; a null
        // value is stored as a null entry under its key.
        if (Parcelable::class.java.isAssignableFrom(EMoneyService::class.java)) {
          result.putParcelable("service", this.service as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(EMoneyService::class.java)) {
          result.putSerializable("service", this.service as Serializable?)
        }
        if (Parcelable::class.java.isAssignableFrom(ServiceGroup::class.java)) {
          result.putParcelable("group", this.group as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ServiceGroup::class.java)) {
          result.putSerializable("group", this.group as Serializable?)
        }
        if (Parcelable::class.java.isAssignableFrom(DalreRo::class.java)) {
          result.putParcelable("dalreRo", this.dalreRo as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(DalreRo::class.java)) {
          result.putSerializable("dalreRo", this.dalreRo as Serializable?)
        }
        if (Parcelable::class.java.isAssignableFrom(SubService::class.java)) {
          result.putParcelable("subService", this.subService as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(SubService::class.java)) {
          result.putSerializable("subService", this.subService as Serializable?)
        }
        // A null cashInType is stored as a null string entry, not left out of the bundle.
        result.putString("cashInType", this.cashInType)
        result.putBoolean("isDelinquent", this.isDelinquent)
        result.putInt("dalreRoId", this.dalreRoId)
        return result
      }

    override public fun toString(): String =
        "ActionEMoneyMainFragmentToDalreRoFragment(service=$service, group=$group, dalreRo=$dalreRo, subService=$subService, cashInType=$cashInType, isDelinquent=$isDelinquent, dalreRoId=$dalreRoId)"
  }

  /**
   * The only way to build these directions; each function hides its private class behind
   * NavDirections.
   */
  public companion object {
    /**
     * Called with no arguments, the bundle holds a null eligibility entry, isUpg false, and empty
     * strings for both cash-in fields.
     */
    public fun toCashInOptions(
      eligibility: CashinEligibility? = null,
      isUpg: Boolean = false,
      cashInType: String = "",
      cashInSource: String = "",
    ): NavDirections = ActionToCashInOptions(eligibility, isUpg, cashInType, cashInSource)

    /**
     * No defaults: the caller must supply the onboarding steps and the type.
     */
    public fun toEMoneyOnBoardingSteps(onboardingList: Array<OnBoardingStep>, type: String):
        NavDirections = ActionToEMoneyOnBoardingSteps(onboardingList, type)

    /**
     * balanceDetails must be non-null, and its class must be Parcelable or Serializable, or
     * reading arguments throws.
     */
    public fun toMiteDexBalanceDetails(balanceDetails: BalanceDetailsResponse, cashInType: String):
        NavDirections = ActionToMiteDexBalanceDetails(balanceDetails, cashInType)

    public fun toMiteDexDetails(source: String): NavDirections =
        ActionToMiteDexDetails(source)

    public fun toLimitChangeDialog(balanceLimit: BalanceLimitChange): NavDirections =
        ActionToLimitChangeDialog(balanceLimit)

    /**
     * ActionOnlyNavDirections carries only the action id and an empty arguments bundle, for a
     * destination that takes no inputs.
     */
    public fun toActionOnly(): NavDirections = ActionOnlyNavDirections(ResourceIds.actionOnly)

    /**
     * The array is held as passed and copied into the bundle only when arguments is read.
     */
    public fun toNewOffersDialog(offers: Array<Offer>): NavDirections = ActionToNewOffersDialog(offers)

    /**
     * The id is written to the bundle with putInt, under the key serviceId.
     */
    public fun toNfcOnboardingDialog(serviceId: Int): NavDirections =
        ActionToNfcOnboardingDialog(serviceId)

    /**
     * dalreRoId defaults to -1, which is always written to the bundle, so the receiving side
     * sees -1 whenever no id is passed. All object arguments default to null and are stored as
     * null entries.
     */
    public fun toDalreRo(
      service: EMoneyService? = null,
      group: ServiceGroup? = null,
      dalreRo: DalreRo? = null,
      subService: SubService? = null,
      cashInType: String? = null,
      isDelinquent: Boolean = false,
      dalreRoId: Int = -1,
    ): NavDirections = ActionToDalreRo(service, group, dalreRo, subService, cashInType,
        isDelinquent, dalreRoId)
  }
}
