/*
 * Builds the navigation action from the cash request final page to the amount input screen,
 * carrying one CollectionEligibility value. The companion factory is the only way to get an
 * instance, because the action class is private. Each time the arguments are read, the action
 * class packs the value into a new Bundle, choosing Parcelable or Serializable storage by checking
 * the class at runtime. It compares and hashes by that value alone.
 */
package com.velrerel.emoneymodule.platform.view

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.velrerel.emoneymodule.core.domain.cashrequest.model.CollectionEligibility
import app.ids.ResourceIds
import java.io.Serializable

internal abstract class CashRequestFinalPageDirections private constructor() {
  private class CashRequestAmountInputAction(
    private val cashinCollectionResponse: CollectionEligibility
  ) : NavDirections {
    override val actionId: Int = ResourceIds.actionCashRequestFinalPageToAmountInput

    /**
     * This getter runs on every read, so each access returns a fresh Bundle holding the value
     * under "cashin_collection_response".
     */
    override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        // Parcelable is tested first, so a type implementing both interfaces is stored as
        // Parcelable. A type implementing neither makes reading arguments throw
        // UnsupportedOperationException.
        if (Parcelable::class.java.isAssignableFrom(CollectionEligibility::class.java)) {
          result.putParcelable("cashin_collection_response", this.cashinCollectionResponse as
              Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CollectionEligibility::class.java)) {
          result.putSerializable("cashin_collection_response", this.cashinCollectionResponse as
              Serializable)
        } else {
          throw UnsupportedOperationException(CollectionEligibility::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }

    /**
     * Identity is ignored, so two separately created actions with equal values compare equal.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is CashRequestAmountInputAction) return false
      if (cashinCollectionResponse != other.cashinCollectionResponse) return false
      return true
    }

    /**
     * Matches equals: the hash comes only from the carried value.
     */
    override fun hashCode(): Int {
      return cashinCollectionResponse.hashCode()
    }

    override fun toString(): String {
      return "ActionCashRequestFinalPageFragmentToCashRequestAmountInputFragment(cashinCollectionResponse=$cashinCollectionResponse)"
    }
  }

  companion object {
    public fun createCashRequestAmountInputAction(cashinCollectionResponse: CollectionEligibility):
        NavDirections = CashRequestAmountInputAction(cashinCollectionResponse)
  }
}
