/*
 * Holds a flat set of remote settings decoded from a JSON object by Gson, where each property is
 * bound to a JSON key through @SerializedName rather than its Kotlin name. The settings cover app
 * update prompts, API cache times and sizes, timeouts, polling intervals, feature switches and
 * layout positions. Because every constructor parameter has a default, Kotlin also emits a
 * no-argument constructor, which Gson uses, so any key absent from the JSON keeps the default
 * written here. Some values, such as supported_printers and the various toggles, arrive as raw
 * strings and are kept unparsed in this class.
 */
package com.velrerel.basemodule.models

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class ForceUpdateModel(
    @SerializedName("BASE_URL") @Expose var BASE_URL: String = "",
    @SerializedName("update") @Expose var update: Boolean = false,
    @SerializedName("force_version") @Expose var force_version: Long = 1,
    @SerializedName("update_sales") @Expose var update_sales: Long = 1,
    @SerializedName("title") @Expose var title: String = "",
    @SerializedName("enable_animations") @Expose var enableAnimations: Boolean = false,
    @SerializedName("message") @Expose var message: String = "",

    @SerializedName("g_names") @Expose var gNames: String = "",

    // Cache
    @SerializedName("enable_apis_cache") @Expose var enableApisCache: Boolean = false,
    @SerializedName("cache_time") @Expose var maxCacheTime: Long = 60,
    @SerializedName("critical_cache_time") @Expose var criticalCacheTime: Long = 60,
    @SerializedName("emoney_cache_time") @Expose var maxEMoneyCacheTime: Long = 60,
    @SerializedName("emoney_request_timeout") @Expose var emoneyRequestTimeout: Long = 360,
    @SerializedName("max_cache_size") @Expose var maxCacheSize: Long = 50,
    @SerializedName("cash_collection_connection_time") @Expose var talbeRenConnectionTime: Long = 60,

    // Loyalty Points Display
    @SerializedName("loyalty_points_on_sku_card") @Expose var loyaltyPointsOnSkuCard: Long = 1,

    // Target Offers
    @SerializedName("view_target_offers") @Expose var showTargetOffers: Boolean = false,

    @SerializedName("use_old_section_design") @Expose var useOldSectionDesign: Boolean = false,

    // Algolia
    @SerializedName("ENABLE_ALGOLIA_SEARCH") @Expose var enableAlgoliaSearch: Boolean = false,

    // Credit Fees
    @SerializedName("ENABLE_CREDIT_FEES") @Expose var enableCreditFees: Boolean = false,

    // Bundles
    @SerializedName("ENABLE_NEW_BUNDLES_FOR_EGYPT_V2") @Expose var enableNewBundleForEgypt: Boolean = false,
    @SerializedName("ENABLE_NEW_BUNDLES_FOR_MOROCCO_V2") @Expose var enableNewBundleForMorocco: Boolean = false,

    // Cash in
    @SerializedName(value = "cash_collection_date_guide")
    val isCashInCollectionDateGuideEnabled: Boolean = false,
    @SerializedName(value = "cash_collection_date_guide_message")
    val cashInCollectionDateGuideMessage: String = "",

    // EMoney
    @SerializedName("emoney_disable_services") val emoneyDisableServicesIds: String = "",
    @SerializedName("bluetooth_printing_experiment_ids") val emoneyBluetoothPrintingExperimentIds: String = "",
    @SerializedName("emoney_offers_polling_interval_in_seconds") @Expose var emoneyOffersPollingIntervalInSec: Long = 30,
    @SerializedName("emoney_new_offers_display_interval_in_minutes") @Expose var emoneyNewOffersDisplayIntervalInMin: Long = 60,
    @SerializedName("popular_sku_cart") val popularSkuCartPosition: Long = 0,

    @SerializedName("enable_new_arrivals") val enableNewArrivals: Boolean = true,

    // EMoney offers disabling by feature toggle
    @SerializedName("emoney_offers_feature_toggle") val emoneyOffersFeatureToggle: String = "",
    @SerializedName(value = "search_request_time") val searchRequestTime: Long = 500,

    // Order Tracking
    @SerializedName(value = "order_tracking_toggle") val orderTrackingToggle: Boolean = true,

    // EMoney bulk printing buffer time
    @SerializedName("bulk_printing_buffer_time") val emoneyBulkPrintingBufferTime: Long = 0,

    // Search
    @SerializedName(value = "enable_pre_search_release") val enablePreSearchRelease: Boolean = true,
    @SerializedName(value = "enable_save_search_history") val enableSaveSearchHistory: Boolean = true,
    @SerializedName(value = "enable_search_onboarding_guide") val enableSearchOnboardingGuide: Boolean = true,

    // Home Page
    @SerializedName(value = "home_most_popular_skus_position") val homeMostPopularSkusPosition: Long = 2,

    // EMoney aggregate reports feature toggle
    @SerializedName("emoney_aggregate_reports_feature_toggle") val emoneyAggregateReportsFeatureToggle: String = "",

    // Printer Scan Timeout
    @SerializedName("emoney_printer_scan_timeout") @Expose var emoneyPrinterScanTimeout: Long = 60,

    // Printer Button
    @SerializedName("emoney_printer_button_toggle") val emoneyPrinterButtonToggle: String = "",

    // Supported Printers
    @SerializedName(value = "supported_printers") val supportedPrinters: String = "[]",

    // Home Page scrolling
    @SerializedName("home_page_scroll_depth") val homePageScrollDepth: Boolean = false,
    @SerializedName("home_page_most_popular_scroll_depth") val homePageMostPopularScrollDepth: Boolean = false,
    @SerializedName("home_reorder_toggle") val homeReorderToggle: Boolean = false,
    @SerializedName("emoney_credit_toggle") val emoneyCreditToggle: String = "",

    @SerializedName(value = "enable_child_packing_unit_price") val enableChildPackingUnitPrice: Boolean = false,

    // Pay With Credit
    @SerializedName("pay_credit_toggle") val payCreditToggle: String = "",

    // Pax
    @SerializedName("pax_check_update_interval") val paxCheckUpdateInterval: Long? = null,
    @SerializedName("pax_last_update_version") val paxLastUpdateVersion: String? = null,

    // Config Refresh Interval
    @SerializedName("countries_config_refresh_interval") val countriesConfigRefreshInterval: Long = 1800,

    @SerializedName("app_theme_configs") val appThemeConfigs: String = "",

    // Invoice v3
    @SerializedName("enable_invoice_v3") val enableInvoiceV3: Boolean = true
)
