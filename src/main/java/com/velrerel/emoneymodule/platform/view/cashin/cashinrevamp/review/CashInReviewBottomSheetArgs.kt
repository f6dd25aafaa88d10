/*
 * Holds the six arguments that the cash-in review bottom sheet receives through navigation, and
 * rebuilds them from a Bundle. fromBundle reads each key in turn and throws on the first required
 * value that is missing or null. It then passes the values in that order to the constructor. No
 * argument is optional. equals and hashCode cover all six fields, so two instances built from
 * identical bundle values compare equal.
 */
package com.velrerel.emoneymodule.platform.view.cashin.cashinrevamp.review

import androidx.navigation.NavArgs

/**
 * Every parameter is non-null. amount is a plain Int with no range check here, so zero or negative
 * amounts are carried through unchanged.
 */
class CashInReviewBottomSheetArgs(
  val reviewResponse: com.velrerel.basemodule.models.emoney.response.ReviewCashInV2Response,
  val collectionDateSelection: com.velrerel.emoneymodule.core.domain.cashrequest.models.CollectionDateSelection,
  val amount: Int, 
  val isCollectionDateEditable: Boolean,
  val cashinMode: String,
  val isMaxAmount: Boolean
) : NavArgs {
  override fun equals(other: kotlin.Any?): kotlin.Boolean {
    if (this === other) return true
    if (other !is CashInReviewBottomSheetArgs) return false
    // The two model fields are compared with their own equals, so equality of these args depends
    // on how those classes define equality.
    if (reviewResponse != other.reviewResponse) return false
    if (collectionDateSelection != other.collectionDateSelection) return false
    if (amount != other.amount) return false
    if (isCollectionDateEditable != other.isCollectionDateEditable) return false
    if (cashinMode != other.cashinMode) return false
    if (isMaxAmount != other.isMaxAmount) return false
    return true
  }

  /**
   * Fields are folded in declaration order with a multiplier of 31. A Boolean contributes 1231 for
   * true and 1237 for false, so a running result of 2 followed by true gives 31*2+1231=1293.
   */
  override fun hashCode(): kotlin.Int {
    var result = reviewResponse.hashCode()
    result = 31 * result + collectionDateSelection.hashCode()
    // The Int amount is added directly as its own hash.
    result = 31 * result + amount
    result = 31 * result + isCollectionDateEditable.hashCode()
    result = 31 * result + cashinMode.hashCode()
    result = 31 * result + isMaxAmount.hashCode()
    return result
  }

  override fun toString(): kotlin.String {
    return "CashInReviewBottomSheetArgs(" +
                "reviewResponse=$reviewResponse, " +
                "collectionDateSelection=$collectionDateSelection, " +
                "amount=$amount, " +
                "isCollectionDateEditable=$isCollectionDateEditable, " +
                "cashinMode=$cashinMode, " +
                "isMaxAmount=$isMaxAmount" +
        ")"
  }

  companion object {
    @kotlin.jvm.JvmStatic
    fun fromBundle(bundle: android.os.Bundle): CashInReviewBottomSheetArgs {
      // Setting the class loader lets the bundle unparcel classes from this app's own code rather
      // than only framework classes.
      bundle.classLoader = CashInReviewBottomSheetArgs::class.java.classLoader
      val __reviewResponse : com.velrerel.basemodule.models.emoney.response.ReviewCashInV2Response?
      if (bundle.containsKey("reviewResponse")) {
        // The check is on the declared class, not on the stored value. If the model is neither
        // Parcelable nor Serializable, the read is refused before the bundle is touched. If the
        // key holds a value of another type, the cast throws ClassCastException.
        if (android.os.Parcelable::class.java.isAssignableFrom(com.velrerel.basemodule.models.emoney.response.ReviewCashInV2Response::class.java) || java.io.Serializable::class.java.isAssignableFrom(com.velrerel.basemodule.models.emoney.response.ReviewCashInV2Response::class.java)) {
          __reviewResponse = bundle.get("reviewResponse") as com.velrerel.basemodule.models.emoney.response.ReviewCashInV2Response?
        } else {
          throw kotlin.UnsupportedOperationException(com.velrerel.basemodule.models.emoney.response.ReviewCashInV2Response::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but maps to null is rejected like a missing key, only with a
        // different message.
        if (__reviewResponse == null) {
          throw kotlin.IllegalArgumentException("Argument \"reviewResponse\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw kotlin.IllegalArgumentException("Required argument \"reviewResponse\" is missing and does not have an android:defaultValue")
      }
      val __collectionDateSelection : com.velrerel.emoneymodule.core.domain.cashrequest.models.CollectionDateSelection?
      if (bundle.containsKey("collectionDateSelection")) {
        if (android.os.Parcelable::class.java.isAssignableFrom(com.velrerel.emoneymodule.core.domain.cashrequest.models.CollectionDateSelection::class.java) || java.io.Serializable::class.java.isAssignableFrom(com.velrerel.emoneymodule.core.domain.cashrequest.models.CollectionDateSelection::class.java)) {
          __collectionDateSelection = bundle.get("collectionDateSelection") as com.velrerel.emoneymodule.core.domain.cashrequest.models.CollectionDateSelection?
        } else {
          throw kotlin.UnsupportedOperationException(com.velrerel.emoneymodule.core.domain.cashrequest.models.CollectionDateSelection::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__collectionDateSelection == null) {
          throw kotlin.IllegalArgumentException("Argument \"collectionDateSelection\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw kotlin.IllegalArgumentException("Required argument \"collectionDateSelection\" is missing and does not have an android:defaultValue")
      }
      val __amount : kotlin.Int
      if (bundle.containsKey("amount")) {
        // getInt is reached only after containsKey succeeds. If the key holds a non-Int value,
        // Bundle returns 0 instead of throwing.
        __amount = bundle.getInt("amount")
      } else {
        throw kotlin.IllegalArgumentException("Required argument \"amount\" is missing and does not have an android:defaultValue")
      }
      val __isCollectionDateEditable : kotlin.Boolean
      if (bundle.containsKey("isCollectionDateEditable")) {
        __isCollectionDateEditable = bundle.getBoolean("isCollectionDateEditable")
      } else {
        throw kotlin.IllegalArgumentException("Required argument \"isCollectionDateEditable\" is missing and does not have an android:defaultValue")
      }
      val __cashinMode : kotlin.String
      // The Bundle key is cashin_mode, with an underscore, while the property is cashinMode. A
      // bundle written with the property name reaches the missing-argument branch.
      if (bundle.containsKey("cashin_mode")) {
        __cashinMode = bundle.getString("cashin_mode") ?: throw kotlin.IllegalArgumentException("Argument \"cashin_mode\" is marked as non-null but was passed a null value.")
      } else {
        throw kotlin.IllegalArgumentException("Required argument \"cashin_mode\" is missing and does not have an android:defaultValue")
      }
      val __isMaxAmount : kotlin.Boolean
      if (bundle.containsKey("isMaxAmount")) {
        __isMaxAmount = bundle.getBoolean("isMaxAmount")
      } else {
        throw kotlin.IllegalArgumentException("Required argument \"isMaxAmount\" is missing and does not have an android:defaultValue")
      }
      // The arguments must stay in the constructor's parameter order.
      return CashInReviewBottomSheetArgs(__reviewResponse, __collectionDateSelection, __amount, __isCollectionDateEditable, __cashinMode, __isMaxAmount)
    }
  }
}
