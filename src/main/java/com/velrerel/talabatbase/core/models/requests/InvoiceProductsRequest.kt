/*
 * Describes one invoice line item sent to the server. Gson maps each property to a snake_case JSON
 * key, and Parcelize lets the same object pass between Android components.
 */
package com.velrerel.talabatbase.core.models.requests

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Every field defaults to null, so callers set only what they know; productId is private, so
 * outside code cannot read it after construction.
 */
@Keep
@Parcelize
data class InvoiceProductsRequest(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("sales_order_id")
    val salesOrderId: Int? = null,
    @SerializedName("is_bundle")
    val isBundle: Boolean? = null,
    @SerializedName("bundle_type")
    val bundleType: Int? = null,
    @SerializedName("packing_units")
    val packingUnits: List<InvoicePackingUnits>? = null,
    @SerializedName("product_id")
    private val productId: Int? = null,
    @SerializedName("brand_id")
    val brandId: Int? = null,
    @SerializedName("total_price")
    val totalPrice: Double? = null,
) : Parcelable
