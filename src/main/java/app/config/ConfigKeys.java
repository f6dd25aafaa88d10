/*
 * Supplies the fixed string keys of settings and feature toggles, one private constant per key,
 * each reached only through a static getter that returns it unchanged. The getters keep no state
 * and read nothing else, so they can be called in any order and never return null. A key's text is
 * changed in one place, and every caller of its getter then sees the new text.
 */
package app.config;

/**
 * Abstract with no abstract members and no declared constructor, so it cannot be created with new,
 * though a subclass could be. The getters are static final, so a subclass can neither override nor
 * hide them.
 */
public abstract class ConfigKeys {

    private static final String ENABLE_APIS_CACHE_KEY = "enable_apis_cache";
    private static final String CACHE_TIME_KEY = "cache_time";
    private static final String CRITICAL_CACHE_TIME_KEY = "critical_cache_time";
    private static final String EMONEY_CACHE_TIME_KEY = "emoney_cache_time";
    private static final String CACHE_SIZE_KEY = "cache_size";
    /**
     * Most keys are lower snake_case, but this one, DEVICE_TOKEN and register_GUIDE keep capitals.
     * The getters return the literal exactly, so the letter case is part of the key.
     */
    private static final String TELESALES_REFRESH_TOKEN_KEY = "TELESALES_REFRESH_TOKEN_KEY";
    private static final String USER_TYPE_KEY = "user_type";
    private static final String ENABLE_CREDIT_FEES_KEY = "enable_credit_fees";
    private static final String COUNTRY_KEY = "country";
    private static final String NEW_BUNDLES_ENABLED_KEY = "new_bundles_enabled";
    private static final String POPULAR_SKUS_CART_POSITION_KEY = "popular_skus_cart_position";
    private static final String ENABLE_NEW_ARRIVALS_KEY = "enable_new_arrivals";
    private static final String DEVICE_TOKEN_KEY = "DEVICE_TOKEN";
    private static final String REGISTER_GUIDE_KEY = "register_GUIDE";
    private static final String ORDER_TRACKING_ENABLED_KEY = "order_tracking_enabled";
    private static final String SEARCH_REQUEST_TIME_KEY = "search_request_time";
    private static final String HOME_SECTIONS_NVB_GUID_KEY = "home_sections_nvb_guid";
    private static final String MORE_NVB_GUID_KEY = "more_nvb_guid";
    private static final String HOME_REORDER_TOGGLE_KEY = "home_reorder_toggle";
    private static final String ENABLE_INVOICE_V3_KEY = "enable_invoice_v3";

    /**
     * Getters run in alphabetical order rather than field order, except getEnableInvoiceV3, which
     * sits out of sequence.
     */
    public static final String getCacheSize() {
        return CACHE_SIZE_KEY;
    }

    public static final String getCacheTime() {
        return CACHE_TIME_KEY;
    }

    public static final String getCountry() {
        return COUNTRY_KEY;
    }

    public static final String getCriticalCacheTime() {
        return CRITICAL_CACHE_TIME_KEY;
    }

    public static final String getDeviceToken() {
        return DEVICE_TOKEN_KEY;
    }

    public static final String getEmoneyCacheTime() {
        return EMONEY_CACHE_TIME_KEY;
    }

    public static final String getEnableApisCache() {
        return ENABLE_APIS_CACHE_KEY;
    }

    public static final String getEnableCreditFees() {
        return ENABLE_CREDIT_FEES_KEY;
    }

    public static final String getEnableNewArrivals() {
        return ENABLE_NEW_ARRIVALS_KEY;
    }

    public static final String getHomeReorderToggle() {
        return HOME_REORDER_TOGGLE_KEY;
    }

    public static final String getHomeSectionsNvbGuid() {
        return HOME_SECTIONS_NVB_GUID_KEY;
    }

    public static final String getEnableInvoiceV3() {
        return ENABLE_INVOICE_V3_KEY;
    }

    public static final String getMoreNvbGuid() {
        return MORE_NVB_GUID_KEY;
    }

    public static final String getNewBundlesEnabled() {
        return NEW_BUNDLES_ENABLED_KEY;
    }

    public static final String getOrderTrackingEnabled() {
        return ORDER_TRACKING_ENABLED_KEY;
    }

    public static final String getPopularSkusCartPosition() {
        return POPULAR_SKUS_CART_POSITION_KEY;
    }

    public static final String getRegisterGuide() {
        return REGISTER_GUIDE_KEY;
    }

    public static final String getSearchRequestTime() {
        return SEARCH_REQUEST_TIME_KEY;
    }

    /**
     * The only getter whose name ends in Key; it returns TELESALES_REFRESH_TOKEN_KEY, whose text
     * is the same as the constant's own name.
     */
    public static final String getTelesalesRefreshTokenKey() {
        return TELESALES_REFRESH_TOKEN_KEY;
    }

    public static final String getUserType() {
        return USER_TYPE_KEY;
    }
}
