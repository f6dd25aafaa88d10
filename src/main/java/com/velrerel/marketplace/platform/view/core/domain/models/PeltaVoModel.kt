/*
 * Holds one seller's offer for a product: prices, delivery range, order limits, stock and cart
 * flags, tags, discount tiers and seller status. Every property has a default, so an instance can
 * be built with no arguments, and only quantity and isReachedToMaxAvailableQuantity can change
 * after construction.
 */
package com.velrerel.marketplace.platform.view.core.domain.models

import android.os.Parcelable
import androidx.annotation.Keep
import com.velrerel.talabatbase.core.models.DiscountTier
import com.velrerel.talabatbase.core.models.Tag
import com.velrerel.talabatbase.core.models.responses.SellerStatus
import kotlinx.parcelize.Parcelize
import java.util.ArrayList

/**
 * Keep stops shrinking from removing or renaming the class, and Parcelize generates the Parcelable
 * code from the constructor properties, so instances can travel in a Bundle.
 */
@Keep
@Parcelize
data class PeltaVoModel(
    val id: Int = -1,
    val price: Double = 0.0,
    val displayedPrice: Double = 0.0,
    val originalPrice: Double? = null,
    val minTicketSize: Double = 0.0,
    val deliverySlaMin: Int = 0,
    val deliverySlaMax: Int = 0,
    val maximumSalesOrder: Int = 0,
    val minQuantityPerOrder: Int = 0,
    val upcomingPriceAt: String? = null,
    val name: String = "",
    val logo: String = "",
    var quantity: Int = 0,
    val isSellerPackingUnitOutOfStock: Boolean = false,
    var isReachedToMaxAvailableQuantity: Boolean = false,
    val canAddToCart: Boolean = true,
    val hasDiscount: Boolean = false,
    val tags: List<Tag>? = null,
    val discountsTiers: ArrayList<DiscountTier>? = null,
    val rank: Double? = null,
    val sellerStatus: SellerStatus? = null,
    val sellerSegment: String? = null,
    // The seller whose offer is chosen on the packing units sheet.
    val isSelected: Boolean = false,
) : Parcelable
