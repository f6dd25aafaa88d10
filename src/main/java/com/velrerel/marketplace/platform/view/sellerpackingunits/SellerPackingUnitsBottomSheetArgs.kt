/*
 * Holds the packing units bottom sheet's five navigation arguments and rebuilds them from a Bundle
 * key by key. An absent key takes the constructor's default. The product is read as an untyped
 * value and cast to SellerProductUiModel. The other values are ints or a string.
 */
package com.velrerel.marketplace.platform.view.sellerpackingunits

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.velrerel.marketplace.platform.view.core.domain.models.SellerProductUiModel
import java.io.Serializable

data class SellerPackingUnitsBottomSheetArgs(
    val product: SellerProductUiModel? = null,
    val productId: Int = -1,
    val soldAmountByLastDayCount: Int = 0,
    val sourceName: String? = null,
    val componentId: Int = -1
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    @SuppressWarnings("unchecked")
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SellerPackingUnitsBottomSheetArgs {
            bundle.classLoader = SellerPackingUnitsBottomSheetArgs::class.java.classLoader
            val __product : SellerProductUiModel?
            if (bundle.containsKey("product")) {
                // The check tests the class, not the stored value. If SellerProductUiModel
                // implemented neither interface, any Bundle containing "product" would throw, even
                // one holding null.
                if (Parcelable::class.java.isAssignableFrom(SellerProductUiModel::class.java) ||
                    Serializable::class.java.isAssignableFrom(SellerProductUiModel::class.java)) {
                    // Bundle.get is untyped. Casting to the nullable type lets a stored null
                    // through, while a value of any other type throws ClassCastException.
                    __product = bundle.get("product") as SellerProductUiModel?
                } else {
                    throw UnsupportedOperationException(SellerProductUiModel::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __product = null
            }
            val __productId : Int
            if (bundle.containsKey("productId")) {
                __productId = bundle.getInt("productId")
            } else {
                // Ids default to -1 and the sales count defaults to 0. For example, a Bundle
                // holding only productId=7 gives product null, productId 7,
                // soldAmountByLastDayCount 0, sourceName null and componentId -1.
                __productId = -1
            }
            val __soldAmountByLastDayCount : Int
            if (bundle.containsKey("soldAmountByLastDayCount")) {
                __soldAmountByLastDayCount = bundle.getInt("soldAmountByLastDayCount")
            } else {
                __soldAmountByLastDayCount = 0
            }
            val __sourceName : String?
            if (bundle.containsKey("sourceName")) {
                __sourceName = bundle.getString("sourceName")
            } else {
                __sourceName = null
            }
            val __componentId : Int
            if (bundle.containsKey("componentId")) {
                __componentId = bundle.getInt("componentId")
            } else {
                __componentId = -1
            }
            // These arguments are positional, so their order must match the constructor's
            // parameter order.
            return SellerPackingUnitsBottomSheetArgs(__product, __productId,
                __soldAmountByLastDayCount, __sourceName, __componentId)
        }
    }
}
