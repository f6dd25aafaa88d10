/*
 * Gson-mapped record of optional product id, brand id and total price, each defaulting to null
 * when unset.
 */
package com.velrerel.talabatbase.core.models.requests

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class InvoiceCouponsProductsRequest(
    @SerializedName("product_id")
    val productId: Int?=null,
    @SerializedName("brand_id")
    val brandId: Int?=null,
    @SerializedName("total_price")
    val totalPrice: Double?=null
)
