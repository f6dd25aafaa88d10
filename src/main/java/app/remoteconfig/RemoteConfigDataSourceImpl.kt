/*
 * Loads app-wide settings from Firebase Remote Config and delivers them as one ForceUpdateModel
 * through a callback. fetchRemoteConfigs applies the minimum fetch interval, and when that
 * settings task completes, activateAfterFetch starts fetchAndActivate. When that completes,
 * mapConfigsToModel reads every key and builds the model. The same FirebaseRemoteConfig instance
 * is passed down the chain, and each path ends in one callback call carrying either Success with
 * the model or ErrorResult with the failing task's exception.
 */
package app.remoteconfig

import app.result2.ErrorResult
import app.result2.Success
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.velrerel.basemodule.data.remote.remoteconfigs.FirebaseRemoteConfigsDataSource
import com.velrerel.basemodule.models.ForceUpdateModel

/**
 * Holds no state. Each fetchRemoteConfigs call uses the shared instance from getInstance and its
 * own callback, so concurrent calls do not share callbacks.
 */
class RemoteConfigDataSourceImpl : FirebaseRemoteConfigsDataSource {

    /**
     * interval is the minimum fetch interval in seconds, and null falls back to 3600. With that
     * default, a second call within an hour is served from cached values instead of the server,
     * while 0 lets every call go to the server.
     */
    override fun fetchRemoteConfigs(interval: Long?, callback: (Any) -> Unit) {
        val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

        // The settings are applied before any fetch starts, because the interval they carry
        // governs the fetchAndActivate call made in the completion listener.
        firebaseRemoteConfig.setConfigSettingsAsync(
            FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(interval ?: 3600L)
                .build()
        ).addOnCompleteListener { task -> activateAfterFetch(firebaseRemoteConfig, callback, task) }
    }

    /**
     * Receives the task that applied the settings, not a fetch task. Its success gates the fetch,
     * and a failure ends the chain with ErrorResult, so the callback is still invoked.
     */
    private fun activateAfterFetch(
        firebaseRemoteConfig: FirebaseRemoteConfig,
        callback: (Any) -> Unit,
        fetchTask: Task<*>
    ) {

        if (fetchTask.isSuccessful) {
            // fetchAndActivate both downloads the values and makes them active, so the getters in
            // mapConfigsToModel see the new values without a separate activate call.
            firebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener { task ->
                    mapConfigsToModel(callback, firebaseRemoteConfig, task)
                }
        } else
            callback(ErrorResult(fetchTask.exception))

    }

    /**
     * Runs when fetchAndActivate completes. Only isSuccessful is checked, not the task's Boolean
     * result, so the model is built even when no newer values were activated and the getters
     * return the ones already active.
     */
    private fun mapConfigsToModel(
        callback: (Any) -> Unit,
        firebaseRemoteConfig: FirebaseRemoteConfig,
        task: Task<*>
    ) {
        if (task.isSuccessful) {

            // Key strings must match the console keys exactly, including case as in
            // ENABLE_ALGOLIA_SEARCH. A key with no remote or default value reads as the library's
            // static default for its type (false, zero or empty text) rather than failing, so a
            // mistyped key goes unnoticed.
            val update = firebaseRemoteConfig.getBoolean("update")
            val forceVersion = firebaseRemoteConfig.getLong("force_version")
            val updateSales = firebaseRemoteConfig.getLong("update_sales")
            val message = firebaseRemoteConfig.getString("message")
            val enableAnimations = firebaseRemoteConfig.getBoolean("enable_animations")
            val isAlgoliaSearchEnable = firebaseRemoteConfig.getBoolean("ENABLE_ALGOLIA_SEARCH")
            val isCreditFeesEnabled = firebaseRemoteConfig.getBoolean("ENABLE_CREDIT_FEES")
            val isEgyptCarrierBundleEnabled =
                firebaseRemoteConfig.getBoolean("ENABLE_NEW_BUNDLES_FOR_EGYPT_V2")
            val isMoroccoCarrierBundleEnabled =
                firebaseRemoteConfig.getBoolean("ENABLE_NEW_BUNDLES_FOR_MOROCCO_V2")
            // Settings such as this one are read as raw strings and passed to the model unparsed,
            // so their format is not checked here.
            val appThemeConfigs = firebaseRemoteConfig.getString("app_theme_configs")
            val configTitle = firebaseRemoteConfig.getString("title")
            val gNames = firebaseRemoteConfig.getString("g_names")
            val enableApisCache = firebaseRemoteConfig.getBoolean("enable_apis_cache")
            val cacheTime = firebaseRemoteConfig.getLong("cache_time")
            val criticalCacheTime = firebaseRemoteConfig.getLong("critical_cache_time")
            val emoneyCacheTime = firebaseRemoteConfig.getLong("emoney_cache_time")
            val emoneyRequestTimeout = firebaseRemoteConfig.getLong("emoney_request_timeout")
            val maxCacheSize = firebaseRemoteConfig.getLong("max_cache_size")
            val loyaltyPointInSkuCard =
                firebaseRemoteConfig.getLong("loyalty_points_on_sku_card")
            // The key name and the local name differ here. Trace a setting by its key string,
            // since the local variable and the model field may use other wording.
            val talbeRenConnectionTime =
                firebaseRemoteConfig.getLong("cash_collection_connection_time")
            val viewTargetOffers = firebaseRemoteConfig.getBoolean("view_target_offers")
            val useOldSectionDesign = firebaseRemoteConfig.getBoolean("use_old_section_design")
            val talbeRenDateGuide = firebaseRemoteConfig.getBoolean("cash_collection_date_guide")
            val talbeRenDateGuideMessage =
                firebaseRemoteConfig.getString("cash_collection_date_guide_message")
            val emoneyDisableServicesIds =
                firebaseRemoteConfig.getString("emoney_disable_services_ids")
            val bluetoothIds =
                firebaseRemoteConfig.getString("bluetooth_printing_experiment_ids")
            // Local names do not always match model fields. This value goes to
            // popularSkuCartPosition, cacheTime goes to maxCacheTime, emoneyCacheTime goes to
            // maxEMoneyCacheTime and viewTargetOffers goes to showTargetOffers.
            val popularSkuCart = firebaseRemoteConfig.getLong("popular_sku_cart")
            val emoneyOffersPollingIntervalInSeconds =
                firebaseRemoteConfig.getLong("emoney_offers_polling_interval_in_seconds")
            val emoneyNewOffersDisplayIntervalInMinutes =
                firebaseRemoteConfig.getLong("emoney_new_offers_display_interval_in_minutes")
            val emoneyOffersFeatureToggle =
                firebaseRemoteConfig.getString("emoney_offers_feature_toggle")
            val isNewArrivalsEnable = firebaseRemoteConfig.getBoolean("enable_new_arrivals")
            val searchRequestTime = firebaseRemoteConfig.getLong("search_request_time")
            val isOrderTrackingEnable = firebaseRemoteConfig.getBoolean("order_tracking_toggle")
            val bulkPrintingBufferTime = firebaseRemoteConfig.getLong("bulk_printing_buffer_time")
            val isPreSearchEnable = firebaseRemoteConfig.getBoolean("enable_pre_search_release")
            val isSaveSearchHistoryEnable = firebaseRemoteConfig.getBoolean("enable_save_search_history")
            val isSearchOnboardingGuideEnable =
                firebaseRemoteConfig.getBoolean("enable_search_onboarding_guide")
            val homeMostPopularSkusPosition =
                firebaseRemoteConfig.getLong("home_most_popular_skus_position")
            val emoneyAggregateReportsFeatureToggle =
                firebaseRemoteConfig.getString("emoney_aggregate_reports_feature_toggle")
            val emoneyPrinterButtonToggle =
                firebaseRemoteConfig.getString("emoney_printer_button_toggle")
            val emoneyPrinterScanTimeout =
                firebaseRemoteConfig.getLong("emoney_printer_scan_timeout")
            val supportedPrinters = firebaseRemoteConfig.getString("supported_printers")
            val isHomePageScrollDepthEnabled =
                firebaseRemoteConfig.getBoolean("home_page_most_popular_scroll_depth")
            val isTrackHomepageScrollDepthEnabled =
                firebaseRemoteConfig.getBoolean("home_page_scroll_depth")
            val isHomeReorderingToolEnable =
                firebaseRemoteConfig.getBoolean("home_reorder_toggle")
            // Although it has an is prefix, this toggle is read with getString and passed on as
            // text, as are pay_credit_toggle and emoney_offers_feature_toggle.
            val isEmoneyCreditToggle = firebaseRemoteConfig.getString("emoney_credit_toggle")
            val isChildPackingUnitPriceEnable =
                firebaseRemoteConfig.getBoolean("enable_child_packing_unit_price")
            val isPayCreditEnable = firebaseRemoteConfig.getString("pay_credit_toggle")
            val paxCheckUpdateInterval = firebaseRemoteConfig.getLong("pax_check_update_interval")
            val countriesConfigRefreshInterval =
                firebaseRemoteConfig.getLong("countries_config_refresh_interval")
            val paxLastUpdateVersion = firebaseRemoteConfig.getString("pax_last_update_version")

            // Every value read above is passed by name, so the argument order need not follow the
            // reads. Adding a setting needs both a getter call above and a matching named argument
            // here, or the model field keeps whatever the model gives it.
            callback.invoke(
                Success(
                    ForceUpdateModel(
                        update = update,
                        force_version = forceVersion,
                        update_sales = updateSales,
                        title = configTitle,
                        enableAnimations = enableAnimations,
                        message = message,
                        gNames = gNames,
                        enableApisCache = enableApisCache,
                        maxCacheTime = cacheTime,
                        criticalCacheTime = criticalCacheTime,
                        maxEMoneyCacheTime = emoneyCacheTime,
                        emoneyRequestTimeout = emoneyRequestTimeout,
                        maxCacheSize = maxCacheSize,
                        loyaltyPointsOnSkuCard = loyaltyPointInSkuCard,
                        showTargetOffers = viewTargetOffers,
                        talbeRenConnectionTime = talbeRenConnectionTime,
                        useOldSectionDesign = useOldSectionDesign,
                        enableAlgoliaSearch = isAlgoliaSearchEnable,
                        enableCreditFees = isCreditFeesEnabled,
                        enableNewBundleForEgypt = isEgyptCarrierBundleEnabled,
                        enableNewBundleForMorocco = isMoroccoCarrierBundleEnabled,
                        isCashInCollectionDateGuideEnabled = talbeRenDateGuide,
                        cashInCollectionDateGuideMessage = talbeRenDateGuideMessage,
                        emoneyDisableServicesIds = emoneyDisableServicesIds,
                        emoneyBluetoothPrintingExperimentIds = bluetoothIds,
                        enableNewArrivals = isNewArrivalsEnable,
                        emoneyNewOffersDisplayIntervalInMin = emoneyNewOffersDisplayIntervalInMinutes,
                        emoneyOffersPollingIntervalInSec = emoneyOffersPollingIntervalInSeconds,
                        emoneyOffersFeatureToggle = emoneyOffersFeatureToggle,
                        popularSkuCartPosition = popularSkuCart,
                        searchRequestTime = searchRequestTime,
                        orderTrackingToggle = isOrderTrackingEnable,
                        emoneyBulkPrintingBufferTime = bulkPrintingBufferTime,
                        enablePreSearchRelease = isPreSearchEnable,
                        enableSaveSearchHistory = isSaveSearchHistoryEnable,
                        enableSearchOnboardingGuide = isSearchOnboardingGuideEnable,
                        homeMostPopularSkusPosition = homeMostPopularSkusPosition,
                        emoneyAggregateReportsFeatureToggle = emoneyAggregateReportsFeatureToggle,
                        emoneyPrinterScanTimeout = emoneyPrinterScanTimeout,
                        emoneyPrinterButtonToggle = emoneyPrinterButtonToggle,
                        supportedPrinters = supportedPrinters,
                        homePageMostPopularScrollDepth = isHomePageScrollDepthEnabled,
                        homePageScrollDepth = isTrackHomepageScrollDepthEnabled,
                        homeReorderToggle = isHomeReorderingToolEnable,
                        emoneyCreditToggle = isEmoneyCreditToggle,
                        enableChildPackingUnitPrice = isChildPackingUnitPriceEnable,
                        payCreditToggle = isPayCreditEnable,
                        paxCheckUpdateInterval = paxCheckUpdateInterval,
                        paxLastUpdateVersion = paxLastUpdateVersion,
                        countriesConfigRefreshInterval = countriesConfigRefreshInterval,
                        appThemeConfigs = appThemeConfigs
                    )
                )
            )
        } else {
            // A failed fetchAndActivate ends the chain with ErrorResult carrying the task's
            // exception, and the model is not built.
            callback.invoke(ErrorResult(task.exception))
        }
    }
}
