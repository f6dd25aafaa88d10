/*
 * Builds the navigation actions that lead from the cash-in screen to four destinations: the
 * collection-dates bottom sheet, the review bottom sheet, PIN creation and PIN verification.
 * Callers use only the companion factories, which wrap their arguments in private NavDirections
 * classes. Each class pairs a fixed action id with an arguments getter that packs its fields into
 * a new Bundle under fixed string keys, which the receiving destination must read back under the
 * same names. Each class also defines equals, hashCode and toString over the same fields, so two
 * directions built from equal arguments compare and hash alike.
 */
package com.velrerel.emoneymodule.platform.view.cashin.cashinrevamp

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import app.ids.ResourceIds
import com.velrerel.basemodule.models.emoney.response.CollectionDatesResponse
import com.velrerel.basemodule.models.emoney.response.ReviewCashInV2Response
import com.velrerel.emoneymodule.core.domain.cashrequest.models.CollectionDateSelection
import com.velrerel.emoneymodule.platform.view.pincode.verify.PinOperation
import java.io.Serializable

/**
 * The abstract class with a private constructor cannot be instantiated, so it serves only as a
 * namespace for the companion factories.
 */
abstract class CashInRevampFragmentDirections private constructor() {
  /**
   * Carries the collection-dates data and date defaults to the collection-dates bottom sheet;
   * construct it only through toCashInCollectionDatesBottomSheet.
   */
  private class ToCashInCollectionDatesBottomSheet(
    private val collectionDatesResponse: CollectionDatesResponse,
    private val defaultCollectionDate: String,
    private val cashInType: String,
    private val defaultCollectionOptionDate: String?
  ) : NavDirections {
    override val actionId: Int = ResourceIds.action_cashInRevampFragment_to_cashInCollectionDatesBottomSheet

    /**
     * The getter runs on every read and returns a new Bundle each time, so changing a returned
     * Bundle has no effect on later reads.
     */
    override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        // The type check runs on the declared class, not on the runtime object. Parcelable is
        // tested first, so a type that implements both interfaces is stored with putParcelable. A
        // type that implements neither makes every read of arguments throw
        // UnsupportedOperationException.
        if (Parcelable::class.java.isAssignableFrom(CollectionDatesResponse::class.java)) {
          result.putParcelable("collectionDatesResponse", this.collectionDatesResponse as
              Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CollectionDatesResponse::class.java)) {
          result.putSerializable("collectionDatesResponse", this.collectionDatesResponse as
              Serializable)
        } else {
          throw UnsupportedOperationException(CollectionDatesResponse::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putString("defaultCollectionDate", this.defaultCollectionDate)
        // A null defaultCollectionOptionDate is still written, as a null value under its key, so
        // the key is present even when no option date was given.
        result.putString("defaultCollectionOptionDate", this.defaultCollectionOptionDate)
        result.putString("cashInType", this.cashInType)
        return result
      }

    /**
     * Compares every constructor field, which keeps equals consistent with hashCode below; the
     * nullable option date compares null equal to null.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ToCashInCollectionDatesBottomSheet) return false
      if (this.collectionDatesResponse != other.collectionDatesResponse) return false
      if (this.defaultCollectionDate != other.defaultCollectionDate) return false
      if (this.cashInType != other.cashInType) return false
      if (this.defaultCollectionOptionDate != other.defaultCollectionOptionDate) return false
      return true
    }

    /**
     * Combines the fields in declaration order with the usual multiplier of 31, and a null option
     * date contributes 0. With hashes a, b, c and a null option date, the result is ((a*31 + b)*31
     * + c)*31, and Int overflow simply wraps.
     */
    override fun hashCode(): Int {
      var result = collectionDatesResponse.hashCode()
      result = 31 * result + defaultCollectionDate.hashCode()
      result = 31 * result + cashInType.hashCode()
      result = 31 * result + (defaultCollectionOptionDate?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String {
      return "ActionCashInRevampFragmentToCashInCollectionDatesBottomSheet(collectionDatesResponse=${collectionDatesResponse}, defaultCollectionDate=${defaultCollectionDate}, cashInType=${cashInType}, defaultCollectionOptionDate=${defaultCollectionOptionDate})"
    }
  }

  /**
   * Carries the review data, the chosen collection date, the amount and three flags to the review
   * bottom sheet; construct it only through toCashInReviewBottomSheet.
   */
  private class ToCashInReviewBottomSheet(
    private val reviewResponse: ReviewCashInV2Response,
    private val collectionDateSelection: CollectionDateSelection,
    private val amount: Int,
    private val isCollectionDateEditable: Boolean,
    private val cashinMode: String,
    private val isMaxAmount: Boolean
  ) : NavDirections {
    override val actionId: Int = ResourceIds.action_cashInRevampFragment_to_cashInReviewBottomSheet

    override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(ReviewCashInV2Response::class.java)) {
          result.putParcelable("reviewResponse", this.reviewResponse as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ReviewCashInV2Response::class.java)) {
          result.putSerializable("reviewResponse", this.reviewResponse as Serializable)
        } else {
          throw UnsupportedOperationException(ReviewCashInV2Response::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Uses the same Parcelable-then-Serializable test as reviewResponse above, applied to
        // CollectionDateSelection. A failure in either check throws before any primitive value is
        // written.
        if (Parcelable::class.java.isAssignableFrom(CollectionDateSelection::class.java)) {
          result.putParcelable("collectionDateSelection", this.collectionDateSelection as
              Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CollectionDateSelection::class.java)) {
          result.putSerializable("collectionDateSelection", this.collectionDateSelection as
              Serializable)
        } else {
          throw UnsupportedOperationException(CollectionDateSelection::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Primitives go in with typed puts; the destination must read them back with the matching
        // getters, because a getter of another type returns that type's default value.
        result.putInt("amount", this.amount)
        result.putBoolean("isCollectionDateEditable", this.isCollectionDateEditable)
        // The key is cashin_mode, not the property name cashinMode, so the destination's argument
        // must be declared under this snake-case name.
        result.putString("cashin_mode", this.cashinMode)
        result.putBoolean("isMaxAmount", this.isMaxAmount)
        return result
      }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ToCashInReviewBottomSheet) return false
      if (this.reviewResponse != other.reviewResponse) return false
      if (this.collectionDateSelection != other.collectionDateSelection) return false
      if (this.amount != other.amount) return false
      if (this.isCollectionDateEditable != other.isCollectionDateEditable) return false
      if (this.cashinMode != other.cashinMode) return false
      if (this.isMaxAmount != other.isMaxAmount) return false
      return true
    }

    /**
     * The Int amount is added directly without calling hashCode. Boolean flags use the JVM Boolean
     * hash, which is 1231 for true and 1237 for false.
     */
    override fun hashCode(): Int {
      var result = reviewResponse.hashCode()
      result = 31 * result + collectionDateSelection.hashCode()
      result = 31 * result + amount
      result = 31 * result + isCollectionDateEditable.hashCode()
      result = 31 * result + cashinMode.hashCode()
      result = 31 * result + isMaxAmount.hashCode()
      return result
    }

    override fun toString(): String {
      return "ActionCashInRevampFragmentToCashInReviewBottomSheet(reviewResponse=${reviewResponse}, collectionDateSelection=${collectionDateSelection}, amount=${amount}, isCollectionDateEditable=${isCollectionDateEditable}, cashinMode=${cashinMode}, isMaxAmount=${isMaxAmount})"
    }
  }

  /**
   * Carries only the PinOperation to PIN creation; its hash equals the operation's own hash.
   */
  private class ToCreatePinFragment(
    private val operation: PinOperation
  ) : NavDirections {
    override val actionId: Int = ResourceIds.action_cashInRevampFragment_to_createPinFragment

    override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(PinOperation::class.java)) {
          result.putParcelable("operation", this.operation as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PinOperation::class.java)) {
          result.putSerializable("operation", this.operation as Serializable)
        } else {
          throw UnsupportedOperationException(PinOperation::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ToCreatePinFragment) return false
      if (this.operation != other.operation) return false
      return true
    }

    /**
     * The hash of the single field is returned unchanged, so equal operations always produce equal
     * hashes.
     */
    override fun hashCode(): Int {
      var result = operation.hashCode()
      return result
    }

    override fun toString(): String {
      return "ActionCashInRevampFragmentToCreatePinFragment(operation=${operation})"
    }
  }

  /**
   * Carries the PinOperation, a presentation flag and an optional description to the PIN
   * verification dialog.
   */
  private class ToVerifyPinCodeDialog(
    private val operation: PinOperation,
    private val isBottomSheet: Boolean,
    private val description: String?
  ) : NavDirections {
    override val actionId: Int = ResourceIds.action_cashInRevampFragment_to_verifyPinCodeDialog

    override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(PinOperation::class.java)) {
          result.putParcelable("operation", this.operation as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PinOperation::class.java)) {
          result.putSerializable("operation", this.operation as Serializable)
        }
        // A null description is stored as a null value under its key, just as with the option date
        // above.
        result.putBoolean("isBottomSheet", this.isBottomSheet)
        result.putString("description", this.description)
        return result
      }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ToVerifyPinCodeDialog) return false
      if (this.operation != other.operation) return false
      if (this.isBottomSheet != other.isBottomSheet) return false
      if (this.description != other.description) return false
      return true
    }

    /**
     * Worked example: for an operation hash h, isBottomSheet true and a null description, the
     * result is (h*31 + 1231)*31 + 0 = 961h + 38161, wrapping on overflow.
     */
    override fun hashCode(): Int {
      var result = operation.hashCode()
      result = 31 * result + isBottomSheet.hashCode()
      result = 31 * result + (description?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String {
      return "ActionCashInRevampFragmentToVerifyPinCodeDialog(operation=${operation}, isBottomSheet=${isBottomSheet}, description=${description})"
    }
  }

  /**
   * These factories are the only way to create the private direction classes. Each returns the
   * NavDirections interface, so callers cannot depend on the concrete type.
   */
  companion object {
    /**
     * The factory passes its arguments through unchanged. No argument is checked here; a bad
     * argument type shows up only when arguments is read.
     */
    public fun toCashInCollectionDatesBottomSheet(
      collectionDatesResponse: CollectionDatesResponse,
      defaultCollectionDate: String,
      cashInType: String,
      defaultCollectionOptionDate: String?
    ): NavDirections = ToCashInCollectionDatesBottomSheet(collectionDatesResponse,
        defaultCollectionDate, cashInType, defaultCollectionOptionDate)

    /**
     * Arguments go to the constructor in the same order, and that order also fixes the hash
     * combination in ToCashInReviewBottomSheet.
     */
    public fun toCashInReviewBottomSheet(
      reviewResponse: ReviewCashInV2Response,
      collectionDateSelection: CollectionDateSelection,
      amount: Int,
      isCollectionDateEditable: Boolean,
      cashinMode: String,
      isMaxAmount: Boolean
    ): NavDirections = ToCashInReviewBottomSheet(reviewResponse, collectionDateSelection, amount,
        isCollectionDateEditable, cashinMode, isMaxAmount)

    /**
     * The operation is required here, unlike toVerifyPinCodeDialog, which has a default for every
     * parameter.
     */
    public fun toCreatePinFragment(operation: PinOperation): NavDirections =
        ToCreatePinFragment(operation)

    /**
     * Calling this with no arguments gives PinOperation.VERIFY_MAIN_FLOW, isBottomSheet true and a
     * null description. The result equals any other direction built with those same three values.
     */
    public fun toVerifyPinCodeDialog(
      operation: PinOperation = PinOperation.VERIFY_MAIN_FLOW,
      isBottomSheet: Boolean = true,
      description: String? = null
    ): NavDirections = ToVerifyPinCodeDialog(operation, isBottomSheet, description)
  }
}
