/*
 * Builds a HomeCategoriesViewModel by constructing its eight collaborators by hand whenever the
 * lifecycle library asks this factory for one. Most collaborators come from the same chain: an
 * ApiClient service wrapped in a remote data source, a local data source over
 * AppPreferences(context), a repository combining the two, and a use case driven by its own
 * CoroutinesProviderImpl around a fresh ResponseMapper. Nothing is cached, so each call to create
 * builds a complete new graph. The stored context is the only input shared by every chain.
 */
package com.velrerel.homemodule.platform.view.homecategories

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.coroutines2.ResponseMapper
import app.coupons.UpsellingCouponsFetcher
import app.coupons3.CouponsRepositoryImpl
import app.homecategories.HomeCategoriesLorleRiaUseCaseImpl
import app.homecategories2.HomeCategoriesUseCaseImpl
import app.local.settings.LocalDataSourceImpl
import app.mostpopular.data.MostPopularRepositoryImpl
import app.network.ApiClient
import app.prefs.AppPreferences
import app.prefs.shared.PreferencesImpl
import app.presearch.PreSearchConfigRepositoryImpl
import app.bralebex.BraleBexUseCaseImpl
import app.repo.firebase.FirebaseRepositoryImpl
import app.result2.CoroutinesProviderImpl
import app.settings2.SettingsUseCaseImpl
import app.settings4.SettingsCoordinator
import com.velrerel.basemodule.data.local.user.UserLocalDataSourceImpl
import com.velrerel.homemodule.core.data.remote.homecategories.HomeCategoriesApiInterface
import com.velrerel.homemodule.core.data.remote.homecategories.HomeCategoriesRemoteDataSourceImpl
import com.velrerel.homemodule.core.data.remote.mostpopular.MostPopularApiInterface
import com.velrerel.homemodule.core.data.remote.mostpopular.MostPopularRemoteDataSourceImpl
import com.velrerel.homemodule.core.data.remote.bralebex.BraleBexApiInterface
import com.velrerel.homemodule.core.data.remote.bralebex.BraleBexRemoteDataSourceImpl
import com.velrerel.talabatbase.core.remote.coupons.CouponsApiInterface
import com.velrerel.talabatbase.core.remote.coupons.CouponsRemoteDataSourceImpl
import com.velrerel.talabatbase.core.remote.garretro.GarreTroApiInterface
import com.velrerel.talabatbase.core.remote.garretro.GarreTroRemoteDataSourceImpl
import com.velrerel.talabatbase.core.remote.settings.SettingsApiInterface
import com.velrerel.talabatbase.core.remote.settings.SettingsRemoteDataSourceImpl
import data.home.HomeLocalDataSourceImpl
import home.repository.HomeCategoriesRepositoryImpl
import mostpopular.MostPopularUseCaseImpl
import garretro.GarreTroUseCaseImpl
import garretro.GarreTroRepositoryImpl
import presearch.PreSearchConfigUseCaseImpl
import bralebex.BraleBexRepositoryImpl
import seller.SellerMapper

/**
 * The context is held for the factory's whole lifetime and reused on every create call, both for
 * preferences and for ApiClient service creation.
 */
class HomeCategoriesViewModelFactory(private val context: Context) : ViewModelProvider.Factory {
    /**
     * modelClass is never read: the result is always a HomeCategoriesViewModel, so this factory
     * fits only requests for that class.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This chain asks ApiClient for the same HomeCategoriesApiInterface as the HomeCategories
        // chain below, but it builds its own instance and does not reuse that one.
        val remoteTvBanner = HomeCategoriesRemoteDataSourceImpl(ApiClient.getApiServices(
            preferences = AppPreferences(context),
            context = context,
            HomeCategoriesApiInterface::class.java
        ))
        val localSavedHomeCategoriesTvBanner = HomeLocalDataSourceImpl(
            AppPreferences(
                context
            )
        )
        // This repository has the same type as homeCategoriesRepository, yet it is a separate
        // object, so the two use cases share no repository state.
        val tvBannerRepository = HomeCategoriesRepositoryImpl(remoteTvBanner, localSavedHomeCategoriesTvBanner)
        val coroutinesMapper = ResponseMapper()
        // Every chain in this method makes its own ResponseMapper and CoroutinesProviderImpl pair,
        // so no dispatcher object is shared between use cases.
        val coroutinesDispatcher = CoroutinesProviderImpl(coroutinesMapper)
        // The banner data reaches the view model through HomeCategoriesLorleRiaUseCaseImpl, while
        // the category list goes through HomeCategoriesUseCaseImpl.
        val savedTvBanner = HomeCategoriesLorleRiaUseCaseImpl(tvBannerRepository, coroutinesDispatcher)


        //HomeCategories
        val remoteHomeCategories = HomeCategoriesRemoteDataSourceImpl(ApiClient.getApiServices(
            preferences = AppPreferences(context),
            context = context,
            HomeCategoriesApiInterface::class.java
        ))
        val localSavedHomeCategories = HomeLocalDataSourceImpl(
            AppPreferences(
                context
            )
        )
        val homeCategoriesRepository = HomeCategoriesRepositoryImpl(remoteHomeCategories, localSavedHomeCategories)
        val homeCategoriesCoroutinesMapper = ResponseMapper()
        val HomeCategoriesCoroutinesDispatcher = CoroutinesProviderImpl(homeCategoriesCoroutinesMapper)
        val homeCategoriesUseCase = HomeCategoriesUseCaseImpl(homeCategoriesRepository, HomeCategoriesCoroutinesDispatcher)

        val remoteMostPopular = MostPopularRemoteDataSourceImpl(ApiClient.getApiServices(
            preferences = AppPreferences(context),
            context = context,
            MostPopularApiInterface::class.java
        ))
        val localSavedMostPopular = HomeLocalDataSourceImpl(
            AppPreferences(
                context
            )
        )
        // The most-popular repository reuses HomeLocalDataSourceImpl as its local side, which is
        // the same local type the category chains use.
        val mostPopularRepository = MostPopularRepositoryImpl(remoteMostPopular, localSavedMostPopular)
        // FirebaseRepositoryImpl is built from a SellerMapper and a LocalDataSourceImpl over
        // AppPreferences(context); it is passed to the most-popular use case beside the
        // repository.
        val firebaseRepository =
            FirebaseRepositoryImpl(SellerMapper(), LocalDataSourceImpl(AppPreferences(context)),

            )
        val mostPopularCoroutinesMapper = ResponseMapper()
        val mostPopularCoroutinesDispatcher = CoroutinesProviderImpl(mostPopularCoroutinesMapper)
        val mostPopularUseCase =MostPopularUseCaseImpl(mostPopularRepository,firebaseRepository,mostPopularCoroutinesDispatcher)

        //ProductReplacements

        val remoteGarreTro = GarreTroRemoteDataSourceImpl(ApiClient.getApiServices(
            preferences = AppPreferences(context),
            context = context,
            GarreTroApiInterface::class.java
        ))
        // This chain uses LocalDataSourceImpl rather than HomeLocalDataSourceImpl, although both
        // wrap AppPreferences(context).
        val localSavedGarreTro = LocalDataSourceImpl(
            AppPreferences(
                context
            )
        )
        val garreTroRepository = GarreTroRepositoryImpl(remoteGarreTro, localSavedGarreTro)
        val garreTroCoroutinesMapper = ResponseMapper()
        val garreTroCoroutinesDispatcher = CoroutinesProviderImpl(garreTroCoroutinesMapper)
        val garreTroUseCase = GarreTroUseCaseImpl(garreTroRepository, garreTroCoroutinesDispatcher)


        //Settings

        val remoteSettings = SettingsRemoteDataSourceImpl(ApiClient.getApiServices(
            preferences = AppPreferences(context),
            context = context,
            SettingsApiInterface::class.java,
            enableOkHttpStrictMode = false
        ))
        val localSettings = HomeLocalDataSourceImpl(
            AppPreferences(
                context
            )
        )
        // SettingsCoordinator takes the place of a repository here, combining the remote settings
        // source with a HomeLocalDataSourceImpl.
        val settingsCoordinator = SettingsCoordinator(remoteSettings, localSettings)
        val settingsMapper = ResponseMapper()
        val settingsCoroutinesDispatcher = CoroutinesProviderImpl(settingsMapper)
        // Besides the coordinator and dispatcher, the settings use case also receives its own
        // AppPreferences(context) instance.
        val settingsUseCase = SettingsUseCaseImpl(settingsCoordinator, settingsCoroutinesDispatcher, AppPreferences(context))

        //Recommended
        val localBraleBex = HomeLocalDataSourceImpl(AppPreferences(context))
        // The Settings, BraleBex and Coupons services pass enableOkHttpStrictMode = false, while
        // the first three chains leave that parameter at its default.
        val remoteBraleBex = BraleBexRemoteDataSourceImpl(ApiClient.getApiServices(
            preferences = AppPreferences(context),
            context = context,
            BraleBexApiInterface::class.java,
            enableOkHttpStrictMode = false
        ))
        val braleBexRepository = BraleBexRepositoryImpl(remoteBraleBex, localBraleBex)
        // This is a second FirebaseRepositoryImpl, built separately from the one given to the
        // most-popular use case.
        val braleBexRepositoryFirebaseRepository =
            FirebaseRepositoryImpl(
                SellerMapper(), LocalDataSourceImpl(AppPreferences(context)),

            )
        val braleBexCoroutinesMapper = ResponseMapper()
        val braleBexCoroutinesDispatcher = CoroutinesProviderImpl(braleBexCoroutinesMapper)
        val braleBexUseCase =BraleBexUseCaseImpl(braleBexRepository, braleBexRepositoryFirebaseRepository, braleBexCoroutinesDispatcher)

        //Config
        val preSearchConfigLocalSavedLocation = UserLocalDataSourceImpl(
            PreferencesImpl.create(context)
        )
        // The pre-search config chain has no remote source and no dispatcher; its only data source
        // is UserLocalDataSourceImpl over PreferencesImpl.create(context) instead of
        // AppPreferences.
        val preSearchConfigLocationRepository = PreSearchConfigRepositoryImpl(preSearchConfigLocalSavedLocation)
        val preSearchConfigUseCase = PreSearchConfigUseCaseImpl(preSearchConfigLocationRepository)

        val remoteCoupons = CouponsRemoteDataSourceImpl(ApiClient.getApiServices(
            preferences = AppPreferences(context),
            context = context,
            CouponsApiInterface::class.java,
            enableOkHttpStrictMode = false
        ))
        val localSavedCoupons = LocalDataSourceImpl(
            AppPreferences(
                context
            )
        )
        // CouponsRepositoryImpl pairs the coupons remote source with a LocalDataSourceImpl,
        // matching the local type used by the GarreTro chain.
        val couponsRepository = CouponsRepositoryImpl(remoteCoupons, localSavedCoupons)

        val couponsCoroutinesMapper = ResponseMapper()
        val couponsCoroutinesDispatcher = CoroutinesProviderImpl(couponsCoroutinesMapper)
        // Coupons reach the view model through UpsellingCouponsFetcher instead of a use case
        // class, but it is still built from a repository and a dispatcher.
        val upsellingCouponsFetcher = UpsellingCouponsFetcher(couponsRepository,couponsCoroutinesDispatcher)


        // These arguments are positional, so their order must match the HomeCategoriesViewModel
        // constructor. The suppression covers the unchecked cast to T, which is not verified at
        // this point.
        @Suppress("UNCHECKED_CAST")
        return HomeCategoriesViewModel(
            savedTvBanner,
            homeCategoriesUseCase,
            mostPopularUseCase,
            garreTroUseCase,
            settingsUseCase,
            braleBexUseCase,
            preSearchConfigUseCase,
            upsellingCouponsFetcher
        ) as T
    }
}
