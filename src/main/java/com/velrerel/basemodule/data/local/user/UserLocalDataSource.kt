/*
 * Defines local storage for user details, an authentication token, a refresh token, and many
 * feature toggles and numeric settings, on top of LocalDataSource. Most settings are written
 * through a save or set method, and only some have a matching getter or read-only property here.
 * Other values can therefore be written through this contract without being read back through it.
 * The three guide-skip flags each pair a skip method with a boolean property that reports the
 * stored value.
 */
package com.velrerel.basemodule.data.local.user

import com.velrerel.basemodule.base.core.data.local.LocalDataSource
import com.velrerel.basemodule.models.ForceUpdateModel
import com.velrerel.basemodule.models.User

interface UserLocalDataSource : LocalDataSource {

    fun deleteUserDetails()

    fun saveUserDetails(user: User?)

    fun setTelesalesRefreshToken(token : String?)

    /**
     * Readable and writable, unlike userCountry, which callers can only read.
     */
    var authToken: String?

    val userCountry: String?

    fun saveAppThemeConfigs(appThemeConfigs: String?)

    fun saveCountriesConfigRefreshInterval(countriesConfigRefreshInterval: Long)

    fun saveEnableCreditFees(isCreditFeesEnabled : Boolean)

    fun getLoyaltyPointsOnSkuCard(): Long

    fun saveLoyaltyPointsOnSkuCard(value: Long)

    fun saveUseOldSectionDesign(value: Boolean)

    fun getUseOldSectionDesign(): Boolean

    fun saveSearchRequestTimeConfig(requestTime: Long)

    fun savePopularSKuPositionConfig(popularSKuPosition: Long)

    /**
     * Takes a nullable ForceUpdateModel rather than a plain Boolean like most other toggles here.
     */
    fun saveIsNewBundlesEnabled(newBundleModel: ForceUpdateModel?)

     fun saveEnableNewArrivals(isNewArrivalsEnabled : Boolean)
    fun saveHomeMostPopularSKuPositionRemoteConfig(homeMostPopularSKuPositionRemoteConfig: Long)
     fun setEnableHomePageScroll(enable : Boolean)
     fun setEnableHomeMostPopularPageScroll(enable : Boolean)
     fun enableChildPackingUnitPrice(enable : Boolean)

    fun setInvoiceV3Enabled(enable: Boolean)

    /**
     * Takes all five cache settings together, so callers must supply every value in one call.
     */
    fun saveCacheDetails(
        maxCacheTime: Long,
        criticalCacheTime: Long,
        maxEmoneyCacheTime: Long,
        enableApisCache: Boolean,
        maxCacheSizeInMb: Long,
    )

    /**
     * Both e-money savers take the same nullable ForceUpdateModel, while the request timeout is
     * stored separately as a Long.
     */
    fun saveEMoneyConfigs(eMoneyModel: ForceUpdateModel?)
    fun saveEMoneyRequestTimeout(timeoutJustPayApi : Long)
    fun saveEMoneyFeatureToggles(eMoneyModel: ForceUpdateModel?)

    val isPreSearchEnabledConfig: Boolean

    fun saveIsPreSearchEnabledConfig(isPreSearchEnabledConfig: Boolean)

    val isSaveSearchHistoryEnabledConfig: Boolean

    fun saveIsSaveSearchHistoryEnabledConfig(isSaveSearchHistoryEnabledConfig: Boolean)

    val isSearchOnboardingEnabledConfig: Boolean

    fun saveIsSearchOnboardingEnabledConfig(isSearchOnboardingEnabledConfig: Boolean)

    fun saveAnimationConfig(isAnimationEnabled : Boolean)
    fun saveIsHomeReorderEnabledConfig(isHomeReorderEnabled : Boolean)
    fun saveTalbeRenConnectionTime(talbeRenConnectionTime : Long)

    fun saveOrderTrackingConfig(enableTracking : Boolean)

    fun skipRegisterGuide(skip: Boolean)

    val isRegisterGuideSkipped: Boolean

    fun skipHomeSectionsNavBarGuide(skip: Boolean)

    val isHomeSectionsNavBarGuideSkipped: Boolean

    fun skipMoreNavBarGuide(skip: Boolean)

    val isMoreNavBarGuideSkipped: Boolean

    /**
     * A second user-details saver alongside saveUserDetails, and both accept a null user.
     */
    fun saveUserDetailsAgentLogin(user: User?)

    /**
     * Returns a non-null String, unlike the nullable authToken.
     */
    fun getDeviceToken(): String
}
