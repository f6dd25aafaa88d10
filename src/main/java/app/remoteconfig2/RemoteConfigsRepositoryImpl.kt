/*
 * Fetches remote configs through the Firebase data source and, on success, copies the flags and
 * values of the returned ForceUpdateModel into user local storage before handing the result to the
 * caller's callback. Errors go to the callback without touching storage, so earlier stored values
 * stay in place. One block of settings is saved only when a build type check passes; the rest are
 * saved on every success. Code that reads these local settings gets the new values only once the
 * callback has fired.
 */
package app.remoteconfig2

import app.result2.CoroutinesHelpers
import app.result2.ErrorResult
import app.result2.Success
import com.velrerel.basemodule.data.local.user.UserLocalDataSource
import com.velrerel.basemodule.data.remote.remoteconfigs.FirebaseRemoteConfigsDataSource
import com.velrerel.basemodule.data.repo.remoteconfigs.RemoteConfigsRepository
import com.velrerel.basemodule.models.ForceUpdateModel

class RemoteConfigsRepositoryImpl(
    private val firebaseRemoteConfigsDataSource: FirebaseRemoteConfigsDataSource,
    private val userLocalDataSource: UserLocalDataSource,
) : RemoteConfigsRepository {


    /**
     * cacheExpiration is passed on as is, null included, and the data source decides how to apply
     * it.
     */
    override fun fetchRemoteConfigs(cacheExpiration: Long?, callback: (CoroutinesHelpers) -> Unit) {
        firebaseRemoteConfigsDataSource.fetchRemoteConfigs(cacheExpiration) { helpers ->
            when (helpers) {
                is Success -> {
                    // The success data must be a ForceUpdateModel. Any other type makes the cast
                    // throw before anything is saved and before the callback runs.
                    val data = helpers.data as ForceUpdateModel
                    userLocalDataSource.saveAnimationConfig(data.enableAnimations)
                    userLocalDataSource.saveEnableCreditFees(data.enableCreditFees)
                    userLocalDataSource.saveAppThemeConfigs(data.appThemeConfigs)
                    userLocalDataSource.saveLoyaltyPointsOnSkuCard(data.loyaltyPointsOnSkuCard)
                    userLocalDataSource.saveUseOldSectionDesign(data.useOldSectionDesign)
                    // "release" is the build type of this build
                    if (!"release".contains("sage")) {
                        // With the build type "release", the check above passes because "release"
                        // does not contain "sage". These cache, e-money, search and home settings
                        // are then saved. A build type containing "sage" would skip the whole
                        // block and leave the earlier stored values.
                        userLocalDataSource.saveCacheDetails(
                            data.maxCacheTime,
                            data.criticalCacheTime,
                            data.maxEMoneyCacheTime,
                            data.enableApisCache,
                            data.maxCacheSize
                        )
                        userLocalDataSource.saveEMoneyRequestTimeout(data.emoneyRequestTimeout)
                        userLocalDataSource.saveEMoneyFeatureToggles(data)
                        userLocalDataSource.saveEMoneyConfigs(data)
                        userLocalDataSource.saveIsNewBundlesEnabled(data)
                        userLocalDataSource.savePopularSKuPositionConfig(data.popularSkuCartPosition)
                        userLocalDataSource.saveEnableNewArrivals(data.enableNewArrivals)
                        userLocalDataSource.saveOrderTrackingConfig(data.orderTrackingToggle)
                        userLocalDataSource.saveIsPreSearchEnabledConfig(data.enablePreSearchRelease)
                        userLocalDataSource.saveIsSaveSearchHistoryEnabledConfig(data.enableSaveSearchHistory)
                        userLocalDataSource.saveIsSearchOnboardingEnabledConfig(data.enableSearchOnboardingGuide)
                        userLocalDataSource.saveHomeMostPopularSKuPositionRemoteConfig(data.homeMostPopularSkusPosition)
                        userLocalDataSource.setEnableHomePageScroll(data.homePageScrollDepth)
                        userLocalDataSource.setEnableHomeMostPopularPageScroll(data.homePageMostPopularScrollDepth)
                        userLocalDataSource.saveIsHomeReorderEnabledConfig(data.homeReorderToggle)
                        userLocalDataSource.enableChildPackingUnitPrice(data.enableChildPackingUnitPrice)
                    }
                    // These four settings are stored on every success, whatever the build type.
                    userLocalDataSource.saveSearchRequestTimeConfig(data.searchRequestTime)
                    userLocalDataSource.saveTalbeRenConnectionTime(data.talbeRenConnectionTime)
                    userLocalDataSource.saveCountriesConfigRefreshInterval(data.countriesConfigRefreshInterval)
                    userLocalDataSource.setInvoiceV3Enabled(data.enableInvoiceV3)
                    // The callback fires only after every save above has finished, so the caller
                    // sees the updated stored values.
                    callback(helpers)
                }
                is ErrorResult -> callback(helpers)
            }
        }
    }
}
