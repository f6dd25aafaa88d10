/*
 * Builds the navigation actions from the seller list screen to a seller landing page, a sort
 * sheet, a segment sheet, seller search and a module loading dialog. Callers use only the
 * companion's factories. Each factory returns a private data class that implements NavDirections,
 * and the navigation controller reads its actionId and arguments. Each arguments getter builds a
 * new Bundle on every read. It writes each property under a key that must match the argument name
 * the destination declares.
 */
package com.velrerel.marketplace.platform.view.sellerlist.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import app.ui.resources.MoreViewIds
import com.velrerel.marketplace.platform.view.core.data.models.listingsellers.SortModel
import com.velrerel.marketplace.platform.view.core.domain.models.marketplacesellerlisting.SellersListEntityType
import com.velrerel.marketplace.platform.view.sellerlist.model.SellerSegmentUiModel
import java.io.Serializable

/**
 * It is abstract with a private constructor, so it is never instantiated and only its companion is
 * used.
 */
abstract class SellerListFragmentDirections private constructor() {
  private data class ActionSellerListFragmentToSellerLandingFragment(
    public val sellerId: Int,
    public val salesOrderId: Int = -1,
    public val source: String = "product_sellers",
    public val isEdit: Boolean = false,
    public val excludeDiscountProductIds: String? = null,
  ) : NavDirections {
    public override val actionId: Int = MoreViewIds.action_sellerListFragment_to_sellerLandingFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putInt("sellerId", this.sellerId)
        // The default of -1 is written like a real id, so the destination cannot tell an omitted
        // salesOrderId from an explicit -1.
        result.putInt("salesOrderId", this.salesOrderId)
        result.putString("source", this.source)
        result.putBoolean("isEdit", this.isEdit)
        // putString accepts null, so an absent excludeDiscountProductIds is stored as a null entry
        // under its key rather than left out.
        result.putString("excludeDiscountProductIds", this.excludeDiscountProductIds)
        return result
      }
  }

  /**
   * As a data class with array properties, it compares the arrays by reference, so two actions
   * built from equal but separate arrays are not equal.
   */
  private data class ActionSellerListFragmentToSortItemsBottomSheetFragment(
    public val sellerEntityType: SellersListEntityType,
    public val sortItems: Array<SortModel>?,
    public val selectedSortItem: SortModel?,
  ) : NavDirections {
    public override val actionId: Int = MoreViewIds.action_sellerListFragment_to_sortItemsBottomSheetFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The write method is chosen from the type at runtime. A Kotlin enum takes the
        // Serializable branch because every Java enum is Serializable, and a type that is neither
        // stops navigation with an exception.
        if (Parcelable::class.java.isAssignableFrom(SellersListEntityType::class.java)) {
          result.putParcelable("sellerEntityType", this.sellerEntityType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SellersListEntityType::class.java)) {
          result.putSerializable("sellerEntityType", this.sellerEntityType as Serializable)
        } else {
          throw UnsupportedOperationException("${SellersListEntityType::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
        }
        // The array cast checks the runtime array type, so a non-null sortItems needs SortModel to
        // implement Parcelable; a null array is stored as a null entry.
        result.putParcelableArray("sortItems", this.sortItems as Array<Parcelable>?)
        // Unlike sellerEntityType, there is no throwing else branch, so if SortModel were neither
        // Parcelable nor Serializable the selected item would simply be missing from the Bundle.
        if (Parcelable::class.java.isAssignableFrom(SortModel::class.java)) {
          result.putParcelable("selectedSortItem", this.selectedSortItem as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(SortModel::class.java)) {
          result.putSerializable("selectedSortItem", this.selectedSortItem as Serializable?)
        }
        return result
      }
  }

  private data class ActionSellerListFragmentToSellerSegmentBottomSheetFragment(
    public val sellerEntityType: SellersListEntityType,
    public val selectedSellerSegments: Array<SellerSegmentUiModel>?,
    public val sellerSegments: Array<SellerSegmentUiModel>?,
  ) : NavDirections {
    public override val actionId: Int = MoreViewIds.action_sellerListFragment_to_sellerSegmentBottomSheetFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(SellersListEntityType::class.java)) {
          result.putParcelable("sellerEntityType", this.sellerEntityType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SellersListEntityType::class.java)) {
          result.putSerializable("sellerEntityType", this.sellerEntityType as Serializable)
        } else {
          throw UnsupportedOperationException("${SellersListEntityType::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
        }
        // Both segment arrays go through the same cast, so SellerSegmentUiModel must implement
        // Parcelable whenever an array is non-null.
        result.putParcelableArray("selectedSellerSegments",
            this.selectedSellerSegments as Array<Parcelable>?)
        result.putParcelableArray("sellerSegments", this.sellerSegments as Array<Parcelable>?)
        return result
      }
  }

  private data class ActionSellerListFragmentToSearchSellerFragment(
    public val source: String,
  ) : NavDirections {
    public override val actionId: Int = MoreViewIds.action_sellerListFragment_to_searchSellerFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("source", this.source)
        return result
      }
  }

  private data class ActionSellerListFragmentToModuleLoadingDialog(
    public val type: String? = null,
    public val source: String? = "null",
    public val sellerId: Int = -1,
  ) : NavDirections {
    public override val actionId: Int = MoreViewIds.action_sellerListFragment_to_moduleLoadingDialog

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("type", this.type)
        // source defaults to the four-letter text "null", not a null reference, and that text is
        // what the Bundle gets when the caller omits it.
        result.putString("source", this.source)
        result.putInt("sellerId", this.sellerId)
        return result
      }
  }

  /**
   * Each factory only forwards its parameters, so the concrete classes stay hidden behind the
   * NavDirections type.
   */
  public companion object {
    public fun actionToSellerLandingFragment(
      sellerId: Int,
      salesOrderId: Int = -1,
      source: String = "product_sellers",
      isEdit: Boolean = false,
      excludeDiscountProductIds: String? = null,
    ): NavDirections = ActionSellerListFragmentToSellerLandingFragment(sellerId, salesOrderId, source, isEdit,
        excludeDiscountProductIds)

    public fun actionToSortItemsBottomSheetFragment(
      sellerEntityType: SellersListEntityType,
      sortItems: Array<SortModel>?,
      selectedSortItem: SortModel?,
    ): NavDirections = ActionSellerListFragmentToSortItemsBottomSheetFragment(sellerEntityType, sortItems,
        selectedSortItem)

    public fun actionToSellerSegmentBottomSheetFragment(
      sellerEntityType: SellersListEntityType,
      selectedSellerSegments: Array<SellerSegmentUiModel>?,
      sellerSegments: Array<SellerSegmentUiModel>?,
    ): NavDirections = ActionSellerListFragmentToSellerSegmentBottomSheetFragment(sellerEntityType,
        selectedSellerSegments, sellerSegments)

    public fun actionToSearchSellerFragment(source: String): NavDirections =
        ActionSellerListFragmentToSearchSellerFragment(source)

    public fun actionToModuleLoadingDialog(
      type: String? = null,
      source: String? = "null",
      sellerId: Int = -1,
    ): NavDirections = ActionSellerListFragmentToModuleLoadingDialog(type, source, sellerId)
  }
}
