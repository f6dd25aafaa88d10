/*
 * Holds one bundle as read from JSON, with each field mapped by its serialized key; its components
 * carry product lists whose summed price DynamicComponentItem computes. Every field may be null,
 * except that maximumSalesOrder defaults to 0.
 */
package com.velrerel.talabatbase.core.models.bundle

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops code shrinking from removing or renaming these fields, which Gson finds by
 * reflection. bundlePrice arrives as a String while originalPrice is a Double.
 */
@Keep
data class DynamicBundleItem(
    @SerializedName("original_price")
    val originalPrice: Double? = null,
    @SerializedName("bundle_name_en")
    val bundleNameEn: String? = null,
    @SerializedName("bundle_image")
    val bundleImage: String? = null,
    @SerializedName("components")
    val components: List<DynamicComponentItem>? = null,
    @SerializedName("list_sections")
    val listSections: String? = null,
    @SerializedName("bundle_name_ar")
    val bundleNameAr: String? = null,
    @SerializedName("maximum_orders_qty")
    val maximumOrdersQty: Int? = null,
    @SerializedName("bundle_price")
    val bundlePrice: String? = null,
    @SerializedName("list_brands")
    val listBrands: String? = null,
    @SerializedName("bundle_status")
    val bundleStatus: Boolean? = null,
    @SerializedName("bundle_type")
    val bundleType: String? = null,
    @SerializedName("list_categories")
    val listCategories: String? = null,
    @SerializedName("bundle_id")
    val bundleId: Int? = null,
    @SerializedName("maximum_sales_order")
    val maximumSalesOrder: Int? = 0
)
