/*
 * Holds the stock record of one product, packing unit and warehouse, as read by Gson from JSON
 * with snake_case keys.
 */
package com.velrerel.talabatbase.core.models.bundle

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * isBasicUnit is typed Int rather than Boolean, as the JSON holds it. purchasePrice is a String
 * while salesPrice is a Double, so comparing the two needs a conversion first. The several stock
 * counts are separate fields, and none of them is computed from the others here.
 */
@Keep
data class Stock(

	@field:SerializedName("is_basic_unit")
	val isBasicUnit: Int,

	@field:SerializedName("created_at")
	val createdAt: String,

	@field:SerializedName("packing_unit_id")
	val packingUnitId: Int,

	@field:SerializedName("pending_stock")
	val pendingStock: Int,

	@field:SerializedName("updated_at")
	val updatedAt: String,

	@field:SerializedName("reserved_stock")
	val reservedStock: Int,

	@field:SerializedName("product_id")
	val productId: Int,

	@field:SerializedName("damaged")
	val damaged: Int,

	@field:SerializedName("purchase_price")
	val purchasePrice: String,

	@field:SerializedName("sales_price")
	val salesPrice: Double,

	@field:SerializedName("maximum_sales_order")
	val maximumSalesOrder: Int,

	@field:SerializedName("stock")
	val stock: Int,

	@field:SerializedName("available_stock")
	val availableStock: Int,

	@field:SerializedName("warehouse_id")
	val warehouseId: Int
)
