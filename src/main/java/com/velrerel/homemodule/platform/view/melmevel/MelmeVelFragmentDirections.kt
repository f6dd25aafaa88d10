/*
 * Builds the navigation action that opens the coupon details dialog from the MelmeVel fragment,
 * carrying a coupon, a marketplace flag and an optional market type. Callers get a plain
 * NavDirections from the companion factory; the private action class holds the three values and
 * packs them into a fresh Bundle each time the navigation component reads its arguments, and
 * compares and hashes by value.
 */
package com.velrerel.homemodule.platform.view.melmevel

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.velrerel.basemodule.models.coupon.BrandedCouponDetails
import java.io.Serializable
import res.ViewIds

/**
 * The private constructor means this class is never instantiated; its companion factory is the
 * only entry point.
 */
abstract class MelmeVelFragmentDirections private constructor() {
  private data class CouponDetailsDialogAction(
    private val couponDetails: BrandedCouponDetails,
    private val isMarketplace: Boolean,
    private val marketType: String?
  ) : NavDirections {
    public override val actionId: Int = ViewIds.actionMelmeVelFragmentToCouponDetailsDialog

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // Parcelable is checked first, so a coupon type implementing both interfaces is stored as
        // Parcelable; a type implementing neither makes reading the arguments throw instead of
        // navigating.
        if (Parcelable::class.java.isAssignableFrom(BrandedCouponDetails::class.java)) {
          result.putParcelable("couponDetails", this.couponDetails as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(BrandedCouponDetails::class.java)) {
          result.putSerializable("couponDetails", this.couponDetails as Serializable)
        } else {
          throw UnsupportedOperationException(BrandedCouponDetails::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A null marketType is stored as a null string under its key rather than being left out.
        result.putString("marketType", this.marketType)
        result.putBoolean("isMarketplace", this.isMarketplace)
        return result
      }

    public override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other == null || other !is CouponDetailsDialogAction) {
        return false
      }
      if (this.couponDetails != other.couponDetails) {
        return false
      }
      if (this.isMarketplace != other.isMarketplace) {
        return false
      }
      if (this.marketType != other.marketType) {
        return false
      }
      return true
    }

    public override fun hashCode(): Int {
      var result = couponDetails.hashCode()
      result = 31 * result + (isMarketplace.hashCode())
      // A null marketType contributes 0, so the hash stays defined for the optional field.
      result = 31 * result + (marketType?.hashCode() ?: 0)
      return result
    }

    public override fun toString(): String {
      return "ActionMelmeVelFragmentToCouponDetailsDialog(couponDetails=" +
          "$couponDetails" + ", isMarketplace=" + "$isMarketplace" + ", marketType=" +
          "$marketType" + ")"
    }
  }

  public companion object {
    /**
     * Returning the NavDirections interface keeps the action class private to this file.
     */
    public fun createCouponDetailsDirections(
      couponDetails: BrandedCouponDetails,
      isMarketplace: Boolean,
      marketType: String?
    ): NavDirections = CouponDetailsDialogAction(couponDetails, isMarketplace, marketType)
  }
}
