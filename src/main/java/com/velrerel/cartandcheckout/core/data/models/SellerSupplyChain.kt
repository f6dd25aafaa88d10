/*
 * Gson model for one seller's share of the cart: its products, totals, minimum order thresholds
 * and the seller's info and status objects.
 */
package com.velrerel.cartandcheckout.core.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.velrerel.talabatbase.core.models.responses.Seller
import com.velrerel.talabatbase.core.models.responses.SellerStatus

/**
 * Every property is nullable, so readers must handle null even where a default exists. The
 * alternate names map both snake_case and camelCase keys onto one property.
 */
@Keep
data class SellerSupplyChain(
    @SerializedName("id") val id: Int? = 0,
    @SerializedName("name") val name: String? = "",
    @SerializedName(value = "min_ticket_size", alternate = ["minTicketSize"])
    val minTicketSize: Double? = 0.0,
    @SerializedName(value = "total_price", alternate = ["totalPrice"])
    val totalPrice: Double? = 0.0,
    @SerializedName(
        value = "min_quantity_per_order",
        alternate = ["minQuantityPerOrder"]
    )
    val minQuantityPerOrder: Int? = 0,
    @SerializedName("products") val products: List<SellerCartProduct>? = null,
    @SerializedName("sellerInfo") val marketPlaceSeller: Seller?,
    @SerializedName("sellerStatus") val sellerStatus: SellerStatus?
)
