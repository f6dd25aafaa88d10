/*
 * Builds the NavDirections objects for each navigation that leaves the cash-in options screen.
 * Each private data class pairs one fixed action id from ResourceIds with a Bundle that its
 * arguments getter builds on demand. Only the companion's factory functions create these classes,
 * and they return them typed as NavDirections. Strings and booleans go straight into the Bundle;
 * each model type is checked at runtime for Parcelable or Serializable and stored to match, and an
 * exception is thrown if it is neither. The Bundle keys are the contract with the destination
 * screens, so a renamed key breaks the receiving side.
 */
package com.velrerel.emoneymodule.platform.view.cashin.options

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import app.ids.ResourceIds
import com.velrerel.basemodule.models.emoney.cashin.ActiveCashInTransactionDetails
import com.velrerel.basemodule.models.emoney.response.KycRequirementLevel
import com.velrerel.basemodule.models.kyc.KycApplicationSummary
import com.velrerel.emoneymodule.core.domain.banktransfer.models.SubPaymentMethod
import com.velrerel.emoneymodule.core.domain.cashrequest.model.CollectionEligibility
import com.velrerel.emoneymodule.core.domain.cashrequest.model.DigitalWalletEligibility
import com.velrerel.emoneymodule.core.domain.cashrequest.model.PaymentMethod
import com.velrerel.emoneymodule.core.domain.cashrequest.model.PaymentMethodConfigurations
import com.velrerel.emoneymodule.platform.view.cashin.chaabicash.instructions.ChaabiCashInstructionsAction
import java.io.Serializable

/**
 * The private constructor means this class is never instantiated; all access goes through the
 * companion object.
 */
class CashInOptionsFragmentDirections private constructor() {
    /**
     * Carries one string, stored under the key "source" so the destination can tell where the
     * navigation came from.
     */
    private data class ActionCashInOptionsFragmentToMiteDexDetailsFragment(val source: String
  ) : NavDirections {
    /**
     * The id is fixed per class, so two directions with the same arguments but different classes
     * still go to different destinations.
     */
    override val actionId: Int = ResourceIds.actionCashInOptionsFragmentToMiteDexDetailsFragment

    override val arguments: Bundle
      get() {
        // A fresh Bundle is built on every read of arguments, so changes made to a returned Bundle
        // never reach later reads.
        val result = Bundle()
        result.putString("source", this.source)
        return result
      }
  }

    private data class ActionCashInOptionsFragmentToCashPlusFragment(
    val velrerelAccount: String,
    val nationalId: String?,
    val kycRequirementLevel: KycRequirementLevel,
    val kycApplicationSummary: KycApplicationSummary?
  ) : NavDirections {
    override val actionId: Int = ResourceIds.actionCashInOptionsFragmentToCashPlusFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("velrerelAccount", this.velrerelAccount)
        // nationalId may be null; putString still adds the key, with a null value, so the receiver
        // sees the key as present but empty.
        result.putString("nationalId", this.nationalId)
        // The check runs on the declared class, not on the instance, so every call takes the same
        // branch. Parcelable is tried first and wins when a type implements both. A type that is
        // neither throws only when arguments is read, not when the direction is created.
        if (Parcelable::class.java.isAssignableFrom(KycRequirementLevel::class.java)) {
          result.putParcelable("kycRequirementLevel", this.kycRequirementLevel as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(KycRequirementLevel::class.java)) {
          result.putSerializable("kycRequirementLevel", this.kycRequirementLevel as Serializable)
        } else {
          throw UnsupportedOperationException(KycRequirementLevel::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The nullable cast below lets a null summary be stored as a null value under
        // "kycApplicationSummary" instead of failing the cast.
        if (Parcelable::class.java.isAssignableFrom(KycApplicationSummary::class.java)) {
          result.putParcelable("kycApplicationSummary", this.kycApplicationSummary as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(KycApplicationSummary::class.java)) {
          result.putSerializable("kycApplicationSummary", this.kycApplicationSummary as Serializable?)
        } else {
          throw UnsupportedOperationException(KycApplicationSummary::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

    private data class ActionCashInOptionsFragmentToCashInRevampFragment(
    val cashinCollectionResponse: CollectionEligibility
  ) : NavDirections {
    override val actionId: Int = ResourceIds.actionCashInOptionsFragmentToCashInRevampFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The key is snake_case "cashin_collection_response", unlike the camelCase keys used by
        // most other actions, and the destination must read this exact spelling.
        if (Parcelable::class.java.isAssignableFrom(CollectionEligibility::class.java)) {
          result.putParcelable("cashin_collection_response", this.cashinCollectionResponse as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CollectionEligibility::class.java)) {
          result.putSerializable("cashin_collection_response", this.cashinCollectionResponse as
              Serializable)
        } else {
          throw UnsupportedOperationException(CollectionEligibility::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

    private data class ActionCashInOptionsFragmentToCashRequestAmountInputFragment(
    val cashinCollectionResponse: CollectionEligibility
  ) : NavDirections {
    /**
     * Same payload and key as the revamp action; only the action id differs, so the same
     * CollectionEligibility can open either screen.
     */
    override val actionId: Int = ResourceIds.actionCashInOptionsFragmentToCashRequestAmountInputFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(CollectionEligibility::class.java)) {
          result.putParcelable("cashin_collection_response", this.cashinCollectionResponse as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CollectionEligibility::class.java)) {
          result.putSerializable("cashin_collection_response", this.cashinCollectionResponse as
              Serializable)
        } else {
          throw UnsupportedOperationException(CollectionEligibility::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

    private data class ActionCashInOptionsFragmentToDigitalWalletNumbersFragment(
    val checkEligibilityResponse: DigitalWalletEligibility
  ) : NavDirections {
    override val actionId: Int = ResourceIds.actionCashInOptionsFragmentToDigitalWalletNumbersFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(DigitalWalletEligibility::class.java)) {
          // Stored under "check_eligibility_response". A DigitalWalletEligibility that is neither
          // Parcelable nor Serializable throws here rather than producing a Bundle.
          result.putParcelable("check_eligibility_response", this.checkEligibilityResponse as
              Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(DigitalWalletEligibility::class.java)) {
          result.putSerializable("check_eligibility_response", this.checkEligibilityResponse as
              Serializable)
        } else {
          throw UnsupportedOperationException(DigitalWalletEligibility::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

    private data class ActionCashInOptionsFragmentToChaabiCashInstructionsFragment(
    val action: ChaabiCashInstructionsAction,
    val configurations: PaymentMethodConfigurations,
    val paymentMethod: PaymentMethod
  ) : NavDirections {
    override val actionId: Int = ResourceIds.actionCashInOptionsFragmentToChaabiCashInstructionsFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The three model arguments are packed in order: action, configurations, paymentMethod.
        // The first type that fails the check throws, and no partial Bundle is returned.
        if (Parcelable::class.java.isAssignableFrom(ChaabiCashInstructionsAction::class.java)) {
          result.putParcelable("action", this.action as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ChaabiCashInstructionsAction::class.java)) {
          result.putSerializable("action", this.action as Serializable)
        } else {
          throw UnsupportedOperationException(ChaabiCashInstructionsAction::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(PaymentMethodConfigurations::class.java)) {
          result.putParcelable("configurations", this.configurations as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PaymentMethodConfigurations::class.java)) {
          result.putSerializable("configurations", this.configurations as Serializable)
        } else {
          throw UnsupportedOperationException(PaymentMethodConfigurations::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(PaymentMethod::class.java)) {
          result.putParcelable("paymentMethod", this.paymentMethod as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PaymentMethod::class.java)) {
          result.putSerializable("paymentMethod", this.paymentMethod as Serializable)
        } else {
          throw UnsupportedOperationException(PaymentMethod::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

    /**
     * requestId and subPaymentMethod default to null, matching the factory defaults, so callers
     * may omit both.
     */
    private data class ActionCashInOptionsFragmentToPaymentMethodCashInAmountFragment(
    val walletNumber: String?,
    val paymentMethod: PaymentMethod,
    val configurations: PaymentMethodConfigurations,
    val requestId: String? = null,
    val subPaymentMethod: SubPaymentMethod? = null
  ) : NavDirections {
    override val actionId: Int = ResourceIds.actionCashInOptionsFragmentToPaymentMethodCashInAmountFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // Stored under the snake_case key "wallet_number"; a null wallet number is kept as a null
        // value, not left out.
        result.putString("wallet_number", this.walletNumber)
        if (Parcelable::class.java.isAssignableFrom(PaymentMethod::class.java)) {
          result.putParcelable("paymentMethod", this.paymentMethod as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PaymentMethod::class.java)) {
          result.putSerializable("paymentMethod", this.paymentMethod as Serializable)
        } else {
          throw UnsupportedOperationException(PaymentMethod::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(PaymentMethodConfigurations::class.java)) {
          result.putParcelable("configurations", this.configurations as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PaymentMethodConfigurations::class.java)) {
          result.putSerializable("configurations", this.configurations as Serializable)
        } else {
          throw UnsupportedOperationException(PaymentMethodConfigurations::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // requestId is written even when it is null, so the key always exists in this Bundle.
        result.putString("requestId", this.requestId)
        // This chain has no throwing else branch, so a type that is neither would just leave the
        // key out. The bottom-sheet action passes Array<SubPaymentMethod> to putParcelableArray,
        // which compiles only if SubPaymentMethod is Parcelable, so the first branch is the one
        // taken.
        if (Parcelable::class.java.isAssignableFrom(SubPaymentMethod::class.java)) {
          // A null subPaymentMethod passes the nullable cast and is stored as a null value under
          // "subPaymentMethod".
          result.putParcelable("subPaymentMethod", this.subPaymentMethod as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(SubPaymentMethod::class.java)) {
          result.putSerializable("subPaymentMethod", this.subPaymentMethod as Serializable?)
        }
        return result
      }
  }

    private data class ActionCashInOptionsFragmentToPaymentMethodTokenFragment(
    val configurations: PaymentMethodConfigurations,
    val paymentMethod: PaymentMethod,
    val activeTokenDetails: ActiveCashInTransactionDetails,
    val source: String
  ) : NavDirections {
    /**
     * Besides configurations and paymentMethod, this action carries the details of an active
     * cash-in transaction and a source string.
     */
    override val actionId: Int = ResourceIds.actionCashInOptionsFragmentToPaymentMethodTokenFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(PaymentMethodConfigurations::class.java)) {
          result.putParcelable("configurations", this.configurations as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PaymentMethodConfigurations::class.java)) {
          result.putSerializable("configurations", this.configurations as Serializable)
        } else {
          throw UnsupportedOperationException(PaymentMethodConfigurations::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(PaymentMethod::class.java)) {
          result.putParcelable("paymentMethod", this.paymentMethod as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PaymentMethod::class.java)) {
          result.putSerializable("paymentMethod", this.paymentMethod as Serializable)
        } else {
          throw UnsupportedOperationException(PaymentMethod::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // activeTokenDetails is non-null, so the plain cast to Parcelable or Serializable succeeds
        // whenever the class-level check passes.
        if (Parcelable::class.java.isAssignableFrom(ActiveCashInTransactionDetails::class.java)) {
          result.putParcelable("activeTokenDetails", this.activeTokenDetails as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ActiveCashInTransactionDetails::class.java)) {
          result.putSerializable("activeTokenDetails", this.activeTokenDetails as Serializable)
        } else {
          throw UnsupportedOperationException(ActiveCashInTransactionDetails::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // source is written last, after all three type checks have passed, so a failing check
        // means no Bundle is returned.
        result.putString("source", this.source)
        return result
      }
  }

    /**
     * The generated equals and hashCode of a data class compare an Array by reference. Two of
     * these directions built from different arrays with the same contents are therefore not equal.
     */
    private data class ActionCashInOptionsFragmentToSelectSubPaymentMethodBottomSheet(
    val subPaymentMethods: Array<SubPaymentMethod>,
    val showOnboarding: Boolean
  ) : NavDirections {
    override val actionId: Int = ResourceIds.actionCashInOptionsFragmentToSelectSubPaymentMethodBottomSheet

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The array goes in as a Parcelable array, so the receiver reads it back as Parcelable
        // elements under "subPaymentMethods". An empty array is stored as an empty array.
        result.putParcelableArray("subPaymentMethods", this.subPaymentMethods)
        // A primitive boolean; a receiver that reads it from a Bundle without this key gets false
        // by default.
        result.putBoolean("showOnboarding", this.showOnboarding)
        return result
      }
  }

  /**
   * Each factory just forwards its parameters to the matching private class. Returning
   * NavDirections keeps those classes hidden, so callers cannot read or copy their fields.
   */
  companion object {
    /**
     * Creates the direction to the MiteDex details screen with the given source string.
     */
    fun toMiteDexDetails(source: String): NavDirections =
        ActionCashInOptionsFragmentToMiteDexDetailsFragment(source)

        /**
         * Nothing is validated here. Problems with the model types surface only later, when the
         * navigation component reads arguments.
         */
        fun toCashPlus(
      velrerelAccount: String,
      nationalId: String?,
      kycRequirementLevel: KycRequirementLevel,
      kycApplicationSummary: KycApplicationSummary?
    ): NavDirections =
        ActionCashInOptionsFragmentToCashPlusFragment(velrerelAccount, nationalId, kycRequirementLevel,
        kycApplicationSummary)

        /**
         * Wraps the collection eligibility for the revamp screen; see toCashRequestAmountInput for
         * the variant with the same payload.
         */
        fun toCashInRevamp(cashinCollectionResponse: CollectionEligibility):
        NavDirections =
        ActionCashInOptionsFragmentToCashInRevampFragment(cashinCollectionResponse)

        /**
         * Same argument and Bundle key as toCashInRevamp; which screen opens depends only on which
         * factory is called.
         */
        fun toCashRequestAmountInput(cashinCollectionResponse: CollectionEligibility): NavDirections =
        ActionCashInOptionsFragmentToCashRequestAmountInputFragment(cashinCollectionResponse)

        /**
         * Takes the wallet eligibility result and hands it on unchanged under
         * "check_eligibility_response".
         */
        fun toDigitalWalletNumbers(checkEligibilityResponse: DigitalWalletEligibility):
        NavDirections =
        ActionCashInOptionsFragmentToDigitalWalletNumbersFragment(checkEligibilityResponse)

        /**
         * All three parameters are required and non-null, so each ends up under its own key in the
         * Bundle.
         */
        fun toChaabiCashInstructions(
      action: ChaabiCashInstructionsAction,
      configurations: PaymentMethodConfigurations,
      paymentMethod: PaymentMethod
    ): NavDirections =
        ActionCashInOptionsFragmentToChaabiCashInstructionsFragment(action, configurations,
        paymentMethod)

        /**
         * Omitted trailing parameters become null, and both keys are still written to the Bundle
         * with null values. For example, toPaymentMethodCashInAmount(null, method, config) yields
         * five keys, of which three are null.
         */
        fun toPaymentMethodCashInAmount(
      walletNumber: String?,
      paymentMethod: PaymentMethod,
      configurations: PaymentMethodConfigurations,
      requestId: String? = null,
      subPaymentMethod: SubPaymentMethod? = null
    ): NavDirections =
        ActionCashInOptionsFragmentToPaymentMethodCashInAmountFragment(walletNumber, paymentMethod,
        configurations, requestId, subPaymentMethod)

        /**
         * Parameter order here is configurations before paymentMethod, the reverse of
         * toPaymentMethodCashInAmount, so positional calls must follow each signature.
         */
        fun toPaymentMethodToken(
      configurations: PaymentMethodConfigurations,
      paymentMethod: PaymentMethod,
      activeTokenDetails: ActiveCashInTransactionDetails,
      source: String
    ): NavDirections =
        ActionCashInOptionsFragmentToPaymentMethodTokenFragment(configurations, paymentMethod,
        activeTokenDetails, source)

        /**
         * The array is kept in the direction as given, and showOnboarding goes alongside it as a
         * plain boolean in the bottom sheet's arguments.
         */
        fun toSelectSubPaymentMethodBottomSheet(
      subPaymentMethods: Array<SubPaymentMethod>,
      showOnboarding: Boolean
    ): NavDirections =
        ActionCashInOptionsFragmentToSelectSubPaymentMethodBottomSheet(subPaymentMethods,
        showOnboarding)
  }
}
