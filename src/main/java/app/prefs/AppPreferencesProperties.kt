package app.prefs

import com.velrerel.basemodule.models.emoney.configurations.EMoneyAppConfigs

import com.velrerel.basemodule.models.User

// The stored values that screens read and write as properties (appPreferences.userType, ...):
// each is the getter and setter AppPreferences holds for it.

var AppPreferences.deviceId: String
    get() = getDeviceId()
    set(value) = setDeviceId(value)

var AppPreferences.session: Boolean
    get() = isSession()
    set(value) = setSession(value)

var AppPreferences.userType: String?
    get() = getUserType()
    set(value) = setUserType(value ?: "")

val AppPreferences.loginDetails: User?
    get() = getLoginDetails()

val AppPreferences.currency: String
    get() = getCurrency()

val AppPreferences.cutOffTime: String?
    get() = getCutOffTime()

var AppPreferences.emoneyAppConfigs: EMoneyAppConfigs
    get() = getEmoneyAppConfigs() ?: EMoneyAppConfigs()
    set(value) = setEmoneyAppConfigs(value)
val AppPreferences.isNewBundlesEnabled: Boolean
    get() = isNewBundlesEnabled()

val AppPreferences.isMarketPlaceEnabled: Boolean
    get() = isMarketPlaceEnabled()

val AppPreferences.maxOpenCarts: Int
    get() = getMaxOpenCarts()

val AppPreferences.cbsGuide: Boolean
    get() = isCbsGuide()

val AppPreferences.homeDigitalPaymentGuideEnabled: Boolean
    get() = isHomeDigitalPaymentGuideEnabled()

/** Whether out-of-stock products lead to the alternative sellers sheet: a part of the marketplace. */
val AppPreferences.nativeGuideEnabled: Boolean
    get() = isMarketPlaceEnabled()

val AppPreferences.cacheEnabled: Boolean
    get() = isApisCacheEnabled()

/** Seconds an e-money request may take (the clients' read and connect timeouts). */
val AppPreferences.networkTimeout: Long
    get() = getEmoneyRequestTimeout()
/** The agent or tele-sales user acting for a retailer (kept when one is stored). */
var AppPreferences.stakeholderUser: User?
    get() = getStakeholderUser()
    set(value) { value?.let { setStakeholderUser(it) } }

var AppPreferences.isSuperAppEnabled: Boolean
    get() = isSuperAppEnabled()
    set(value) { setSuperAppEnabled(value) }

var AppPreferences.jwtToken: String?
    get() = getJwtToken()
    set(value) = setJwtToken(value ?: "")

/** Seconds an e-money answer may be served from the cache. */
val AppPreferences.emoneyCacheTime: Long
    get() = getEmoneyCacheTime()

/** Megabytes the API answers' disk cache may hold. */
val AppPreferences.cacheSize: Long
    get() = getCacheSize()

/** The targets whose celebration the retailer has seen, by target id. */
var AppPreferences.celebrationViewedByUser: HashMap<String, Boolean>?
    get() = getCelebrationViewedByUser()
    set(value) { value?.let { setCelebrationViewedByUser(it) } }

val AppPreferences.languageCode: String
    get() = getLanguageCode()
var AppPreferences.isEmoneyMyDevicesPageShown: Boolean
    get() = isEmoneyMyDevicesPageShown()
    set(value) = setEmoneyMyDevicesPageShown(value)
