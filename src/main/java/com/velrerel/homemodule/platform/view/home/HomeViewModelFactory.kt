/*
 * Wires the commerce home's view model by hand. Each call makes one signed OkHttp client and one
 * Retrofit from the shared ApiClient. It then builds every remote data source from that Retrofit,
 * wraps them in repositories over preference-backed local stores, and wraps those in use cases
 * handed to HomeViewModel. Nothing is cached between calls, so each view model gets its own
 * repositories. Within one call, the home repository, the Firebase repository, the response mapper
 * and the coroutines provider are shared among several use cases. The client has to exist before
 * any service interface is created, because every service goes through it.
 */
package com.velrerel.homemodule.platform.view.home

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.apicache.ApiCacheRepositoryImpl
import app.apicache.impl.MPOrderHistoryTransformer
import app.apicache2.ApiCacheUseCaseImpl
import app.config.impl.ConfigCoordinator
import app.config2.ConfigUseCaseImpl
import app.coroutines2.ResponseMapper
import app.home.RecommendedSkusUseCase
import app.home.banners.BrandedBannersUseCase
import app.languages.home.LanguagesUseCaseImpl
import app.local.settings.LocalDataSourceImpl
import app.loyalty.data.LoyaltyProfileRepositoryImpl
import app.loyalty2.LoyaltyProfileUseCaseImpl
import app.network.ApiClient
import app.network.ApiDomain
import app.network.auth.AlternateBearerTokenProvider
import app.offers2.FintechOffersNotificationsRepositoryImpl
import app.offers3.OfferMapper
import app.prefs.AppPreferences
import app.prefs.shared.PreferencesImpl
import app.presearch.PreSearchConfigRepositoryImpl
import app.ranking.RankingUseCaseImpl
import app.repo.firebase.FirebaseRepositoryImpl
import app.result2.CoroutinesProviderImpl
import app.settings.SettingsFetcher
import app.settings2.SettingsUseCaseImpl
import app.settings4.SettingsCoordinator
import com.velrerel.basemodule.base.core.data.remote.config.ConfigApiInterface
import com.velrerel.basemodule.base.core.data.remote.config.ConfigRemoteDataSourceImpl
import com.velrerel.basemodule.base.core.data.remote.emoney.IxraVikApiInterface
import com.velrerel.basemodule.base.core.data.remote.emoney.IxraVikRemoteDataSourceImpl
import com.velrerel.basemodule.base.core.data.remote.loyaltyprofile.LoyaltyProfileApiInterface
import com.velrerel.basemodule.base.core.data.remote.loyaltyprofile.LoyaltyProfileRemoteDataSourceImpl
import com.velrerel.basemodule.base.core.data.remote.onboarding.MarketPlaceOnBoardingApiInterface
import com.velrerel.basemodule.base.core.data.remote.onboarding.OnBoardingApiInterface
import com.velrerel.basemodule.base.core.data.remote.onboarding.OnBoardingRemoteDataSourceImpl
import com.velrerel.basemodule.base.core.domain.onboarding.OnBoardingUseCaseImpl
import com.velrerel.basemodule.data.local.user.UserLocalDataSourceImpl
import com.velrerel.homemodule.core.data.remote.home.HomeApiInterface
import com.velrerel.homemodule.core.data.remote.home.HomeRemoteDataSourceImpl
import com.velrerel.talabatbase.core.remote.catalogsections.CatalogSectionsApiInterface
import com.velrerel.talabatbase.core.remote.catalogsections.CatalogSectionsRemoteDataSourceImpl
import com.velrerel.talabatbase.core.remote.mpsettings.MPSettingsApiInterface
import com.velrerel.talabatbase.core.remote.mpsettings.MPSettingsRemoteDataSourceImpl
import com.velrerel.talabatbase.core.remote.offers.OffersApiInterface
import com.velrerel.talabatbase.core.remote.offers.OffersRemoteDataSourceImpl
import com.velrerel.talabatbase.core.remote.settings.SettingsApiInterface
import com.velrerel.talabatbase.core.remote.settings.SettingsRemoteDataSourceImpl
import data.home.HomeLocalDataSourceImpl
import emoney.status.impl.IxraVikRepositoryImpl
import home.HomeRepositoryImpl
import home.banners.LorleRiaUseCase
import home.discount.DiscountOfferLoader
import home.domain.HomeSkeletonLoader
import home.ordertracking.CurrentOrderTrackingUseCaseImpl
import ixravik.IxraVikUseCaseImpl
import mp.settings.MPSettingsRepositoryImpl
import offers.OffersNotificationsUseCaseImpl
import offers.list.OffersListFetcher
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import onboarding2.OnBoardingRepositoryImpl
import presearch.PreSearchConfigUseCaseImpl
import products.ProductsChecker
import repository.CatalogSectionsRepositoryImpl
import repository.OffersRepositoryImpl
import retrofit2.Retrofit
import sectionsdesign.OldSectionsDesignUseCase
import seller.SellerMapper
import usecase.CatalogSectionsUseCase
import java.util.concurrent.TimeUnit

/**
 * Builds the commerce home's whole graph on every call and always returns a HomeViewModel. All
 * services share one client that carries the session's headers.
 */
class HomeViewModelFactory(private val context: Context) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The shared ApiClient supplies the header builder, the client whose settings are copied,
        // and the JSON converter; nothing below changes it, since OkHttp's newBuilder works on a
        // copy of its interceptor lists.
        val apiClient = ApiClient.instance
        val preferences = AppPreferences(context)
        // The token provider is only captured here; the interceptor below asks it for headers on
        // every request.
        val tokenProvider = AlternateBearerTokenProvider(context)
        // Runs for every request through this client. It replaces the request's whole header set
        // with what buildHeaders returns, so a header declared on a service method survives only
        // if buildHeaders carries it over from the request it receives. The cache time is read
        // from preferences on each request, not once at build time.
        val authInterceptor = Interceptor { chain ->
            val request = chain.request()
            chain.proceed(
                request.newBuilder().headers(
                    apiClient.buildHeaders(
                        request, tokenProvider, true, preferences.getCacheTime(),
                        false, preferences, false, "", ApiDomain.VELREREL_DOMAIN
                    )
                ).build()
            )
        }
        // Copies the shared client's settings, including the connection pool and dispatcher that
        // OkHttp's newBuilder shares; if there is no shared client yet, a default builder is used
        // instead.
        val builder = apiClient.client?.newBuilder() ?: OkHttpClient.Builder()
        // Clearing both lists leaves authInterceptor as the only interceptor, so no interceptor
        // copied from the shared client can add or rewrite headers before or after it.
        builder.interceptors().clear()
        builder.networkInterceptors().clear()
        builder.addInterceptor(authInterceptor)
        // Read and connect time out after 30 seconds; the other timeouts come from the copied
        // client or, with a fresh builder, from OkHttp's defaults.
        builder.readTimeout(30L, TimeUnit.SECONDS).connectTimeout(30L, TimeUnit.SECONDS)
        val client = builder.build()
        // Every service interface below is created from this one Retrofit, so all of them share
        // its base URL, the signed client and the converter.
        val retrofit = Retrofit.Builder()
            .baseUrl("https://api.acme.example/")
            .client(client)
            .addConverterFactory(apiClient.jsonConverterFactory)
            .build()

        // This mapper is shared by the fetcher and loader use cases, while the coroutines provider
        // on the next line gets a mapper instance of its own.
        val dispatcher = ResponseMapper()
        val coroutines = CoroutinesProviderImpl(ResponseMapper())
        // Both local data sources read the same AppPreferences instance created above.
        val localDataSource = LocalDataSourceImpl(preferences)
        val homeLocalDataSource = HomeLocalDataSourceImpl(preferences)
        // The user store reads the PreferencesImpl singleton, not the preferences built above;
        // pre-search config and the old sections design both read it.
        val userLocalDataSource = UserLocalDataSourceImpl(PreferencesImpl.getInstance(context))
        // This one repository serves languages, order tracking, both banner use cases, the
        // skeleton, the discount offer and both recommended SKU lists.
        val homeRepository = HomeRepositoryImpl(
            HomeRemoteDataSourceImpl(retrofit.create(HomeApiInterface::class.java)),
            homeLocalDataSource
        )
        // Shared by the products checker and both recommended SKU use cases, so they all see the
        // same Firebase-backed data.
        val firebaseRepository = FirebaseRepositoryImpl(SellerMapper(), localDataSource)
        val productsChecker = ProductsChecker(firebaseRepository, coroutines)

        // The settings coordinator caches through the home local store, as the marketplace
        // settings repository below does.
        val settingsUseCase = SettingsUseCaseImpl(
            SettingsCoordinator(
                SettingsRemoteDataSourceImpl(retrofit.create(SettingsApiInterface::class.java)),
                homeLocalDataSource
            ),
            coroutines,
            preferences
        )
        val settingsFetcher = SettingsFetcher(
            dispatcher,
            MPSettingsRepositoryImpl(
                MPSettingsRemoteDataSourceImpl(retrofit.create(MPSettingsApiInterface::class.java)),
                homeLocalDataSource
            )
        )
        val ixraVikUseCase = IxraVikUseCaseImpl(
            IxraVikRepositoryImpl(IxraVikRemoteDataSourceImpl(retrofit.create(IxraVikApiInterface::class.java))),
            coroutines
        )
        val loyaltyProfileUseCase = LoyaltyProfileUseCaseImpl(
            LoyaltyProfileRepositoryImpl(
                LoyaltyProfileRemoteDataSourceImpl(retrofit.create(LoyaltyProfileApiInterface::class.java)),
                localDataSource,
                preferences
            ),
            coroutines
        )
        val configUseCase = ConfigUseCaseImpl(
            ConfigCoordinator(ConfigRemoteDataSourceImpl(retrofit.create(ConfigApiInterface::class.java))),
            preferences,
            coroutines
        )
        // The remote source takes both onboarding APIs from the same Retrofit; the use case also
        // gets an API cache whose repository uses an order-history transformer.
        val onBoardingUseCase = OnBoardingUseCaseImpl(
            OnBoardingRepositoryImpl(
                OnBoardingRemoteDataSourceImpl(
                    retrofit.create(OnBoardingApiInterface::class.java),
                    retrofit.create(MarketPlaceOnBoardingApiInterface::class.java)
                ),
                localDataSource
            ),
            ApiCacheUseCaseImpl(ApiCacheRepositoryImpl(MPOrderHistoryTransformer())),
            coroutines
        )
        // Catalog sections and the offers list both sit on the general local store and the shared
        // response mapper.
        val catalogSectionsUseCase = CatalogSectionsUseCase(
            responseMapper = dispatcher,
            repository = CatalogSectionsRepositoryImpl(
                CatalogSectionsRemoteDataSourceImpl(retrofit.create(CatalogSectionsApiInterface::class.java)),
                localDataSource
            )
        )
        val offersListFetcher = OffersListFetcher(
            dispatcher = dispatcher,
            offersRepo = OffersRepositoryImpl(
                OffersRemoteDataSourceImpl(retrofit.create(OffersApiInterface::class.java)),
                localDataSource
            )
        )
        // These names are fully qualified because the talabatbase OffersApiInterface is already
        // imported under the same simple name.
        val offersNotificationsUseCase = OffersNotificationsUseCaseImpl(
            FintechOffersNotificationsRepositoryImpl(
                com.velrerel.emoneymodule.core.data.remote.offers.OffersRemoteDataSrcImpl(
                    retrofit.create(com.velrerel.emoneymodule.core.data.remote.offers.OffersApiInterface::class.java)
                ),
                OfferMapper()
            ),
            coroutines
        )

        // The two RecommendedSkusUseCase instances are built from the same collaborators and
        // differ only in the type argument, 1 for the popular list and 2 for the dynamic list. The
        // cast to T is unchecked because of type erasure, whatever modelClass asked for.
        return HomeViewModel(
            settingsUseCase = settingsUseCase,
            mpSettingsUseCase = settingsFetcher,
            ixraVikUseCase = ixraVikUseCase,
            languagesUseCase = LanguagesUseCaseImpl(homeRepository, coroutines),
            getCurrentOrderTrackingUseCase = CurrentOrderTrackingUseCaseImpl(homeRepository, coroutines),
            preSearchConfigUseCase = PreSearchConfigUseCaseImpl(PreSearchConfigRepositoryImpl(userLocalDataSource)),
            loyaltyProfileUseCase = loyaltyProfileUseCase,
            configUseCase = configUseCase,
            onBoardingUseCase = onBoardingUseCase,
            rankingUseCase = RankingUseCaseImpl(),
            getTvBannerUseCase = LorleRiaUseCase(dispatcher, homeRepository),
            getBrandedBannerUseCase = BrandedBannersUseCase(dispatcher, homeRepository),
            getCatalogSectionsUseCase = catalogSectionsUseCase,
            getBraleBexUseCase = RecommendedSkusUseCase(
                dispatcher, homeRepository, productsChecker, firebaseRepository, coroutines, POPULAR_SKUS_TYPE
            ),
            getDynamicBraleBexUseCase = RecommendedSkusUseCase(
                dispatcher, homeRepository, productsChecker, firebaseRepository, coroutines, DYNAMIC_SKUS_TYPE
            ),
            getHomePageSkeletonUseCase = HomeSkeletonLoader(dispatcher, homeRepository),
            getOfferListUseCase = offersListFetcher,
            getCytaViaOfferUseCase = DiscountOfferLoader(dispatcher, homeRepository),
            baseOfferNotificationsUseCase = offersNotificationsUseCase,
            oldSectionsDesignUseCase = OldSectionsDesignUseCase(userLocalDataSource)
        ) as T
    }

    companion object {
        // the most-popular endpoint's `type`: the popular list and the dynamic (recommend logic) list
        const val POPULAR_SKUS_TYPE = 1
        const val DYNAMIC_SKUS_TYPE = 2
    }
}
