/*
 * Holds the three navigation arguments of the sort sheet and rebuilds them from a Bundle.
 * fromBundle requires sellerEntityType and throws when it is absent or null. sortItems and
 * selectedSortItem are optional and default to null. Because sortItems is an array, equals,
 * hashCode and toString are written by hand so that they use its contents rather than its
 * identity.
 */
package com.velrerel.marketplace.platform.view.sellerlist.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.velrerel.marketplace.platform.view.core.data.models.listingsellers.SortModel
import com.velrerel.marketplace.platform.view.core.domain.models.marketplacesellerlisting.SellersListEntityType
import java.io.Serializable

/**
 * Navigation arguments for [SortItemsBottomSheetFragment].
 *
 * Carries the candidate [sortItems] to render inside the bottom sheet, the previously
 * selected [selectedSortItem] and the [sellerEntityType].
 */
data class SortItemsBottomSheetFragmentArgs(
    val sellerEntityType: SellersListEntityType,
    val sortItems: Array<SortModel>?,
    val selectedSortItem: SortModel?,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SortItemsBottomSheetFragmentArgs {
            // This sets the loader that resolves classes when custom Parcelable values are read
            // from the bundle.
            bundle.setClassLoader(SortItemsBottomSheetFragmentArgs::class.java.classLoader)
            val sellerEntityType: SellersListEntityType = if (bundle.containsKey("sellerEntityType")) {
                // This type check runs at runtime. Java enums are Serializable, so an enum type
                // passes.
                if (Parcelable::class.java.isAssignableFrom(SellersListEntityType::class.java) ||
                    Serializable::class.java.isAssignableFrom(
                        SellersListEntityType::class.java
                    )
                ) {
                    bundle.get("sellerEntityType") as SellersListEntityType?
                        ?: throw IllegalArgumentException("Argument \"sellerEntityType\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException(
                        SellersListEntityType::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
            } else {
                throw IllegalArgumentException("Required argument \"sellerEntityType\" is missing and does not have an android:defaultValue")
            }
            val sortItems: Array<SortModel>? =
                if (bundle.containsKey("sortItems")) {
                    // Each element is cast to SortModel, and a foreign element throws
                    // ClassCastException. A null array stays null.
                    val sortItemsBundle = bundle.getParcelableArray("sortItems")
                    sortItemsBundle?.map { it as SortModel }?.toTypedArray()
                } else {
                    null
                }
            // Whether the key is absent or holds null, the result is null, unlike
            // sellerEntityType, which rejects a stored null.
            var selectedSortItem: SortModel? = null
            if (bundle.containsKey("selectedSortItem")) {
                if (Parcelable::class.java.isAssignableFrom(SortModel::class.java) ||
                    Serializable::class.java.isAssignableFrom(SortModel::class.java)
                ) {
                    selectedSortItem = bundle.get("selectedSortItem") as SortModel?
                } else {
                    throw UnsupportedOperationException(
                        SortModel::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
            }
            return SortItemsBottomSheetFragmentArgs(sellerEntityType, sortItems, selectedSortItem)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SortItemsBottomSheetFragmentArgs) return false
        if (sellerEntityType != other.sellerEntityType) return false
        // Two null arrays compare equal, but a null array and an empty array do not.
        if (!sortItems.contentEquals(other.sortItems)) return false
        if (selectedSortItem != other.selectedSortItem) return false
        return true
    }

    override fun hashCode(): Int {
        var result = sellerEntityType.hashCode()
        // A null array hashes to 0, which keeps hashCode consistent with contentEquals in equals.
        result = 31 * result + sortItems.contentHashCode()
        result = 31 * result + (selectedSortItem?.hashCode() ?: 0)
        return result
    }

    /**
     * contentToString prints the elements, for example "[a, b]", instead of the array's identity.
     */
    override fun toString(): String =
        "SortItemsBottomSheetFragmentArgs(sellerEntityType=$sellerEntityType, " +
                "sortItems=${sortItems.contentToString()}, " +
                "selectedSortItem=$selectedSortItem)"
}
