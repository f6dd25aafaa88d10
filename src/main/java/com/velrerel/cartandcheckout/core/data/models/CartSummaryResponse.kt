/*
 * Summarises one seller's cart: seller details, product images, totals, a conditions flag and the
 * seller status. Every field is nullable with a null default.
 */
package com.velrerel.cartandcheckout.core.data.models

import androidx.annotation.Keep
import com.velrerel.talabatbase.core.models.responses.SellerStatus

/**
 * No field carries a SerializedName, so property names act as the keys.
 */
@Keep
data class CartSummaryResponse(
    val sellerId: Int? = null,
    val isVelrerelCart: Boolean? = null,
    val sellerName: String? = null,
    val sellerLogo: String? = null,
    val productImages: List<String>? = null,
    val totalProducts: Int? = null,
    val totalPrice: Double? = null,
    val allConditionsMet: Boolean? = null,
    val sellerStatus: SellerStatus? = null
)
