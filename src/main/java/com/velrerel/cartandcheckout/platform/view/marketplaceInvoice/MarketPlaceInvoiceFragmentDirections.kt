/*
 * Builds the navigation action from the marketplace invoice screen to the order success screen,
 * carrying the seller and three boolean flags. The companion factory creates a private
 * NavDirections data class. Its arguments getter packs these values into a new Bundle each time it
 * is read, under the keys the destination reads.
 */
package com.velrerel.cartandcheckout.platform.view.marketplaceInvoice

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.velrerel.basemodule.models.SellerInfo
import java.io.Serializable
import cartandcheckout.R

abstract class MarketPlaceInvoiceFragmentDirections private constructor() {
  private data class ActionMarketPlaceInvoiceFragmentToMarketPlaceOrderSuccessFragment(
    private val seller: SellerInfo,
    private val deliveryedBySeller: Boolean,
    private val isEdit: Boolean,
    private val isEditNeedApprove: Boolean
  ) : NavDirections {
    override val actionId: Int = R.id.toMarketPlaceOrderSuccessFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The seller's type is checked at run time. Parcelable is tried first, then Serializable.
        // If SellerInfo implements neither, reading arguments throws instead of producing a
        // Bundle.
        if (Parcelable::class.java.isAssignableFrom(SellerInfo::class.java)) {
          result.putParcelable("seller", this.seller as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SellerInfo::class.java)) {
          result.putSerializable("seller", this.seller as Serializable)
        } else {
          throw UnsupportedOperationException(SellerInfo::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putBoolean("deliveryedBySeller", this.deliveryedBySeller)
        result.putBoolean("isEdit", this.isEdit)
        result.putBoolean("isEditNeedApprove", this.isEditNeedApprove)
        return result
      }
  }

  companion object {
    /**
     * isEdit and isEditNeedApprove default to false, so a caller can pass only the seller and
     * deliveryedBySeller.
     */
    fun toMarketPlaceOrderSuccess(
      seller: SellerInfo,
      deliveryedBySeller: Boolean,
      isEdit: Boolean = false,
      isEditNeedApprove: Boolean = false
    ): NavDirections = ActionMarketPlaceInvoiceFragmentToMarketPlaceOrderSuccessFragment(seller, deliveryedBySeller, isEdit,
        isEditNeedApprove)
  }
}
