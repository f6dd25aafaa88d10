/*
 * Builds a MarketPlaceHomeViewModel by assembling, inside one create call, every use case, loader
 * and repository it needs. Each network block repeats one sequence on the shared ApiClient object:
 * derive a builder from the client stored there, clear its interceptors, add the header and
 * optional refresh interceptors, optionally attach a disk cache and a max-age network interceptor,
 * set timeouts, write the built client back, then create a Retrofit service bound to that client.
 * Each service captures the client stored just before it, so the blocks depend on running in the
 * order shown. The finished objects reach the view model through named arguments.
 */
package com.velrerel.marketplace.platform.view.home

import app.network.DiskCaches
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.apicache.ApiCacheRepositoryImpl
import app.network.auth.AlternateBearerTokenProvider
import app.network.auth.BearerTokenProvider
import app.firebase.cart.FirebaseCartProductsUseCase
import obnerix.ObneRixManager
import obnerix.FirebaseMarketPlaceUpdatesDataSource
import repository.CatalogSectionsRepositoryImpl
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.basemodule.base.core.data.remote.onboarding.MarketPlaceOnBoardingApiInterface
import com.velrerel.basemodule.base.core.data.remote.onboarding.OnBoardingApiInterface
import com.velrerel.basemodule.base.core.data.remote.onboarding.OnBoardingRemoteDataSourceImpl
import com.velrerel.basemodule.base.core.domain.onboarding.OnBoardingUseCaseImpl
import com.velrerel.talabatbase.core.remote.countrySettings.CountrySettingsApiInterface
import com.velrerel.basemodule.data.remote.countrySettings.CountrySettingsRemoteDataSrcImpl
import com.velrerel.homepage.core.data.remote.homepageskeleton.HomePageApiInterface
import com.velrerel.homepage.core.data.remote.homepageskeleton.HomePageDataSourceImpl
import com.velrerel.homepage.core.data.remote.homepageskeleton.MarketPlaceSkuDiscountsCheckAPiInterface
import com.velrerel.homepage.core.data.remote.recommended.RecommendedMarketPlaceSkusApiService
import com.velrerel.homepage.core.data.remote.recommended.RecommendedSkusRemoteDataSourceImpl
import com.velrerel.talabatbase.core.remote.catalogsections.CatalogSectionsApiInterface
import com.velrerel.talabatbase.core.remote.catalogsections.CatalogSectionsRemoteDataSourceImpl
import app.settings3.AppConfig
import app.result2.CoroutinesProviderImpl
import app.countries.data.CountriesRepositoryImpl
import app.country.settings.GetAppCurrencyUseCase
import app.packing.pricing.ChildPackingUnitUseCaseImpl
import app.homesearch.repository.DispatchedProductsRepository
import app.repo.firebase.FirebaseRepositoryImpl
import app.cart.firestore.FirestoreCartDataSource
import app.homepage.PageFetcherFour
import app.homepage.PageFetcherThree
import tvbanner.HomePageTvBannerUseCase
import app.homepage.RecommendedSkusLoader
import app.homepage.CytaViaBannerLoader
import java.io.File
import java.util.concurrent.TimeUnit
import app.local.settings.LocalDataSourceImpl
import app.coroutines2.ResponseMapper
import app.network.ApiClient
import app.network.ApiDomain
import app.network.MaxAgeCacheInterceptor
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import onboarding2.OnBoardingRepositoryImpl
import app.prefs.AppPreferences
import app.cart.utils.CartQuantityApplier
import app.homepage.repository.HomePageRepositoryImpl
import app.homepage.repository.RecommendedSkusRepositoryImpl
import retrofit2.Retrofit
import usecase.CatalogSectionsUseCase
import seller.SellerMapper
import app.homepage.HomePageSkeletonLoader
import app.apicache.impl.MPOrderHistoryTransformer
import app.apicache2.ApiCacheUseCaseImpl

/**
 * The factory builds the whole dependency graph on every create call. Each call rebuilds the
 * shared ApiClient.client several times and reuses one Cache instance on the same directory.
 */
class MarketPlaceViewModelFactory(private val context: Context) : ViewModelProvider.Factory {


    /**
     * Ignores modelClass and always returns a MarketPlaceHomeViewModel cast to T. Generic casts
     * are erased at runtime, so asking for any other class does not fail here; it fails only where
     * the caller first uses the result. The suppression silences the unchecked-cast warning on
     * that return. Callers must therefore request MarketPlaceHomeViewModel only.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        // Preferences instance read at create level for the critical cache time, and wrapped by
        // several local data sources, the child packing unit use case and the currency repository.
        // The network blocks still build their own AppPreferences from context to read the cache
        // flag, size and regular cache time.
        val appPreferences = AppPreferences(context)
        // Single LocalDataSourceImpl shared by every HomePageRepositoryImpl built below and by the
        // recommended SKUs repository. The catalog, onboarding, Firebase, ObneRix and currency
        // paths each receive their own LocalDataSourceImpl instead.
        val localDataSourceImpl = LocalDataSourceImpl(appPreferences)

        // Every service below rebuilds the shared client from its current state, so the order matters.
        val apiClient = ApiClient
        // Passed as the last argument to every header and refresh interceptor in this method
        // except two: the first onboarding client and the currency client, which pass
        // ApiDomain.VELREREL_DOMAIN instead.
        val marketPlaceDomain = ApiDomain.MARKETPLACE_DOMAIN

        // Home page repository shared by the dispatched products repository and the skeleton loader
        val homePageRepository = run {
            val ctx = context
            val prefs = AppPreferences(ctx)
            val isCacheEnabled = prefs.isApisCacheEnabled()
            // The regular cache time feeds both the header interceptor and, when caching is on,
            // the MaxAgeCacheInterceptor. One preference value therefore drives both for this
            // client.
            val cacheTime = prefs.getCacheTime()
            val loggingInterceptor = HttpLoggingInterceptor().apply {
                level = HttpLoggingInterceptor.Level.HEADERS
                level = HttpLoggingInterceptor.Level.BODY
            }
            // In this method, clients built on BearerTokenProvider get only the header interceptor
            // and fixed 30-second timeouts. Clients built on AlternateBearerTokenProvider also get
            // a TokenRefreshInterceptor, and their timeouts come from getEmoneyRequestTimeout.
            // This holds for every block below, so a new block should follow the same pairing to
            // match its neighbours.
            val authProvider = BearerTokenProvider(ctx)
            val headerInterceptor = HeaderAuthInterceptor(
                authProvider, true, cacheTime, isCacheEnabled, prefs, false, "", marketPlaceDomain
            )
            TokenRefreshInterceptor(
                false, ctx, prefs, authProvider, true, cacheTime, isCacheEnabled, false, "", marketPlaceDomain
            )
            // OkHttp's newBuilder copies everything from the client left by the previous block:
            // interceptors, cache and timeouts. When no client has been stored yet, the safe call
            // yields null, and a fresh OkHttpClient.Builder is used instead.
            val clientBuilder = apiClient.client?.newBuilder() ?: OkHttpClient.Builder()

            // Clearing both interceptor lists drops whatever the copied client carried, so
            // interceptors do not stack across blocks or across create calls. Without it, every
            // block would append one more header interceptor, logging interceptor and
            // StethoInterceptor to the chain. Only interceptors are cleared; the copied cache and
            // timeouts remain until replaced below.
            clientBuilder.interceptors().clear()
            clientBuilder.networkInterceptors().clear()
            clientBuilder.addInterceptor(headerInterceptor)
            // When the preference is off, no cache call is made, so the builder keeps whatever
            // cache it copied from the previous client.
            if (isCacheEnabled) {
                // The stored size is scaled by 1024 × 1024, with 0 falling back to 50. For
                // example, a stored 0 gives 1024 × 1024 × 50 = 52,428,800 bytes, and a stored 20
                // gives 20,971,520 bytes. Setting the cache here replaces any cache the builder
                // copied.
                val cacheSize = prefs.getCacheSize()
                clientBuilder.cache(
                    DiskCaches.obtain(
                        File(ctx.cacheDir, "ShopCache"),
                        1024L * 1024L * (if (cacheSize == 0L) 50L else cacheSize)
                    )
                )
                // OkHttp runs network interceptors only for requests that actually reach the
                // network, never for responses served from the cache. This interceptor therefore
                // sees only fresh responses, after the header interceptor has already run.
                clientBuilder.addNetworkInterceptor(MaxAgeCacheInterceptor(cacheTime))
            }
            // Added after the auth interceptors, so in debug builds the logging interceptor
            // receives each request as those interceptors passed it on, headers included.
            // StethoInterceptor goes after MaxAgeCacheInterceptor in the network list.
            if (AppConfig.isDebugBuild()) {
                clientBuilder.addInterceptor(loggingInterceptor)
                clientBuilder.addNetworkInterceptor(StethoInterceptor())
            }
            // Read and connect timeouts are fixed at 30 seconds here. Any other timeout settings
            // stay as copied from the previous client.
            clientBuilder.readTimeout(30, TimeUnit.SECONDS)
                .connectTimeout(30, TimeUnit.SECONDS)
            // Writing the client back serves two purposes: the Retrofit service just below is
            // built on it, and the next block's newBuilder starts from it.
            apiClient.client = clientBuilder.build()
            // Retrofit keeps the OkHttpClient it is given. Later reassignments of apiClient.client
            // therefore leave this HomePageApiInterface service on the client built just above.
            val hpai = Retrofit.Builder()
                .baseUrl("https://api.shop.example/")
                .client(apiClient.client)
                .addConverterFactory(apiClient.jsonConverterFactory)
                .build()
                .create(HomePageApiInterface::class.java)

            val ctx1 = context
            // The second client of this block uses the critical cache time from the create-level
            // preferences, not the regular cache time. That value drives both its header
            // interceptor and its max-age interceptor.
            val criticalCacheTime1 = appPreferences.getCriticalCacheTime()
            val prefs1 = AppPreferences(ctx1)
            val isCacheEnabled1 = prefs1.isApisCacheEnabled()
            val loggingInterceptor1 = HttpLoggingInterceptor().apply {
                level = HttpLoggingInterceptor.Level.HEADERS
                level = HttpLoggingInterceptor.Level.BODY
            }
            val authProvider1 = AlternateBearerTokenProvider(ctx1)
            val headerInterceptor1 = HeaderAuthInterceptor(
                authProvider1, true, criticalCacheTime1, isCacheEnabled1, prefs1, false, "", marketPlaceDomain
            )
            val tokenRefreshInterceptor1 = TokenRefreshInterceptor(
                true, ctx1, prefs1, authProvider1, true, criticalCacheTime1, isCacheEnabled1, false, "", marketPlaceDomain
            )
            // Starts from the first client of this block. The clear below removes that client's
            // BearerTokenProvider header interceptor before the alternate one is added; the cache
            // and timeouts are then set afresh.
            val clientBuilder1 = apiClient.client?.newBuilder() ?: OkHttpClient.Builder()

            clientBuilder1.interceptors().clear()
            clientBuilder1.networkInterceptors().clear()
            clientBuilder1.addInterceptor(headerInterceptor1)
            // The refresh interceptor is added after the header interceptor, so it receives the
            // request as the header interceptor forwarded it.
            clientBuilder1.addInterceptor(tokenRefreshInterceptor1)
            // Value taken as seconds and used for both read and connect timeouts. For example, a
            // stored 60 lets each connect or read wait up to 60 seconds.
            val timeout1 = prefs1.getEmoneyRequestTimeout()
            if (isCacheEnabled1) {
                val cacheSize1 = prefs1.getCacheSize()
                clientBuilder1.cache(
                    DiskCaches.obtain(
                        File(ctx1.cacheDir, "ShopCache"),
                        1024L * 1024L * (if (cacheSize1 == 0L) 50L else cacheSize1)
                    )
                )
                clientBuilder1.addNetworkInterceptor(MaxAgeCacheInterceptor(criticalCacheTime1))
            }
            if (AppConfig.isDebugBuild()) {
                clientBuilder1.addInterceptor(loggingInterceptor1)
                clientBuilder1.addNetworkInterceptor(StethoInterceptor())
            }
            clientBuilder1.readTimeout(timeout1, TimeUnit.SECONDS)
                .connectTimeout(timeout1, TimeUnit.SECONDS)
            apiClient.client = clientBuilder1.build()
            val mpsdcapi = Retrofit.Builder()
                .baseUrl("https://api.shop.example/")
                .client(apiClient.client)
                .addConverterFactory(apiClient.jsonConverterFactory)
                .build()
                .create(MarketPlaceSkuDiscountsCheckAPiInterface::class.java)

            // Combines the two services in one data source: the discounts-check service rides on
            // the critical-cache client, the home page service on the regular one. The other home
            // page loaders below each build a separate HomePageRepositoryImpl over their own pair
            // of clients.
            HomePageRepositoryImpl(HomePageDataSourceImpl(hpai, mpsdcapi), localDataSourceImpl)
        }

        // CatalogSectionsUseCase (catalogSectionsUseCase)
        val catalogSectionsUseCase = run {
            // Single-client block: alternate token provider, regular cache time, header plus
            // refresh interceptor, and a cache when enabled. It starts from the home page block's
            // second client.
            val responseMapper = ResponseMapper()
            val ctx = context
            val prefs = AppPreferences(ctx)
            val isCacheEnabled = prefs.isApisCacheEnabled()
            val cacheTime = prefs.getCacheTime()
            val loggingInterceptor = HttpLoggingInterceptor().apply {
                level = HttpLoggingInterceptor.Level.HEADERS
                level = HttpLoggingInterceptor.Level.BODY
            }
            val authProvider = AlternateBearerTokenProvider(ctx)
            val headerInterceptor = HeaderAuthInterceptor(
                authProvider, true, cacheTime, isCacheEnabled, prefs, false, "", marketPlaceDomain
            )
            val tokenRefreshInterceptor = TokenRefreshInterceptor(
                true, ctx, prefs, authProvider, true, cacheTime, isCacheEnabled, false, "", marketPlaceDomain
            )
            val clientBuilder = apiClient.client?.newBuilder() ?: OkHttpClient.Builder()

            clientBuilder.interceptors().clear()
            clientBuilder.networkInterceptors().clear()
            clientBuilder.addInterceptor(headerInterceptor)
            clientBuilder.addInterceptor(tokenRefreshInterceptor)
            val timeout = prefs.getEmoneyRequestTimeout()
            if (isCacheEnabled) {
                val cacheSize = prefs.getCacheSize()
                clientBuilder.cache(
                    DiskCaches.obtain(
                        File(ctx.cacheDir, "ShopCache"),
                        1024L * 1024L * (if (cacheSize == 0L) 50L else cacheSize)
                    )
                )
                clientBuilder.addNetworkInterceptor(MaxAgeCacheInterceptor(cacheTime))
            }
            if (AppConfig.isDebugBuild()) {
                clientBuilder.addInterceptor(loggingInterceptor)
                clientBuilder.addNetworkInterceptor(StethoInterceptor())
            }
            clientBuilder.readTimeout(timeout, TimeUnit.SECONDS)
                .connectTimeout(timeout, TimeUnit.SECONDS)
            apiClient.client = clientBuilder.build()
            val csai = Retrofit.Builder()
                .baseUrl("https://api.shop.example/")
                .client(apiClient.client)
                .addConverterFactory(apiClient.jsonConverterFactory)
                .build()
                .create(CatalogSectionsApiInterface::class.java)
            // The catalog repository receives a new LocalDataSourceImpl over a new AppPreferences
            // rather than the shared localDataSourceImpl.
            val remote = CatalogSectionsRemoteDataSourceImpl(csai)
            CatalogSectionsUseCase(
                responseMapper,
                CatalogSectionsRepositoryImpl(
                    remote,
                    LocalDataSourceImpl(AppPreferences(context))
                )
            )
        }

        // PageFetcherTwo (pageFetcherTwo)
        val pageFetcherTwo = run {
            // The first client repeats the home page block's first client exactly: bearer
            // provider, regular cache time, header interceptor only, and 30-second timeouts.
            val responseMapper = ResponseMapper()
            val ctx = context
            val prefs = AppPreferences(ctx)
            val isCacheEnabled = prefs.isApisCacheEnabled()
            val cacheTime = prefs.getCacheTime()
            val loggingInterceptor = HttpLoggingInterceptor().apply {
                level = HttpLoggingInterceptor.Level.HEADERS
                level = HttpLoggingInterceptor.Level.BODY
            }
            val authProvider = BearerTokenProvider(ctx)
            val headerInterceptor = HeaderAuthInterceptor(
                authProvider, true, cacheTime, isCacheEnabled, prefs, false, "", marketPlaceDomain
            )
            TokenRefreshInterceptor(
                false, ctx, prefs, authProvider, true, cacheTime, isCacheEnabled, false, "", marketPlaceDomain
            )
            val clientBuilder = apiClient.client?.newBuilder() ?: OkHttpClient.Builder()

            clientBuilder.interceptors().clear()
            clientBuilder.networkInterceptors().clear()
            clientBuilder.addInterceptor(headerInterceptor)
            if (isCacheEnabled) {
                val cacheSize = prefs.getCacheSize()
                clientBuilder.cache(
                    DiskCaches.obtain(
                        File(ctx.cacheDir, "ShopCache"),
                        1024L * 1024L * (if (cacheSize == 0L) 50L else cacheSize)
                    )
                )
                clientBuilder.addNetworkInterceptor(MaxAgeCacheInterceptor(cacheTime))
            }
            if (AppConfig.isDebugBuild()) {
                clientBuilder.addInterceptor(loggingInterceptor)
                clientBuilder.addNetworkInterceptor(StethoInterceptor())
            }
            clientBuilder.readTimeout(30, TimeUnit.SECONDS)
                .connectTimeout(30, TimeUnit.SECONDS)
            apiClient.client = clientBuilder.build()
            val hpai = Retrofit.Builder()
                .baseUrl("https://api.shop.example/")
                .client(apiClient.client)
                .addConverterFactory(apiClient.jsonConverterFactory)
                .build()
                .create(HomePageApiInterface::class.java)

            val ctx1 = context
            val prefs1 = AppPreferences(ctx1)
            val isCacheEnabled1 = prefs1.isApisCacheEnabled()
            val cacheTime1 = prefs1.getCacheTime()
            val loggingInterceptor1 = HttpLoggingInterceptor().apply {
                level = HttpLoggingInterceptor.Level.HEADERS
                level = HttpLoggingInterceptor.Level.BODY
            }
            // This client's header interceptor gets false as its second argument, and its refresh
            // interceptor gets false as its fifth. In this method, every header interceptor given
            // false sits on a client built without a cache block.
            val authProvider1 = AlternateBearerTokenProvider(ctx1)
            val headerInterceptor1 = HeaderAuthInterceptor(
                authProvider1, false, cacheTime1, isCacheEnabled1, prefs1, false, "", marketPlaceDomain
            )
            val tokenRefreshInterceptor1 = TokenRefreshInterceptor(
                true, ctx1, prefs1, authProvider1, false, cacheTime1, isCacheEnabled1, false, "", marketPlaceDomain
            )
            val clientBuilder1 = apiClient.client?.newBuilder() ?: OkHttpClient.Builder()

            clientBuilder1.interceptors().clear()
            clientBuilder1.networkInterceptors().clear()
            clientBuilder1.addInterceptor(headerInterceptor1)
            clientBuilder1.addInterceptor(tokenRefreshInterceptor1)
            // With no cache block, this client keeps the cache copied from the first client of
            // this block. When caching is enabled, that is the ShopCache cache, now without the
            // MaxAgeCacheInterceptor, which the clear above removed.
            val timeout1 = prefs1.getEmoneyRequestTimeout()
            if (AppConfig.isDebugBuild()) {
                clientBuilder1.addInterceptor(loggingInterceptor1)
                clientBuilder1.addNetworkInterceptor(StethoInterceptor())
            }
            clientBuilder1.readTimeout(timeout1, TimeUnit.SECONDS)
                .connectTimeout(timeout1, TimeUnit.SECONDS)
            apiClient.client = clientBuilder1.build()
            val mpsdcapi = Retrofit.Builder()
                .baseUrl("https://api.shop.example/")
                .client(apiClient.client)
                .addConverterFactory(apiClient.jsonConverterFactory)
                .build()
                .create(MarketPlaceSkuDiscountsCheckAPiInterface::class.java)

            // Wrapped with its own HomePageRepositoryImpl and handed to the view model as
            // getHomePageTVBannerUserCase.
            HomePageTvBannerUseCase(
                responseMapper,
                HomePageRepositoryImpl(HomePageDataSourceImpl(hpai, mpsdcapi), localDataSourceImpl)
            )
        }

        // Shares homePageRepository with the skeleton loader, so both call the services bound to
        // the home page block's two clients. Each receives its own ResponseMapper as dispatcher.
        val dispatchedProductsRepository = DispatchedProductsRepository(
            dispatcher = ResponseMapper(),
            repo = homePageRepository
        )

        val homePageSkeletonLoader = HomePageSkeletonLoader(
            dispatcher = ResponseMapper(),
            repo = homePageRepository
        )

        // PageFetcherThree (pageFetcherThree)
        val pageFetcherThree = run {
            val responseMapper = ResponseMapper()
            val ctx = context
            // Unlike pageFetcherTwo and pageFetcherFour, the first client here uses the alternate
            // provider with the critical cache time, plus the refresh interceptor and the
            // preference timeout.
            val criticalCacheTime = appPreferences.getCriticalCacheTime()
            val prefs = AppPreferences(ctx)
            val isCacheEnabled = prefs.isApisCacheEnabled()
            val loggingInterceptor = HttpLoggingInterceptor().apply {
                level = HttpLoggingInterceptor.Level.HEADERS
                level = HttpLoggingInterceptor.Level.BODY
            }
            val authProvider = AlternateBearerTokenProvider(ctx)
            val headerInterceptor = HeaderAuthInterceptor(
                authProvider, true, criticalCacheTime, isCacheEnabled, prefs, false, "", marketPlaceDomain
            )
            val tokenRefreshInterceptor = TokenRefreshInterceptor(
                true, ctx, prefs, authProvider, true, criticalCacheTime, isCacheEnabled, false, "", marketPlaceDomain
            )
            val clientBuilder = apiClient.client?.newBuilder() ?: OkHttpClient.Builder()

            clientBuilder.interceptors().clear()
            clientBuilder.networkInterceptors().clear()
            clientBuilder.addInterceptor(headerInterceptor)
            clientBuilder.addInterceptor(tokenRefreshInterceptor)
            val timeout = prefs.getEmoneyRequestTimeout()
            if (isCacheEnabled) {
                val cacheSize = prefs.getCacheSize()
                clientBuilder.cache(
                    DiskCaches.obtain(
                        File(ctx.cacheDir, "ShopCache"),
                        1024L * 1024L * (if (cacheSize == 0L) 50L else cacheSize)
                    )
                )
                clientBuilder.addNetworkInterceptor(MaxAgeCacheInterceptor(criticalCacheTime))
            }
            if (AppConfig.isDebugBuild()) {
                clientBuilder.addInterceptor(loggingInterceptor)
                clientBuilder.addNetworkInterceptor(StethoInterceptor())
            }
            clientBuilder.readTimeout(timeout, TimeUnit.SECONDS)
                .connectTimeout(timeout, TimeUnit.SECONDS)
            apiClient.client = clientBuilder.build()
            val hpai = Retrofit.Builder()
                .baseUrl("https://api.shop.example/")
                .client(apiClient.client)
                .addConverterFactory(apiClient.jsonConverterFactory)
                .build()
                .create(HomePageApiInterface::class.java)

            // The second client mirrors pageFetcherTwo's second client: false flag, regular cache
            // time, and no cache block of its own.
            val ctx1 = context
            val prefs1 = AppPreferences(ctx1)
            val isCacheEnabled1 = prefs1.isApisCacheEnabled()
            val cacheTime1 = prefs1.getCacheTime()
            val loggingInterceptor1 = HttpLoggingInterceptor().apply {
                level = HttpLoggingInterceptor.Level.HEADERS
                level = HttpLoggingInterceptor.Level.BODY
            }
            val authProvider1 = AlternateBearerTokenProvider(ctx1)
            val headerInterceptor1 = HeaderAuthInterceptor(
                authProvider1, false, cacheTime1, isCacheEnabled1, prefs1, false, "", marketPlaceDomain
            )
            val tokenRefreshInterceptor1 = TokenRefreshInterceptor(
                true, ctx1, prefs1, authProvider1, false, cacheTime1, isCacheEnabled1, false, "", marketPlaceDomain
            )
            val clientBuilder1 = apiClient.client?.newBuilder() ?: OkHttpClient.Builder()

            clientBuilder1.interceptors().clear()
            clientBuilder1.networkInterceptors().clear()
            clientBuilder1.addInterceptor(headerInterceptor1)
            clientBuilder1.addInterceptor(tokenRefreshInterceptor1)
            val timeout1 = prefs1.getEmoneyRequestTimeout()
            if (AppConfig.isDebugBuild()) {
                clientBuilder1.addInterceptor(loggingInterceptor1)
                clientBuilder1.addNetworkInterceptor(StethoInterceptor())
            }
            clientBuilder1.readTimeout(timeout1, TimeUnit.SECONDS)
                .connectTimeout(timeout1, TimeUnit.SECONDS)
            apiClient.client = clientBuilder1.build()
            val mpsdcapi = Retrofit.Builder()
                .baseUrl("https://api.shop.example/")
                .client(apiClient.client)
                .addConverterFactory(apiClient.jsonConverterFactory)
                .build()
                .create(MarketPlaceSkuDiscountsCheckAPiInterface::class.java)

            // Passed to the view model as getMarketPlaceOrderTrackingUseCase.
            PageFetcherThree(
                responseMapper,
                HomePageRepositoryImpl(HomePageDataSourceImpl(hpai, mpsdcapi), localDataSourceImpl)
            )
        }

        // PageFetcherFour (pageFetcherFour)
        val pageFetcherFour = run {
            // Same two-client layout as the home page block. First comes a bearer client with the
            // regular cache time and 30-second timeouts, then an alternate client with the
            // critical cache time and the preference timeout.
            val responseMapper = ResponseMapper()
            val ctx = context
            val prefs = AppPreferences(ctx)
            val isCacheEnabled = prefs.isApisCacheEnabled()
            val cacheTime = prefs.getCacheTime()
            val loggingInterceptor = HttpLoggingInterceptor().apply {
                level = HttpLoggingInterceptor.Level.HEADERS
                level = HttpLoggingInterceptor.Level.BODY
            }
            val authProvider = BearerTokenProvider(ctx)
            val headerInterceptor = HeaderAuthInterceptor(
                authProvider, true, cacheTime, isCacheEnabled, prefs, false, "", marketPlaceDomain
            )
            TokenRefreshInterceptor(
                false, ctx, prefs, authProvider, true, cacheTime, isCacheEnabled, false, "", marketPlaceDomain
            )
            val clientBuilder = apiClient.client?.newBuilder() ?: OkHttpClient.Builder()

            clientBuilder.interceptors().clear()
            clientBuilder.networkInterceptors().clear()
            clientBuilder.addInterceptor(headerInterceptor)
            if (isCacheEnabled) {
                val cacheSize = prefs.getCacheSize()
                clientBuilder.cache(
                    DiskCaches.obtain(
                        File(ctx.cacheDir, "ShopCache"),
                        1024L * 1024L * (if (cacheSize == 0L) 50L else cacheSize)
                    )
                )
                clientBuilder.addNetworkInterceptor(MaxAgeCacheInterceptor(cacheTime))
            }
            if (AppConfig.isDebugBuild()) {
                clientBuilder.addInterceptor(loggingInterceptor)
                clientBuilder.addNetworkInterceptor(StethoInterceptor())
            }
            clientBuilder.readTimeout(30, TimeUnit.SECONDS)
                .connectTimeout(30, TimeUnit.SECONDS)
            apiClient.client = clientBuilder.build()
            val hpai = Retrofit.Builder()
                .baseUrl("https://api.shop.example/")
                .client(apiClient.client)
                .addConverterFactory(apiClient.jsonConverterFactory)
                .build()
                .create(HomePageApiInterface::class.java)

            val ctx1 = context
            val criticalCacheTime1 = appPreferences.getCriticalCacheTime()
            val prefs1 = AppPreferences(ctx1)
            val isCacheEnabled1 = prefs1.isApisCacheEnabled()
            val loggingInterceptor1 = HttpLoggingInterceptor().apply {
                level = HttpLoggingInterceptor.Level.HEADERS
                level = HttpLoggingInterceptor.Level.BODY
            }
            val authProvider1 = AlternateBearerTokenProvider(ctx1)
            val headerInterceptor1 = HeaderAuthInterceptor(
                authProvider1, true, criticalCacheTime1, isCacheEnabled1, prefs1, false, "", marketPlaceDomain
            )
            val tokenRefreshInterceptor1 = TokenRefreshInterceptor(
                true, ctx1, prefs1, authProvider1, true, criticalCacheTime1, isCacheEnabled1, false, "", marketPlaceDomain
            )
            val clientBuilder1 = apiClient.client?.newBuilder() ?: OkHttpClient.Builder()

            clientBuilder1.interceptors().clear()
            clientBuilder1.networkInterceptors().clear()
            clientBuilder1.addInterceptor(headerInterceptor1)
            clientBuilder1.addInterceptor(tokenRefreshInterceptor1)
            val timeout1 = prefs1.getEmoneyRequestTimeout()
            if (isCacheEnabled1) {
                val cacheSize1 = prefs1.getCacheSize()
                clientBuilder1.cache(
                    DiskCaches.obtain(
                        File(ctx1.cacheDir, "ShopCache"),
                        1024L * 1024L * (if (cacheSize1 == 0L) 50L else cacheSize1)
                    )
                )
                clientBuilder1.addNetworkInterceptor(MaxAgeCacheInterceptor(criticalCacheTime1))
            }
            if (AppConfig.isDebugBuild()) {
                clientBuilder1.addInterceptor(loggingInterceptor1)
                clientBuilder1.addNetworkInterceptor(StethoInterceptor())
            }
            clientBuilder1.readTimeout(timeout1, TimeUnit.SECONDS)
                .connectTimeout(timeout1, TimeUnit.SECONDS)
            apiClient.client = clientBuilder1.build()
            val mpsdcapi = Retrofit.Builder()
                .baseUrl("https://api.shop.example/")
                .client(apiClient.client)
                .addConverterFactory(apiClient.jsonConverterFactory)
                .build()
                .create(MarketPlaceSkuDiscountsCheckAPiInterface::class.java)

            // Passed to the view model as getMarketPlaceSellersUseCase.
            PageFetcherFour(
                responseMapper,
                HomePageRepositoryImpl(HomePageDataSourceImpl(hpai, mpsdcapi), localDataSourceImpl)
            )
        }

        // CytaViaBannerLoader (cytaViaBannerLoader)
        val cytaViaBannerLoader = run {
            val responseMapper = ResponseMapper()
            val ctx = context
            val prefs = AppPreferences(ctx)
            val isCacheEnabled = prefs.isApisCacheEnabled()
            val cacheTime = prefs.getCacheTime()
            val loggingInterceptor = HttpLoggingInterceptor().apply {
                level = HttpLoggingInterceptor.Level.HEADERS
                level = HttpLoggingInterceptor.Level.BODY
            }
            // This reverses pageFetcherThree's order. Here the first client has the false flag and
            // no cache block; the second has the critical cache time and a cache when enabled.
            val authProvider = AlternateBearerTokenProvider(ctx)
            val headerInterceptor = HeaderAuthInterceptor(
                authProvider, false, cacheTime, isCacheEnabled, prefs, false, "", marketPlaceDomain
            )
            val tokenRefreshInterceptor = TokenRefreshInterceptor(
                true, ctx, prefs, authProvider, false, cacheTime, isCacheEnabled, false, "", marketPlaceDomain
            )
            // Starts from pageFetcherFour's second client. With no cache block, it keeps that
            // client's cache when caching is on, while the clear drops its max-age interceptor.
            val clientBuilder = apiClient.client?.newBuilder() ?: OkHttpClient.Builder()

            clientBuilder.interceptors().clear()
            clientBuilder.networkInterceptors().clear()
            clientBuilder.addInterceptor(headerInterceptor)
            clientBuilder.addInterceptor(tokenRefreshInterceptor)
            val timeout = prefs.getEmoneyRequestTimeout()
            if (AppConfig.isDebugBuild()) {
                clientBuilder.addInterceptor(loggingInterceptor)
                clientBuilder.addNetworkInterceptor(StethoInterceptor())
            }
            clientBuilder.readTimeout(timeout, TimeUnit.SECONDS)
                .connectTimeout(timeout, TimeUnit.SECONDS)
            apiClient.client = clientBuilder.build()
            val hpai = Retrofit.Builder()
                .baseUrl("https://api.shop.example/")
                .client(apiClient.client)
                .addConverterFactory(apiClient.jsonConverterFactory)
                .build()
                .create(HomePageApiInterface::class.java)

            val ctx1 = context
            val criticalCacheTime1 = appPreferences.getCriticalCacheTime()
            val prefs1 = AppPreferences(ctx1)
            val isCacheEnabled1 = prefs1.isApisCacheEnabled()
            val loggingInterceptor1 = HttpLoggingInterceptor().apply {
                level = HttpLoggingInterceptor.Level.HEADERS
                level = HttpLoggingInterceptor.Level.BODY
            }
            val authProvider1 = AlternateBearerTokenProvider(ctx1)
            val headerInterceptor1 = HeaderAuthInterceptor(
                authProvider1, true, criticalCacheTime1, isCacheEnabled1, prefs1, false, "", marketPlaceDomain
            )
            val tokenRefreshInterceptor1 = TokenRefreshInterceptor(
                true, ctx1, prefs1, authProvider1, true, criticalCacheTime1, isCacheEnabled1, false, "", marketPlaceDomain
            )
            val clientBuilder1 = apiClient.client?.newBuilder() ?: OkHttpClient.Builder()

            clientBuilder1.interceptors().clear()
            clientBuilder1.networkInterceptors().clear()
            clientBuilder1.addInterceptor(headerInterceptor1)
            clientBuilder1.addInterceptor(tokenRefreshInterceptor1)
            val timeout1 = prefs1.getEmoneyRequestTimeout()
            if (isCacheEnabled1) {
                val cacheSize1 = prefs1.getCacheSize()
                clientBuilder1.cache(
                    DiskCaches.obtain(
                        File(ctx1.cacheDir, "ShopCache"),
                        1024L * 1024L * (if (cacheSize1 == 0L) 50L else cacheSize1)
                    )
                )
                clientBuilder1.addNetworkInterceptor(MaxAgeCacheInterceptor(criticalCacheTime1))
            }
            if (AppConfig.isDebugBuild()) {
                clientBuilder1.addInterceptor(loggingInterceptor1)
                clientBuilder1.addNetworkInterceptor(StethoInterceptor())
            }
            clientBuilder1.readTimeout(timeout1, TimeUnit.SECONDS)
                .connectTimeout(timeout1, TimeUnit.SECONDS)
            apiClient.client = clientBuilder1.build()
            val mpsdcapi = Retrofit.Builder()
                .baseUrl("https://api.shop.example/")
                .client(apiClient.client)
                .addConverterFactory(apiClient.jsonConverterFactory)
                .build()
                .create(MarketPlaceSkuDiscountsCheckAPiInterface::class.java)

            // Passed to the view model as checkMarketPlaceCytaViaUseCase.
            CytaViaBannerLoader(
                dispatcher = responseMapper,
                repo = HomePageRepositoryImpl(HomePageDataSourceImpl(hpai, mpsdcapi), localDataSourceImpl)
            )
        }
        // Built without any network client. The onboarding use case below receives this same
        // instance as its second argument.
        val apiCacheUseCase = ApiCacheUseCaseImpl(
            ApiCacheRepositoryImpl(
                MPOrderHistoryTransformer()
            )
        )
        // OnBoardingUseCase (onBoardingUseCase)
        val onBoardingUseCase = run {
            val ctx = context
            val prefs = AppPreferences(ctx)
            val isCacheEnabled = prefs.isApisCacheEnabled()
            val cacheTime = prefs.getCacheTime()
            val loggingInterceptor = HttpLoggingInterceptor().apply {
                level = HttpLoggingInterceptor.Level.HEADERS
                level = HttpLoggingInterceptor.Level.BODY
            }
            val authProvider = BearerTokenProvider(ctx)
            // This client targets the VELREREL domain instead of the marketplace domain and never
            // attaches a cache of its own.
            val headerInterceptor = HeaderAuthInterceptor(
                authProvider, false, cacheTime, isCacheEnabled, prefs, false, "", ApiDomain.VELREREL_DOMAIN
            )
            TokenRefreshInterceptor(
                false, ctx, prefs, authProvider, false, cacheTime, isCacheEnabled, false, "", ApiDomain.VELREREL_DOMAIN
            )
            // Starts from the cytaVia block's second client, which used marketplace-domain
            // interceptors. Clearing here is what removes them before the VELREREL-domain header
            // interceptor goes in.
            val clientBuilder = apiClient.client?.newBuilder() ?: OkHttpClient.Builder()

            clientBuilder.interceptors().clear()
            clientBuilder.networkInterceptors().clear()
            clientBuilder.addInterceptor(headerInterceptor)
            if (AppConfig.isDebugBuild()) {
                clientBuilder.addInterceptor(loggingInterceptor)
                clientBuilder.addNetworkInterceptor(StethoInterceptor())
            }
            clientBuilder.readTimeout(30, TimeUnit.SECONDS)
                .connectTimeout(30, TimeUnit.SECONDS)
            apiClient.client = clientBuilder.build()
            // The onboarding service is built against the VELREREL-domain client, while the
            // marketplace onboarding service below uses a marketplace-domain client with the
            // refresh interceptor.
            val obai = Retrofit.Builder()
                .baseUrl("https://api.shop.example/")
                .client(apiClient.client)
                .addConverterFactory(apiClient.jsonConverterFactory)
                .build()
                .create(OnBoardingApiInterface::class.java)

            // The second onboarding client uses the alternate provider with the regular cache time
            // and the true flag, so it gets a cache and a max-age interceptor when enabled.
            val ctx1 = context
            val prefs1 = AppPreferences(ctx1)
            val isCacheEnabled1 = prefs1.isApisCacheEnabled()
            val cacheTime1 = prefs1.getCacheTime()
            val loggingInterceptor1 = HttpLoggingInterceptor().apply {
                level = HttpLoggingInterceptor.Level.HEADERS
                level = HttpLoggingInterceptor.Level.BODY
            }
            val authProvider1 = AlternateBearerTokenProvider(ctx1)
            val headerInterceptor1 = HeaderAuthInterceptor(
                authProvider1, true, cacheTime1, isCacheEnabled1, prefs1, false, "", marketPlaceDomain
            )
            val tokenRefreshInterceptor1 = TokenRefreshInterceptor(
                true, ctx1, prefs1, authProvider1, true, cacheTime1, isCacheEnabled1, false, "", marketPlaceDomain
            )
            val clientBuilder1 = apiClient.client?.newBuilder() ?: OkHttpClient.Builder()

            clientBuilder1.interceptors().clear()
            clientBuilder1.networkInterceptors().clear()
            clientBuilder1.addInterceptor(headerInterceptor1)
            clientBuilder1.addInterceptor(tokenRefreshInterceptor1)
            val timeout1 = prefs1.getEmoneyRequestTimeout()
            if (isCacheEnabled1) {
                val cacheSize1 = prefs1.getCacheSize()
                clientBuilder1.cache(
                    DiskCaches.obtain(
                        File(ctx1.cacheDir, "ShopCache"),
                        1024L * 1024L * (if (cacheSize1 == 0L) 50L else cacheSize1)
                    )
                )
                clientBuilder1.addNetworkInterceptor(MaxAgeCacheInterceptor(cacheTime1))
            }
            if (AppConfig.isDebugBuild()) {
                clientBuilder1.addInterceptor(loggingInterceptor1)
                clientBuilder1.addNetworkInterceptor(StethoInterceptor())
            }
            clientBuilder1.readTimeout(timeout1, TimeUnit.SECONDS)
                .connectTimeout(timeout1, TimeUnit.SECONDS)
            apiClient.client = clientBuilder1.build()
            val mpobai = Retrofit.Builder()
                .baseUrl("https://api.shop.example/")
                .client(apiClient.client)
                .addConverterFactory(apiClient.jsonConverterFactory)
                .build()
                .create(MarketPlaceOnBoardingApiInterface::class.java)

            // The repository again receives its own LocalDataSourceImpl; apiCacheUseCase is the
            // only object from outside this block that reaches the use case.
            val remote = OnBoardingRemoteDataSourceImpl(obai, mpobai)
            val repo = OnBoardingRepositoryImpl(
                remote,
                LocalDataSourceImpl(AppPreferences(context))
            )
            // CoroutinesProviderImpl wraps a ResponseMapper of its own, separate from the mappers
            // handed to the loaders.
            OnBoardingUseCaseImpl(
                repo,
                apiCacheUseCase,
                CoroutinesProviderImpl(ResponseMapper())
            )
        }

        // One ObneRixManager goes both into RecommendedSkusLoader and directly to the view model
        // as marketUpUpdateProductWithCartUseCase. Both therefore hold the same instance.
        val obneRixManager = ObneRixManager(
            FirebaseMarketPlaceUpdatesDataSource.getInstance(),
            LocalDataSourceImpl(appPreferences)
        )

        // RecommendedSkusLoader (recommendedSkusLoader)
        val recommendedSkusLoader = run {
            // The Firebase repository uses no OkHttp client. It combines SellerMapper, a fresh
            // local data source and FirestoreCartDataSource, and feeds only the
            // FirebaseCartProductsUseCase below.
            val firebaseRepository = FirebaseRepositoryImpl(
                SellerMapper(),
                LocalDataSourceImpl(AppPreferences(context)),
                FirestoreCartDataSource()
            )
            val ctx = context
            // Single client with the same settings as pageFetcherThree's first client: alternate
            // provider, critical cache time, refresh interceptor, preference timeout, and a cache
            // when enabled.
            val criticalCacheTime = appPreferences.getCriticalCacheTime()
            val prefs = AppPreferences(ctx)
            val isCacheEnabled = prefs.isApisCacheEnabled()
            val loggingInterceptor = HttpLoggingInterceptor().apply {
                level = HttpLoggingInterceptor.Level.HEADERS
                level = HttpLoggingInterceptor.Level.BODY
            }
            val authProvider = AlternateBearerTokenProvider(ctx)
            val headerInterceptor = HeaderAuthInterceptor(
                authProvider, true, criticalCacheTime, isCacheEnabled, prefs, false, "", marketPlaceDomain
            )
            val tokenRefreshInterceptor = TokenRefreshInterceptor(
                true, ctx, prefs, authProvider, true, criticalCacheTime, isCacheEnabled, false, "", marketPlaceDomain
            )
            // Starts from the second onboarding client built above.
            val clientBuilder = apiClient.client?.newBuilder() ?: OkHttpClient.Builder()

            clientBuilder.interceptors().clear()
            clientBuilder.networkInterceptors().clear()
            clientBuilder.addInterceptor(headerInterceptor)
            clientBuilder.addInterceptor(tokenRefreshInterceptor)
            val timeout = prefs.getEmoneyRequestTimeout()
            if (isCacheEnabled) {
                val cacheSize = prefs.getCacheSize()
                clientBuilder.cache(
                    DiskCaches.obtain(
                        File(ctx.cacheDir, "ShopCache"),
                        1024L * 1024L * (if (cacheSize == 0L) 50L else cacheSize)
                    )
                )
                clientBuilder.addNetworkInterceptor(MaxAgeCacheInterceptor(criticalCacheTime))
            }
            if (AppConfig.isDebugBuild()) {
                clientBuilder.addInterceptor(loggingInterceptor)
                clientBuilder.addNetworkInterceptor(StethoInterceptor())
            }
            clientBuilder.readTimeout(timeout, TimeUnit.SECONDS)
                .connectTimeout(timeout, TimeUnit.SECONDS)
            apiClient.client = clientBuilder.build()
            val service = Retrofit.Builder()
                .baseUrl("https://api.shop.example/")
                .client(apiClient.client)
                .addConverterFactory(apiClient.jsonConverterFactory)
                .build()
                .create(RecommendedMarketPlaceSkusApiService::class.java)
            val remote = RecommendedSkusRemoteDataSourceImpl(service)
            // Uses the shared localDataSourceImpl, making this the only repository outside the
            // home page ones that does.
            val recommendedSkusRepository = RecommendedSkusRepositoryImpl(remote, localDataSourceImpl)

            // The loader takes its mapper, the recommended repository, a cart products use case
            // with its own coroutine provider, a CartQuantityApplier, and the shared
            // ObneRixManager.
            RecommendedSkusLoader(
                ResponseMapper(),
                recommendedSkusRepository,
                FirebaseCartProductsUseCase(
                    firebaseRepository,
                    CoroutinesProviderImpl(ResponseMapper())
                ),
                CartQuantityApplier(),
                obneRixManager
            )
        }


        // Wraps the shared appPreferences and reaches the view model as
        // isChildPackingUnitEnabledUsesCase.
        val appPreferencesDataSource = ChildPackingUnitUseCaseImpl(appPreferences)
        // GetAppCurrencyUseCase (getAppCurrencyUseCase)
        val getAppCurrencyUseCase = run {
            val ctx = context
            val prefs = AppPreferences(ctx)
            val isCacheEnabled = prefs.isApisCacheEnabled()
            val cacheTime = prefs.getCacheTime()
            val loggingInterceptor = HttpLoggingInterceptor().apply {
                level = HttpLoggingInterceptor.Level.HEADERS
                level = HttpLoggingInterceptor.Level.BODY
            }
            val authProvider = BearerTokenProvider(ctx)
            // This is the only header interceptor here with the sixth argument set to true. It
            // targets the VELREREL domain and uses a fixed 30-second timeout.
            val headerInterceptor = HeaderAuthInterceptor(
                authProvider, false, cacheTime, isCacheEnabled, prefs, true, "", ApiDomain.VELREREL_DOMAIN
            )
            TokenRefreshInterceptor(
                false, ctx, prefs, authProvider, false, cacheTime, isCacheEnabled, true, "", ApiDomain.VELREREL_DOMAIN
            )
            // Last client built in this method. It starts from the recommended SKUs client and,
            // having no cache block, keeps that client's cache when caching is enabled.
            val clientBuilder = apiClient.client?.newBuilder() ?: OkHttpClient.Builder()

            clientBuilder.interceptors().clear()
            clientBuilder.networkInterceptors().clear()
            clientBuilder.addInterceptor(headerInterceptor)

            if (AppConfig.isDebugBuild()) {
                clientBuilder.addInterceptor(loggingInterceptor)
                clientBuilder.addNetworkInterceptor(StethoInterceptor())
            }
            clientBuilder.readTimeout(30, TimeUnit.SECONDS)
                .connectTimeout(30, TimeUnit.SECONDS)
            // This client stays in ApiClient after create returns, so the first block of the next
            // create call builds its client from this one.
            apiClient.client = clientBuilder.build()
            val csai = Retrofit.Builder()
                .baseUrl("https://api.shop.example/")
                .client(apiClient.client)
                .addConverterFactory(apiClient.jsonConverterFactory)
                .build()
                .create(CountrySettingsApiInterface::class.java)
            // Chain runs country settings service, then remote data source, then a repository that
            // also holds a local data source over the shared appPreferences, then
            // GetAppCurrencyUseCase.
            val remote = CountrySettingsRemoteDataSrcImpl(csai)
            val localDataSource = LocalDataSourceImpl(appPreferences)

            val countriesRepository = CountriesRepositoryImpl(remote, localDataSource)
            GetAppCurrencyUseCase(countriesRepository)
        }
        // Named arguments pair each built object with its view model parameter, and the names
        // often differ. For example, pageFetcherTwo goes to getHomePageTVBannerUserCase, and
        // dispatchedProductsRepository goes to getHomePageVideoBannerUserCase. When rewiring, go
        // by these names rather than the variable names.
        return MarketPlaceHomeViewModel(
            getHomePageTVBannerUserCase = pageFetcherTwo,
            getCatalogSectionsUseCase = catalogSectionsUseCase,
            getHomePageVideoBannerUserCase = dispatchedProductsRepository,
            getHomePageSkeletonUseCase = homePageSkeletonLoader,
            getMarketPlaceOrderTrackingUseCase = pageFetcherThree,
            getMarketPlaceSellersUseCase = pageFetcherFour,
            checkMarketPlaceCytaViaUseCase = cytaViaBannerLoader,
            onBoardingUseCase = onBoardingUseCase,
            getRecommendedMarketPlaceSkusUseCase = recommendedSkusLoader,
            getAppCurrencyUseCase = getAppCurrencyUseCase,
            isChildPackingUnitEnabledUsesCase = appPreferencesDataSource,
            marketUpUpdateProductWithCartUseCase = obneRixManager
        ) as T
    }

}
