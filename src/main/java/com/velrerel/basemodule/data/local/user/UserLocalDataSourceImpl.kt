/*
 * Keeps the app's session, guide flags and remote-config values in the injected Preferences under
 * fixed keys: getters read them back with a default when a key is absent, and save methods write
 * them. Several values are paired by key across members, for example the login token is read by
 * authToken and written by saveUserDetails and deleteUserDetails, so a key change must be made in
 * every place that uses it. Some saves are derived rather than copied: the e-money methods turn a
 * ForceUpdateModel into per-retailer booleans using the stored user's id, and the bundles flag
 * uses the stored country. Because of this, the user and country should already be saved when
 * these model-based methods run, or the results fall back to the defaults.
 */
package com.velrerel.basemodule.data.local.user

import app.config.ConfigKeys
import app.network.ApiClient
import app.printer.state.PrinterState
import app.util.GsonHelper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velrerel.basemodule.data.local.prefrences.Preferences
import com.velrerel.basemodule.models.ForceUpdateModel
import com.velrerel.basemodule.models.User
import com.velrerel.basemodule.models.emoney.offers.EMoneyFeatureToggle
import com.velrerel.basemodule.models.emoney.supportedprinters.SupportedPrinters
import com.newrelic.agent.android.instrumentation.GsonInstrumentation

class UserLocalDataSourceImpl(
    private val preferences: Preferences
) : UserLocalDataSource {

    override val isHomeSectionsNavBarGuideSkipped: Boolean
        get() = preferences.getBoolean(ConfigKeys.getHomeSectionsNvbGuid(), false)

    override val isMoreNavBarGuideSkipped: Boolean
        get() = preferences.getBoolean(ConfigKeys.getMoreNvbGuid(), false)

    override val isRegisterGuideSkipped: Boolean
        get() = preferences.getBoolean(ConfigKeys.getRegisterGuide(), false)

    /**
     * Reads the key written by saveLoyaltyPointsOnSkuCard and falls back to 1 when nothing has
     * been saved.
     */
    override fun getLoyaltyPointsOnSkuCard(): Long =
        preferences.getLong("loyalty_points_on_sku_card", 1)
    override fun getUseOldSectionDesign(): Boolean =
        preferences.getBoolean("use_old_section_design", false)
    /**
     * The three search flags read the same literal keys written by the matching
     * saveIs...EnabledConfig methods, so each pair must be renamed together, and each flag reads
     * false until its save method runs.
     */
    override val isSearchOnboardingEnabledConfig: Boolean
        get() = preferences.getBoolean("enable_search_onboarding_guide", false)

    override val isSaveSearchHistoryEnabledConfig: Boolean
        get() = preferences.getBoolean("enable_save_search_history", false)

    override val isPreSearchEnabledConfig: Boolean
        get() = preferences.getBoolean("enable_pre_search_release", false)

    /**
     * Shares its key with saveUserDetails, which stores the user's rememberToken here, and with
     * deleteUserDetails, which resets it to an empty string; with no stored token it yields "".
     */
    override var authToken: String?
        get() = preferences.getString("LOGIN_TOKEN_KEY", "")
        set(token) {
            preferences.putString("LOGIN_TOKEN_KEY", token)
        }

    /**
     * Never returns null: when no object is stored, or it cannot be read back, a fresh default
     * User is returned, so callers see default fields rather than a missing user.
     */
    override val userDetails: User
        get() = preferences.getObject("LOGIN_DETAILS_KEY", User::class.java) ?: User()

    /**
     * Falls back to "EG" both when the key is absent and when the stored value is null, which
     * makes saveIsNewBundlesEnabled use the Egypt flag for a user with no saved country.
     */
    override val userCountry: String
        get() = preferences.getString(ConfigKeys.getCountry(), "EG") ?: "EG"

    /**
     * get user type, "retailers" when none is stored
     */
    override fun getUserType(): String {
        return preferences.getString(ConfigKeys.getUserType(), "retailers") ?: "retailers"
    }

    override fun getDeviceToken(): String {
        return preferences.getString(ConfigKeys.getDeviceToken(), "") ?: ""
    }

    /**
     * Falls back to 500 when saveSearchRequestTimeConfig has not stored a value.
     */
    override val searchRequestTime: Long
        get() = preferences.getLong(ConfigKeys.getSearchRequestTime(), 500)

    override fun skipRegisterGuide(skip: Boolean) {
        preferences.putBoolean(ConfigKeys.getRegisterGuide(), skip)
    }

    override fun skipHomeSectionsNavBarGuide(skip: Boolean) {
        preferences.putBoolean(ConfigKeys.getHomeSectionsNvbGuid(), skip)
    }

    override fun skipMoreNavBarGuide(skip: Boolean) {
        preferences.putBoolean(ConfigKeys.getMoreNvbGuid(), skip)
    }

    override fun savePopularSKuPositionConfig(skuValue: Long) {
        preferences.putLong(ConfigKeys.getPopularSkusCartPosition(), skuValue)
    }

    override fun setInvoiceV3Enabled(isEnabled: Boolean) {
        preferences.putBoolean(ConfigKeys.getEnableInvoiceV3(), isEnabled)
    }

    override fun setEnableHomePageScroll(isEnabled: Boolean) {
        preferences.putBoolean("home_page_scroll_depth", isEnabled)
    }

    override fun setEnableHomeMostPopularPageScroll(isEnabled: Boolean) {
        preferences.putBoolean("home_page_most_popular_scroll_depth", isEnabled)
    }

    override fun saveSearchRequestTimeConfig(searchRequestTimeConfig: Long) {
        preferences.putLong(ConfigKeys.getSearchRequestTime(), searchRequestTimeConfig)
    }

    /**
     * Writes all five cache settings one after another with no checks on their values, so a zero
     * or negative value is stored as given.
     */
    override fun saveCacheDetails(
        cacheTime: Long,
        criticalCacheTime: Long,
        emoneyCacheTime: Long,
        enableApisCache: Boolean,
        cacheSize: Long
    ) {
        preferences.putBoolean(ConfigKeys.getEnableApisCache(), enableApisCache)
        preferences.putLong(ConfigKeys.getCacheTime(), cacheTime)
        preferences.putLong(ConfigKeys.getCriticalCacheTime(), criticalCacheTime)
        preferences.putLong(ConfigKeys.getEmoneyCacheTime(), emoneyCacheTime)
        preferences.putLong(ConfigKeys.getCacheSize(), cacheSize)

    }

    override fun saveAnimationConfig(enableAnimation: Boolean) {
        preferences.putBoolean("animation_config", enableAnimation)
    }

    override fun saveIsHomeReorderEnabledConfig(isHomeReorder: Boolean) {
        preferences.putBoolean(ConfigKeys.getHomeReorderToggle(), isHomeReorder)
    }

    override fun saveIsPreSearchEnabledConfig(shouldSaveConfig: Boolean) {
        preferences.putBoolean("enable_pre_search_release", shouldSaveConfig)
    }

    override fun saveIsSearchOnboardingEnabledConfig(shouldSaveConfig: Boolean) {
        preferences.putBoolean("enable_search_onboarding_guide", shouldSaveConfig)
    }

    override fun saveIsSaveSearchHistoryEnabledConfig(shouldSaveConfig: Boolean) {
        preferences.putBoolean("enable_save_search_history", shouldSaveConfig)
    }

    override fun enableChildPackingUnitPrice(isEnabled: Boolean) {
        preferences.putBoolean("enable_child_packing_unit_price", isEnabled)
    }

    override fun setTelesalesRefreshToken(token: String?) {
        preferences.putString(ConfigKeys.getTelesalesRefreshTokenKey(), token)
    }

    override fun saveUseOldSectionDesign(value: Boolean) {
        preferences.putBoolean("use_old_section_design", value)
    }

    override fun saveOrderTrackingConfig(isEnabled: Boolean) {
        preferences.putBoolean(ConfigKeys.getOrderTrackingEnabled(), isEnabled)
    }

    override fun saveCountriesConfigRefreshInterval(intervalInMinutes: Long) {
        preferences.putLong("countries_config_refresh_interval", intervalInMinutes)
    }

    override fun saveAppThemeConfigs(appThemeConfigs: String?) {
        preferences.putString("app_theme_configs", appThemeConfigs)
    }

    override fun saveHomeMostPopularSKuPositionRemoteConfig(value: Long) {
        preferences.putLong("home_most_popular_skus_position", value)
    }

    override fun saveEnableCreditFees(shouldSave: Boolean) {
        preferences.putBoolean(ConfigKeys.getEnableCreditFees(), shouldSave)
    }

    override fun saveTalbeRenConnectionTime(time: Long) {
        preferences.putLong("cash_collection_connection_time", time)
    }

    override fun saveLoyaltyPointsOnSkuCard(loyaltyPointsOnSkuCard: Long) {
        preferences.putLong("loyalty_points_on_sku_card", loyaltyPointsOnSkuCard)
    }

    /**
     * Only saveEMoneyFeatureToggles calls this. The interval comes in minutes and is stored in
     * milliseconds, and a null interval is stored as 0; for example, 5 minutes becomes 5 × 60 ×
     * 1000 = 300000.
     */
    private fun savePaxUpdateInfo(
        paxLastUpdateVersion: String?, paxCheckUpdateInterval: Long?
    ) {
        preferences.putString("pax_last_update_version", paxLastUpdateVersion)
        // Convert minutes to milliseconds
        val intervalInMilliseconds = (paxCheckUpdateInterval ?: 0L) * 60 * 1000
        preferences.putLong("pax_update_interval", intervalInMilliseconds)
    }

    /**
     * A null model returns without writing, so the previous flag is kept. Otherwise the flag is
     * true only for "MA" with the Morocco flag or "EG" with the Egypt flag, and it is written as
     * false for any other country.
     */
    override fun saveIsNewBundlesEnabled(model: ForceUpdateModel?) {
        model ?: return
        val shouldEnableBundle =
            (userCountry == "MA" && model.enableNewBundleForMorocco) || (userCountry == "EG" && model.enableNewBundleForEgypt)
        preferences.putBoolean(ConfigKeys.getNewBundlesEnabled(), shouldEnableBundle)
    }

    override fun saveEnableNewArrivals(isEnabled: Boolean) {
        preferences.putBoolean(ConfigKeys.getEnableNewArrivals(), isEnabled)
    }

    /**
     * A null user changes nothing. Otherwise this marks the session as logged in, stores the user,
     * copies its rememberToken into the key authToken reads, and stores its super-app flag.
     */
    override fun saveUserDetails(user: User?) {
        user ?: return
        preferences.putBoolean("IS_LOGGED_IN", true)
        preferences.putObject("LOGIN_DETAILS_KEY", user)
        preferences.putString("LOGIN_TOKEN_KEY", user.rememberToken)
        preferences.putBoolean("is_super_app_enabled", user.isSuperAppEnabled)
    }

    /**
     * Sets both flags on the passed user object before storing it. Unlike saveUserDetails, it
     * writes neither the token nor the super-app flag, so both keep their earlier values.
     */
    override fun saveUserDetailsAgentLogin(user: User?) {
        user ?: return
        user.isSalesUser = true
        user.isRetailerPicked = true
        preferences.putBoolean("IS_LOGGED_IN", true)
        preferences.putObject("LOGIN_DETAILS_KEY", user)
    }

    /**
     * Undoes saveUserDetails by clearing the logged-in flag, the stored user and the token. After
     * this, userDetails returns a default User and authToken returns "".
     */
    override fun deleteUserDetails() {
        preferences.putBoolean("IS_LOGGED_IN", false)
        preferences.putObject("LOGIN_DETAILS_KEY", null)
        preferences.putString("LOGIN_TOKEN_KEY", "")
    }

    /**
     * A null model writes nothing. The polling, display and scan-timeout values are stored only
     * when they are positive, so a zero or negative value keeps the one saved before, while the
     * bulk printing buffer time is always overwritten.
     */
    override fun saveEMoneyConfigs(model: ForceUpdateModel?) {
        model ?: return
        if (model.emoneyOffersPollingIntervalInSec > 0) {
            preferences.putLong(
                "emoney_offers_polling_interval_in_seconds",
                model.emoneyOffersPollingIntervalInSec
            )
        }

        if (model.emoneyNewOffersDisplayIntervalInMin > 0) {
            preferences.putLong(
                "emoney_new_offers_display_interval_in_minutes",
                model.emoneyNewOffersDisplayIntervalInMin
            )
        }

        preferences.putLong(
            "bulk_printing_buffer_time",
            model.emoneyBulkPrintingBufferTime
        )

        // Save printer scan timeout configuration
        if (model.emoneyPrinterScanTimeout > 0) {
            preferences.putLong(
                "emoney_printer_scan_timeout",
                model.emoneyPrinterScanTimeout
            )
        }

        // An empty string skips this block and keeps the previously saved printer list.
        // runCatching keeps any failure inside the block from reaching the caller.
        if (model.supportedPrinters.isNotEmpty()) {
            runCatching {
                // JSON that fails to parse, or parses to null, becomes an empty list, which is
                // then saved and replaces the earlier list.
                val supportedPrinters: List<SupportedPrinters> = try {
                    GsonInstrumentation.fromJson<List<SupportedPrinters>>(
                        Gson(),
                        model.supportedPrinters,
                        object : TypeToken<List<SupportedPrinters>>() {}.type
                    )
                } catch (e: Throwable) {
                    null
                }.orEmpty()

                // Filter printers that are supported by this app version
                val filteredPrinters = supportedPrinters.filter {
                    // Printers without a minVersion are dropped. For example, entries A with
                    // minVersion 300, B with 330 and C with none leave only A, because 330 is
                    // above 320.
                    it.minVersion != null && it.minVersion <= "320".toInt()
                }

                // Map to names only
                val supportedModelNumbers = filteredPrinters.map { it.name }

                // Stores only the names, so ["A"] from the example above.
                preferences.putList("emoney_supported_printers", supportedModelNumbers)
            }
        }

    }

    /**
     * Values of zero or below are ignored and the stored timeout stays unchanged.
     */
    override fun saveEMoneyRequestTimeout(requestTimeoutInSeconds: Long) {
        if (requestTimeoutInSeconds > 0) {
            preferences.putLong("emoney_request_timeout", requestTimeoutInSeconds)
        }
    }

    override fun saveEMoneyFeatureToggles(model: ForceUpdateModel?) {
        model ?: return
        preferences.putBoolean(
            "CASH_IN_COLLECTION_DATE_GUIDE_ENABLED",
            model.isCashInCollectionDateGuideEnabled
        )
        preferences.putString(
            "CASH_IN_COLLECTION_DATE_GUIDE_MESSAGE",
            model.cashInCollectionDateGuideMessage
        )
        preferences.putString(
            "EMONEY_DISABLE_SERVICES_IDS",
            model.emoneyDisableServicesIds
        )
        // The id of the stored user decides every per-retailer toggle below, falling back to -1
        // when there is no id.
        val retailerId = userDetails?.id ?: -1
        applyBluetoothPrintingExperiment(model.emoneyBluetoothPrintingExperimentIds, retailerId)
        applyOffersToggle(model.emoneyOffersFeatureToggle, retailerId)
        applyAggregateReportsToggle(model.emoneyAggregateReportsFeatureToggle, retailerId)
        applyPrinterButtonToggle(model.emoneyPrinterButtonToggle, retailerId)
        applyCreditToggle(model.emoneyCreditToggle, retailerId)
        applyPayCreditToggle(model.payCreditToggle, retailerId)
        savePaxUpdateInfo(model.paxLastUpdateVersion, model.paxCheckUpdateInterval)
    }

    /**
     * Writes true only when the parsed id list is non-empty and contains the retailer's id; in
     * every other case, including a null json, it writes false.
     */
    private fun applyBluetoothPrintingExperiment(json: String?, retailerId: Int) {
        val experimentRetailerIds =
            GsonHelper.fromJson(json, Int::class.java)
        val wasExperimentEnabled = preferences.getBoolean("bluetooth_printing_experiment", false)
        val enabled =
            !experimentRetailerIds.isNullOrEmpty() && experimentRetailerIds.any { it == retailerId }

        preferences.putBoolean("bluetooth_printing_experiment", enabled)

        // The API cache is cleared only when the stored flag actually changes, for example from
        // false to true, and not when the same value is saved again.
        if (enabled != wasExperimentEnabled) {
            ApiClient.clearCache()
        }
    }

    /**
     * If the json is null, does not parse, or the toggle does not enable the retailer, false is
     * written. Because the flag is written on every call, a later bad payload turns off a flag
     * that was on.
     */
    private fun applyOffersToggle(json: String?, retailerId: Int) {
        val toggle = try {
            GsonInstrumentation.fromJson(Gson(), json, EMoneyFeatureToggle::class.java)
        } catch (e: Throwable) {
            null
        }

        val enabled = toggle?.isEMoneyFeatureEnableForRetailer(retailerId) == true

        preferences.putBoolean("emoney_offers_is_enabled", enabled)
    }

    /**
     * Follows the same parse-and-check pattern as applyOffersToggle, with the result stored under
     * its own key.
     */
    private fun applyAggregateReportsToggle(json: String?, retailerId: Int) {
        val toggle = try {
            GsonInstrumentation.fromJson(Gson(), json, EMoneyFeatureToggle::class.java)
        } catch (e: Throwable) {
            null
        }

        val enabled = toggle?.isEMoneyFeatureEnableForRetailer(retailerId) == true

        preferences.putBoolean("aggregate_reports_is_enabled", enabled)
    }

    /**
     * Follows the same pattern again; any parse failure stores false for the printer button.
     */
    private fun applyPrinterButtonToggle(json: String?, retailerId: Int) {
        val toggle = try {
            GsonInstrumentation.fromJson(Gson(), json, EMoneyFeatureToggle::class.java)
        } catch (e: Throwable) {
            null
        }

        val enabled = toggle?.isEMoneyFeatureEnableForRetailer(retailerId) == true

        preferences.putBoolean("emoney_printer_button_enabled", enabled)
    }

    /**
     * Follows the same pattern for the credit flag, so an unreadable toggle disables credit.
     */
    private fun applyCreditToggle(json: String?, retailerId: Int) {
        val toggle = try {
            GsonInstrumentation.fromJson(Gson(), json, EMoneyFeatureToggle::class.java)
        } catch (e: Throwable) {
            null
        }

        val enabled = toggle?.isEMoneyFeatureEnableForRetailer(retailerId) == true

        preferences.putBoolean("emoney_credit_enabled", enabled)
    }

    /**
     * Follows the same pattern for pay-credit, kept under a separate key from the credit toggle.
     */
    private fun applyPayCreditToggle(json: String?, retailerId: Int) {
        val toggle = try {
            GsonInstrumentation.fromJson(Gson(), json, EMoneyFeatureToggle::class.java)
        } catch (e: Throwable) {
            null
        }

        val enabled = toggle?.isEMoneyFeatureEnableForRetailer(retailerId) == true

        preferences.putBoolean("emoney_pay_credit_enabled", enabled)
    }

}
