/*
 * Wraps one key-value store behind typed getters and setters for session data, feature flags,
 * timeouts, onboarding markers and per-country settings, and most getters supply a fallback for
 * when nothing was stored. Four values are read once in the constructor and kept in fields, so
 * their setters write both the field and the store. Language, country and currency are linked:
 * setLanguageCode stores the code, pushes it to AppConfig and copies the matching per-language
 * currency into the displayed one, while saveCountry writes a country's currencies and service
 * base URLs and may re-resolve the language. Onboarding markers share one serialized
 * GeneralOnBoardingResponse that each marker reads, copies with one flag changed and writes back.
 * clear resets sign-in state and some feature flags but leaves device, language and country data
 * in place.
 */
package app.prefs

import android.content.Context
import app.prefs.shared.PreferencesImpl
import app.settings3.AppConfig
import app.settings3.LocaleDefaults
import app.settings3.OnboardingUtils
import com.velrerel.basemodule.composeui.topBar.TopBarItemEntity
import com.velrerel.basemodule.data.local.prefrences.Preferences
import com.velrerel.basemodule.models.AppThemeConfig
import com.velrerel.basemodule.models.RemoteCountry
import com.velrerel.basemodule.models.RetailerGeo
import com.velrerel.basemodule.models.User
import com.velrerel.basemodule.models.emoney.configurations.EMoneyAppConfigs
import com.velrerel.basemodule.models.emoney.response.BankTransferOnboardingDetails
import com.velrerel.basemodule.models.emoney.response.GeneralOnBoardingResponse
import com.velrerel.basemodule.models.onboarding.MarketPlaceOnBoardingResponse
import com.velrerel.basemodule.models.onboarding.VideoOnboardingModel
import java.util.HashMap
import java.util.Locale
import extensions.orFalse

class AppPreferences(context: Context) {
    /**
     * Every getter and setter goes through this one store handle; the keys are the companion
     * constants plus a few literal strings written inline further down.
     */
    private val prefs = PreferencesImpl.create(context)
    /**
     * Kept for the locale and network-country lookups in getLanguageCode,
     * getLanguageCountryCodeOrDefault and getCountryIdentifier.
     */
    private val appContext = context
    /**
     * Read once at construction. setCbsGuide updates this copy and the store together, and
     * isCbsGuide only reads the copy, so a write made through another instance or directly through
     * the exposed store is not seen here.
     */
    private var cbsGuideShown: Boolean = prefs.getBoolean(KEY_CBS_GUIDE, false)
    /**
     * -1 when nothing was stored. This is the same value clear writes back to the store, but clear
     * does not reset this field.
     */
    private var sectionsSelected: Int = prefs.getInt(KEY_IS_SECTIONS_SELECTED, -1)
    /**
     * The device token and ID are cached the same way, and a null read becomes an empty string.
     * clear leaves both keys alone, so they outlast sign-out.
     */
    private var deviceToken: String = prefs.getString("DEVICE_TOKEN", "") ?: ""
    private var storedDeviceId: String = prefs.getString("DEVICE_ID", "") ?: ""
    /**
     * Like the other private URL setters, this is reached only from saveCountry, and only when the
     * country supplies a value.
     */
    private fun setKycBaseUrl(baseUrl: String) = prefs.putString(KYC_BASE_URL, baseUrl)
    /**
     * The nullable parameter is skipped on null, so a missing value keeps the stored one.
     * saveCountry's own let already filters nulls before the call.
     */
    private fun setLoyaltyBaseUrl(baseUrl: String?) {
        if (baseUrl != null) {
            prefs.putString(loyalty_BASE_URL, baseUrl)
        }
    }

    private fun setMarketPlaceBaseUrl(baseUrl: String) {
        prefs.putString(MARKET_PLACE_BASE_URL, baseUrl)
    }

    private fun setValidMobileLength(length: Int) =
        prefs.putInt(VALID_MOBILE_LENGTH, length)


    private fun setCatalogBaseUrl(baseUrl: String) = prefs.putString(CATALOG_BASE_URL, baseUrl)
    private fun setOfferEngineBaseUrl(baseUrl: String?) {
        if (baseUrl != null) {
            prefs.putString(OFFER_ENGIN_BASE_URL, baseUrl)
        }
    }

    private fun setProfileBaseUrl(baseUrl: String?) {
        if (baseUrl != null) {
            prefs.putString(profile_BASE_URL, baseUrl)
        }
    }

    private fun setLanguageCountryCode(countryCode: String) {
        prefs.putString(KEY_LANGUAGE_COUNTRY_CODE, countryCode)
    }

    private fun setSsoBaseUrl(baseUrl: String?) {
        prefs.putString(SSO_BASE_URL, baseUrl)
    }

    private fun setCurrencyAr(currency: String?) {
        prefs.putString(KEY_CURRENCY_AR, currency)
    }

    private fun setCurrencyEn(currency: String?) {
        prefs.putString(KEY_CURRENCY_EN, currency)
    }

    private fun setCurrencyFr(currency: String?) {
        prefs.putString(KEY_CURRENCY_FR, currency)
    }

    private fun setMarketTypeSelectionEnabled(enabled: Boolean) {
        prefs.putBoolean(KEY_ENABLE_MARKET_TYPE_SELECTION, enabled)

    }

    /**
     * Unlike getLanguageCountryCodeOrDefault, this returns null when no country was saved and has
     * no network fallback. saveCountry relies on this: on the first save null never equals the new
     * code, so language resolution always runs.
     */
    private fun getStoredLanguageCountryCode(): String? = prefs.getString(KEY_LANGUAGE_COUNTRY_CODE, null)

    // The displayed currency follows the selected language; Arabic is the fallback.
    private fun updateCurrency(selectedLanguage: String?) {
        // For example, "fr" copies currency_fr into the displayed currency and "en" copies
        // currency_en. "ar", null or any other code such as "de" copies currency_ar.
        when (selectedLanguage) {
            LANGUAGE_FR -> setCurrency(getCurrencyFr())
            LANGUAGE_EN -> setCurrency(getCurrencyEn())
            else -> setCurrency(getCurrencyAr())
        }
    }

    private fun setCurrency(currency: String?) {
        prefs.putString(KEY_CURRENCY, currency)
    }

    private fun setMainSystemBaseUrl(baseUrl: String) {
        prefs.putString(MAIN_SYSTEM_BASE_URL, baseUrl)
    }

    private fun setBackendBaseUrl(baseUrl: String) {
        prefs.putString(BACKEND_BASE_URL, baseUrl)
    }

    /**
     * The field is updated before the store, so getDeviceToken returns the new value at once
     * without reading the store.
     */
    fun setDeviceToken(value: String) {
        this.deviceToken = value
        prefs.putString("DEVICE_TOKEN", value)
    }

    fun getDeviceToken() = deviceToken

    fun getDeviceId() = storedDeviceId


    fun isCashInReviewTooltipShown(): Boolean {
        return prefs.getBoolean(KEY_CASH_IN_REVIEW_TOOLTIP_SHOWN, false)
    }

    /**
     * Reads the whole onboarding status, flags the cash-in method screen as viewed and writes the
     * status back. Because of the safe calls, a status without bank transfer details, or details
     * without a cash-in part, keeps that part null and nothing is marked.
     */
    fun markBankTransferCashInOnboardingA() = getGeneralOnBoardingStatus().run {
        setGeneralOnboardingStatus(copy(bankTransferOnboardingDetails = bankTransferOnboardingDetails?.copy(
            bankTransferCashInOnboarding = bankTransferOnboardingDetails?.bankTransferCashInOnboarding?.copy(
                isBankTransferCashInMethodOnboardingViewed = true
            )
        )))
    }

    fun setEmoneyOffersLastDisplayedTimestamp(value: Long) {
        prefs.putLong(KEY_EMONEY_OFFERS_LAST_DISPLAYED_TIMESTAMP, value)
    }

    /**
     * -1 (DEFAULT_VALUE) when no date ID was stored. setEmoneyAggregateDefaultDateId writes the
     * same -1 for null, so "unset" and "set to null" read alike.
     */
    fun getEmoneyAggregateDefaultDateId() =
        prefs.getInt(KEY_EMONEY_AGGREGATE_DEFAULT_DATE_ID, DEFAULT_VALUE)

    fun isCbsGuide(): Boolean {
        return cbsGuideShown
    }
    /**
     * Same read-copy-write as markBankTransferCashInOnboardingA, but sets the account listing
     * flag; the other flags in the copied object keep their values.
     */
    fun markBankTransferCashInOnboardingB() = getGeneralOnBoardingStatus().run {
        setGeneralOnboardingStatus(copy(bankTransferOnboardingDetails = bankTransferOnboardingDetails?.copy(
            bankTransferCashInOnboarding = bankTransferOnboardingDetails?.bankTransferCashInOnboarding?.copy(
                isBankTransferAccountListingOnboardingViewed = true
            )
        )))
    }

    fun getLanguageCode(): String {
        // An absent key reads as the empty default, and a stored null also counts as unset in the
        // check below.
        var code = prefs.getString(KEY_LANGUAGE_CODE, "")
        if (code.isNullOrEmpty()) {
            // The device's current language is fetched and persisted through setLanguageCode. The
            // first read therefore also updates AppConfig and the displayed currency as side
            // effects, while later reads return the stored code directly.
            code = LocaleDefaults.getCurrentLanguageCode(appContext)
            setLanguageCode(code)
        }
        return code
    }

    fun setLanguageCode(languageCode: String) {
        // The code is stored first, then handed to AppConfig, then the currency is switched.
        // updateCurrency works from the argument alone, not from the store.
        prefs.putString(KEY_LANGUAGE_CODE, languageCode)
        AppConfig.instance.setLanguage(languageCode)
        updateCurrency(languageCode)
    }

    fun getEmoneyAggregateDefaultDateName() =
        prefs.getString(KEY_EMONEY_AGGREGATE_DEFAULT_DATE_NAME, null)


    fun setJwtToken(token: String) {
        prefs.putString(KEY_JWT_TOKEN, token)
    }

    fun getJwtToken(): String? {
        // Returns an empty string rather than null when no token was saved. It reads the same
        // entry as getLoginToken because both key constants hold the same string.
        return prefs.getString(KEY_JWT_TOKEN, "")
    }

    /** The same stored session token as getJwtToken and setJwtToken, in property form. */
    var jwtToken: String?
        @JvmName("jwtTokenValue") get() = getJwtToken()
        /**
         * Both accessors get JVM names because their default names, getJwtToken and setJwtToken,
         * would clash with the functions above. A null assignment is stored as an empty string.
         */
        @JvmName("jwtTokenUpdate") set(value) = setJwtToken(value ?: "")

    /** The session token again, under the name the session callers use. */
    var accessToken: String?
        @JvmName("accessTokenValue") get() = getJwtToken()
        /**
         * Renamed on the JVM for the same reason. A null assignment is stored as an empty string,
         * so getJwtToken then returns "".
         */
        @JvmName("accessTokenUpdate") set(value) = setJwtToken(value ?: "")

    /**
     * Another alias for setJwtToken; every token writer in this class ends on the same stored key.
     */
    fun saveToken(token: String) = setJwtToken(token)

    /**
     * Renamed on the JVM so this getter does not collide with the isLoggedIn() function it
     * delegates to.
     */
    @get:JvmName("isLoggedInValue")
    val isLoggedIn: Boolean
        get() = isLoggedIn()

    /** How long a cached answer stays fresh, in seconds (the Cache-Control max-age). */
    val sessionTimestamp: Long
        get() = getCacheTime()

    /** The read and connect timeout of the session's calls, in seconds. */
    val requestTimeout: Long
        get() = getEmoneyRequestTimeout()

    /** Property views of the cache and timeout settings, as the view-model factories read them. */
    @get:JvmName("apisCacheEnabledValue")
    val apisCacheEnabled: Boolean
        get() = isApisCacheEnabled()

    /**
     * The JvmName keeps this getter's JVM signature apart from the isApisCacheEnabled() function
     * it calls; the literal key enable_apis_cache is false when unset.
     */
    @get:JvmName("isApisCacheEnabledValue")
    val isApisCacheEnabled: Boolean
        get() = isApisCacheEnabled()

    /**
     * Same pattern for getCacheTime. cacheTime, sessionTimestamp and getCacheMaxAge all read
     * cache_time, which is 60 when unset.
     */
    @get:JvmName("cacheTimeValue")
    val cacheTime: Long
        get() = getCacheTime()

    /** The cache settings under the marketplace menu factory's names (size in megabytes). */
    fun isCacheEnabled(): Boolean = isApisCacheEnabled()
    fun getCacheSizeMb(): Long = getCacheSize()
    fun getCacheMaxAge(): Long = getCacheTime()

    /**
     * Reads emoney_request_timeout, which is 360 when unset; requestTimeout returns the same
     * value.
     */
    @get:JvmName("emoneyRequestTimeoutValue")
    val emoneyRequestTimeout: Long
        get() = getEmoneyRequestTimeout()

    /**
     * getUser, getCurrentUser and getAreaName all deserialize the stored login details through
     * getLoginDetails and return null when no user object is stored.
     */
    fun getUser(): User? = getLoginDetails()

    fun getCurrentUser(): User? = getLoginDetails()

    /** The retailer's area: the district name stored with the signed-in user. */
    fun getAreaName(): String? = getLoginDetails()?.districtName

    fun getLastVisitTime(): String {
        // A null read is turned into an empty string, so callers always get a non-null value.
        return prefs.getString(KEY_LAST_VISIT_TIME, "") ?: ""
    }

    fun setLastVisitTime(lastVisit: String) {
        prefs.putString(KEY_LAST_VISIT_TIME, lastVisit)
    }

    fun setHomeDigitalPaymentGuide(show: Boolean) {
        prefs.putBoolean(KEY_HOME_DIGITAL_PAYMENT_GUIDE, show)
    }

    fun isHomeDigitalPaymentGuideEnabled(): Boolean {
        return prefs.getBoolean(KEY_HOME_DIGITAL_PAYMENT_GUIDE, false)
    }

    fun setCbsGuide(show: Boolean) {
        cbsGuideShown = show
        prefs.putBoolean(KEY_CBS_GUIDE, show)
    }

    fun setSectionsSelected(section: Int) {
        sectionsSelected = section
        prefs.putInt(KEY_IS_SECTIONS_SELECTED, section)
    }

    /**
     * In this class, only setLoggedInUser sets this true and clear sets it false.
     */
    fun isLoggedIn(): Boolean =
        prefs.getBoolean(KEY_IS_LOGGED_IN, false)


    fun isSession(): Boolean =
        prefs.getBoolean(KEY_SESSION, false)

    fun setSession(isSession: Boolean) {
        prefs.putBoolean(KEY_SESSION, isSession)
    }

    fun getLoginToken(): String? {
        return prefs.getString(KEY_LOGIN_TOKEN, "")
    }

    fun setRetailerGeo(retailerGeo: RetailerGeo) {
        // Stored as a serialized object; clear writes null over it.
        prefs.putObject(KEY_RETAILER_GEO, retailerGeo)
    }

    fun isFirstOrder(): Boolean =
        prefs.getBoolean(KEY_FIRST_ORDER, false)

    fun setFirstOrder(value: Boolean) =
        prefs.putBoolean(KEY_FIRST_ORDER, value)

    fun isOutOfService(): Boolean =
        prefs.getBoolean(KEY_OUT_OF_SERVICE, false)

    fun setOutOfService(value: Boolean) =
        prefs.putBoolean(KEY_OUT_OF_SERVICE, value)

    /**
     * Keys written as literals (animation_config, enable_apis_cache, credit_intro, CAN_ACTIVE,
     * home_reorder_toggle and others) are not in the companion, so a rename must change every
     * literal that names the same key.
     */
    fun isAnimationConfig(): Boolean =
        prefs.getBoolean("animation_config", false)

    fun isApisCacheEnabled(): Boolean =
        prefs.getBoolean("enable_apis_cache", false)

    fun isCreditFeesEnabled(): Boolean =
        prefs.getBoolean(KEY_ENABLE_CREDIT_FEES, false)

    fun setCreditIntro(show: Boolean) =
        prefs.putBoolean("credit_intro", show)

    /**
     * Coordinates are stored as the strings given, in two separate keys, with no parsing or range
     * check.
     */
    fun setLocation(lat: String, lng: String) {
        prefs.putString(KEY_LAT, lat)
        prefs.putString(KEY_LNG, lng)
    }

    fun isLoyaltyEnabled(): Boolean =
        prefs.getBoolean(KEY_LOYALTY_ENABLED, false)


    fun setLoyaltyEnabled(valuez: Boolean) =
        prefs.putBoolean(KEY_LOYALTY_ENABLED, valuez)


    fun isSuperAppEnabled(): Boolean =
        prefs.getBoolean(KEY_IS_SUPER_APP_ENABLED, false)

    fun setSuperAppEnabled(value: Boolean) =
        prefs.putBoolean(KEY_IS_SUPER_APP_ENABLED, value)

    fun setOngoingOrder(value: Boolean) =
        prefs.putBoolean(KEY_ONGOING_ORDER, value)

    /**
     * CAN_ACTIVE is also read by isActivationPending, so this flag decides whether a non-activated
     * retailer shows as pending.
     */
    fun setCanActive(canActive: Boolean) =
        prefs.putBoolean("CAN_ACTIVE", canActive)

    fun setCutOffTime(time: String) {
        prefs.putString(KEY_CUT_OFF_TIME, time)
    }

    /**
     * Falls back to "10:00" when no cut-off time was stored.
     */
    fun getCutOffTime(): String? = prefs.getString(KEY_CUT_OFF_TIME, "10:00")

    fun isMarketPlaceEnabled(): Boolean =
        prefs.getBoolean(KEY_IS_MARKET_PLACE_ENABLED, false)


    /**
     * Defaults to true, so an absent key counts as enabled.
     */
    fun isInvoiceV3Enabled(): Boolean =
        prefs.getBoolean(ENABLE_INVOICE_V3, true)

    fun setMarketPlaceEnabled(isMarketPlaceEnabled: Boolean) {
        prefs.putBoolean(KEY_IS_MARKET_PLACE_ENABLED, isMarketPlaceEnabled)
    }

    fun isOutOfStockEnabled(): Boolean =
        prefs.getBoolean(KEY_IS_OUT_OF_STOCK_ENABLED, false)


    fun setOutOfStockEnabled(isOutOfStockEnabled: Boolean) {
        prefs.putBoolean(KEY_IS_OUT_OF_STOCK_ENABLED, isOutOfStockEnabled)
    }


    fun setMaxOpenCarts(maxOpenCarts: Int) {
        prefs.putInt(KEY_MAX_OPEN_CARTS, maxOpenCarts)
    }

    fun setDeviceId(value: String) {
        this.storedDeviceId = value
        prefs.putString("DEVICE_ID", value)
    }

    fun getReferrerDetails() = prefs.getString(KEY_REFERRER_DETAILS, null)

    fun setReferrerDetails(value: String) {
        prefs.putString(KEY_REFERRER_DETAILS, value)
    }

    /**
     * Defaults are 60 for both cache times and 50 for cache size. This class has no setter for
     * these keys, so without an outside write through the exposed store they keep the defaults.
     */
    fun getCacheTime() = prefs.getLong(KEY_CACHE_TIME, 60)

    fun getCacheSize() = prefs.getLong(KEY_CACHE_SIZE, 50)

    fun getCriticalCacheTime() = prefs.getLong(KEY_CRITICAL_CACHE_TIME, 60)

    /**
     * Both of these also read literal keys, with defaults of 60 and 500.
     */
    fun getTalbeRenConnectionTime(): Long = prefs.getLong("cash_collection_connection_time", 60)

    fun getSearchRequestTime(): Long = prefs.getLong("search_request_time", 500)

    /**
     * 11 digits until saveCountry stores a country's maxPhoneNumberDigits.
     */
    fun getValidMobileLength() = prefs.getInt(VALID_MOBILE_LENGTH, 11)

    /**
     * Each base-URL getter returns its fixed host default until saveCountry stores the country's
     * value for that service.
     */
    fun getKycBaseUrl(): String? = prefs.getString(KYC_BASE_URL, "kyc.retail.example")

    fun getLoyaltyBaseUrl() = prefs.getString(loyalty_BASE_URL, "api.retail.example")

    fun getMarketPlaceBaseUrl() =
        prefs.getString(MARKET_PLACE_BASE_URL, "api-main.retail.example/marketplace")


    fun getCatalogBaseUrl(): String? =
        prefs.getString(CATALOG_BASE_URL, "new-catalog.retail.example/catalog")


    fun getOfferEngineBaseUrl() =
        prefs.getString(OFFER_ENGIN_BASE_URL, "api.retail.example")

    fun getProfileBaseUrl() =
        prefs.getString(profile_BASE_URL, "api-main.retail.example/profile")


    fun isSummarizeCategoriesEnabled(): Boolean =
        prefs.getBoolean(KEY_IS_SUMMARIZE_CATEGORIES_ENABLED, false)

    fun setSummarizeCategoriesEnabled(isSummarizeCategoriesEnabled: Boolean) {
        prefs.putBoolean(KEY_IS_SUMMARIZE_CATEGORIES_ENABLED, isSummarizeCategoriesEnabled)
    }

    fun isCashinInstantOnboardingViewed(): Boolean {
        // Reads the flag from the shared onboarding object. A status that was never saved reads as
        // a fresh GeneralOnBoardingResponse, so the result is that type's default.
        return getGeneralOnBoardingStatus().isCashinInstantOnboardingViewed
    }

    fun markCashinInstantOnboardingViewed() {
        // Copies the stored status with one flag set and writes it back, so every other onboarding
        // flag is kept.
        setGeneralOnboardingStatus(getGeneralOnBoardingStatus().copy(isCashinInstantOnboardingViewed = true))
    }

    fun setCashinInstantMinCollectionAmount(minAmount: String) {
        prefs.putString(
            KEY_CASHIN_INSTANT_MIN_COLLECTION_AMOUNT,
            minAmount
        )
    }

    fun getCashinInstantMinCollectionAmount(): String? {
        // Empty string when unset. The amount is kept as text, and callers parse it themselves.
        return prefs.getString(KEY_CASHIN_INSTANT_MIN_COLLECTION_AMOUNT, "")
    }

    fun isEditOrderWarningViewed() = prefs.getBoolean(KEY_EDIT_ORDER_WARNING_VIEWED, false)

    fun isAcquisitionOrder(): Boolean =
        prefs.getBoolean(KEY_ACQUISITION_ORDER, false)

    fun setEditOrderWarningViewed(acquisitionOrder: Boolean) =
        prefs.putBoolean(KEY_EDIT_ORDER_WARNING_VIEWED, acquisitionOrder)

    fun setAcquisitionOrder(acquisitionOrder: Boolean) =
        prefs.putBoolean(KEY_ACQUISITION_ORDER, acquisitionOrder)

    fun getSsoBaseUrl() = prefs.getString(SSO_BASE_URL, "sso.retail.example")


    fun isAggregateReportsEnabled(): Boolean = prefs.getBoolean(KEY_AGGREGATE_REPORTS_IS_ENABLED, false)

    fun getEmoneyPrinterScanTimeout(): Long = prefs.getLong(KEY_EMONEY_PRINTER_SCAN_TIMEOUT, 60)


    fun getEmoneyCacheTime(): Long = prefs.getLong(KEY_EMONEY_CACHE_TIME, 60)


    /**
     * 360 when unset; requestTimeout and emoneyRequestTimeout expose the same value.
     */
    fun getEmoneyRequestTimeout() = prefs.getLong(KEY_EMONEY_REQUEST_TIMEOUT, 360)

    fun getEmoneySupportedPrinters(): List<String> =
        prefs.getList(KEY_EMONEY_SUPPORTED_PRINTERS, String::class.java) ?: emptyList()


    fun isEmoneyCameraPermissionDeniedForever() = prefs.getBoolean(
        KEY_EMONEY_CAMERA_PERMISSION_DENIED_FOREVER, false
    )

    fun setEmoneyCameraPermissionDeniedForever(permissionDeniedCount: Boolean) =
        prefs.putBoolean(KEY_EMONEY_CAMERA_PERMISSION_DENIED_FOREVER, permissionDeniedCount)

    fun getEmoneyOffersPollingIntervalInSeconds(): Long =
        prefs.getLong(KEY_EMONEY_OFFERS_POLLING_INTERVAL_IN_SECONDS, 30)

    fun isEmoneyOffersEnabled(): Boolean =
        prefs.getBoolean(KEY_EMONEY_OFFERS_IS_ENABLED, false)

    fun getEmoneyNewOffersDisplayIntervalInMinutes(): Long =
        prefs.getLong(KEY_EMONEY_NEW_OFFERS_DISPLAY_INTERVAL_IN_MINUTES, 60)

    fun setEmoneyOffersOnboardingShown(shown: Boolean) {
        prefs.putBoolean(KEY_EMONEY_OFFERS_ONBOARDING_SHOWN, shown)
    }

    fun isEmoneyOffersOnboardingShown(): Boolean =
        prefs.getBoolean(KEY_EMONEY_OFFERS_ONBOARDING_SHOWN, false)

    fun setEmoneyOffersOnboardingIncludedServicesShown(shown: Boolean) {
        prefs.putBoolean(KEY_EMONEY_OFFERS_ONBOARDING_INCLUDED_SERVICES_SHOWN, shown)
    }

    fun setEmoneyCreditShown(it: Boolean) = prefs.putBoolean(KEY_EMONEY_CREDIT_SHOWN, it)

    fun isEmoneyMyDevicesPageShown(): Boolean =
        prefs.getBoolean(KEY_EMONEY_MY_DEVICES_PAGE_SHOWN, false)


    fun setEmoneyMyDevicesPageShown(shown: Boolean) =
        prefs.putBoolean(KEY_EMONEY_MY_DEVICES_PAGE_SHOWN, shown)

    fun isEmoneyMorePageCollectionShown(): Boolean =
        prefs.getBoolean(KEY_EMONEY_MORE_PAGE_COLLECTION_SHOWN, false)

    fun setEmoneyMorePageCollectionShown(shown: Boolean) =
        prefs.putBoolean(KEY_EMONEY_MORE_PAGE_COLLECTION_SHOWN, shown)

    fun setUpgOnboardingSeen(seen: Boolean) = prefs.putBoolean(KEY_UPG_ONBOARDING_SEEN, seen)

    fun setEmoneyOffersOnboardingExcludedServicesShown(shown: Boolean) {
        prefs.putBoolean(KEY_EMONEY_OFFERS_ONBOARDING_EXCLUDED_SERVICES_SHOWN, shown)
    }

    fun isEmoneyOffersOnboardingExcludedServicesShown(): Boolean =
        prefs.getBoolean(KEY_EMONEY_OFFERS_ONBOARDING_EXCLUDED_SERVICES_SHOWN, false)


    fun isEmoneyOffersOnboardingIncludedServicesShown(): Boolean =
        prefs.getBoolean(KEY_EMONEY_OFFERS_ONBOARDING_INCLUDED_SERVICES_SHOWN, false)


    /**
     * Defaults to true when the key is absent, but clear writes false. After sign-out this
     * therefore reads false until the key is written again.
     */
    fun isEmoneyCreditEnabled() =
        prefs.getBoolean(KEY_EMONEY_CREDIT_ENABLED, true)


    fun setContactListOnboardingViewed(value: Boolean) =
        run { setGeneralOnboardingStatus(getGeneralOnBoardingStatus().copy(isContactListOnboardingViewed = value)) }

    fun isContactListOnboardingViewed(): Boolean =
        getGeneralOnBoardingStatus().isContactListOnboardingViewed.orFalse()

    fun setAggregateOnboardingViewed(value : Boolean) =
        run { setGeneralOnboardingStatus(getGeneralOnBoardingStatus().copy(isAggregateOnBoardingViewed = value)) }

    fun isAggregateOnBoardingViewed() =
        getGeneralOnBoardingStatus().isAggregateOnBoardingViewed.orFalse()

    /**
     * Same read-copy-write as A and B, setting the pending transaction flag. It still does nothing
     * when the stored details or their cash-in part are null.
     */
    fun markBankTransferCashInOnboardingC() =
        getGeneralOnBoardingStatus().run {
            setGeneralOnboardingStatus(copy(bankTransferOnboardingDetails = bankTransferOnboardingDetails?.copy(
                bankTransferCashInOnboarding = bankTransferOnboardingDetails?.bankTransferCashInOnboarding?.copy(
                    isBankTransferPendingTransactionOnboardingViewed = true
                )
            )))
        }


    /**
     * Replaces the bank transfer details with a new object built only with
     * isBankTransferOnboardingViewed = true. Any cash-in flags set by
     * markBankTransferCashInOnboardingA, B or C are dropped, and the other fields take the
     * constructor's defaults.
     */
    fun markBankTransferOnboardingDetails() = run {
        setGeneralOnboardingStatus(
            getGeneralOnBoardingStatus().copy(
                bankTransferOnboardingDetails = BankTransferOnboardingDetails(
                    isBankTransferOnboardingViewed = true
                )
            )
        )
    }

    fun isEmoneyCreditShown(): Boolean =
        prefs.getBoolean(KEY_EMONEY_CREDIT_SHOWN, false)

    fun isEmoneyPayCreditEnabled(): Boolean =
        prefs.getBoolean(KEY_EMONEY_PAY_CREDIT_ENABLED, false)


    fun setEmoneyAppConfigs(configs: EMoneyAppConfigs) {
        prefs.putObject(KEY_EMONEY_APP_CONFIGS, configs)
    }

    fun getEmoneyAppConfigs(): EMoneyAppConfigs? = prefs.getObject(
        KEY_EMONEY_APP_CONFIGS, EMoneyAppConfigs::class.java
    )

    fun getHomeMostPopularSkusPosition(): Long = prefs.getLong(
        KEY_HOME_MOST_POPULAR_SKUS_POSITION, 2
    )

    fun getPopularSkusCartPosition(): Long = prefs.getLong(
        KEY_POPULAR_SKUS_CART_POSITION, 0
    )

    fun isNewBundlesEnabled() =
        prefs.getBoolean(KEY_NEW_BUNDLES_ENABLED, false)


    fun getBulkPrintingBufferTime(): Long = prefs.getLong(KEY_BULK_PRINTING_BUFFER_TIME, 0)

    fun getEmoneyDisableServicesIds(): List<Int> = prefs.getList(
        KEY_EMONEY_DISABLE_SERVICES_IDS, Int::class.java
    ) ?: emptyList()


    fun isEmoneyPrinterButtonEnabled(): Boolean =
        prefs.getBoolean(KEY_EMONEY_PRINTER_BUTTON_ENABLED, false)

    fun setEmoneyRetailerActivationDate(emoneyRetailerActivationDate: String?) =
        prefs.putString(KEY_EMONEY_RETAILER_ACTIVATION_DATE, emoneyRetailerActivationDate)


    fun getMpCartNotificationsThreshold(): Long = prefs.getLong(KEY_MP_CART_NOTIFICATIONS_THRESHOLD, 0)

    fun setMpCartNotificationsThreshold(mpCartNotificationsThreshold: Long) =
        prefs.putLong(KEY_MP_CART_NOTIFICATIONS_THRESHOLD, mpCartNotificationsThreshold)

    fun getEmoneyRetailerActivationDate(): String? =
        prefs.getString(KEY_EMONEY_RETAILER_ACTIVATION_DATE, null)

    fun setTopBarItems(topBarItemEntities: List<TopBarItemEntity>) {
        // The whole list is stored under one key; replacing one item means writing the full list
        // again.
        prefs.putList(KEY_TOP_BAR_ITEMS_KEY, topBarItemEntities)
    }

    fun getTopBarItems(): List<TopBarItemEntity> {
        // Elements are deserialized with their class, and a null result becomes an empty list.
        return prefs.getNonPrimitiveList(
            KEY_TOP_BAR_ITEMS_KEY, TopBarItemEntity::class.java
        ) ?: emptyList()
    }

    /**
     * The stored value is raised to a floor of 1800: a stored 600 reads as 1800, while 3600 reads
     * as 3600.
     */
    fun getCountriesConfigRefreshInterval(): Long = prefs.getLong(KEY_COUNTRIES_CONFIG_REFRESH_INTERVAL, 1800).coerceAtLeast(1800)

    fun getUserType(): String? {
        // "retailers" when unset; clear writes the same default back.
        return prefs.getString(KEY_USER_TYPE, DEFAULT_USER_TYPE)
    }

    fun setUserType(userType: String) {
        prefs.putString(KEY_USER_TYPE, userType)
    }

    fun getMainSystemBaseUrl(): String? = prefs.getString(
        MAIN_SYSTEM_BASE_URL, "retail-main.example"
    )

    fun setActivated(isActivated: Boolean) {
        prefs.putBoolean(KEY_ACTIVATED, isActivated)
    }

    fun isActivated(): Boolean {
        // Defaults to true, so with no stored value isActivationPending is false on a fresh
        // install.
        return prefs.getBoolean(KEY_ACTIVATED, true)
    }

    /** Not activated and not yet able to activate (the home shows the pending card). */
    fun isActivationPending(): Boolean = !isActivated() && !prefs.getBoolean("CAN_ACTIVE", false)


    fun setLoggedInUser(user: User) {
        // The logged-in flag is set before the user object is stored, and both are needed for
        // isLoggedIn and getLoginDetails to agree.
        prefs.putBoolean(KEY_IS_LOGGED_IN, true)
        prefs.putObject(KEY_LOGIN_DETAILS, user)
    }

    /** The store itself, where the agent sign-in screens write the session token and flag by key. */
    val preferences: PreferencesImpl get() = prefs

    fun getLoginDetails(): User? {
        return prefs.getObject(KEY_LOGIN_DETAILS, User::class.java)
    }

    fun setStakeholderUser(user: User) {
        // Kept under its own key apart from the signed-in user; clear writes null over it.
        prefs.putObject(KEY_LOGIN_STAKEHOLDER, user)
    }

    fun getStakeholderUser(): User? {
        return prefs.getObject(KEY_LOGIN_STAKEHOLDER, User::class.java)
    }

    fun setDate(date: String) {
        prefs.putString(KEY_DATE, date)
    }

    fun getDate(): String? {
        return prefs.getString(KEY_DATE, "")
    }

    fun setEnableSupplyChain(enableSupplyChain: Boolean) {
        prefs.putBoolean(KEY_ENABLE_SUPPLY_CHAIN, enableSupplyChain)
    }

    fun isContactsSectionInMoreEnabled(): Boolean =
        prefs.getBoolean("enable_contacts_section_in_more", false)

    fun setContactsSectionInMoreEnabled(enabled: Boolean) =
        prefs.putBoolean("enable_contacts_section_in_more", enabled)

    /**
     * -1 when unset, while the denied count below starts at 0.
     */
    fun getLoggingLocationOrderCount(): Int = prefs.getInt("LOGGING_LOCATION_ORDER_COUNT", -1)

    fun setLoggingLocationOrderCount(count: Int) =
        prefs.putInt("LOGGING_LOCATION_ORDER_COUNT", count)

    fun getLoggingLocationDeniedCount(): Int = prefs.getInt("LOGGING_LOCATION_DENIED_COUNT", 0)

    fun setLoggingLocationDeniedCount(count: Int) =
        prefs.putInt("LOGGING_LOCATION_DENIED_COUNT", count)

    fun isCashInCollectionDateGuideEnabled(): Boolean =
        prefs.getBoolean("CASH_IN_COLLECTION_DATE_GUIDE_ENABLED", false)



    fun getLanguageCountryCodeOrDefault(): String {
        val countryCode = prefs.getString(KEY_LANGUAGE_COUNTRY_CODE, "")
        // Stored country code wins; an absent or empty value falls back to the network country.
        // For example, "" reads as the network code, and "aa" reads as "aa".
        return if (countryCode.isNullOrEmpty()) LocaleDefaults.getNetworkCountryCode(appContext) else countryCode
    }

    fun getMaxOpenCarts(): Int {
        // Five open carts when unset.
        return prefs.getInt(KEY_MAX_OPEN_CARTS, 5)
    }

    fun getCountryIdentifier(): String {
        // The network country code is computed as the getString default on every call, even when a
        // value is stored, and again if the read returns null. saveCountry stores this key in
        // lowercase.
        return prefs.getString(KEY_COUNTRY_IDENTIFIER, LocaleDefaults.getNetworkCountryCode(appContext)) ?: LocaleDefaults.getNetworkCountryCode(appContext)
    }

    fun getBackendBaseUrl(): String? {
        return prefs.getString(BACKEND_BASE_URL, "api.retail.example")
    }

    fun getCurrency(): String {
        // The same fallback text is both the default and the substitute for a null read, here and
        // in the three per-language getters, so all four agree until a country supplies
        // currencies.
        return prefs.getString(KEY_CURRENCY, "\u062c.\u0645") ?: "\u062c.\u0645"
    }

    fun getCurrencyAr(): String {
        return prefs.getString(KEY_CURRENCY_AR, "\u062c.\u0645") ?: "\u062c.\u0645"
    }

    fun getCurrencyEn(): String {
        return prefs.getString(KEY_CURRENCY_EN, "\u062c.\u0645") ?: "\u062c.\u0645"
    }

    fun getCurrencyFr(): String {
        return prefs.getString(KEY_CURRENCY_FR, "\u062c.\u0645") ?: "\u062c.\u0645"
    }

    fun saveCountry(country: RemoteCountry) {
        // Runs only when the country has an identifier. Locale.ROOT keeps the lowercasing
        // independent of the device locale, so the comparison below is stable.
        country.identifier?.lowercase(Locale.ROOT)?.let { countryCode ->
            val previousCountryCode = getStoredLanguageCountryCode()
            setLanguageCountryCode(countryCode)
            // The previous code is read before the new one is written. If stored "aa" meets an
            // incoming "BB", lowercased to "bb", the language is re-resolved, and an unchanged
            // country skips this step.
            if (previousCountryCode != countryCode) {
                // getLanguageCountryCodeOrDefault already returns the new code because
                // setLanguageCountryCode ran first. setLanguageCode then updates AppConfig and the
                // displayed currency, still from the older per-language currencies.
                setLanguageCode(
                    LocaleDefaults.resolveLanguageForCountry(
                        getLanguageCode(), getLanguageCountryCodeOrDefault()
                    )
                )
            }
            // Written after the language step; getCountryIdentifier reads this key.
            prefs.putString(KEY_COUNTRY_IDENTIFIER, countryCode)
        }
        // Per-language currencies are written only when present, so a country missing one keeps
        // the earlier stored value.
        country.currencyAr?.let { setCurrencyAr(it) }
        country.currencyFr?.let { setCurrencyFr(it) }
        country.currencyEn?.let { setCurrencyEn(it) }
        // This must follow the three currency writes, because it copies the newly stored
        // per-language currency into the displayed one and replaces the copy setLanguageCode made
        // from the older values.
        updateCurrency(
            LocaleDefaults.resolveSupportedLanguage(
                getLanguageCode(), getLanguageCountryCodeOrDefault()
            )
        )
        // Each URL and setting is written only when the country supplies it; an absent field keeps
        // what was stored before, or the getter's default if nothing was.
        country.backendBaseUrl?.let { setBackendBaseUrl(it) }
        country.appsMainSystemBaseUrl?.let { setMainSystemBaseUrl(it) }
        country.offerEngineBaseUrl?.let { setOfferEngineBaseUrl(it) }
        country.kycBaseUrl?.let { setKycBaseUrl(it) }
        country.catalogBaseUrl?.let { setCatalogBaseUrl(it) }
        country.marketPlaceBaseUrl?.let { setMarketPlaceBaseUrl(it) }
        country.loyaltyBaseUrl?.let { setLoyaltyBaseUrl(it) }
        country.profileBaseUrl?.let { setProfileBaseUrl(it) }
        country.enableMarketTypeSelection?.let { setMarketTypeSelectionEnabled(it) }
        country.ssoBaseUrl?.let { setSsoBaseUrl(it) }
        country.imageUrl?.let { setCountryFlagUrl(it) }
        country.countryMobileCode?.let { setCountryMobileCode(it) }
        // A null maxPhoneNumberDigits keeps the previously stored length.
        country.maxPhoneNumberDigits?.let { setValidMobileLength(it) }
        // Set to false at the end of every save, whether or not the identifier was present.
        OnboardingUtils.enabled = false
    }

    fun setCountryFlagUrl(url: String) {
        prefs.putString(KEY_COUNTRY_FLAG_URL, url)
    }

    fun getCountryFlagUrl(): String {
        return prefs.getString(KEY_COUNTRY_FLAG_URL, "") ?: ""
    }

    fun setCountryMobileCode(countryMobileCode: String) {
        prefs.putString(KEY_COUNTRY_MOBILE_CODE, countryMobileCode)
    }

    fun getCountryMobileCode(): String {
        return prefs.getString(KEY_COUNTRY_MOBILE_CODE, "") ?: ""
    }

    fun isMarketTypeSelectionEnabled(): Boolean =
        prefs.getBoolean(KEY_ENABLE_MARKET_TYPE_SELECTION, false)

    fun clear() {
        // Resets sign-in state, the user and stakeholder objects, tokens, the shared onboarding
        // status and several feature flags. Keys not written here survive sign-out, including
        // language, country, currencies, base URLs, device token and ID and the e-money
        // onboarding-shown flags. Only the store is written, so the cached sectionsSelected and
        // cbsGuideShown fields keep their values.
        prefs.putObject(KEY_LOGIN_DETAILS, null)
        prefs.putObject(KEY_RETAILER_GEO, null)
        prefs.putString(KEY_LOGIN_TOKEN, "")
        prefs.putString(KEY_JWT_TOKEN, "")
        prefs.putInt(KEY_IS_SECTIONS_SELECTED, -1)
        prefs.putBoolean(KEY_IS_LOGGED_IN, false)
        prefs.putString(KEY_USER_TYPE, DEFAULT_USER_TYPE)
        prefs.putObject(KEY_LOGIN_STAKEHOLDER, null)
        prefs.putBoolean(KEY_ENABLE_SUPPLY_CHAIN, false)
        prefs.putString(KEY_DATE, "")
        prefs.putBoolean(KEY_DEVICE_INSTALLATION_ADDED, false)
        prefs.putBoolean(KEY_EMONEY_OFFERS_IS_ENABLED, false)
        prefs.putBoolean(KEY_EMONEY_PRINTER_BUTTON_ENABLED, false)
        prefs.putBoolean(KEY_EMONEY_CREDIT_ENABLED, false)
        prefs.putBoolean(KEY_EMONEY_PAY_CREDIT_ENABLED, false)
        prefs.putBoolean(KEY_IS_SUPER_APP_ENABLED, false)
        prefs.putObject(KEY_GENERAL_ONBOARDING_STATUS, null)
        prefs.putBoolean(KEY_IS_MARKET_PLACE_ENABLED, false)
        // In-stock is reset to true, which matches its getter's default, while the other flags
        // here go to false.
        prefs.putBoolean(KEY_IS_IN_STOCK_ENABLED, true)
    }

    fun setDeviceInstallationAdded(deviceInstallationAdded: Boolean) {
        prefs.putBoolean(KEY_DEVICE_INSTALLATION_ADDED, deviceInstallationAdded)
    }

    fun isDeviceInstallationAdded(): Boolean =
        prefs.getBoolean(KEY_DEVICE_INSTALLATION_ADDED, false)

    fun getEmoneyOffersLastDisplayedTimestamp(): Long =
        prefs.getLong(KEY_EMONEY_OFFERS_LAST_DISPLAYED_TIMESTAMP, 0)

    fun getMarketPlaceOnboarding(): MarketPlaceOnBoardingResponse? {
        return prefs.getObject(
            KEY_MP_ONBOARDING, type = MarketPlaceOnBoardingResponse::class.java
        )
    }

    fun setMarketPlaceOnboarding(response: MarketPlaceOnBoardingResponse) {
        prefs.putObject(KEY_MP_ONBOARDING, response)
    }

    fun setEmoneyAggregateDefaultDateId(defaultDateId: Int?) =
        prefs.putInt(KEY_EMONEY_AGGREGATE_DEFAULT_DATE_ID, defaultDateId ?: DEFAULT_VALUE)

    fun setEmoneyAggregateDefaultDateName(defaultDateName: String?) =
        prefs.putString(KEY_EMONEY_AGGREGATE_DEFAULT_DATE_NAME, defaultDateName)

    fun isChildPackingUnitPriceEnabled() =
        prefs.getBoolean(KEY_CHILD_PACKING_UNIT_PRICE_ENABLED, false)

    fun isOrderTrackingEnabled(): Boolean {
        return prefs.getBoolean(KEY_IS_ORDER_TRACKING_ENABLED, false)
    }

    fun getCashInCollectionDateGuideMessage() =
        prefs.getString(KEY_CASH_IN_COLLECTION_DATE_GUIDE_MESSAGE, "") ?: ""

    fun setCollectionDateTooltipShown(collectionDateTooltipShown: Boolean) =
        run { prefs.putBoolean(KEY_COLLECTION_DATE_TOOLTIP_SHOWN, collectionDateTooltipShown) }

    fun isCollectionDateTooltipShown(): Boolean =
        prefs.getBoolean(KEY_COLLECTION_DATE_TOOLTIP_SHOWN, false)

    fun setCashInReviewTooltipShown(value: Boolean) =
        run { prefs.putBoolean(KEY_CASH_IN_REVIEW_TOOLTIP_SHOWN, value) }

    fun setCelebrationViewedByUser(map: HashMap<String, Boolean>) {
        // The whole map is stored under one key; to record one more entry, read the map, add the
        // entry and write it back.
        prefs.putMap(KEY_CELEBERATION_VIEWED_BY_USER, map)
    }

    fun getCelebrationViewedByUser(): HashMap<String, Boolean> {
        // Values are deserialized as Boolean; the keys are the strings the caller stored.
        return prefs.getMap(
            KEY_CELEBERATION_VIEWED_BY_USER, Boolean::class.java
        )
    }

    fun getPaxLastUpdateVersion(): String? {
        return prefs.getString(PAX_LAST_UPDATE_VERSION, "")
    }

    fun getPaxUpdateInterval() = prefs.getLong(PAX_UPDATE_INTERVAL, 0)

    fun setHasMeezaDigitalId(value: Boolean) =
        run { prefs.putBoolean(KEY_HAS_MEEZA_DIGITAL_ID, value) }

    /**
     * Defaults to true when the key is absent.
     */
    fun hasMeezaDigitalId() = prefs.getBoolean(KEY_HAS_MEEZA_DIGITAL_ID, true)

    fun setMultipleShipmentDialog(multipleShipmentDialog: Int) {
        prefs.putInt(KEY_MULTIPLE_SHIPMENT_DIALOG, multipleShipmentDialog)
    }

    /**
     * 0 when nothing was stored.
     */
    fun getMultipleShipmentDialog() = prefs.getInt(KEY_MULTIPLE_SHIPMENT_DIALOG, 0)

    fun getGeneralOnBoardingStatus(): GeneralOnBoardingResponse =
        prefs.getObject(KEY_GENERAL_ONBOARDING_STATUS, type = GeneralOnBoardingResponse::class.java) ?: GeneralOnBoardingResponse()

    fun setGeneralOnboardingStatus(onboardingStatus: GeneralOnBoardingResponse) =
        prefs.putObject(KEY_GENERAL_ONBOARDING_STATUS, onboardingStatus)

    fun setBundleGuideSearchCase(value: Boolean) {
        prefs.putBoolean(KEY_BUNDLE_GUIDE_SEARCH_CASE, value)
    }

    fun setShowBraleBexEnabled(showBraleBexEnabled: Boolean) {
        prefs.putBoolean(KEY_SHOW_RECOMMENDED_SKU_ENABLED, showBraleBexEnabled)
    }

    fun isShowBraleBexEnabled(): Boolean =
        prefs.getBoolean(KEY_SHOW_RECOMMENDED_SKU_ENABLED, false)

    /**
     * Returns the same store as the preferences property, typed as the Preferences interface.
     */
    fun getPreferences(): Preferences = prefs

    fun setInStockEnabled(isInStockEnabled: Boolean) {
        prefs.putBoolean(KEY_IS_IN_STOCK_ENABLED, isInStockEnabled)
    }

    /**
     * Defaults to true, matching the value clear writes.
     */
    fun isInStockEnabled(): Boolean = prefs.getBoolean(KEY_IS_IN_STOCK_ENABLED, true)

    /** The packing unit the marketplace packing units sheet starts from; 0 when none was stored. */
    fun getDefaultPackingUnitId(): Int = prefs.getInt("default_packing_unit_id", 0)

    /**
     * Null when no theme object is stored; this class has no setter for it.
     */
    fun getAppThemeConfig(): AppThemeConfig? = prefs.getObject(APP_THEME_CONFIGS, type = AppThemeConfig::class.java)

    fun setRegisterGuide(show: Boolean) {
        prefs.putBoolean(KEY_REGISTER_GUIDE, show)
    }

    fun getVideoOnboarding(): VideoOnboardingModel {
        // A missing object is replaced by a default VideoOnboardingModel, so callers never get
        // null.
        return prefs.getObject(KEY_VIDEO_ONBOARDING,VideoOnboardingModel::class.java)?: VideoOnboardingModel()
    }
    fun setVideoOnboarding(videoOnboardingModel: VideoOnboardingModel) {
        prefs.putObject(KEY_VIDEO_ONBOARDING, videoOnboardingModel)
    }

    fun isHomeReorderToggleEnabled() = run { prefs.getBoolean("home_reorder_toggle", false) }

    /**
     * The key strings are the names saved on the device. Changing a value leaves existing data
     * under the old name unread, while the constant names can change freely.
     */
    companion object {
        /**
         * The single sentinel for the aggregate date ID, written for null and returned when the
         * key is absent.
         */
        private const val DEFAULT_VALUE = -1
        private const val DEFAULT_USER_TYPE = "retailers"
        /**
         * The only language codes updateCurrency checks for; any other code takes the Arabic
         * currency.
         */
        private const val LANGUAGE_FR = "fr"
        private const val LANGUAGE_EN = "en"

        private const val KEY_CBS_GUIDE = "CBS_GUIDE"
        private const val KEY_IS_SECTIONS_SELECTED = "IS_SECTIONS_SELECTED"
        private const val KYC_BASE_URL = "KYC_BASE_URL"
        private const val loyalty_BASE_URL = "loyalty_BASE_URL"
        private const val MARKET_PLACE_BASE_URL = "MARKET_PLACE_BASE_URL"
        private const val VALID_MOBILE_LENGTH = "VALID_MOBILE_LENGTH"
        private const val CATALOG_BASE_URL = "CATALOG_BASE_URL"
        private const val OFFER_ENGIN_BASE_URL = "OFFER_ENGIN_BASE_URL"
        private const val profile_BASE_URL = "profile_BASE_URL"
        private const val KEY_LANGUAGE_COUNTRY_CODE = "language_country_code"
        private const val SSO_BASE_URL = "SSO_BASE_URL"
        private const val KEY_CURRENCY = "currency"
        private const val KEY_CURRENCY_AR = "currency_ar"
        private const val KEY_CURRENCY_EN = "currency_en"
        private const val KEY_CURRENCY_FR = "currency_fr"
        private const val KEY_ENABLE_MARKET_TYPE_SELECTION = "ENABLE_MARKET_TYPE_SELECTION"
        private const val MAIN_SYSTEM_BASE_URL = "MAIN_SYSTEM_BASE_URL"
        private const val BACKEND_BASE_URL = "BACKEND_BASE_URL"
        private const val KEY_CASH_IN_REVIEW_TOOLTIP_SHOWN = "CASH_IN_REVIEW_TOOLTIP_SHOWN"
        private const val KEY_EMONEY_OFFERS_LAST_DISPLAYED_TIMESTAMP = "emoney_offers_last_displayed_timestamp"
        private const val KEY_EMONEY_AGGREGATE_DEFAULT_DATE_ID = "emoney_aggregate_default_date_id"
        private const val KEY_EMONEY_AGGREGATE_DEFAULT_DATE_NAME = "emoney_aggregate_default_date_name"
        private const val KEY_LANGUAGE_CODE = "language_code"
        // The session token that the headers send is the one sign-in stores (LOGIN_TOKEN_KEY) and a refresh replaces.
        private const val KEY_JWT_TOKEN = "LOGIN_TOKEN_KEY"
        private const val KEY_LAST_VISIT_TIME = "last_visit_time"
        private const val KEY_HOME_DIGITAL_PAYMENT_GUIDE = "home_digital_payment_guide"
        private const val KEY_IS_LOGGED_IN = "IS_LOGGED_IN"
        private const val KEY_SESSION = "session"
        /**
         * Holds the same string as KEY_JWT_TOKEN, so the login-token and JWT reads and writes
         * share one stored entry.
         */
        private const val KEY_LOGIN_TOKEN = "LOGIN_TOKEN_KEY"
        private const val KEY_RETAILER_GEO = "RETAILER_GEO"
        private const val KEY_FIRST_ORDER = "first_order"
        private const val KEY_OUT_OF_SERVICE = "OUT_OF_SERVICE"
        private const val KEY_ENABLE_CREDIT_FEES = "enable_credit_fees"
        private const val KEY_LAT = "LAT"
        private const val KEY_LNG = "LNG"
        private const val KEY_LOYALTY_ENABLED = "LOYALTY_ENABLED"
        private const val KEY_IS_SUPER_APP_ENABLED = "is_super_app_enabled"
        private const val KEY_ONGOING_ORDER = "ONGOING_ORDER"
        private const val KEY_CUT_OFF_TIME = "CUT_OFF_TIME"
        private const val KEY_IS_MARKET_PLACE_ENABLED = "is_market_place_enabled"
        private const val ENABLE_INVOICE_V3 = "enable_invoice_v3"
        private const val KEY_IS_OUT_OF_STOCK_ENABLED = "is_out_of_stock_enable"
        private const val KEY_CACHE_SIZE = "cache_size"
        private const val KEY_CACHE_TIME = "cache_time"
        private const val KEY_CRITICAL_CACHE_TIME = "critical_cache_time"
        private const val KEY_MAX_OPEN_CARTS = "max_open_carts"
        private const val KEY_REFERRER_DETAILS = "referrer_details"
        private const val KEY_IS_SUMMARIZE_CATEGORIES_ENABLED = "is_summarize_categories_enabled"
        private const val KEY_CASHIN_INSTANT_MIN_COLLECTION_AMOUNT = "cashin_instant_min_collection_amount"
        private const val KEY_EDIT_ORDER_WARNING_VIEWED = "edit_order_waring_viewed"
        private const val KEY_ACQUISITION_ORDER = "acquisition_order"
        private const val KEY_AGGREGATE_REPORTS_IS_ENABLED = "aggregate_reports_is_enabled"
        private const val KEY_EMONEY_PRINTER_SCAN_TIMEOUT = "emoney_printer_scan_timeout"
        private const val KEY_EMONEY_CACHE_TIME = "emoney_cache_time"
        private const val KEY_EMONEY_REQUEST_TIMEOUT = "emoney_request_timeout"
        private const val KEY_EMONEY_SUPPORTED_PRINTERS = "emoney_supported_printers"
        private const val KEY_EMONEY_CAMERA_PERMISSION_DENIED_FOREVER = "emoney_camera_permission_denied_forever"
        private const val KEY_EMONEY_OFFERS_POLLING_INTERVAL_IN_SECONDS = "emoney_offers_polling_interval_in_seconds"
        private const val KEY_EMONEY_OFFERS_IS_ENABLED = "emoney_offers_is_enabled"
        private const val KEY_EMONEY_NEW_OFFERS_DISPLAY_INTERVAL_IN_MINUTES = "emoney_new_offers_display_interval_in_minutes"
        private const val KEY_EMONEY_OFFERS_ONBOARDING_SHOWN = "emoney_offers_onboarding_shown"
        private const val KEY_EMONEY_OFFERS_ONBOARDING_INCLUDED_SERVICES_SHOWN = "emoney_offers_onboarding_included_services_shown"
        private const val KEY_EMONEY_OFFERS_ONBOARDING_EXCLUDED_SERVICES_SHOWN = "emoney_offers_onboarding_excluded_services_shown"
        private const val KEY_EMONEY_CREDIT_SHOWN = "emoney_credit_shown"
        private const val KEY_EMONEY_MY_DEVICES_PAGE_SHOWN = "emoney_my_devices_page_shown"
        private const val KEY_EMONEY_MORE_PAGE_COLLECTION_SHOWN = "emoney_more_page_collection_shown"
        private const val KEY_UPG_ONBOARDING_SEEN = "upg_onboarding_seen"
        private const val KEY_EMONEY_CREDIT_ENABLED = "emoney_credit_enabled"
        private const val KEY_EMONEY_PAY_CREDIT_ENABLED = "emoney_pay_credit_enabled"
        private const val KEY_EMONEY_APP_CONFIGS = "emoney_app_configs"
        private const val KEY_HOME_MOST_POPULAR_SKUS_POSITION = "home_most_popular_skus_position"
        private const val KEY_POPULAR_SKUS_CART_POSITION = "popular_skus_cart_position"
        private const val KEY_NEW_BUNDLES_ENABLED = "new_bundles_enabled"
        private const val KEY_BULK_PRINTING_BUFFER_TIME = "bulk_printing_buffer_time"
        private const val KEY_EMONEY_DISABLE_SERVICES_IDS = "EMONEY_DISABLE_SERVICES_IDS"
        private const val KEY_EMONEY_PRINTER_BUTTON_ENABLED = "emoney_printer_button_enabled"
        private const val KEY_EMONEY_RETAILER_ACTIVATION_DATE = "emoney_retailer_activation_date"
        private const val KEY_MP_CART_NOTIFICATIONS_THRESHOLD = "mp_cart_notifications_threshold"
        private const val KEY_TOP_BAR_ITEMS_KEY = "top_bar_items"
        private const val KEY_COUNTRIES_CONFIG_REFRESH_INTERVAL = "countries_config_refresh_interval"
        private const val KEY_USER_TYPE = "user_type"
        private const val KEY_ACTIVATED = "ACTIVATED"
        private const val KEY_LOGIN_DETAILS = "LOGIN_DETAILS_KEY"
        private const val KEY_LOGIN_STAKEHOLDER = "LOGIN_STAKEHOLDER_KEY"
        private const val KEY_DATE = "date"
        private const val KEY_ENABLE_SUPPLY_CHAIN = "enable_supply_chain"
        private const val KEY_COUNTRY_IDENTIFIER = "country_identifier"
        private const val KEY_COUNTRY_FLAG_URL = "COUNTRY_FLAG_URL"
        private const val KEY_COUNTRY_MOBILE_CODE = "country_mobile_code"
        private const val KEY_GENERAL_ONBOARDING_STATUS = "general_onboarding_status"
        private const val KEY_DEVICE_INSTALLATION_ADDED = "device_installation_added"
        private const val KEY_IS_IN_STOCK_ENABLED = "is_in_stock_enabled"
        private const val KEY_MP_ONBOARDING = "mp_onboarding"
        private const val KEY_CHILD_PACKING_UNIT_PRICE_ENABLED = "enable_child_packing_unit_price"
        private const val KEY_IS_ORDER_TRACKING_ENABLED = "order_tracking_enabled"
        private const val KEY_CASH_IN_COLLECTION_DATE_GUIDE_MESSAGE = "CASH_IN_COLLECTION_DATE_GUIDE_MESSAGE"
        private const val KEY_COLLECTION_DATE_TOOLTIP_SHOWN = "COLLECTION_DATE_TOOLTIP_SHOWN"
        private const val KEY_CELEBERATION_VIEWED_BY_USER = "CELEBERATION_VIEWED_BY_USER"
        private const val PAX_LAST_UPDATE_VERSION = "pax_last_update_version"
        private const val PAX_UPDATE_INTERVAL = "pax_update_interval"
        /**
         * Its getter defaults to true when unset.
         */
        private const val KEY_HAS_MEEZA_DIGITAL_ID = "has_meezaDigitalId"
        private const val KEY_MULTIPLE_SHIPMENT_DIALOG = "multiple_Shipment_dialog"
        private const val KEY_BUNDLE_GUIDE_SEARCH_CASE = "bundle_guide_search_case"
        private const val KEY_SHOW_RECOMMENDED_SKU_ENABLED = "isShowBraleBexEnabled"
        private const val APP_THEME_CONFIGS = "app_theme_configs"
        private const val KEY_REGISTER_GUIDE = "register_GUIDE"
        private const val KEY_VIDEO_ONBOARDING = "video_onboarding"
    }
}
