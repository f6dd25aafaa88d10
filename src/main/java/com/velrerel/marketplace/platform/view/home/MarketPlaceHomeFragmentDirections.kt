/*
 * Builds the navigation requests the marketplace home screen hands to the navigation library. Each
 * companion function wraps its arguments in a private data class. That class's actionId names the
 * navigation action, and its arguments getter packs the fields into a Bundle under fixed string
 * keys. Callers only ever receive the NavDirections interface, so the receiving screen must read
 * the same key names and types written here.
 */
package com.velrerel.marketplace.platform.view.home

import android.os.Bundle
import androidx.navigation.NavDirections
import resources.R

/**
 * The private constructor leaves the companion functions as the only way to obtain directions.
 */
class MarketPlaceHomeFragmentDirections private constructor() {
  private data class ActionMarketPlaceHomeFragmentToMarketPlaceCategoriesFragment(
    private val sectionId: Int,
    private val sectionName: String?,
    private val source: String?
  ) : NavDirections {
    override val actionId: Int = R.id.to_categories

    /**
     * The getter builds a fresh Bundle on every read, so changes a caller makes to one returned
     * Bundle never reach the directions object or later reads. Null strings are still written
     * under their keys.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putInt("sectionId", this.sectionId)
        result.putString("sectionName", this.sectionName)
        result.putString("source", this.source)
        return result
      }
  }

  private data class ActionMarketPlaceHomeFragmentToMarketPlaceSkuDiscountsFragment(
    private val source: String?
  ) : NavDirections {
    override val actionId: Int = R.id.to_sku_discounts

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("source", this.source)
        return result
      }
  }

  private data class ActionMarketPlaceHomeFragmentToSellerLandingFragment(
    private val sellerId: Int,
    private val salesOrderId: Int,
    private val source: String,
    private val isEdit: Boolean,
    private val excludeDiscountProductIds: String?
  ) : NavDirections {
    override val actionId: Int = R.id.to_seller_landing

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putInt("sellerId", this.sellerId)
        result.putInt("salesOrderId", this.salesOrderId)
        result.putString("source", this.source)
        result.putBoolean("isEdit", this.isEdit)
        result.putString("excludeDiscountProductIds", this.excludeDiscountProductIds)
        return result
      }
  }

  companion object {
    /**
     * With the defaults, toCategories(5) yields a Bundle holding sectionId 5 and null under both
     * "sectionName" and "source".
     */
    public fun toCategories(
      sectionId: Int,
      sectionName: String? = null,
      source: String? = null
    ): NavDirections = ActionMarketPlaceHomeFragmentToMarketPlaceCategoriesFragment(sectionId, sectionName, source)

    public fun toSkuDiscounts(source: String?): NavDirections =
        ActionMarketPlaceHomeFragmentToMarketPlaceSkuDiscountsFragment(source)

    /**
     * toSellerLanding(12) fills the rest from the defaults: salesOrderId -1, source
     * "product_sellers", isEdit false and a null excludeDiscountProductIds.
     */
    public fun toSellerLanding(
      sellerId: Int,
      salesOrderId: Int = -1,
      source: String = "product_sellers",
      isEdit: Boolean = false,
      excludeDiscountProductIds: String? = null
    ): NavDirections = ActionMarketPlaceHomeFragmentToSellerLandingFragment(sellerId, salesOrderId, source, isEdit, excludeDiscountProductIds)

    /**
     * Carries only the action id and no arguments.
     */
    public fun toActionOnly(): NavDirections =
        androidx.navigation.ActionOnlyNavDirections(R.id.to_action_only)
  }
}
