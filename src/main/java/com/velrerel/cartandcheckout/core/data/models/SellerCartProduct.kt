/*
 * Gson model for one cart product: its ids, quantities and sales limit, price-change and stock
 * flags, name, image and packing unit.
 */
package com.velrerel.cartandcheckout.core.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.velrerel.talabatbase.core.models.PackingUnit

/**
 * Several keys accept a snake_case name or a camelCase alternate. Every parameter has a default,
 * so Gson uses the generated no-arg constructor: absent keys keep 0, false or empty strings, and
 * packingUnit and hasCytaVia (read from has_sku_discount) stay null.
 */
@Keep
data class SellerCartProduct(
    @SerializedName("id")
    val id: Int? = 0,
    @SerializedName(value = "category_id", alternate = ["categoryId"])
    val categoryId: Int? = 0,
    @SerializedName(value = "brand_id", alternate = ["brandId"])
    val brandId: Int? = 0,
    @SerializedName("quantity")
    val quantity: Int? = 0,
    @SerializedName("reservedQuantity")
    val reservedQuantity: Int? = 0,
    @SerializedName(value = "maximum_sales_order", alternate = ["maximumSalesOrder"])
    val maximumSalesOrder: Int? = 0,
    @SerializedName("is_product_price_changed")
    val isProductPriceChanged: Boolean? = false,
    @SerializedName(value = "is_out_of_stock", alternate = ["isOutOfStock"])
    val isOutOfStock: Boolean? = false,
    @SerializedName("name")
    val name: String? = "",
    @SerializedName("image")
    val image: String? = "",
    @SerializedName(value = "packing_unit", alternate = ["packingUnit"])
    val packingUnit: PackingUnit? = null,
    @SerializedName("has_sku_discount")
    val hasCytaVia: Boolean? = null,
)
