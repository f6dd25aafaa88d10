/*
 * Builds the navigation actions that leave the cash-in amount screen. Each action pairs an action
 * id with a Bundle holding the arguments its destination needs. Callers use only the companion
 * functions, which wrap their inputs in private data classes and return them typed as
 * NavDirections. The navigation controller then reads actionId and arguments. Every arguments
 * getter builds a fresh Bundle: it stores each model object as Parcelable when its declared class
 * implements Parcelable, otherwise as Serializable, and stores strings and ints directly.
 */
package com.velrerel.emoneymodule.platform.view.cashin.digitalwallet.amount

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.velrerel.basemodule.models.emoney.CashInReviewResponse
import com.velrerel.basemodule.models.emoney.PaymentPolicyResponse
import com.velrerel.basemodule.models.emoney.TermsAndConditions
import com.velrerel.basemodule.models.emoney.cashin.ActiveCashInTransactionDetails
import com.velrerel.basemodule.models.emoney.response.CashInOperationInitiateResponse
import com.velrerel.emoneymodule.R
import com.velrerel.emoneymodule.core.domain.banktransfer.models.SubPaymentMethod
import com.velrerel.emoneymodule.core.domain.cashrequest.model.PaymentMethod
import com.velrerel.emoneymodule.core.domain.cashrequest.model.PaymentMethodConfigurations
import java.io.Serializable

/**
 * Holds no state and cannot be instantiated. The private constructor leaves the companion
 * functions as the only way to obtain a direction.
 */
class CashInAmountFragmentDirections private constructor() {
  /**
   * Carries the terms-and-conditions model. As a data class, two instances holding equal terms
   * compare equal and share a hash code.
   */
  private data class ActionPaymentMethodCashInAmountFragmentToTermsAndConditionsFragment(
    private val termsAndConditions: TermsAndConditions
  ) : NavDirections {
    /**
     * A getter, so it is resolved on every read. The controller looks this action up from the
     * current destination, so the id must belong to an action leaving the amount screen.
     */
    override val actionId: Int get() = R.id.action_paymentMethod_cashInAmountFragment_to_termsAndConditionsFragment

    /**
     * The casts below are only reached after isAssignableFrom has confirmed that the declared
     * class implements the target interface. This annotation silences the checker's warning about
     * them.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle get() {
      val result = Bundle()
      // The test is on the declared class, not the runtime object, so the branch taken is fixed
      // for the type. Parcelable is tried first, so a class implementing both interfaces is stored
      // as Parcelable.
      if (Parcelable::class.java.isAssignableFrom(TermsAndConditions::class.java)) {
        result.putParcelable("termsAndConditions", this.termsAndConditions as Parcelable)
      } else
      if (Serializable::class.java.isAssignableFrom(TermsAndConditions::class.java)) {
        result.putSerializable("termsAndConditions", this.termsAndConditions as Serializable)
      } else {
        // Reached only if the model class implements neither interface. The exception surfaces
        // when arguments is read during navigation, not when the direction is created.
        throw UnsupportedOperationException(TermsAndConditions::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }

  /**
   * Same pattern as the terms action, storing the payment policy model under the key
   * paymentPolicyResponse.
   */
  private data class ActionPaymentMethodCashInAmountFragmentToPaymentPolicyDetails(
    private val paymentPolicyResponse: PaymentPolicyResponse
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_paymentMethod_cashInAmountFragment_to_paymentPolicyDetails

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(PaymentPolicyResponse::class.java)) {
        result.putParcelable("paymentPolicyResponse", this.paymentPolicyResponse as Parcelable)
      } else
      if (Serializable::class.java.isAssignableFrom(PaymentPolicyResponse::class.java)) {
        result.putSerializable("paymentPolicyResponse", this.paymentPolicyResponse as
            Serializable)
      } else {
        throw UnsupportedOperationException(PaymentPolicyResponse::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }

  /**
   * All four values are non-null. The three models are checked and stored in order, so a model
   * failing its type test throws before any later key, including source, is written.
   */
  private data class ActionPaymentMethodCashInAmountFragmentToPaymentMethodTokenFragment(
    private val configurations: PaymentMethodConfigurations,
    private val paymentMethod: PaymentMethod,
    private val activeTokenDetails: ActiveCashInTransactionDetails,
    private val source: String
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_paymentMethod_cashInAmountFragment_to_paymentMethod_tokenFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(PaymentMethodConfigurations::class.java)) {
        result.putParcelable("configurations", this.configurations as Parcelable)
      } else
      if (Serializable::class.java.isAssignableFrom(PaymentMethodConfigurations::class.java)) {
        result.putSerializable("configurations", this.configurations as Serializable)
      } else {
        throw UnsupportedOperationException(PaymentMethodConfigurations::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      // PaymentMethod goes through the same two-step type test in every action that carries it,
      // always under the key paymentMethod.
      if (Parcelable::class.java.isAssignableFrom(PaymentMethod::class.java)) {
        result.putParcelable("paymentMethod", this.paymentMethod as Parcelable)
      } else
      if (Serializable::class.java.isAssignableFrom(PaymentMethod::class.java)) {
        result.putSerializable("paymentMethod", this.paymentMethod as Serializable)
      } else {
        throw UnsupportedOperationException(PaymentMethod::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      if (Parcelable::class.java.isAssignableFrom(ActiveCashInTransactionDetails::class.java)) {
        result.putParcelable("activeTokenDetails", this.activeTokenDetails as Parcelable)
      } else
      if (Serializable::class.java.isAssignableFrom(ActiveCashInTransactionDetails::class.java)) {
        result.putSerializable("activeTokenDetails", this.activeTokenDetails as Serializable)
      } else {
        throw UnsupportedOperationException(ActiveCashInTransactionDetails::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      // source is a plain String, so it needs no type test. Its key, like the others, must match
      // the name the destination reads.
      result.putString("source", this.source)
      return result
    }
  }

  /**
   * Of the five values, only subPaymentMethod may be null. currency and amount bypass the type
   * tests because Bundle stores strings and ints natively.
   */
  private data class ActionPaymentMethodCashInAmountFragmentToPaymentMethodReviewBottomSheet(
    private val reviewResponse: CashInReviewResponse,
    private val paymentMethod: PaymentMethod,
    private val currency: String,
    private val amount: Int,
    private val subPaymentMethod: SubPaymentMethod?
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_paymentMethod_cashInAmountFragment_to_paymentMethodReviewBottomSheet

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(CashInReviewResponse::class.java)) {
        result.putParcelable("reviewResponse", this.reviewResponse as Parcelable)
      } else
      if (Serializable::class.java.isAssignableFrom(CashInReviewResponse::class.java)) {
        result.putSerializable("reviewResponse", this.reviewResponse as Serializable)
      } else {
        throw UnsupportedOperationException(CashInReviewResponse::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      if (Parcelable::class.java.isAssignableFrom(PaymentMethod::class.java)) {
        result.putParcelable("paymentMethod", this.paymentMethod as Parcelable)
      } else
      if (Serializable::class.java.isAssignableFrom(PaymentMethod::class.java)) {
        result.putSerializable("paymentMethod", this.paymentMethod as Serializable)
      } else {
        throw UnsupportedOperationException(PaymentMethod::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      result.putString("currency", this.currency)
      // Stored as an int with no conversion. For example, an amount of 250 is read back as 250,
      // and any scaling to currency units is left to the code on either side.
      result.putInt("amount", this.amount)
      // Unlike the required models, this branch has no else. If SubPaymentMethod implemented
      // neither interface, the key would be left out and no exception thrown. A null value passes
      // the nullable cast and is stored as a null entry under the key.
      if (Parcelable::class.java.isAssignableFrom(SubPaymentMethod::class.java)) {
        result.putParcelable("subPaymentMethod", this.subPaymentMethod as Parcelable?)
      } else
      if (Serializable::class.java.isAssignableFrom(SubPaymentMethod::class.java)) {
        result.putSerializable("subPaymentMethod", this.subPaymentMethod as Serializable?)
      }
      return result
    }
  }

  /**
   * Wraps the initiate response for the DW operation dialog under the key dwInitiateResponse.
   */
  private data class ActionPaymentMethodCashInAmountFragmentToDWCashInOperationDialogFragment(
    private val dwInitiateResponse: CashInOperationInitiateResponse
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_paymentMethod_cashInAmountFragment_to_dw_cashInOperationDialogFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(CashInOperationInitiateResponse::class.java)) {
        result.putParcelable("dwInitiateResponse", this.dwInitiateResponse as Parcelable)
      } else
      if (Serializable::class.java.isAssignableFrom(CashInOperationInitiateResponse::class.java))
          {
        result.putSerializable("dwInitiateResponse", this.dwInitiateResponse as Serializable)
      } else {
        throw UnsupportedOperationException(CashInOperationInitiateResponse::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }

  /**
   * Builds the same Bundle, with the same key and type, as the DW operation action above. Only
   * actionId differs, so the choice between the two decides which dialog opens.
   */
  private data class ActionPaymentMethodCashInAmountFragmentToDWCashInEtisalatOperationDialogFragment(
    private val dwInitiateResponse: CashInOperationInitiateResponse
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_paymentMethod_cashInAmountFragment_to_dw_cashInEtisalatOperationDialogFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(CashInOperationInitiateResponse::class.java)) {
        result.putParcelable("dwInitiateResponse", this.dwInitiateResponse as Parcelable)
      } else
      if (Serializable::class.java.isAssignableFrom(CashInOperationInitiateResponse::class.java))
          {
        result.putSerializable("dwInitiateResponse", this.dwInitiateResponse as Serializable)
      } else {
        throw UnsupportedOperationException(CashInOperationInitiateResponse::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }

  /**
   * Stores the same response type as the DW actions but under a different key,
   * cashInInitiateResponse, together with the payment method. A receiver reading
   * dwInitiateResponse here would find nothing.
   */
  private data class ActionPaymentMethodCashInAmountFragmentToCMIOperationFragment(
    private val cashInInitiateResponse: CashInOperationInitiateResponse,
    private val paymentMethod: PaymentMethod
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_paymentMethod_cashInAmountFragment_to_cmi_operationFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(CashInOperationInitiateResponse::class.java)) {
        result.putParcelable("cashInInitiateResponse", this.cashInInitiateResponse as Parcelable)
      } else
      if (Serializable::class.java.isAssignableFrom(CashInOperationInitiateResponse::class.java))
          {
        result.putSerializable("cashInInitiateResponse", this.cashInInitiateResponse as Serializable)
      } else {
        throw UnsupportedOperationException(CashInOperationInitiateResponse::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      if (Parcelable::class.java.isAssignableFrom(PaymentMethod::class.java)) {
        result.putParcelable("paymentMethod", this.paymentMethod as Parcelable)
      } else
      if (Serializable::class.java.isAssignableFrom(PaymentMethod::class.java)) {
        result.putSerializable("paymentMethod", this.paymentMethod as Serializable)
      } else {
        throw UnsupportedOperationException(PaymentMethod::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }

  /**
   * Each function only constructs its direction. No type test or Bundle work runs until the
   * controller reads arguments, so a type problem appears at navigate time rather than here.
   */
  companion object {
    fun toTermsAndConditions(termsAndConditions: TermsAndConditions): NavDirections =
        ActionPaymentMethodCashInAmountFragmentToTermsAndConditionsFragment(termsAndConditions)

    fun toPaymentPolicyDetails(paymentPolicyResponse: PaymentPolicyResponse): NavDirections =
        ActionPaymentMethodCashInAmountFragmentToPaymentPolicyDetails(paymentPolicyResponse)

    /**
     * Every argument is required. source is copied into the Bundle as given, so an empty string is
     * stored as an empty string, not omitted.
     */
    fun toPaymentMethodToken(
      configurations: PaymentMethodConfigurations,
      paymentMethod: PaymentMethod,
      activeTokenDetails: ActiveCashInTransactionDetails,
      source: String
    ): NavDirections = ActionPaymentMethodCashInAmountFragmentToPaymentMethodTokenFragment(configurations, paymentMethod,
        activeTokenDetails, source)

    /**
     * Pass null for subPaymentMethod when no sub-method applies. The Bundle will then hold a null
     * entry for that key, while the other four arguments are always present.
     */
    fun toPaymentMethodReview(
      reviewResponse: CashInReviewResponse,
      paymentMethod: PaymentMethod,
      currency: String,
      amount: Int,
      subPaymentMethod: SubPaymentMethod?
    ): NavDirections = ActionPaymentMethodCashInAmountFragmentToPaymentMethodReviewBottomSheet(reviewResponse, paymentMethod, currency,
        amount, subPaymentMethod)

    /**
     * Shares its argument type and Bundle layout with toDwEtisalatOperation. Only the destination
     * reached differs.
     */
    fun toDwCashInOperation(dwInitiateResponse: CashInOperationInitiateResponse): NavDirections =
        ActionPaymentMethodCashInAmountFragmentToDWCashInOperationDialogFragment(dwInitiateResponse)

    fun toDwEtisalatOperation(dwInitiateResponse: CashInOperationInitiateResponse): NavDirections =
        ActionPaymentMethodCashInAmountFragmentToDWCashInEtisalatOperationDialogFragment(dwInitiateResponse)

    /**
     * Needs both the initiate response and the payment method. Each is type-tested in that order
     * when the Bundle is built.
     */
    fun toCmiOperation(
      cashInInitiateResponse: CashInOperationInitiateResponse,
      paymentMethod: PaymentMethod
    ): NavDirections = ActionPaymentMethodCashInAmountFragmentToCMIOperationFragment(cashInInitiateResponse, paymentMethod)
  }
}
