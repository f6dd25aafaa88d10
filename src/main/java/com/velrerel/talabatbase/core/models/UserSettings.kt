package com.velrerel.talabatbase.core.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The retailer's settings (user settings and user geo calls): account state and the feature flags
 * the app stores in its preferences.
 */
@Keep
data class UserSettings(
    @SerializedName("activation") val activation: Boolean = false,
    @SerializedName("can_active") val canActive: Boolean = false,
    @SerializedName("has_on_going_sales_order") val hasOnGoingSalesOrder: Boolean = false,
    @SerializedName("is_out_of_service") val isOutOfService: Boolean = false,
    @SerializedName("enable_supply_chain_experience") val enableSupplyChainExperience: Boolean = false,
    @SerializedName("show_contact_more") val showContactMore: Boolean = false,
    @SerializedName("store_image") val storeImage: String? = null,
    @SerializedName("status_id") val statusId: Int? = null,
    @SerializedName("is_first_order") val isFirstOrder: Boolean? = null,
    @SerializedName("is_acquisition_order") val isAcquisitionOrder: Boolean? = null,
    @SerializedName("is_show_section_brale_bex_enabled") val isShowSectionBraleBexEnabled: Boolean? = null,
    @SerializedName("is_super_app_enabled") val isSuperAppEnabled: Boolean? = null,
    @SerializedName("is_summarized_categories_enabled") val isSummarizedCategoriesEnabled: Boolean? = null,
    @SerializedName("is_market_place_enabled") val isMarketPlaceEnabled: Boolean? = null,
    @SerializedName("is_in_stock_enabled") val isInStockEnabled: Boolean? = null,
    @SerializedName("is_out_of_stock_new_experiance_enabled") val isOutOfStockNewExperianceEnabled: Boolean? = null,
    @SerializedName("is_inaccurate_location") val isInaccurateLocation: Boolean? = null,
    @SerializedName("rating_sales_order_id") val ratingSalesOrderId: Int? = null,
)
