/*
 * Immutable per-seller cart card data for the summary list, carrying display fields, price totals,
 * a conditions flag, an optional currency, a selection flag and seller status.
 */
package com.velrerel.cartandcheckout.platform.view.cartsummary

import androidx.annotation.Keep
import com.velrerel.talabatbase.core.models.responses.SellerStatus

@Keep
data class CartSummaryCardUIModel(
    val sellerId: Int,
    val isVelrerelCart: Boolean,
    val sellerName: String,
    val sellerLogo: String,
    val productImages: List<String>,
    val totalProducts: Int,
    val totalPrice: Double,
    val allConditionsMet: Boolean,
    val currency: String? = null,
    val selected: Boolean = false,
    val sellerStatus: SellerStatus? = null,
)
