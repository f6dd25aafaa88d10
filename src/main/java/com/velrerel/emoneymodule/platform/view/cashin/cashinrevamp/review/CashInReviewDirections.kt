/*
 * Builds the navigation actions that lead from the cash-in review screen to a collection-dates
 * bottom sheet, a NormeTec page, and PIN verification. Each private class pairs a fixed action id
 * from ResourceIds with a Bundle that is assembled fresh on every read of arguments. Since the
 * outer constructor and the classes are private, the companion factories are the only way to
 * obtain these actions, typed as NavDirections. The Bundle keys written here must match the keys
 * each destination reads.
 */
package com.velrerel.emoneymodule.platform.view.cashin.cashinrevamp.review

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import app.ids.ResourceIds
import com.velrerel.basemodule.models.emoney.response.CollectionDatesResponse
import com.velrerel.emoneymodule.platform.view.cashin.finalpage.NormeTecPageData
import com.velrerel.emoneymodule.platform.view.pincode.verify.PinOperation
import java.io.Serializable

class CashInReviewDirections private constructor() {
  private class ActionToCollectionDatesBottomSheet(
    private val collectionDatesResponse: com.velrerel.basemodule.models.emoney.response.CollectionDatesResponse,
    private val defaultCollectionDate: String,
    private val cashInType: String,
    private val defaultCollectionOptionDate: String?
  ) : NavDirections {
    override val actionId: Int = ResourceIds.actionToCollectionDatesBottomSheet

    /**
     * A new Bundle is built on each access, so changes made to one returned Bundle do not affect
     * later reads.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        // Parcelable is tried before Serializable, so a type implementing both is stored with
        // putParcelable. A type implementing neither throws UnsupportedOperationException here,
        // when arguments is read, not when the action is created.
        if (Parcelable::class.java.isAssignableFrom(com.velrerel.basemodule.models.emoney.response.CollectionDatesResponse::class.java)) {
          result.putParcelable("collectionDatesResponse", this.collectionDatesResponse as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(com.velrerel.basemodule.models.emoney.response.CollectionDatesResponse::class.java)) {
          result.putSerializable("collectionDatesResponse", this.collectionDatesResponse as Serializable)
        } else {
          throw UnsupportedOperationException(com.velrerel.basemodule.models.emoney.response.CollectionDatesResponse::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putString("defaultCollectionDate", this.defaultCollectionDate)
        // A null option date is still written, as a key mapped to null, so the destination finds
        // the key present.
        result.putString("defaultCollectionOptionDate", this.defaultCollectionOptionDate)
        result.putString("cashInType", this.cashInType)
        return result
      }

    override fun hashCode(): Int {
      var result = collectionDatesResponse.hashCode()
      result = 31 * result + defaultCollectionDate.hashCode()
      result = 31 * result + cashInType.hashCode()
      // A null optional field contributes 0, which keeps hashCode consistent with equals, since
      // equals treats two nulls as equal.
      result = 31 * result + (defaultCollectionOptionDate?.hashCode() ?: 0)
      return result
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionToCollectionDatesBottomSheet) return false
      if (collectionDatesResponse != other.collectionDatesResponse) return false
      if (defaultCollectionDate != other.defaultCollectionDate) return false
      if (cashInType != other.cashInType) return false
      if (defaultCollectionOptionDate != other.defaultCollectionOptionDate) return false
      return true
    }

    override fun toString(): String {
      // The label in this string is a longer action name, not the class name, so it shows that
      // name in logs.
      return "ActionCashInReviewBottomSheetToCashInCollectionDatesBottomSheet(collectionDatesResponse=$collectionDatesResponse, defaultCollectionDate=$defaultCollectionDate, cashInType=$cashInType, defaultCollectionOptionDate=$defaultCollectionOptionDate)"
    }
  }

  private class ActionToNormeTecPage(
    private val source: String,
    private val normeTecPageData: NormeTecPageData?,
    private val cashInId: Long
  ) : NavDirections {
    override val actionId: Int = ResourceIds.actionToNormeTecPage

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // When normeTecPageData is null the cast to Parcelable? passes and a null value is
        // stored under the key.
        if (Parcelable::class.java.isAssignableFrom(NormeTecPageData::class.java)) {
          result.putParcelable("normeTecPageData", this.normeTecPageData as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(NormeTecPageData::class.java)) {
          result.putSerializable("normeTecPageData", this.normeTecPageData as Serializable?)
        }
        // The factory defaults cashInId to 0L, so 0 is written whenever a caller omits it.
        result.putLong("cashInId", this.cashInId)
        result.putString("source", this.source)
        return result
      }

    override fun hashCode(): Int {
      var result = source.hashCode()
      result = 31 * result + (normeTecPageData?.hashCode() ?: 0)
      // Long.hashCode folds the high and low 32 bits together. For example, 5L hashes to 5.
      result = 31 * result + cashInId.hashCode()
      return result
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionToNormeTecPage) return false
      if (source != other.source) return false
      if (normeTecPageData != other.normeTecPageData) return false
      if (cashInId != other.cashInId) return false
      return true
    }

    override fun toString(): String {
      return "ActionCashInReviewBottomSheetToNormeTecPageFragment(source=$source, normeTecPageData=$normeTecPageData, cashInId=$cashInId)"
    }
  }

  private class ActionToVerifyPinCode(
    private val operation: PinOperation,
    private val isBottomSheet: Boolean,
    private val description: String?
  ) : NavDirections {
    override val actionId: Int = ResourceIds.actionToVerifyPinCode

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // PinOperation follows the same Parcelable-first order as the collection-dates action.
        if (Parcelable::class.java.isAssignableFrom(PinOperation::class.java)) {
          result.putParcelable("operation", this.operation as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PinOperation::class.java)) {
          result.putSerializable("operation", this.operation as Serializable)
        }
        result.putBoolean("isBottomSheet", this.isBottomSheet)
        // A null description is stored as a key mapped to null, not left out.
        result.putString("description", this.description)
        return result
      }

    override fun hashCode(): Int {
      var result = operation.hashCode()
      // With the factory default isBottomSheet=true, this step adds 1231.
      result = 31 * result + isBottomSheet.hashCode()
      result = 31 * result + (description?.hashCode() ?: 0)
      return result
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionToVerifyPinCode) return false
      if (operation != other.operation) return false
      if (isBottomSheet != other.isBottomSheet) return false
      if (description != other.description) return false
      return true
    }

    override fun toString(): String {
      return "ActionCashInReviewBottomSheetToVerifyPinCodeDialog(operation=$operation, isBottomSheet=$isBottomSheet, description=$description)"
    }
  }

  companion object {
    /**
     * Returns the private implementation typed as NavDirections, so callers depend only on
     * actionId and arguments.
     */
    fun actionToCollectionDatesBottomSheet(
      collectionDatesResponse: CollectionDatesResponse,
      defaultCollectionDate: String,
      cashInType: String,
      defaultCollectionOptionDate: String?
    ): NavDirections = ActionToCollectionDatesBottomSheet(collectionDatesResponse, defaultCollectionDate, cashInType, defaultCollectionOptionDate)

    /**
     * Only source is required. The defaults leave normeTecPageData null and cashInId at 0L, and
     * both values are written into the bundle as they are.
     */
    fun actionToNormeTecPage(
      source: String,
      normeTecPageData: NormeTecPageData? = null,
      cashInId: Long = 0L
    ): NavDirections = ActionToNormeTecPage(source, normeTecPageData, cashInId)

    /**
     * Called with no arguments, this targets VERIFY_MAIN_FLOW, shown as a bottom sheet, with no
     * description.
     */
    fun actionToVerifyPinCode(
      operation: PinOperation = PinOperation.VERIFY_MAIN_FLOW,
      isBottomSheet: Boolean = true,
      description: String? = null
    ): NavDirections = ActionToVerifyPinCode(operation, isBottomSheet, description)
  }
}
