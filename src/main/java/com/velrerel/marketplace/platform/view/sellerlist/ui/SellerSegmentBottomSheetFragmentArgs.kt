/*
 * Carries the arguments of the seller segment bottom sheet: a required entity type and two
 * optional arrays of segments. fromBundle rebuilds them from a Bundle. It fails when the entity
 * type is absent or null, and it turns missing or null segment arrays into null fields. equals,
 * hashCode and toString compare and print the arrays by content, because arrays otherwise compare
 * by identity.
 */
package com.velrerel.marketplace.platform.view.sellerlist.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.velrerel.marketplace.platform.view.core.domain.models.marketplacesellerlisting.SellersListEntityType
import com.velrerel.marketplace.platform.view.sellerlist.model.SellerSegmentUiModel
import java.io.Serializable

@Suppress("CyclomaticComplexMethod")
class SellerSegmentBottomSheetFragmentArgs(
    val sellerEntityType: SellersListEntityType,
    val selectedSellerSegments: Array<SellerSegmentUiModel>?,
    val sellerSegments: Array<SellerSegmentUiModel>?
) : NavArgs {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SellerSegmentBottomSheetFragmentArgs) return false
        if (sellerEntityType != other.sellerEntityType) return false
        // contentEquals on nullable arrays treats two nulls as equal, and a null and an empty
        // array as different.
        if (!selectedSellerSegments.contentEquals(other.selectedSellerSegments)) return false
        if (!sellerSegments.contentEquals(other.sellerSegments)) return false
        return true
    }

    override fun hashCode(): Int {
        var result = sellerEntityType.hashCode()
        // contentHashCode gives 0 for a null array and 1 for an empty one, so the two cases hash
        // differently.
        result = 31 * result + selectedSellerSegments.contentHashCode()
        result = 31 * result + sellerSegments.contentHashCode()
        return result
    }

    override fun toString(): String =
        "SellerSegmentBottomSheetFragmentArgs(" +
                "sellerEntityType=$sellerEntityType, " +
                "selectedSellerSegments=${selectedSellerSegments.contentToString()}, " +
                "sellerSegments=${sellerSegments.contentToString()})"

    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): SellerSegmentBottomSheetFragmentArgs {
            // The class loader is set before any read so the Bundle can unparcel the
            // SellerSegmentUiModel elements.
            bundle.classLoader = SellerSegmentBottomSheetFragmentArgs::class.java.classLoader
            // Only sellerEntityType is required. A missing key throws IllegalArgumentException
            // before anything else is read.
            if (!bundle.containsKey("sellerEntityType")) {
                throw IllegalArgumentException("Required argument \"sellerEntityType\" is missing and does not have an android:defaultValue")
            }

            // This check tests the declared class, not the stored value. If it fails,
            // UnsupportedOperationException is thrown even when the key is present.
            if (Parcelable::class.java.isAssignableFrom(SellersListEntityType::class.java) || Serializable::class.java.isAssignableFrom(
                    SellersListEntityType::class.java
                )
            ) {
                // A key that is present but holds null is rejected here, separately from a missing
                // key.
                val sellerEntityType = bundle.get("sellerEntityType")
                    ?: throw IllegalArgumentException("Argument \"sellerEntityType\" is marked as non-null but was passed a null value.")
                return SellerSegmentBottomSheetFragmentArgs(
                    sellerEntityType as SellersListEntityType,
                    if (bundle.containsKey("selectedSellerSegments")) {
                        @Suppress("CAST_NEVER_SUCCEEDS")
                        bundle.getParcelableArray("selectedSellerSegments")?.map { it as SellerSegmentUiModel }?.toTypedArray()
                    } else null,
                    if (bundle.containsKey("sellerSegments")) {
                        @Suppress("CAST_NEVER_SUCCEEDS")
                        bundle.getParcelableArray("sellerSegments")?.map { it as SellerSegmentUiModel }?.toTypedArray()
                    } else null
                )
            } else {
                throw UnsupportedOperationException(
                    SellersListEntityType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                )
            }
        }
    }
}
