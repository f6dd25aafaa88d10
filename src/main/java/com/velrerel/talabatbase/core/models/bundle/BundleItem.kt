/*
 * Holds one bundle product as decoded from snake_case JSON by Gson, with nested component,
 * barcode, packing-unit and basic-unit objects mapped into their own types. Each property carries
 * `@field:SerializedName`, so the annotation sits on the backing field that Gson reads and writes
 * by reflection, and the Kotlin property names can differ from the JSON keys. Since every property
 * is a `val` in the primary constructor, instances are read-only snapshots of the payload, and
 * `edaraId` typed as `Any` takes whatever JSON value arrives there.
 */
package com.velrerel.talabatbase.core.models.bundle

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.velrerel.talabatbase.core.models.PackingUnit

@Keep
data class BundleItem(

	@field:SerializedName("bundle_headline")
	val bundleHeadline: String,

	@field:SerializedName("search_index_updated_at")
	val searchIndexUpdatedAt: String,

	@field:SerializedName("components")
	val components: List<ComponentsItem>,

	@field:SerializedName("name_ar")
	val nameAr: String,

	@field:SerializedName("description")
	val description: String,

	@field:SerializedName("created_at")
	val createdAt: String,

	@field:SerializedName("category_id")
	val categoryId: Int,

	@field:SerializedName("updated_at")
	val updatedAt: String,

	@field:SerializedName("pending_stock")
	val pendingStock: Int,

	@field:SerializedName("sub_category_id")
	val subCategoryId: Int,

	@field:SerializedName("price")
	val price: Double,

	@field:SerializedName("reserved_stock")
	val reservedStock: Int,

	@field:SerializedName("id")
	val id: Int,

	@field:SerializedName("stock")
	val stock: Int,

	@field:SerializedName("unit_id")
	val unitId: Int,

	@field:SerializedName("barcode")
	val barcode: String,

	@field:SerializedName("dynamic_link")
	val dynamicLink: String,

	@field:SerializedName("image")
	val image: String,

	@field:SerializedName("packing_units")
	val packingUnits: ArrayList<PackingUnit>,

	@field:SerializedName("quantity")
	val quantity: Int,

	@field:SerializedName("basic_unit_id")
	val basicUnitId: Int,

	@field:SerializedName("sync_algolia_index")
	val syncAlgoliaIndex: Int,

	@field:SerializedName("barcodes")
	val barcodes: List<BarcodesItem>,

	@field:SerializedName("brand_id")
	val brandId: Int,

	@field:SerializedName("is_bundle")
	val isBundle: Boolean,

	@field:SerializedName("size")
	val size: String,

	@field:SerializedName("edara_id")
	val edaraId: Any,

	@field:SerializedName("damaged")
	val damaged: Int,

	@field:SerializedName("basic_unit")
	val basicUnit: BasicUnit,

	@field:SerializedName("packing_unit_product_warehouse")
	val packingUnitProductWarehouse: List<PackingUnitProductWarehouseItem>,

	@field:SerializedName("activation")
	val activation: Boolean,

	@field:SerializedName("available_stock")
	val availableStock: Int,

	@field:SerializedName("out_for_delivery")
	val outForDelivery: Int,

	@field:SerializedName("name_en")
	val nameEn: String
)
