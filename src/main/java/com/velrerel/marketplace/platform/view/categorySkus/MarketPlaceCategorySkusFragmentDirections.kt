/*
 * Packs five navigation arguments into a Bundle, keyed by argument name, under the action id taken
 * from MoreViewIds. The outer class is abstract and has a private constructor, so callers only use
 * the companion factory. That factory fills in defaults and returns the private data class typed
 * as plain NavDirections.
 */
package com.velrerel.marketplace.platform.view.categorySkus

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import app.ui.resources.MoreViewIds
import com.velrerel.marketplace.platform.view.core.domain.models.SellerProductUiModel
import java.io.Serializable

abstract class MarketPlaceCategorySkusFragmentDirections private constructor() {
  private data class ActionMarketPlaceCategorySkusFragmentToSellerPackingUnitsBottomSheet(
    public val product: SellerProductUiModel?,
    public val productId: Int,
    public val soldAmountByLastDayCount: Int,
    public val sourceName: String?,
    public val componentId: Int
  ) : NavDirections {
    public override val actionId: Int = MoreViewIds.actionMarketPlaceCategorySkusFragmentToSellerPackingUnitsBottomSheet

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // This runtime check decides whether the product is stored as Parcelable or as
        // Serializable. If SellerProductUiModel implements neither interface, no "product" key is
        // written.
        if (Parcelable::class.java.isAssignableFrom(SellerProductUiModel::class.java)) {
          result.putParcelable("product", this.product as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(SellerProductUiModel::class.java)) {
          result.putSerializable("product", this.product as Serializable?)
        }
        // The Int arguments are always written, so the receiver gets -1 or 0 rather than a missing
        // key when the defaults were used.
        result.putInt("productId", this.productId)
        result.putInt("soldAmountByLastDayCount", this.soldAmountByLastDayCount)
        result.putString("sourceName", this.sourceName)
        result.putInt("componentId", this.componentId)
        return result
      }
  }

  public companion object {
    public fun actionMarketPlaceCategorySkusFragmentToSellerPackingUnitsBottomSheet(
      product: SellerProductUiModel? = null,
      productId: Int = -1,
      soldAmountByLastDayCount: Int = 0,
      sourceName: String? = null,
      componentId: Int = -1
    ): NavDirections =
        ActionMarketPlaceCategorySkusFragmentToSellerPackingUnitsBottomSheet(product, productId,
        soldAmountByLastDayCount, sourceName, componentId)
  }
}
