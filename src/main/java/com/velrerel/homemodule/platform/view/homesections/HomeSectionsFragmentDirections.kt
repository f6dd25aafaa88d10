/*
 * Builds the navigation actions that leave the home sections screen. Each companion factory
 * returns a NavDirections whose actionId picks the destination and whose arguments getter packs
 * the stored fields into a Bundle under fixed string keys. The receiving screen has to read those
 * same keys. The private constructor and private data classes mean callers only get these actions
 * through the two factories.
 */
package com.velrerel.homemodule.platform.view.homesections

import android.os.Bundle
import androidx.navigation.NavDirections
import homeresources.ViewIds

/**
 * Never instantiated; it only groups the action types and their factories.
 */
class HomeSectionsFragmentDirections private constructor() {
  private data class ActionToHomeCategories(
    val sectionId: Int,
    val sectionName: String
  ) : NavDirections {
    override val actionId: Int = ViewIds.action_homeSectionsFragment_to_homeCategoriesFragment

    override val arguments: Bundle
      get() {
        // A fresh Bundle is built on every read, so changes to one returned Bundle do not carry
        // over to later reads.
        val result = Bundle()
        result.putInt("section_id", this.sectionId)
        result.putString("section_name", this.sectionName)
        return result
      }

    override fun toString(): String =
        "ActionHomeSectionsFragmentToHomeCategoriesFragment(sectionId=$sectionId, sectionName=$sectionName)"
  }

  private data class ActionToSectionDetails(
    val sectionId: Int,
    val sellerId: Int,
    val salesOrderId: Int,
    val title: String?,
    val sellerName: String?,
    val isMarketplace: Boolean,
    val isEdit: Boolean,
    val categoryId: Int,
    val source: String?
  ) : NavDirections {
    override val actionId: Int = ViewIds.action_homeSectionsFragment_to_sectionDetailsFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putInt("section_id", this.sectionId)
        result.putInt("seller_id", this.sellerId)
        result.putInt("sales_order_id", this.salesOrderId)
        result.putString("title", this.title)
        result.putString("seller_name", this.sellerName)
        result.putBoolean("is_marketplace", this.isMarketplace)
        result.putBoolean("is_edit", this.isEdit)
        // This key is camelCase while the rest are snake_case; the destination must read it with
        // exactly this spelling.
        result.putInt("categoryId", this.categoryId)
        result.putString("source", this.source)
        return result
      }

    override fun toString(): String =
        "ActionHomeSectionsFragmentToSectionDetailsFragment(sectionId=$sectionId, sellerId=$sellerId" +
            ", salesOrderId=$salesOrderId, title=$title, sellerName=$sellerName, isMarketplace=$isMarketplace" +
            ", isEdit=$isEdit, categoryId=$categoryId, source=$source)"
  }

  companion object {
    /**
     * Only sectionId is required. Ids default to -1, title and source default to null, and both
     * flags default to false. For example, actionToSectionDetails(5) yields section_id 5,
     * seller_id -1, sales_order_id -1, categoryId -1 and is_edit false.
     */
    fun actionToSectionDetails(
      sectionId: Int,
      sellerId: Int = -1,
      salesOrderId: Int = -1,
      title: String? = null,
      sellerName: String? = "VELREREL",
      isMarketplace: Boolean = false,
      isEdit: Boolean = false,
      categoryId: Int = -1,
      source: String? = null
    ): NavDirections = ActionToSectionDetails(
        sectionId, sellerId, salesOrderId, title, sellerName,
        isMarketplace, isEdit, categoryId, source
    )

    /**
     * Both arguments are required; sectionName is stored in the Bundle as a non-null string.
     */
    fun actionToHomeCategories(sectionId: Int, sectionName: String): NavDirections =
        ActionToHomeCategories(sectionId, sectionName)
  }
}
