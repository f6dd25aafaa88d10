/*
 * Builds the whole dependency graph of SuperAppHomeViewModel by hand each time a view model is
 * requested. The work runs as a chain of client blocks. Each block reads network preferences,
 * creates a token provider and interceptors, and derives a builder from the client ApiClient
 * currently holds. It then strips that builder's interceptors, sets the cache, debugging
 * interceptors and timeouts, installs the result with ApiClient.setClient, and straight away
 * creates one or two Retrofit services on it. Retrofit keeps the client it was built with, so
 * services that share one base URL still end up on different clients, and the order of blocks
 * decides which interceptors each service gets. The services are wrapped into data sources,
 * repositories, loaders and use cases, some of which share a repository or preference instance,
 * and create leaves ApiClient holding the client of the last block.
 */
package com.velrerel.superapp.view

import tvbanner.HomePageTvBannerUseCase
import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.network.ApiClient
import app.network.ApiDomain
import app.network.DiskCaches
import app.network.MaxAgeCacheInterceptor
import app.network.auth.AlternateBearerTokenProvider
import app.network.auth.BearerTokenProvider
import app.prefs.AppPreferences
import app.settings3.AppConfig
import app.local.settings.LocalDataSourceImpl
import app.settings2.SettingsUseCaseImpl
import obnerix.ObneRixManager
import obnerix.FirebaseMarketPlaceUpdatesDataSource
import com.facebook.stetho.okhttp3.StethoInterceptor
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
import com.velrerel.talabatbase.core.remote.countrySettings.CountrySettingsApiInterface
import com.velrerel.basemodule.data.remote.countrySettings.CountrySettingsRemoteDataSrcImpl
import com.velrerel.emoneymodule.core.data.remote.checkeligibility.CheckEligibilityApiInterface
import com.velrerel.emoneymodule.core.data.remote.checkeligibility.CheckEligibilityRemoteDataSrcImpl
import com.velrerel.homepage.core.data.remote.homepageskeleton.HomePageApiInterface
import com.velrerel.homepage.core.data.remote.homepageskeleton.HomePageDataSourceImpl
import com.velrerel.homepage.core.data.remote.homepageskeleton.MarketPlaceSkuDiscountsCheckAPiInterface
import com.velrerel.homepage.core.data.remote.recommended.RecommendedMarketPlaceSkusApiService
import com.velrerel.talabatbase.core.remote.mpsettings.MPSettingsApiInterface
import com.velrerel.talabatbase.core.remote.mpsettings.MPSettingsRemoteDataSourceImpl
import com.velrerel.talabatbase.core.remote.settings.SettingsApiInterface
import com.velrerel.talabatbase.core.remote.settings.SettingsRemoteDataSourceImpl
import data.home.HomeLocalDataSourceImpl
import app.homepage.HomePageSkeletonLoader
import app.homepage.PageFetcherFour
import app.homepage.PageFetcherOne
import app.homepage.PageFetcherTwo
import app.homepage.RecommendedSkusLoader
import app.homepage.CytaViaBannerLoader
import app.homepage.repository.HomePageRepositoryImpl
import app.homepage.repository.RecommendedSkusRepositoryImpl
import com.velrerel.homepage.core.data.remote.recommended.RecommendedSkusRemoteDataSourceImpl
import app.homesearch.repository.DispatchedProductsRepository
import app.apicache.ApiCacheRepositoryImpl
import app.apicache2.ApiCacheUseCaseImpl
import app.cart.firestore.FirestoreCartDataSource
import app.cart.utils.CartQuantityApplier
import app.config2.ConfigUseCaseImpl
import app.countries.data.CountriesRepositoryImpl
import app.emoney.eligibility.CheckEligibilityUseCaseImpl
import app.firebase.cart.FirebaseCartProductsUseCase
import app.loyalty.data.LoyaltyProfileRepositoryImpl
import app.loyalty2.LoyaltyProfileUseCaseImpl
import app.prefs2.PrefFlagReader
import app.repo.firebase.FirebaseRepositoryImpl
import app.result2.CoroutinesProviderImpl
import app.settings.SettingsFetcher
import ixravik.IxraVikUseCaseImpl
import emoney.status.impl.IxraVikRepositoryImpl
import eligibility.CashinEligibilityMapper
import mp.settings.MPSettingsRepositoryImpl
import onboarding2.OnBoardingRepositoryImpl
import products.ProductsChecker
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import app.config.impl.ConfigCoordinator
import app.apicache.impl.MPOrderHistoryTransformer
import app.coroutines2.ResponseMapper
import app.settings4.SettingsCoordinator
import seller.SellerMapper
import app.country.settings.GetAppCurrencyUseCase
import app.emoney.eligibility2.CheckEligibilityRepository
import userprefs.UserPrefsRepositoryImpl
import app.homepage.PageFetcherThree
import homeproducts.HomePageProductsLoader

/**
 * Factory handed to ViewModelProvider. It keeps only the context and rebuilds every dependency on
 * each create call. The repositories, use cases and preference objects it makes are therefore not
 * reused between two view models it creates; only state held elsewhere, such as the client stored
 * in ApiClient, carries over.
 */
@StabilityInferred(parameters = 0)
class SuperAppHomeViewModelFactory(private val context: Context) : ViewModelProvider.Factory {
    /**
     * modelClass is never read: the method always builds SuperAppHomeViewModel and casts it to T.
     * Because of erasure the cast is unchecked, so a caller asking for another class gets no error
     * here; a ClassCastException shows up only where the result is used as that class. Each call
     * also replaces the ApiClient client 22 times, so code that builds services from
     * ApiClient.getClient() while create runs can pick up any of these clients.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Shared preference instance. It backs localDataSourceImpl, the settings, config, loyalty
        // and user-preference objects, and it is where the emoney and critical cache times are
        // read for later blocks. Each client block still makes its own AppPreferences from the
        // same context for its cache flag, size, time and timeout.
        val appPreferences = AppPreferences(this.context)
        // localDataSourceImpl is the one instance given to most HomePageRepositoryImpl objects,
        // the recommended SKUs repository and the loyalty repository. The currency, products,
        // Firebase, ObneRix and onboarding paths each get their own LocalDataSourceImpl instead.
        val localDataSourceImpl = LocalDataSourceImpl(appPreferences)
        // Every block copies this.context into a local like this one; they are the same object, so
        // all cache directories and preferences come from one context.
        val context = this.context
        // Three ApiDomain values appear in this method: this one, MARKETPLACE_DOMAIN and
        // SUPER_APP_DOMAIN. Each block passes one of them as the last argument to both of its
        // interceptors, and nothing else here reads them.
        val apiDomain = ApiDomain.VELREREL_DOMAIN
        // Flags are read from a fresh AppPreferences when the block runs, so a later change to the
        // cache flag, cache size, cache time or timeout affects only view models created after it.
        val appPreferences2 = AppPreferences(context)
        // Read once per block and used twice: it goes to both interceptors and, in blocks that
        // attach a disk cache, it is the gate for that cache.
        val is_apis_cache_enabled = appPreferences2.isApisCacheEnabled()
        // In a cached block this value goes both to the interceptors and to
        // MaxAgeCacheInterceptor; in uncached blocks it reaches only the interceptors.
        val cache_time = appPreferences2.getCacheTime()
        val httpLoggingInterceptor = HttpLoggingInterceptor()
        val level = HttpLoggingInterceptor.Level.HEADERS
        httpLoggingInterceptor.level = level
        // The level is set twice and the later assignment wins. Every logging interceptor in this
        // method, which reuses level and level2, therefore ends at BODY and logs headers and
        // bodies.
        val level2 = HttpLoggingInterceptor.Level.BODY
        httpLoggingInterceptor.level = level2
        // This block uses BearerTokenProvider. Every block with AlternateBearerTokenProvider
        // instead adds its token interceptor to the chain and takes the emoney request timeout
        // rather than 30 seconds.
        val bearerTokenProvider = BearerTokenProvider(context)
        // In every block the header interceptor's second argument is true exactly when that block
        // also attaches the disk cache, as here, and false in the blocks without one.
        val headerDomainInterceptorFifth = HeaderDomainInterceptorFifth(bearerTokenProvider, true, cache_time, is_apis_cache_enabled, appPreferences2, false, "", apiDomain)
        val tokenRefreshInterceptor5 = TokenRefreshInterceptor5(false, context, appPreferences2, bearerTokenProvider, true, cache_time, is_apis_cache_enabled, false, "", apiDomain)
        // The builder is copied from whatever client ApiClient holds, so any setting not reset
        // below carries over, such as a cache attached by an earlier block or the write timeout.
        // Only when ApiClient has no client does the chain start from OkHttp defaults.
        val newBuilder = ApiClient.getClient()?.newBuilder() ?: OkHttpClient.Builder()
        // Clearing both lists drops the interceptors copied from the previous client. Without it
        // each block would stack its interceptors, loggers and Stetho on top of all the earlier
        // ones.
        newBuilder.interceptors().clear()
        newBuilder.networkInterceptors().clear()
        // Application interceptors run in the order they are added. The header interceptor sees
        // each request first, and the logger added later sees the request as this interceptor
        // passed it on.
        newBuilder.addInterceptor(headerDomainInterceptorFifth)
        // Only this flag decides whether the block attaches a cache; when it is false the block
        // sets no cache itself.
        if (is_apis_cache_enabled) {
            // Every cache-enabled block in this method points at the same "HttpCache" directory
            // under the app cache dir. All of them therefore use one shared Cache object on that
            // directory.
            val file = File(context.cacheDir, "HttpCache")
            // The stored size is multiplied by 1024 * 1024, so it is treated as megabytes. A zero
            // becomes 50, giving 52,428,800 bytes, and a stored 10 gives 10,485,760. Only exactly
            // zero is replaced; any other value passes through unchanged.
            var cache_size = appPreferences2.getCacheSize()
            if (cache_size == 0L) {
                cache_size = 50L
            }
            newBuilder.cache(DiskCaches.obtain(file, cache_size * 1024 * 1024))
            // As a network interceptor it runs between the cache and the network. It sees only
            // requests that actually go out, and any response it changes is what the cache stores.
            newBuilder.addNetworkInterceptor(MaxAgeCacheInterceptor(cache_time))
        }
        // Outside release builds every block adds the HTTP logger as the last application
        // interceptor and Stetho as a network interceptor, after MaxAgeCacheInterceptor when a
        // cache was attached. Release clients carry neither.
        if (AppConfig.isNotRelease()) {
            newBuilder.addInterceptor(httpLoggingInterceptor)
            newBuilder.addNetworkInterceptor(StethoInterceptor())
        }
        // Bearer-provider blocks use a fixed 30 seconds for both read and connect timeouts.
        newBuilder.readTimeout(30L, TimeUnit.SECONDS).connectTimeout(30L, TimeUnit.SECONDS)
        // The Retrofit call below depends on this replacement. The next block reads this client
        // back through getClient and derives its own builder from it.
        ApiClient.setClient(newBuilder.build())
        // Retrofit keeps the client passed at build time, so this service stays on the client just
        // installed even after later blocks call setClient. Building it after the next setClient
        // would tie it to the next block's interceptors instead.
        val homePageApiInterface = Retrofit.Builder().baseUrl("https://api.wholesale.example/").client(ApiClient.getClient()).addConverterFactory(ApiClient.getJsonConverterFactory()).build().create(HomePageApiInterface::class.java)
        val context2 = this.context
        // Marketplace domain, used by whichever later blocks pass apiDomain2 to their
        // interceptors.
        val apiDomain2 = ApiDomain.MARKETPLACE_DOMAIN
        val appPreferences3 = AppPreferences(context2)
        val is_apis_cache_enabled2 = appPreferences3.isApisCacheEnabled()
        val cache_time2 = appPreferences3.getCacheTime()
        val httpLoggingInterceptor2 = HttpLoggingInterceptor()
        httpLoggingInterceptor2.level = level
        httpLoggingInterceptor2.level = level2
        // Blocks built on AlternateBearerTokenProvider add both the header interceptor and the
        // token interceptor to the chain.
        val alternateBearerTokenProvider = AlternateBearerTokenProvider(context2)
        val headerInjectInterceptor4 = HeaderInjectInterceptor4(alternateBearerTokenProvider, false, cache_time2, is_apis_cache_enabled2, appPreferences3, false, "", apiDomain2)
        val tokenRefreshRetryInterceptor = TokenRefreshRetryInterceptor(true, context2, appPreferences3, alternateBearerTokenProvider, false, cache_time2, is_apis_cache_enabled2, false, "", apiDomain2)
        val newBuilder2 = ApiClient.getClient()?.newBuilder() ?: OkHttpClient.Builder()
        newBuilder2.interceptors().clear()
        newBuilder2.networkInterceptors().clear()
        newBuilder2.addInterceptor(headerInjectInterceptor4)
        // Added after the header interceptor, the token interceptor runs second on each request
        // and sees the request as the header interceptor passed it on.
        newBuilder2.addInterceptor(tokenRefreshRetryInterceptor)
        // The emoney request timeout is used for both read and connect, in seconds; a stored 45
        // gives 45-second timeouts. Nothing replaces a zero here, and OkHttp reads 0 as no
        // timeout.
        val emoney_request_timeout = appPreferences3.getEmoneyRequestTimeout()
        if (AppConfig.isNotRelease()) {
            newBuilder2.addInterceptor(httpLoggingInterceptor2)
            newBuilder2.addNetworkInterceptor(StethoInterceptor())
        }
        newBuilder2.readTimeout(emoney_request_timeout, TimeUnit.SECONDS).connectTimeout(emoney_request_timeout, TimeUnit.SECONDS)
        ApiClient.setClient(newBuilder2.build())
        // The discounts service is built on the alternate-provider, marketplace-domain client,
        // while the home page service came from the bearer-provider client. The data source below
        // combines both.
        val marketPlaceSkuDiscountsCheckAPiInterface = Retrofit.Builder().baseUrl("https://api.wholesale.example/").client(ApiClient.getClient()).addConverterFactory(ApiClient.getJsonConverterFactory()).build().create(MarketPlaceSkuDiscountsCheckAPiInterface::class.java)
        // Every HomePageDataSourceImpl in this method pairs a HomePageApiInterface from a
        // BearerTokenProvider block with a MarketPlaceSkuDiscountsCheckAPiInterface from the
        // AlternateBearerTokenProvider block that follows it.
        val homePageDataSourceImpl = HomePageDataSourceImpl(homePageApiInterface, marketPlaceSkuDiscountsCheckAPiInterface)
        // homePageRepositoryImpl is shared by PageFetcherOne, DispatchedProductsRepository and
        // PageFetcherThree.
        val homePageRepositoryImpl = HomePageRepositoryImpl(homePageDataSourceImpl, localDataSourceImpl)
        val context3 = this.context
        val appPreferences4 = AppPreferences(context3)
        val is_apis_cache_enabled3 = appPreferences4.isApisCacheEnabled()
        val cache_time3 = appPreferences4.getCacheTime()
        val httpLoggingInterceptor3 = HttpLoggingInterceptor()
        httpLoggingInterceptor3.level = level
        httpLoggingInterceptor3.level = level2
        val bearerTokenProvider2 = BearerTokenProvider(context3)
        val headerAuthDomainInterceptor = HeaderAuthDomainInterceptor(bearerTokenProvider2, false, cache_time3, is_apis_cache_enabled3, appPreferences4, false, "", apiDomain)
        val tokenRetryInterceptor6 = TokenRetryInterceptor6(false, context3, appPreferences4, bearerTokenProvider2, false, cache_time3, is_apis_cache_enabled3, false, "", apiDomain)
        val newBuilder3 = ApiClient.getClient()?.newBuilder() ?: OkHttpClient.Builder()
        newBuilder3.interceptors().clear()
        newBuilder3.networkInterceptors().clear()
        newBuilder3.addInterceptor(headerAuthDomainInterceptor)
        if (AppConfig.isNotRelease()) {
            newBuilder3.addInterceptor(httpLoggingInterceptor3)
            newBuilder3.addNetworkInterceptor(StethoInterceptor())
        }
        newBuilder3.readTimeout(30L, TimeUnit.SECONDS).connectTimeout(30L, TimeUnit.SECONDS)
        ApiClient.setClient(newBuilder3.build())
        // Settings path: a remote data source on this block's client, HomeLocalDataSourceImpl over
        // the shared appPreferences and a CoroutinesProviderImpl with its own ResponseMapper are
        // combined by SettingsCoordinator and SettingsUseCaseImpl.
        val settingsUseCaseImpl = SettingsUseCaseImpl(SettingsCoordinator(SettingsRemoteDataSourceImpl(Retrofit.Builder().baseUrl("https://api.wholesale.example/").client(ApiClient.getClient()).addConverterFactory(ApiClient.getJsonConverterFactory()).build().create(SettingsApiInterface::class.java)), HomeLocalDataSourceImpl(appPreferences)), CoroutinesProviderImpl(ResponseMapper()), appPreferences)
        val context4 = this.context
        val appPreferences5 = AppPreferences(context4)
        val is_apis_cache_enabled4 = appPreferences5.isApisCacheEnabled()
        val cache_time4 = appPreferences5.getCacheTime()
        val httpLoggingInterceptor4 = HttpLoggingInterceptor()
        httpLoggingInterceptor4.level = level
        httpLoggingInterceptor4.level = level2
        val bearerTokenProvider3 = BearerTokenProvider(context4)
        // The header interceptor gets true as its sixth argument here, and the token interceptor
        // gets true in the matching position; the blocks before this one passed false there.
        val headerDomainAuthInterceptor = HeaderDomainAuthInterceptor(bearerTokenProvider3, false, cache_time4, is_apis_cache_enabled4, appPreferences5, true, "", apiDomain)
        val tokenReauthInterceptor = TokenReauthInterceptor(false, context4, appPreferences5, bearerTokenProvider3, false, cache_time4, is_apis_cache_enabled4, true, "", apiDomain)
        val newBuilder4 = ApiClient.getClient()?.newBuilder() ?: OkHttpClient.Builder()
        newBuilder4.interceptors().clear()
        newBuilder4.networkInterceptors().clear()
        newBuilder4.addInterceptor(headerDomainAuthInterceptor)
        if (AppConfig.isNotRelease()) {
            newBuilder4.addInterceptor(httpLoggingInterceptor4)
            newBuilder4.addNetworkInterceptor(StethoInterceptor())
        }
        newBuilder4.readTimeout(30L, TimeUnit.SECONDS).connectTimeout(30L, TimeUnit.SECONDS)
        ApiClient.setClient(newBuilder4.build())
        // Config path built the same way on this block's client; ConfigUseCaseImpl also receives
        // the shared appPreferences.
        val configUseCaseImpl = ConfigUseCaseImpl(ConfigCoordinator(ConfigRemoteDataSourceImpl(Retrofit.Builder().baseUrl("https://api.wholesale.example/").client(ApiClient.getClient()).addConverterFactory(ApiClient.getJsonConverterFactory()).build().create(ConfigApiInterface::class.java))), appPreferences, CoroutinesProviderImpl(ResponseMapper()))
        val context5 = this.context
        val appPreferences6 = AppPreferences(context5)
        val is_apis_cache_enabled5 = appPreferences6.isApisCacheEnabled()
        val cache_time5 = appPreferences6.getCacheTime()
        val httpLoggingInterceptor5 = HttpLoggingInterceptor()
        httpLoggingInterceptor5.level = level
        httpLoggingInterceptor5.level = level2
        val alternateBearerTokenProvider2 = AlternateBearerTokenProvider(context5)
        // The first alternate-provider block used the marketplace domain, but this one passes the
        // VELREREL domain; its chain still holds both interceptors and uses the emoney timeout.
        val headerDomainAuthInterceptor2 = HeaderDomainAuthInterceptor(alternateBearerTokenProvider2, false, cache_time5, is_apis_cache_enabled5, appPreferences6, false, "", apiDomain)
        val tokenRenewInterceptor = TokenRenewInterceptor(true, context5, appPreferences6, alternateBearerTokenProvider2, false, cache_time5, is_apis_cache_enabled5, false, "", apiDomain)
        val newBuilder5 = ApiClient.getClient()?.newBuilder() ?: OkHttpClient.Builder()
        newBuilder5.interceptors().clear()
        newBuilder5.networkInterceptors().clear()
        newBuilder5.addInterceptor(headerDomainAuthInterceptor2)
        newBuilder5.addInterceptor(tokenRenewInterceptor)
        val emoney_request_timeout2 = appPreferences6.getEmoneyRequestTimeout()
        if (AppConfig.isNotRelease()) {
            newBuilder5.addInterceptor(httpLoggingInterceptor5)
            newBuilder5.addNetworkInterceptor(StethoInterceptor())
        }
        newBuilder5.readTimeout(emoney_request_timeout2, TimeUnit.SECONDS).connectTimeout(emoney_request_timeout2, TimeUnit.SECONDS)
        ApiClient.setClient(newBuilder5.build())
        // IxraVik path: the API interface from this block's client feeds the remote data source,
        // repository and use case, which has a coroutines provider of its own.
        val ixraVikUseCaseImpl = IxraVikUseCaseImpl(IxraVikRepositoryImpl(IxraVikRemoteDataSourceImpl(Retrofit.Builder().baseUrl("https://api.wholesale.example/").client(ApiClient.getClient()).addConverterFactory(ApiClient.getJsonConverterFactory()).build().create(IxraVikApiInterface::class.java))), CoroutinesProviderImpl(ResponseMapper()))
        // PageFetcherOne reuses homePageRepositoryImpl, so no client block is needed for it.
        val pageFetcherOne = PageFetcherOne(ResponseMapper(), homePageRepositoryImpl)
        val context6 = this.context
        val appPreferences7 = AppPreferences(context6)
        val is_apis_cache_enabled6 = appPreferences7.isApisCacheEnabled()
        val cache_time6 = appPreferences7.getCacheTime()
        val httpLoggingInterceptor6 = HttpLoggingInterceptor()
        httpLoggingInterceptor6.level = level
        httpLoggingInterceptor6.level = level2
        val bearerTokenProvider4 = BearerTokenProvider(context6)
        // The header interceptor here again gets true as its sixth argument, and the token
        // interceptor gets true in its eighth.
        val domainHeaderInterceptor = DomainHeaderInterceptor(bearerTokenProvider4, false, cache_time6, is_apis_cache_enabled6, appPreferences7, true, "", apiDomain)
        val tokenRefreshInterceptorFirst = TokenRefreshInterceptorFirst(false, context6, appPreferences7, bearerTokenProvider4, false, cache_time6, is_apis_cache_enabled6, true, "", apiDomain)
        val newBuilder6 = ApiClient.getClient()?.newBuilder() ?: OkHttpClient.Builder()
        newBuilder6.interceptors().clear()
        newBuilder6.networkInterceptors().clear()
        newBuilder6.addInterceptor(domainHeaderInterceptor)
        if (AppConfig.isNotRelease()) {
            newBuilder6.addInterceptor(httpLoggingInterceptor6)
            newBuilder6.addNetworkInterceptor(StethoInterceptor())
        }
        newBuilder6.readTimeout(30L, TimeUnit.SECONDS).connectTimeout(30L, TimeUnit.SECONDS)
        ApiClient.setClient(newBuilder6.build())
        // The currency use case reads country settings through this block's client. Its
        // CountriesRepositoryImpl gets a new LocalDataSourceImpl over appPreferences instead of
        // localDataSourceImpl.
        val getAppCurrencyUseCase = GetAppCurrencyUseCase(CountriesRepositoryImpl(CountrySettingsRemoteDataSrcImpl(Retrofit.Builder().baseUrl("https://api.wholesale.example/").client(ApiClient.getClient()).addConverterFactory(ApiClient.getJsonConverterFactory()).build().create(CountrySettingsApiInterface::class.java)), LocalDataSourceImpl(appPreferences)))
        val context7 = this.context
        val appPreferences8 = AppPreferences(context7)
        val is_apis_cache_enabled7 = appPreferences8.isApisCacheEnabled()
        val cache_time7 = appPreferences8.getCacheTime()
        val httpLoggingInterceptor7 = HttpLoggingInterceptor()
        httpLoggingInterceptor7.level = level
        httpLoggingInterceptor7.level = level2
        val alternateBearerTokenProvider3 = AlternateBearerTokenProvider(context7)
        // The alternate provider is paired here with the VELREREL domain, like the earlier IxraVik
        // block, and the chain holds both interceptors.
        val domainHeaderInterceptorFirst = DomainHeaderInterceptor(alternateBearerTokenProvider3, false, cache_time7, is_apis_cache_enabled7, appPreferences8, false, "", apiDomain)
        val tokenRefreshInterceptorSecond = TokenRefreshInterceptorSecond(true, context7, appPreferences8, alternateBearerTokenProvider3, false, cache_time7, is_apis_cache_enabled7, false, "", apiDomain)
        val newBuilder7 = ApiClient.getClient()?.newBuilder() ?: OkHttpClient.Builder()
        newBuilder7.interceptors().clear()
        newBuilder7.networkInterceptors().clear()
        newBuilder7.addInterceptor(domainHeaderInterceptorFirst)
        newBuilder7.addInterceptor(tokenRefreshInterceptorSecond)
        val emoney_request_timeout3 = appPreferences8.getEmoneyRequestTimeout()
        if (AppConfig.isNotRelease()) {
            newBuilder7.addInterceptor(httpLoggingInterceptor7)
            newBuilder7.addNetworkInterceptor(StethoInterceptor())
        }
        newBuilder7.readTimeout(emoney_request_timeout3, TimeUnit.SECONDS).connectTimeout(emoney_request_timeout3, TimeUnit.SECONDS)
        ApiClient.setClient(newBuilder7.build())
        // Eligibility path: the remote data source and CashinEligibilityMapper feed
        // CheckEligibilityRepository, which the use case wraps with its own coroutines provider.
        val checkEligibilityUseCaseImpl = CheckEligibilityUseCaseImpl(CheckEligibilityRepository(CheckEligibilityRemoteDataSrcImpl(Retrofit.Builder().baseUrl("https://api.wholesale.example/").client(ApiClient.getClient()).addConverterFactory(ApiClient.getJsonConverterFactory()).build().create(CheckEligibilityApiInterface::class.java)), CashinEligibilityMapper()), CoroutinesProviderImpl(ResponseMapper()))
        // responseMapper is kept for PageFetcherTwo, which is built after the next two blocks.
        val responseMapper = ResponseMapper()
        val context8 = this.context
        // This block takes the emoney cache time from the shared appPreferences instead of
        // getCacheTime. The value goes to both interceptors and to MaxAgeCacheInterceptor.
        val emoneyCacheTime = appPreferences.getEmoneyCacheTime()
        val appPreferences9 = AppPreferences(context8)
        val is_apis_cache_enabled8 = appPreferences9.isApisCacheEnabled()
        val httpLoggingInterceptor8 = HttpLoggingInterceptor()
        httpLoggingInterceptor8.level = level
        httpLoggingInterceptor8.level = level2
        val bearerTokenProvider5 = BearerTokenProvider(context8)
        // Despite its name, tokenRefreshInterceptorFourth holds a HeaderDomainInterceptorFourth
        // and is the header interceptor added to this chain.
        val tokenRefreshInterceptorFourth = HeaderDomainInterceptorFourth(bearerTokenProvider5, true, emoneyCacheTime, is_apis_cache_enabled8, appPreferences9, false, "", apiDomain)
        val tokenRefreshInterceptorThird = TokenRefreshInterceptorThird(false, context8, appPreferences9, bearerTokenProvider5, true, emoneyCacheTime, is_apis_cache_enabled8, false, "", apiDomain)
        val newBuilder8 = ApiClient.getClient()?.newBuilder() ?: OkHttpClient.Builder()
        newBuilder8.interceptors().clear()
        newBuilder8.networkInterceptors().clear()
        newBuilder8.addInterceptor(tokenRefreshInterceptorFourth)
        if (is_apis_cache_enabled8) {
            val file2 = File(context8.cacheDir, "HttpCache")
            var cache_size2 = appPreferences9.getCacheSize()
            if (cache_size2 == 0L) {
                cache_size2 = 50L
            }
            newBuilder8.cache(DiskCaches.obtain(file2, cache_size2 * 1024 * 1024))
            newBuilder8.addNetworkInterceptor(MaxAgeCacheInterceptor(emoneyCacheTime))
        }
        if (AppConfig.isNotRelease()) {
            newBuilder8.addInterceptor(httpLoggingInterceptor8)
            newBuilder8.addNetworkInterceptor(StethoInterceptor())
        }
        newBuilder8.readTimeout(30L, TimeUnit.SECONDS).connectTimeout(30L, TimeUnit.SECONDS)
        ApiClient.setClient(newBuilder8.build())
        // Second HomePageApiInterface, on the client with the emoney cache time; it pairs with the
        // discounts service of the next block.
        val homePageApiInterface2 = Retrofit.Builder().baseUrl("https://api.wholesale.example/").client(ApiClient.getClient()).addConverterFactory(ApiClient.getJsonConverterFactory()).build().create(HomePageApiInterface::class.java)
        val context9 = this.context
        // SUPER_APP_DOMAIN is used by the later blocks that pass apiDomain3 to their interceptors.
        val apiDomain3 = ApiDomain.SUPER_APP_DOMAIN
        // The critical cache time is read from the shared appPreferences. Later blocks read it
        // again at their own point in the method, into criticalCacheTime2 to criticalCacheTime5.
        val criticalCacheTime = appPreferences.getCriticalCacheTime()
        val appPreferences10 = AppPreferences(context9)
        val is_apis_cache_enabled9 = appPreferences10.isApisCacheEnabled()
        val httpLoggingInterceptor9 = HttpLoggingInterceptor()
        httpLoggingInterceptor9.level = level
        httpLoggingInterceptor9.level = level2
        val alternateBearerTokenProvider4 = AlternateBearerTokenProvider(context9)
        // Names differ from the classes: tokenRefreshInterceptorFifth holds a
        // HeaderDomainInterceptorFifth and is added first, and tokenRefreshInterceptorSixth holds
        // a TokenRefreshInterceptor6 and is added second.
        val tokenRefreshInterceptorFifth = HeaderDomainInterceptorFifth(alternateBearerTokenProvider4, true, criticalCacheTime, is_apis_cache_enabled9, appPreferences10, false, "", apiDomain3)
        val tokenRefreshInterceptorSixth = TokenRefreshInterceptor6(true, context9, appPreferences10, alternateBearerTokenProvider4, true, criticalCacheTime, is_apis_cache_enabled9, false, "", apiDomain3)
        val newBuilder9 = ApiClient.getClient()?.newBuilder() ?: OkHttpClient.Builder()
        newBuilder9.interceptors().clear()
        newBuilder9.networkInterceptors().clear()
        newBuilder9.addInterceptor(tokenRefreshInterceptorFifth)
        newBuilder9.addInterceptor(tokenRefreshInterceptorSixth)
        val emoney_request_timeout4 = appPreferences10.getEmoneyRequestTimeout()
        // Here the timeout is read before the cache branch and the cache File is built inline. The
        // result matches the blocks that name the File first: a zero size still gives 52,428,800
        // bytes.
        if (is_apis_cache_enabled9) {
            var cache_size3 = appPreferences10.getCacheSize()
            if (cache_size3 == 0L) {
                cache_size3 = 50L
            }
            newBuilder9.cache(DiskCaches.obtain(File(context9.cacheDir, "HttpCache"), cache_size3 * 1024 * 1024))
            newBuilder9.addNetworkInterceptor(MaxAgeCacheInterceptor(criticalCacheTime))
        }
        if (AppConfig.isNotRelease()) {
            newBuilder9.addInterceptor(httpLoggingInterceptor9)
            newBuilder9.addNetworkInterceptor(StethoInterceptor())
        }
        newBuilder9.readTimeout(emoney_request_timeout4, TimeUnit.SECONDS).connectTimeout(emoney_request_timeout4, TimeUnit.SECONDS)
        ApiClient.setClient(newBuilder9.build())
        val marketPlaceSkuDiscountsCheckAPiInterface2 = Retrofit.Builder().baseUrl("https://api.wholesale.example/").client(ApiClient.getClient()).addConverterFactory(ApiClient.getJsonConverterFactory()).build().create(MarketPlaceSkuDiscountsCheckAPiInterface::class.java)
        val homePageDataSourceImpl2 = HomePageDataSourceImpl(homePageApiInterface2, marketPlaceSkuDiscountsCheckAPiInterface2)
        // homePageRepositoryImpl2 serves PageFetcherTwo here and HomePageTvBannerUseCase in the
        // return statement, so both share these two services.
        val homePageRepositoryImpl2 = HomePageRepositoryImpl(homePageDataSourceImpl2, localDataSourceImpl)
        val pageFetcherTwo = PageFetcherTwo(responseMapper, homePageRepositoryImpl2)
        // responseMapper2 is kept for HomePageSkeletonLoader, which is built after the next two
        // blocks.
        val responseMapper2 = ResponseMapper()
        val context10 = this.context
        val appPreferences11 = AppPreferences(context10)
        val is_apis_cache_enabled10 = appPreferences11.isApisCacheEnabled()
        val cache_time8 = appPreferences11.getCacheTime()
        val httpLoggingInterceptor10 = HttpLoggingInterceptor()
        httpLoggingInterceptor10.level = level
        httpLoggingInterceptor10.level = level2
        val bearerTokenProvider6 = BearerTokenProvider(context10)
        val headerDomainInterceptorFourth = HeaderDomainInterceptorFourth(bearerTokenProvider6, true, cache_time8, is_apis_cache_enabled10, appPreferences11, false, "", apiDomain3)
        // tokenRefreshInterceptorSeventh holds a TokenRefreshInterceptor3. The same class is built
        // again later with the alternate provider and the marketplace domain.
        val tokenRefreshInterceptorSeventh = TokenRefreshInterceptor3(false, context10, appPreferences11, bearerTokenProvider6, true, cache_time8, is_apis_cache_enabled10, false, "", apiDomain3)
        val newBuilder10 = ApiClient.getClient()?.newBuilder() ?: OkHttpClient.Builder()
        newBuilder10.interceptors().clear()
        newBuilder10.networkInterceptors().clear()
        newBuilder10.addInterceptor(headerDomainInterceptorFourth)
        if (is_apis_cache_enabled10) {
            val file3 = File(context10.cacheDir, "HttpCache")
            var cache_size4 = appPreferences11.getCacheSize()
            if (cache_size4 == 0L) {
                cache_size4 = 50L
            }
            newBuilder10.cache(DiskCaches.obtain(file3, cache_size4 * 1024 * 1024))
            newBuilder10.addNetworkInterceptor(MaxAgeCacheInterceptor(cache_time8))
        }
        if (AppConfig.isNotRelease()) {
            newBuilder10.addInterceptor(httpLoggingInterceptor10)
            newBuilder10.addNetworkInterceptor(StethoInterceptor())
        }
        newBuilder10.readTimeout(30L, TimeUnit.SECONDS).connectTimeout(30L, TimeUnit.SECONDS)
        ApiClient.setClient(newBuilder10.build())
        // Third HomePageApiInterface, on the SUPER_APP bearer client with the standard cache time.
        val homePageApiInterface3 = Retrofit.Builder().baseUrl("https://api.wholesale.example/").client(ApiClient.getClient()).addConverterFactory(ApiClient.getJsonConverterFactory()).build().create(HomePageApiInterface::class.java)
        val context11 = this.context
        val appPreferences12 = AppPreferences(context11)
        val is_apis_cache_enabled11 = appPreferences12.isApisCacheEnabled()
        val cache_time9 = appPreferences12.getCacheTime()
        val httpLoggingInterceptor11 = HttpLoggingInterceptor()
        httpLoggingInterceptor11.level = level
        httpLoggingInterceptor11.level = level2
        val alternateBearerTokenProvider5 = AlternateBearerTokenProvider(context11)
        // AuthHeaderInterceptor is built again later with true as its second argument and the
        // critical cache time; each construction is a separate instance.
        val authHeaderInterceptor = AuthHeaderInterceptor(alternateBearerTokenProvider5, false, cache_time9, is_apis_cache_enabled11, appPreferences12, false, "", apiDomain2)
        val tokenRefreshInterceptor2 = TokenRefreshInterceptor2(true, context11, appPreferences12, alternateBearerTokenProvider5, false, cache_time9, is_apis_cache_enabled11, false, "", apiDomain2)
        val newBuilder11 = ApiClient.getClient()?.newBuilder() ?: OkHttpClient.Builder()
        newBuilder11.interceptors().clear()
        newBuilder11.networkInterceptors().clear()
        newBuilder11.addInterceptor(authHeaderInterceptor)
        newBuilder11.addInterceptor(tokenRefreshInterceptor2)
        val emoney_request_timeout5 = appPreferences12.getEmoneyRequestTimeout()
        if (AppConfig.isNotRelease()) {
            newBuilder11.addInterceptor(httpLoggingInterceptor11)
            newBuilder11.addNetworkInterceptor(StethoInterceptor())
        }
        newBuilder11.readTimeout(emoney_request_timeout5, TimeUnit.SECONDS).connectTimeout(emoney_request_timeout5, TimeUnit.SECONDS)
        ApiClient.setClient(newBuilder11.build())
        // The skeleton data source pairs the SUPER_APP home page service with this block's
        // marketplace discounts service.
        val homePageDataSourceImpl3 = HomePageDataSourceImpl(homePageApiInterface3, Retrofit.Builder().baseUrl("https://api.wholesale.example/").client(ApiClient.getClient()).addConverterFactory(ApiClient.getJsonConverterFactory()).build().create(MarketPlaceSkuDiscountsCheckAPiInterface::class.java))
        // HomePageSkeletonLoader gets a repository of its own but the shared localDataSourceImpl.
        val homePageSkeletonLoader = HomePageSkeletonLoader(responseMapper2, HomePageRepositoryImpl(homePageDataSourceImpl3, localDataSourceImpl))
        // These two reuse homePageRepositoryImpl, built from the first pair of clients, each with
        // its own ResponseMapper.
        val dispatchedProductsRepository = DispatchedProductsRepository(ResponseMapper(), homePageRepositoryImpl)
        val pageFetcherThree = PageFetcherThree(ResponseMapper(), homePageRepositoryImpl)
        // This two-argument FirebaseRepositoryImpl serves ProductsChecker. A second one, with
        // FirestoreCartDataSource, is made later for the cart products use case.
        val firebaseRepositoryImpl = FirebaseRepositoryImpl(SellerMapper(), LocalDataSourceImpl(AppPreferences(this.context)))
        val coroutinesProviderImpl = CoroutinesProviderImpl(ResponseMapper())
        // productsChecker is passed only to HomePageProductsLoader.
        val productsChecker = ProductsChecker(firebaseRepositoryImpl, coroutinesProviderImpl)
        // responseMapper3 is kept for HomePageProductsLoader.
        val responseMapper3 = ResponseMapper()
        val context12 = this.context
        // Fresh read of the critical cache time for this block's interceptors and
        // MaxAgeCacheInterceptor.
        val criticalCacheTime2 = appPreferences.getCriticalCacheTime()
        val appPreferences13 = AppPreferences(context12)
        val is_apis_cache_enabled12 = appPreferences13.isApisCacheEnabled()
        val httpLoggingInterceptor12 = HttpLoggingInterceptor()
        httpLoggingInterceptor12.level = level
        httpLoggingInterceptor12.level = level2
        val bearerTokenProvider7 = BearerTokenProvider(context12)
        // Built with the bearer provider, a cache and the VELREREL domain; a second
        // AuthHeaderInterceptor2 later uses the alternate provider and the marketplace domain.
        val authHeaderInterceptor2 = AuthHeaderInterceptor2(bearerTokenProvider7, true, criticalCacheTime2, is_apis_cache_enabled12, appPreferences13, false, "", apiDomain)
        val tokenRefreshInterceptor22 = TokenRefreshInterceptor22(false, context12, appPreferences13, bearerTokenProvider7, true, criticalCacheTime2, is_apis_cache_enabled12, false, "", apiDomain)
        val newBuilder12 = ApiClient.getClient()?.newBuilder() ?: OkHttpClient.Builder()
        newBuilder12.interceptors().clear()
        newBuilder12.networkInterceptors().clear()
        newBuilder12.addInterceptor(authHeaderInterceptor2)
        if (is_apis_cache_enabled12) {
            val file4 = File(context12.cacheDir, "HttpCache")
            var cache_size5 = appPreferences13.getCacheSize()
            if (cache_size5 == 0L) {
                cache_size5 = 50L
            }
            newBuilder12.cache(DiskCaches.obtain(file4, cache_size5 * 1024 * 1024))
            newBuilder12.addNetworkInterceptor(MaxAgeCacheInterceptor(criticalCacheTime2))
        }
        if (AppConfig.isNotRelease()) {
            newBuilder12.addInterceptor(httpLoggingInterceptor12)
            newBuilder12.addNetworkInterceptor(StethoInterceptor())
        }
        newBuilder12.readTimeout(30L, TimeUnit.SECONDS).connectTimeout(30L, TimeUnit.SECONDS)
        ApiClient.setClient(newBuilder12.build())
        // Home page service for the products loader, on the critical-cache bearer client.
        val homePageApiInterface4 = Retrofit.Builder().baseUrl("https://api.wholesale.example/").client(ApiClient.getClient()).addConverterFactory(ApiClient.getJsonConverterFactory()).build().create(HomePageApiInterface::class.java)
        val context13 = this.context
        val appPreferences14 = AppPreferences(context13)
        val is_apis_cache_enabled13 = appPreferences14.isApisCacheEnabled()
        val cache_time10 = appPreferences14.getCacheTime()
        val httpLoggingInterceptor13 = HttpLoggingInterceptor()
        httpLoggingInterceptor13.level = level
        httpLoggingInterceptor13.level = level2
        val alternateBearerTokenProvider6 = AlternateBearerTokenProvider(context13)
        // The alternate-provider chain for the products loader uses the marketplace domain and no
        // cache.
        val authHeaderInterceptor3 = AuthHeaderInterceptor3(alternateBearerTokenProvider6, false, cache_time10, is_apis_cache_enabled13, appPreferences14, false, "", apiDomain2)
        val tokenRefreshInterceptor3 = TokenRefreshInterceptor3(true, context13, appPreferences14, alternateBearerTokenProvider6, false, cache_time10, is_apis_cache_enabled13, false, "", apiDomain2)
        val newBuilder13 = ApiClient.getClient()?.newBuilder() ?: OkHttpClient.Builder()
        newBuilder13.interceptors().clear()
        newBuilder13.networkInterceptors().clear()
        newBuilder13.addInterceptor(authHeaderInterceptor3)
        newBuilder13.addInterceptor(tokenRefreshInterceptor3)
        val emoney_request_timeout6 = appPreferences14.getEmoneyRequestTimeout()
        if (AppConfig.isNotRelease()) {
            newBuilder13.addInterceptor(httpLoggingInterceptor13)
            newBuilder13.addNetworkInterceptor(StethoInterceptor())
        }
        newBuilder13.readTimeout(emoney_request_timeout6, TimeUnit.SECONDS).connectTimeout(emoney_request_timeout6, TimeUnit.SECONDS)
        ApiClient.setClient(newBuilder13.build())
        // Products loader path: the home page service from the critical-cache bearer block, the
        // discounts service from the block just above, a new LocalDataSourceImpl over
        // appPreferences, and productsChecker.
        val homePageProductsLoader = HomePageProductsLoader(responseMapper3, HomePageRepositoryImpl(HomePageDataSourceImpl(homePageApiInterface4, Retrofit.Builder().baseUrl("https://api.wholesale.example/").client(ApiClient.getClient()).addConverterFactory(ApiClient.getJsonConverterFactory()).build().create(MarketPlaceSkuDiscountsCheckAPiInterface::class.java)), LocalDataSourceImpl(appPreferences)), productsChecker)
        // FirebaseMarketPlaceUpdatesDataSource is obtained through get() rather than constructed.
        // obneRixManager is passed both to RecommendedSkusLoader and to the view model.
        val firebaseMarketPlaceUpdatesDataSource = FirebaseMarketPlaceUpdatesDataSource.getInstance()
        // ObneRixManager gets its own LocalDataSourceImpl over the shared appPreferences, along
        // with the data source obtained above.
        val obneRixManager = ObneRixManager(firebaseMarketPlaceUpdatesDataSource, LocalDataSourceImpl(appPreferences))
        val sellerMapper = SellerMapper()
        // firebaseRepositoryImpl2 feeds FirebaseCartProductsUseCase inside recommendedSkusLoader.
        // It reads preferences through a new AppPreferences on the context, not through
        // appPreferences.
        val firebaseRepositoryImpl2 = FirebaseRepositoryImpl(sellerMapper, LocalDataSourceImpl(AppPreferences(this.context)), FirestoreCartDataSource())
        // This and prefFlagReader both wrap the shared appPreferences and go straight to the view
        // model.
        val userPrefsRepositoryImpl = UserPrefsRepositoryImpl(appPreferences)
        val prefFlagReader = PrefFlagReader(appPreferences)
        // responseMapper4 is kept for SettingsFetcher.
        val responseMapper4 = ResponseMapper()
        val context14 = this.context
        val appPreferences15 = AppPreferences(context14)
        val is_apis_cache_enabled14 = appPreferences15.isApisCacheEnabled()
        val cache_time11 = appPreferences15.getCacheTime()
        val httpLoggingInterceptor14 = HttpLoggingInterceptor()
        httpLoggingInterceptor14.level = level
        httpLoggingInterceptor14.level = level2
        val alternateBearerTokenProvider7 = AlternateBearerTokenProvider(context14)
        // headerDomainInterceptorSixth holds a HeaderDomainInterceptorThird and is added ahead of
        // TokenRefreshInterceptor4.
        val headerDomainInterceptorSixth = HeaderDomainInterceptorThird(alternateBearerTokenProvider7, false, cache_time11, is_apis_cache_enabled14, appPreferences15, false, "", apiDomain2)
        val tokenRefreshInterceptor4 = TokenRefreshInterceptor4(true, context14, appPreferences15, alternateBearerTokenProvider7, false, cache_time11, is_apis_cache_enabled14, false, "", apiDomain2)
        val newBuilder14 = ApiClient.getClient()?.newBuilder() ?: OkHttpClient.Builder()
        newBuilder14.interceptors().clear()
        newBuilder14.networkInterceptors().clear()
        newBuilder14.addInterceptor(headerDomainInterceptorSixth)
        newBuilder14.addInterceptor(tokenRefreshInterceptor4)
        val emoney_request_timeout7 = appPreferences15.getEmoneyRequestTimeout()
        if (AppConfig.isNotRelease()) {
            newBuilder14.addInterceptor(httpLoggingInterceptor14)
            newBuilder14.addNetworkInterceptor(StethoInterceptor())
        }
        newBuilder14.readTimeout(emoney_request_timeout7, TimeUnit.SECONDS).connectTimeout(emoney_request_timeout7, TimeUnit.SECONDS)
        ApiClient.setClient(newBuilder14.build())
        // Marketplace settings path: an MPSettings remote data source on this block's client plus
        // HomeLocalDataSourceImpl over appPreferences, behind SettingsFetcher.
        val settingsFetcher = SettingsFetcher(responseMapper4, MPSettingsRepositoryImpl(MPSettingsRemoteDataSourceImpl(Retrofit.Builder().baseUrl("https://api.wholesale.example/").client(ApiClient.getClient()).addConverterFactory(ApiClient.getJsonConverterFactory()).build().create(MPSettingsApiInterface::class.java)), HomeLocalDataSourceImpl(appPreferences)))
        // responseMapper5 is kept for PageFetcherFour.
        val responseMapper5 = ResponseMapper()
        val context15 = this.context
        val appPreferences16 = AppPreferences(context15)
        val is_apis_cache_enabled15 = appPreferences16.isApisCacheEnabled()
        val cache_time12 = appPreferences16.getCacheTime()
        val httpLoggingInterceptor15 = HttpLoggingInterceptor()
        httpLoggingInterceptor15.level = level
        httpLoggingInterceptor15.level = level2
        val bearerTokenProvider8 = BearerTokenProvider(context15)
        val headerAuthInterceptor = HeaderAuthInterceptor(bearerTokenProvider8, true, cache_time12, is_apis_cache_enabled15, appPreferences16, false, "", apiDomain3)
        val tokenRefreshInterceptor6 = TokenRefreshInterceptor6(false, context15, appPreferences16, bearerTokenProvider8, true, cache_time12, is_apis_cache_enabled15, false, "", apiDomain3)
        val newBuilder15 = ApiClient.getClient()?.newBuilder() ?: OkHttpClient.Builder()
        newBuilder15.interceptors().clear()
        newBuilder15.networkInterceptors().clear()
        newBuilder15.addInterceptor(headerAuthInterceptor)
        if (is_apis_cache_enabled15) {
            val file5 = File(context15.cacheDir, "HttpCache")
            var cache_size6 = appPreferences16.getCacheSize()
            if (cache_size6 == 0L) {
                cache_size6 = 50L
            }
            // The factors are written in another order but the product is the same: a zero size
            // still becomes 50 * 1024 * 1024 = 52,428,800 bytes.
            newBuilder15.cache(DiskCaches.obtain(file5, 1024 * cache_size6 * 1024))
            newBuilder15.addNetworkInterceptor(MaxAgeCacheInterceptor(cache_time12))
        }
        if (AppConfig.isNotRelease()) {
            newBuilder15.addInterceptor(httpLoggingInterceptor15)
            newBuilder15.addNetworkInterceptor(StethoInterceptor())
        }
        newBuilder15.readTimeout(30L, TimeUnit.SECONDS).connectTimeout(30L, TimeUnit.SECONDS)
        ApiClient.setClient(newBuilder15.build())
        // Home page service for PageFetcherFour, on the cached SUPER_APP bearer client.
        val homePageApiInterface5 = Retrofit.Builder().baseUrl("https://api.wholesale.example/").client(ApiClient.getClient()).addConverterFactory(ApiClient.getJsonConverterFactory()).build().create(HomePageApiInterface::class.java)
        val context16 = this.context
        val criticalCacheTime3 = appPreferences.getCriticalCacheTime()
        val appPreferences17 = AppPreferences(context16)
        val is_apis_cache_enabled16 = appPreferences17.isApisCacheEnabled()
        val httpLoggingInterceptor16 = HttpLoggingInterceptor()
        httpLoggingInterceptor16.level = level
        httpLoggingInterceptor16.level = level2
        val alternateBearerTokenProvider8 = AlternateBearerTokenProvider(context16)
        // The names are swapped relative to the classes. refreshingAuthInterceptor holds an
        // AuthHeaderInterceptor and is added first; domainHeaderInterceptor2 holds a
        // RefreshingAuthInterceptor and is added second.
        val refreshingAuthInterceptor = AuthHeaderInterceptor(alternateBearerTokenProvider8, true, criticalCacheTime3, is_apis_cache_enabled16, appPreferences17, false, "", apiDomain2)
        val domainHeaderInterceptor2 = RefreshingAuthInterceptor(true, context16, appPreferences17, alternateBearerTokenProvider8, true, criticalCacheTime3, is_apis_cache_enabled16, false, "", apiDomain2)
        val newBuilder16 = ApiClient.getClient()?.newBuilder() ?: OkHttpClient.Builder()
        newBuilder16.interceptors().clear()
        newBuilder16.networkInterceptors().clear()
        newBuilder16.addInterceptor(refreshingAuthInterceptor)
        newBuilder16.addInterceptor(domainHeaderInterceptor2)
        val emoney_request_timeout8 = appPreferences17.getEmoneyRequestTimeout()
        if (is_apis_cache_enabled16) {
            var cache_size7 = appPreferences17.getCacheSize()
            if (cache_size7 == 0L) {
                cache_size7 = 50L
            }
            newBuilder16.cache(DiskCaches.obtain(File(context16.cacheDir, "HttpCache"), 1024 * cache_size7 * 1024))
            newBuilder16.addNetworkInterceptor(MaxAgeCacheInterceptor(criticalCacheTime3))
        }
        if (AppConfig.isNotRelease()) {
            newBuilder16.addInterceptor(httpLoggingInterceptor16)
            newBuilder16.addNetworkInterceptor(StethoInterceptor())
        }
        newBuilder16.readTimeout(emoney_request_timeout8, TimeUnit.SECONDS).connectTimeout(emoney_request_timeout8, TimeUnit.SECONDS)
        ApiClient.setClient(newBuilder16.build())
        val homePageDataSourceImpl4 = HomePageDataSourceImpl(homePageApiInterface5, Retrofit.Builder().baseUrl("https://api.wholesale.example/").client(ApiClient.getClient()).addConverterFactory(ApiClient.getJsonConverterFactory()).build().create(MarketPlaceSkuDiscountsCheckAPiInterface::class.java))
        // PageFetcherFour pairs the SUPER_APP home page service with this block's marketplace
        // discounts service, which uses the critical cache time.
        val pageFetcherFour = PageFetcherFour(responseMapper5, HomePageRepositoryImpl(homePageDataSourceImpl4, localDataSourceImpl))
        // responseMapper6 is kept for CytaViaBannerLoader.
        val responseMapper6 = ResponseMapper()
        val context17 = this.context
        val appPreferences18 = AppPreferences(context17)
        val is_apis_cache_enabled17 = appPreferences18.isApisCacheEnabled()
        val cache_time13 = appPreferences18.getCacheTime()
        val httpLoggingInterceptor17 = HttpLoggingInterceptor()
        httpLoggingInterceptor17.level = level
        httpLoggingInterceptor17.level = level2
        val bearerTokenProvider9 = BearerTokenProvider(context17)
        // This bearer-provider block uses the marketplace domain and no cache.
        val headerAuthDomainInterceptor2 = HeaderAuthDomainInterceptor(bearerTokenProvider9, false, cache_time13, is_apis_cache_enabled17, appPreferences18, false, "", apiDomain2)
        val tokenRetryInterceptor = TokenRetryInterceptor(false, context17, appPreferences18, bearerTokenProvider9, false, cache_time13, is_apis_cache_enabled17, false, "", apiDomain2)
        val newBuilder17 = ApiClient.getClient()?.newBuilder() ?: OkHttpClient.Builder()
        newBuilder17.interceptors().clear()
        newBuilder17.networkInterceptors().clear()
        newBuilder17.addInterceptor(headerAuthDomainInterceptor2)
        if (AppConfig.isNotRelease()) {
            newBuilder17.addInterceptor(httpLoggingInterceptor17)
            newBuilder17.addNetworkInterceptor(StethoInterceptor())
        }
        newBuilder17.readTimeout(30L, TimeUnit.SECONDS).connectTimeout(30L, TimeUnit.SECONDS)
        ApiClient.setClient(newBuilder17.build())
        val homePageApiInterface6 = Retrofit.Builder().baseUrl("https://api.wholesale.example/").client(ApiClient.getClient()).addConverterFactory(ApiClient.getJsonConverterFactory()).build().create(HomePageApiInterface::class.java)
        val context18 = this.context
        val criticalCacheTime4 = appPreferences.getCriticalCacheTime()
        val appPreferences19 = AppPreferences(context18)
        val is_apis_cache_enabled18 = appPreferences19.isApisCacheEnabled()
        val httpLoggingInterceptor18 = HttpLoggingInterceptor()
        httpLoggingInterceptor18.level = level
        httpLoggingInterceptor18.level = level2
        val alternateBearerTokenProvider9 = AlternateBearerTokenProvider(context18)
        // tokenRetryInterceptor2 holds an AuthHeaderInterceptor2 and is the first interceptor of
        // this chain; tokenRetryInterceptor3 follows it.
        val tokenRetryInterceptor2 = AuthHeaderInterceptor2(alternateBearerTokenProvider9, true, criticalCacheTime4, is_apis_cache_enabled18, appPreferences19, false, "", apiDomain2)
        val tokenRetryInterceptor3 = TokenRetryInterceptor3(true, context18, appPreferences19, alternateBearerTokenProvider9, true, criticalCacheTime4, is_apis_cache_enabled18, false, "", apiDomain2)
        val newBuilder18 = ApiClient.getClient()?.newBuilder() ?: OkHttpClient.Builder()
        newBuilder18.interceptors().clear()
        newBuilder18.networkInterceptors().clear()
        newBuilder18.addInterceptor(tokenRetryInterceptor2)
        newBuilder18.addInterceptor(tokenRetryInterceptor3)
        val emoney_request_timeout9 = appPreferences19.getEmoneyRequestTimeout()
        if (is_apis_cache_enabled18) {
            var cache_size8 = appPreferences19.getCacheSize()
            if (cache_size8 == 0L) {
                cache_size8 = 50L
            }
            newBuilder18.cache(DiskCaches.obtain(File(context18.cacheDir, "HttpCache"), cache_size8 * 1024 * 1024))
            newBuilder18.addNetworkInterceptor(MaxAgeCacheInterceptor(criticalCacheTime4))
        }
        if (AppConfig.isNotRelease()) {
            newBuilder18.addInterceptor(httpLoggingInterceptor18)
            newBuilder18.addNetworkInterceptor(StethoInterceptor())
        }
        newBuilder18.readTimeout(emoney_request_timeout9, TimeUnit.SECONDS).connectTimeout(emoney_request_timeout9, TimeUnit.SECONDS)
        ApiClient.setClient(newBuilder18.build())
        // CytaViaBannerLoader gets its own repository over the marketplace home page service and
        // this block's discounts service, with the shared localDataSourceImpl.
        val cytaViaBannerLoader = CytaViaBannerLoader(responseMapper6, HomePageRepositoryImpl(HomePageDataSourceImpl(homePageApiInterface6, Retrofit.Builder().baseUrl("https://api.wholesale.example/").client(ApiClient.getClient()).addConverterFactory(ApiClient.getJsonConverterFactory()).build().create(MarketPlaceSkuDiscountsCheckAPiInterface::class.java)), localDataSourceImpl))
        // Needs no client; apiCacheUseCaseImpl is passed only to OnBoardingUseCaseImpl.
        val apiCacheUseCaseImpl = ApiCacheUseCaseImpl(ApiCacheRepositoryImpl(MPOrderHistoryTransformer()))
        val context19 = this.context
        val appPreferences20 = AppPreferences(context19)
        val is_apis_cache_enabled19 = appPreferences20.isApisCacheEnabled()
        val cache_time14 = appPreferences20.getCacheTime()
        val httpLoggingInterceptor19 = HttpLoggingInterceptor()
        httpLoggingInterceptor19.level = level
        httpLoggingInterceptor19.level = level2
        val bearerTokenProvider10 = BearerTokenProvider(context19)
        val headerDomainInterceptor2 = HeaderDomainInterceptor(bearerTokenProvider10, false, cache_time14, is_apis_cache_enabled19, appPreferences20, false, "", apiDomain)
        val tokenRetryInterceptor5 = TokenRetryInterceptor5(false, context19, appPreferences20, bearerTokenProvider10, false, cache_time14, is_apis_cache_enabled19, false, "", apiDomain)
        val newBuilder19 = ApiClient.getClient()?.newBuilder() ?: OkHttpClient.Builder()
        newBuilder19.interceptors().clear()
        newBuilder19.networkInterceptors().clear()
        newBuilder19.addInterceptor(headerDomainInterceptor2)
        if (AppConfig.isNotRelease()) {
            newBuilder19.addInterceptor(httpLoggingInterceptor19)
            newBuilder19.addNetworkInterceptor(StethoInterceptor())
        }
        newBuilder19.readTimeout(30L, TimeUnit.SECONDS).connectTimeout(30L, TimeUnit.SECONDS)
        ApiClient.setClient(newBuilder19.build())
        // The onboarding service must be built here, because the next block replaces the global
        // client before the marketplace onboarding service is created.
        val onBoardingApiInterface = Retrofit.Builder().baseUrl("https://api.wholesale.example/").client(ApiClient.getClient()).addConverterFactory(ApiClient.getJsonConverterFactory()).build().create(OnBoardingApiInterface::class.java)
        val context22 = this.context
        val appPreferences23 = AppPreferences(context22)
        val is_apis_cache_enabled22 = appPreferences23.isApisCacheEnabled()
        val cache_time16 = appPreferences23.getCacheTime()
        val httpLoggingInterceptor22 = HttpLoggingInterceptor()
        httpLoggingInterceptor22.level = level
        httpLoggingInterceptor22.level = level2
        val alternateBearerTokenProvider12 = AlternateBearerTokenProvider(context22)
        // headerInjectInterceptor6 holds a HeaderInjectInterceptor5 and tokenRefreshInterceptor7
        // holds a TokenRefreshInterceptor4, both built with a cache on the marketplace domain.
        val headerInjectInterceptor6 = HeaderInjectInterceptor5(alternateBearerTokenProvider12, true, cache_time16, is_apis_cache_enabled22, appPreferences23, false, "", apiDomain2)
        val tokenRefreshInterceptor7 = TokenRefreshInterceptor4(true, context22, appPreferences23, alternateBearerTokenProvider12, true, cache_time16, is_apis_cache_enabled22, false, "", apiDomain2)
        val newBuilder22 = ApiClient.getClient()?.newBuilder() ?: OkHttpClient.Builder()
        newBuilder22.interceptors().clear()
        newBuilder22.networkInterceptors().clear()
        newBuilder22.addInterceptor(headerInjectInterceptor6)
        newBuilder22.addInterceptor(tokenRefreshInterceptor7)
        val emoney_request_timeout12 = appPreferences23.getEmoneyRequestTimeout()
        if (is_apis_cache_enabled22) {
            var cache_size10 = appPreferences23.getCacheSize()
            if (cache_size10 == 0L) {
                cache_size10 = 50L
            }
            newBuilder22.cache(DiskCaches.obtain(File(context22.cacheDir, "HttpCache"), cache_size10 * 1024 * 1024))
            newBuilder22.addNetworkInterceptor(MaxAgeCacheInterceptor(cache_time16))
        }
        if (AppConfig.isNotRelease()) {
            newBuilder22.addInterceptor(httpLoggingInterceptor22)
            newBuilder22.addNetworkInterceptor(StethoInterceptor())
        }
        newBuilder22.readTimeout(emoney_request_timeout12, TimeUnit.SECONDS).connectTimeout(emoney_request_timeout12, TimeUnit.SECONDS)
        ApiClient.setClient(newBuilder22.build())
        val marketPlaceOnBoardingApiInterface = Retrofit.Builder().baseUrl("https://api.wholesale.example/").client(ApiClient.getClient()).addConverterFactory(ApiClient.getJsonConverterFactory()).build().create(MarketPlaceOnBoardingApiInterface::class.java)
        // OnBoardingRemoteDataSourceImpl takes services from two clients, the uncached bearer one
        // and the cached alternate-provider one. The repository gets a LocalDataSourceImpl over a
        // new AppPreferences.
        val onBoardingUseCaseImpl = OnBoardingUseCaseImpl(OnBoardingRepositoryImpl(OnBoardingRemoteDataSourceImpl(onBoardingApiInterface, marketPlaceOnBoardingApiInterface), LocalDataSourceImpl(AppPreferences(this.context))), apiCacheUseCaseImpl, CoroutinesProviderImpl(ResponseMapper()))
        val context20 = this.context
        val criticalCacheTime5 = appPreferences.getCriticalCacheTime()
        val appPreferences21 = AppPreferences(context20)
        val is_apis_cache_enabled20 = appPreferences21.isApisCacheEnabled()
        val httpLoggingInterceptor20 = HttpLoggingInterceptor()
        httpLoggingInterceptor20.level = level
        httpLoggingInterceptor20.level = level2
        val alternateBearerTokenProvider10 = AlternateBearerTokenProvider(context20)
        // A HeaderInjectInterceptor5 again, now with the critical cache time and the SUPER_APP
        // domain.
        val headerInjectInterceptor5 = HeaderInjectInterceptor5(alternateBearerTokenProvider10, true, criticalCacheTime5, is_apis_cache_enabled20, appPreferences21, false, "", apiDomain3)
        val tokenRefreshInterceptor5Second = TokenRefreshInterceptor5(true, context20, appPreferences21, alternateBearerTokenProvider10, true, criticalCacheTime5, is_apis_cache_enabled20, false, "", apiDomain3)
        val newBuilder20 = ApiClient.getClient()?.newBuilder() ?: OkHttpClient.Builder()
        newBuilder20.interceptors().clear()
        newBuilder20.networkInterceptors().clear()
        newBuilder20.addInterceptor(headerInjectInterceptor5)
        newBuilder20.addInterceptor(tokenRefreshInterceptor5Second)
        val emoney_request_timeout10 = appPreferences21.getEmoneyRequestTimeout()
        if (is_apis_cache_enabled20) {
            var cache_size9 = appPreferences21.getCacheSize()
            if (cache_size9 == 0L) {
                cache_size9 = 50L
            }
            newBuilder20.cache(DiskCaches.obtain(File(context20.cacheDir, "HttpCache"), 1024 * cache_size9 * 1024))
            newBuilder20.addNetworkInterceptor(MaxAgeCacheInterceptor(criticalCacheTime5))
        }
        if (AppConfig.isNotRelease()) {
            newBuilder20.addInterceptor(httpLoggingInterceptor20)
            newBuilder20.addNetworkInterceptor(StethoInterceptor())
        }
        newBuilder20.readTimeout(emoney_request_timeout10, TimeUnit.SECONDS).connectTimeout(emoney_request_timeout10, TimeUnit.SECONDS)
        // The next Retrofit build picks up this client, so the recommended SKUs service is tied to
        // the SUPER_APP critical-cache chain.
        ApiClient.setClient(newBuilder20.build())
        // The recommended SKUs service is built on the client from line 674. The loader combines
        // it with Firebase cart products, CartQuantityApplier and the shared obneRixManager.
        val recommendedSkusLoader = RecommendedSkusLoader(ResponseMapper(), RecommendedSkusRepositoryImpl(RecommendedSkusRemoteDataSourceImpl(Retrofit.Builder().baseUrl("https://api.wholesale.example/").client(ApiClient.getClient()).addConverterFactory(ApiClient.getJsonConverterFactory()).build().create(RecommendedMarketPlaceSkusApiService::class.java)), localDataSourceImpl), FirebaseCartProductsUseCase(firebaseRepositoryImpl2, CoroutinesProviderImpl(ResponseMapper())), CartQuantityApplier(), obneRixManager)
        // The last block installs a client whose only user in this method is the loyalty profile
        // service in the return statement. It is also the client ApiClient holds once create
        // returns.
        val context21 = this.context
        val appPreferences22 = AppPreferences(context21)
        val is_apis_cache_enabled21 = appPreferences22.isApisCacheEnabled()
        val cache_time15 = appPreferences22.getCacheTime()
        val httpLoggingInterceptor21 = HttpLoggingInterceptor()
        httpLoggingInterceptor21.level = level
        httpLoggingInterceptor21.level = level2
        val alternateBearerTokenProvider11 = AlternateBearerTokenProvider(context21)
        // headerDomainInterceptorSeventh holds a HeaderDomainInterceptorSecond and
        // tokenRefreshInterceptorFifth22 holds a TokenRefreshInterceptorFifth.
        val headerDomainInterceptorSeventh = HeaderDomainInterceptorSecond(alternateBearerTokenProvider11, false, cache_time15, is_apis_cache_enabled21, appPreferences22, false, "", apiDomain3)
        val tokenRefreshInterceptorFifth22 = TokenRefreshInterceptorFifth(true, context21, appPreferences22, alternateBearerTokenProvider11, false, cache_time15, is_apis_cache_enabled21, false, "", apiDomain3)
        val newBuilder21 = ApiClient.getClient()?.newBuilder() ?: OkHttpClient.Builder()
        newBuilder21.interceptors().clear()
        newBuilder21.networkInterceptors().clear()
        newBuilder21.addInterceptor(headerDomainInterceptorSeventh)
        newBuilder21.addInterceptor(tokenRefreshInterceptorFifth22)
        val emoney_request_timeout11 = appPreferences22.getEmoneyRequestTimeout()
        if (AppConfig.isNotRelease()) {
            newBuilder21.addInterceptor(httpLoggingInterceptor21)
            newBuilder21.addNetworkInterceptor(StethoInterceptor())
        }
        newBuilder21.readTimeout(emoney_request_timeout11, TimeUnit.SECONDS).connectTimeout(emoney_request_timeout11, TimeUnit.SECONDS)
        ApiClient.setClient(newBuilder21.build())
        // The view model gets the built objects in constructor order. The loyalty service is
        // created here on the last installed client, and its repository shares localDataSourceImpl
        // and appPreferences. HomePageTvBannerUseCase reuses homePageRepositoryImpl2 together with
        // PageFetcherTwo.
        return SuperAppHomeViewModel(settingsUseCaseImpl, configUseCaseImpl, settingsFetcher, ixraVikUseCaseImpl, pageFetcherOne, pageFetcherTwo, homePageSkeletonLoader, dispatchedProductsRepository, pageFetcherThree, getAppCurrencyUseCase, checkEligibilityUseCaseImpl, homePageProductsLoader, userPrefsRepositoryImpl, prefFlagReader, obneRixManager, pageFetcherFour, cytaViaBannerLoader, onBoardingUseCaseImpl, recommendedSkusLoader, LoyaltyProfileUseCaseImpl(LoyaltyProfileRepositoryImpl(LoyaltyProfileRemoteDataSourceImpl(Retrofit.Builder().baseUrl("https://api.wholesale.example/").client(ApiClient.getClient()).addConverterFactory(ApiClient.getJsonConverterFactory()).build().create(LoyaltyProfileApiInterface::class.java)), localDataSourceImpl, appPreferences), CoroutinesProviderImpl(ResponseMapper())), HomePageTvBannerUseCase(ResponseMapper(), homePageRepositoryImpl2)) as T
    }
}
