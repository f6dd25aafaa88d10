/*
 * Builds all of SectionDetailsViewModel's dependencies by hand on each create call, including one
 * OkHttp client and Retrofit service per backend API. Each client starts from the shared
 * ApiClient.okHttpClient and has its inherited interceptors stripped. It then gets its own
 * interceptors and is written back to ApiClient.okHttpClient, so the order of the blocks decides
 * what each builder starts from. The nested classes come in two shapes: header interceptors that
 * rewrite headers and may add an X-DOMAIN query parameter, and token-refresh interceptors that
 * fetch a new token through ApiClient.refreshToken2 and retry a 401 or 403 once. The
 * section-details loader and the cart merger share one ObneRix manager, which the view model also
 * receives directly.
 */
package com.velrerel.homemodule.platform.view.sectiondetails

import app.network.DiskCaches
import retrofit2.Retrofit
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.util.AuthErrorCodes
import obnerix.ObneRixProvider
import obnerix.LocalMarketPlaceProductsSyncDataSource
import obnerix.ProductUpdateHandler
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import com.velrerel.basemodule.data.local.user.UserLocalDataSourceImpl
import com.velrerel.talabatbase.core.remote.countrySettings.CountrySettingsApiInterface
import com.velrerel.basemodule.data.remote.countrySettings.CountrySettingsRemoteDataSrcImpl
import com.velrerel.homemodule.core.data.remote.homecategories.HomeCategoriesApiInterface
import com.velrerel.homemodule.core.data.remote.homecategories.HomeCategoriesRemoteDataSourceImpl
import com.velrerel.homemodule.core.data.remote.mostpopular.MostPopularApiInterface
import com.velrerel.homemodule.core.data.remote.mostpopular.MostPopularRemoteDataSourceImpl
import com.velrerel.homemodule.core.data.remote.sectiondetails.SectionDetailsApiInterface
import com.velrerel.homemodule.core.data.remote.sectiondetails.SectionDetailsRemoteDataSourceImpl
import com.velrerel.talabatbase.core.remote.coupons.CouponsApiInterface
import com.velrerel.talabatbase.core.remote.coupons.CouponsRemoteDataSourceImpl
import app.result2.CoroutinesProviderImpl
import app.countries.data.CountriesRepositoryImpl
import app.coupons3.CouponsRepositoryImpl
import app.country.settings.GetAppCurrencyUseCase
import app.settings3.AppConfig
import app.repo.firebase.FirebaseRepositoryImpl
import app.firebase.cart.FirebaseCartProductsUseCase
import home.repository.HomeCategoriesRepositoryImpl
import data.home.HomeLocalDataSourceImpl
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit
import app.local.settings.LocalDataSourceImpl
import app.coroutines2.ResponseMapper
import mostpopular.MostPopularUseCaseImpl
import app.mostpopular.data.MostPopularRepositoryImpl
import app.network.ApiClient
import app.network.ApiDomain
import app.network.MaxAgeCacheInterceptor
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import app.prefs.AppPreferences
import app.prefs.cacheSize
import presearch.PreSearchConfigUseCaseImpl
import app.presearch.PreSearchConfigRepositoryImpl
import app.ranking.RankingUseCaseImpl
import home.sectiondetails.SectionDetailsMapperImpl
import home.sectiondetails.SectionDetailsProductsMapperImpl
import app.sectiondetails.impl.SectionDetailsRepositoryImpl
import app.sectiondetails.SectionDetailsCartMerger
import app.sectiondetails.SectionDetailsLoader
import seller.SellerMapper
import app.prefs.shared.PreferencesImpl
import app.network.auth.AlternateBearerTokenProvider
import app.network.auth.BearerTokenProvider
import app.homecategories.HomeCategoriesLorleRiaUseCaseImpl
import app.coupons.UpsellingCouponsFetcher

/**
 * Factory for SectionDetailsViewModel. isMarketplace switches the two section-details clients to
 * the marketplace domain. isEdit reaches the view model and is passed as useLocalDataSource to
 * ObneRixProvider.create.
 */
class SectionDetailsViewModelFactory(
    private val context: Context,
    private val isMarketplace: Boolean,
    private val isEdit: Boolean
) : ViewModelProvider.Factory {

    /**
     * modelClass is never checked, and the result is always a SectionDetailsViewModel cast to T.
     * Because the cast is unchecked under erasure, a caller asking for another class fails only
     * where it uses the result, not here.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This one instance backs most local data sources below. Each client block makes its own
        // AppPreferences for its interceptors.
        val appPreferences = AppPreferences(context)
        // The categories, most-popular, coupons and country clients use this domain whatever
        // isMarketplace is.
        val defaultDomain = ApiDomain.VELREREL_DOMAIN

        // Home categories client
        val categoriesPrefs = AppPreferences(context)
        // Read once into a val, so a later change to the preference reaches this client only when
        // the factory builds a new view model.
        val categoriesCacheEnabled = categoriesPrefs.isApisCacheEnabled
        val categoriesCacheTime = categoriesPrefs.cacheTime
        val categoriesLogging = HttpLoggingInterceptor()
        // The BODY assignment on the next line replaces HEADERS, so debug builds log full request
        // and response bodies.
        categoriesLogging.level = HttpLoggingInterceptor.Level.HEADERS
        categoriesLogging.level = HttpLoggingInterceptor.Level.BODY
        // The token provider goes only into the header interceptor below. The default-domain
        // clients use BearerTokenProvider, while the section-details clients use
        // AlternateBearerTokenProvider.
        val categoriesToken = BearerTokenProvider(context)
        // isDomainHeaderEnabled is true here and for the most-popular client. Combined with
        // caching, it makes the interceptor append the X-DOMAIN query parameter. isQueryDomain is
        // false and extraParam is empty.
        val categoriesHeaders = HomeCategoriesDomainHeaderInterceptor(
            categoriesToken, true, categoriesCacheTime, categoriesCacheEnabled,
            categoriesPrefs, false, "", defaultDomain
        )
        HomeCategoriesTokenRefreshInterceptor(
            false, context, categoriesPrefs, categoriesToken, true, categoriesCacheTime,
            categoriesCacheEnabled, false, "", defaultDomain
        )
        // When ApiClient.okHttpClient is still null, a fresh builder is used. Otherwise newBuilder
        // copies the previous client's settings, including its cache, timeouts, connection pool
        // and dispatcher.
        val categoriesBuilder = ApiClient.okHttpClient?.newBuilder() ?: OkHttpClient.Builder()
        // Clearing both lists drops the interceptors inherited from whichever client was built
        // last, so this client runs only the ones added below. Non-interceptor settings such as
        // the cache are not cleared.
        categoriesBuilder.interceptors().clear()
        categoriesBuilder.networkInterceptors().clear()
        // Added before the debug logging interceptor, so the log shows the headers this
        // interceptor sets.
        categoriesBuilder.addInterceptor(categoriesHeaders)
        if (categoriesCacheEnabled) {
            // Cache size is stored in MB, 50 when not set
            val cacheSizeMb = categoriesPrefs.cacheSize
            // Example: an unset size of 0 gives 50 × 1024 × 1024 = 52,428,800 bytes, and a stored
            // 20 gives 20,971,520 bytes.
            val cacheSizeBytes = (if (cacheSizeMb == 0L) 50L else cacheSizeMb) * 1024L * 1024L
            // The cache directory is HttpCache under the app cache dir, the same directory the
            // most-popular block uses.
            categoriesBuilder.cache(DiskCaches.obtain(File(context.cacheDir, "HttpCache"), cacheSizeBytes))
            // As a network interceptor it sees only responses fetched from the network, not
            // responses served from the cache.
            categoriesBuilder.addNetworkInterceptor(MaxAgeCacheInterceptor(categoriesCacheTime))
        }
        // Logging and Stetho are attached only in debug builds. Stetho, being a network
        // interceptor, sees each request as it goes on the wire.
        if (AppConfig.isDebug()) {
            categoriesBuilder.addInterceptor(categoriesLogging)
            categoriesBuilder.addNetworkInterceptor(StethoInterceptor())
        }
        // Fixed 30-second read and connect timeouts. The write timeout is whatever the base
        // builder carried.
        categoriesBuilder.readTimeout(30L, TimeUnit.SECONDS).connectTimeout(30L, TimeUnit.SECONDS)
        // Overwrites the shared client. The Retrofit builder reads it straight back, and the next
        // block starts from it.
        ApiClient.okHttpClient = categoriesBuilder.build()
        // Every Retrofit instance here uses the same base URL. What differs between blocks is the
        // OkHttp client and the service interface.
        val categoriesApi: HomeCategoriesApiInterface = Retrofit.Builder().baseUrl("https://api.shop.example/")
            .client(ApiClient.okHttpClient!!).addConverterFactory(ApiClient.converterFactory).build()
            .create(HomeCategoriesApiInterface::class.java)
        val categoriesRemote = HomeCategoriesRemoteDataSourceImpl(categoriesApi)
        val categoriesLocal = HomeLocalDataSourceImpl(appPreferences)
        // The remote and local sources feed the repository. The use case runs repository calls
        // through a coroutines provider that wraps its own ResponseMapper.
        val categoriesRepo = HomeCategoriesRepositoryImpl(categoriesRemote, categoriesLocal)
        val categoriesCoroutines = CoroutinesProviderImpl(ResponseMapper())
        val homeCategoriesLorleRia = HomeCategoriesLorleRiaUseCaseImpl(categoriesRepo, categoriesCoroutines)

        // Most popular client
        val popularPrefs = AppPreferences(context)
        // Same preference reads as the categories block, from a separate AppPreferences instance.
        val popularCacheEnabled = popularPrefs.isApisCacheEnabled
        val popularCacheTime = popularPrefs.cacheTime
        val popularLogging = HttpLoggingInterceptor()
        // As above, the BODY level set on the next line is the one that takes effect.
        popularLogging.level = HttpLoggingInterceptor.Level.HEADERS
        popularLogging.level = HttpLoggingInterceptor.Level.BODY
        val popularToken = BearerTokenProvider(context)
        // Built with isDomainHeaderEnabled true, so with caching on every most-popular request
        // also gets the X-DOMAIN query parameter.
        val popularHeaders = MostPopularDomainHeaderInterceptor(
            popularToken, true, popularCacheTime, popularCacheEnabled,
            popularPrefs, false, "", defaultDomain
        )
        MostPopularTokenRefreshInterceptor(
            false, context, popularPrefs, popularToken, true, popularCacheTime,
            popularCacheEnabled, false, "", defaultDomain
        )
        // Starts from the categories client just stored in ApiClient.okHttpClient, so it inherits
        // that client's cache and timeouts before its interceptor lists are cleared.
        val popularBuilder = ApiClient.okHttpClient?.newBuilder() ?: OkHttpClient.Builder()
        popularBuilder.interceptors().clear()
        popularBuilder.networkInterceptors().clear()
        popularBuilder.addInterceptor(popularHeaders)
        if (popularCacheEnabled) {
            val cacheSizeMb = popularPrefs.cacheSize
            // Same result as the categories formula, grouped differently: 1024 × (50 × 1024) is
            // still 52,428,800 bytes when unset.
            val cacheSizeBytes = 1024L * ((if (cacheSizeMb == 0L) 50L else cacheSizeMb) * 1024L)
            popularBuilder.cache(DiskCaches.obtain(File(context.cacheDir, "HttpCache"), cacheSizeBytes))
            // Only the cache time read from popularPrefs goes into this interceptor.
            popularBuilder.addNetworkInterceptor(MaxAgeCacheInterceptor(popularCacheTime))
        }
        if (AppConfig.isDebug()) {
            popularBuilder.addInterceptor(popularLogging)
            popularBuilder.addNetworkInterceptor(StethoInterceptor())
        }
        popularBuilder.readTimeout(30L, TimeUnit.SECONDS).connectTimeout(30L, TimeUnit.SECONDS)
        // Replaces the categories client in the shared slot. The categories Retrofit service keeps
        // the client it was built with.
        ApiClient.okHttpClient = popularBuilder.build()
        val popularApi: MostPopularApiInterface = Retrofit.Builder().baseUrl("https://api.shop.example/")
            .client(ApiClient.okHttpClient!!).addConverterFactory(ApiClient.converterFactory).build()
            .create(MostPopularApiInterface::class.java)
        val popularRemote = MostPopularRemoteDataSourceImpl(popularApi)
        val popularLocal = HomeLocalDataSourceImpl(appPreferences)
        val popularRepo = MostPopularRepositoryImpl(popularRemote, popularLocal)
        // This Firebase repository is a separate instance from firebaseRepo below, though it is
        // built the same way.
        val popularFirebaseRepo = FirebaseRepositoryImpl(SellerMapper(), LocalDataSourceImpl(appPreferences))
        val popularCoroutines = CoroutinesProviderImpl(ResponseMapper())
        // Unlike the categories use case, this one combines its repository with Firebase data as
        // well.
        val mostPopularUseCase = MostPopularUseCaseImpl(popularRepo, popularFirebaseRepo, popularCoroutines)

        // Coupons client
        val couponsPrefs = AppPreferences(context)
        // The cache flags are read and handed to the header interceptor, but this block adds no
        // cache or max-age interceptor. If an earlier block set a cache, newBuilder carries it
        // into this client.
        val couponsCacheEnabled = couponsPrefs.isApisCacheEnabled
        val couponsCacheTime = couponsPrefs.cacheTime
        val couponsLogging = HttpLoggingInterceptor()
        couponsLogging.level = HttpLoggingInterceptor.Level.HEADERS
        couponsLogging.level = HttpLoggingInterceptor.Level.BODY
        val couponsToken = BearerTokenProvider(context)
        // isDomainHeaderEnabled is false, so this client never gets the X-DOMAIN query parameter,
        // even with caching on.
        val couponsHeaders = CouponsDomainHeaderInterceptor(
            couponsToken, false, couponsCacheTime, couponsCacheEnabled,
            couponsPrefs, false, "", defaultDomain
        )
        CouponsTokenRefreshInterceptor(
            false, context, couponsPrefs, couponsToken, false, couponsCacheTime,
            couponsCacheEnabled, false, "", defaultDomain
        )
        // Starts from the most-popular client, so any cache configured there is kept while its
        // MaxAgeCacheInterceptor is cleared.
        val couponsBuilder = ApiClient.okHttpClient?.newBuilder() ?: OkHttpClient.Builder()
        couponsBuilder.interceptors().clear()
        couponsBuilder.networkInterceptors().clear()
        couponsBuilder.addInterceptor(couponsHeaders)
        if (AppConfig.isDebug()) {
            couponsBuilder.addInterceptor(couponsLogging)
            couponsBuilder.addNetworkInterceptor(StethoInterceptor())
        }
        couponsBuilder.readTimeout(30L, TimeUnit.SECONDS).connectTimeout(30L, TimeUnit.SECONDS)
        // The shared slot now holds the coupons client.
        ApiClient.okHttpClient = couponsBuilder.build()
        val couponsApi: CouponsApiInterface = Retrofit.Builder().baseUrl("https://api.shop.example/")
            .client(ApiClient.okHttpClient!!).addConverterFactory(ApiClient.converterFactory).build()
            .create(CouponsApiInterface::class.java)
        val couponsRemote = CouponsRemoteDataSourceImpl(couponsApi)
        // The coupons local source wraps yet another AppPreferences instead of appPreferences.
        val couponsLocal = LocalDataSourceImpl(AppPreferences(context))
        val couponsRepo = CouponsRepositoryImpl(couponsRemote, couponsLocal)
        val couponsCoroutines = CoroutinesProviderImpl(ResponseMapper())
        // The upselling coupons fetcher is handed to the view model as upSellingCouponUseCase.
        val upsellingCouponsFetcher = UpsellingCouponsFetcher(couponsRepo, couponsCoroutines)

        // Shared by both FirebaseCartProductsUseCase instances below, so the loader and the merger
        // read cart data through one repository.
        val firebaseRepo = FirebaseRepositoryImpl(
            SellerMapper(), LocalDataSourceImpl(appPreferences)
        )
        // One manager serves the loader, the cart merger and the view model's
        // marketUpUpdateProductWithCartUseCase parameter. In edit mode it is created with
        // useLocalDataSource set to true.
        val obneRixManager = ObneRixProvider.create(
            useLocalDataSource = isEdit,
            sharedPrefHelper = appPreferences
        )

        // Section details client used by the loader
        val loaderResponseMapper = ResponseMapper()
        // Example: isMarketplace true sends MARKETPLACE_DOMAIN to this client's interceptors, and
        // false sends VELREREL_DOMAIN.
        val detailsDomain = if (isMarketplace) ApiDomain.MARKETPLACE_DOMAIN else defaultDomain
        val detailsPrefs = AppPreferences(context)
        // The cache flags are passed to the interceptors only; this block configures no cache of
        // its own.
        val detailsCacheEnabled = detailsPrefs.isApisCacheEnabled
        val detailsCacheTime = detailsPrefs.cacheTime
        val detailsLogging = HttpLoggingInterceptor()
        detailsLogging.level = HttpLoggingInterceptor.Level.HEADERS
        detailsLogging.level = HttpLoggingInterceptor.Level.BODY
        // Unlike the categories, most-popular, coupons and country clients, both section-details
        // clients use AlternateBearerTokenProvider.
        val detailsToken = AlternateBearerTokenProvider(context)
        // isDomainHeaderEnabled is false, so no X-DOMAIN query parameter is added. The domain
        // reaches ApiClient.buildHeaders only.
        val detailsHeaders = SectionDetailsDomainHeaderInterceptor(
            detailsToken, false, detailsCacheTime, detailsCacheEnabled,
            detailsPrefs, false, "", detailsDomain
        )
        // refreshEnabled is true, so a 401 or 403 on this client triggers one token refresh and at
        // most one retry.
        val detailsRefresh = SectionDetailsTokenRefreshInterceptor(
            true, context, detailsPrefs, detailsToken, false, detailsCacheTime,
            detailsCacheEnabled, false, "", detailsDomain
        )
        val detailsBuilder = ApiClient.okHttpClient?.newBuilder() ?: OkHttpClient.Builder()
        detailsBuilder.interceptors().clear()
        detailsBuilder.networkInterceptors().clear()
        // The header interceptor runs first, so the refresh interceptor's chain.request() already
        // carries the built headers.
        detailsBuilder.addInterceptor(detailsHeaders)
        // The logging interceptor is added after this one in debug builds. Both the first attempt
        // and any retry therefore pass through logging.
        detailsBuilder.addInterceptor(detailsRefresh)
        // Taken from preferences in seconds rather than the fixed 30. In OkHttp a value of 0 means
        // no timeout.
        val detailsTimeout = detailsPrefs.requestTimeout
        if (AppConfig.isDebug()) {
            detailsBuilder.addInterceptor(detailsLogging)
            detailsBuilder.addNetworkInterceptor(StethoInterceptor())
        }
        detailsBuilder.readTimeout(detailsTimeout, TimeUnit.SECONDS).connectTimeout(detailsTimeout, TimeUnit.SECONDS)
        // The loader's client replaces the coupons client in the shared slot.
        ApiClient.okHttpClient = detailsBuilder.build()
        val detailsApi: SectionDetailsApiInterface = Retrofit.Builder().baseUrl("https://api.shop.example/")
            .client(ApiClient.okHttpClient!!).addConverterFactory(ApiClient.converterFactory).build()
            .create(SectionDetailsApiInterface::class.java)
        // The repository combines remote responses, local data and two mappers, one for section
        // details and one for section products.
        val detailsRepo = SectionDetailsRepositoryImpl(
            remoteDataSource = SectionDetailsRemoteDataSourceImpl(detailsApi),
            localDataSource = HomeLocalDataSourceImpl(appPreferences),
            sectionDetailsMapper = SectionDetailsMapperImpl(),
            sectionProductsMapper = SectionDetailsProductsMapperImpl(),
        )
        // This provider gets its own ResponseMapper, distinct from loaderResponseMapper.
        val loaderCoroutines = CoroutinesProviderImpl(ResponseMapper())
        // The loader reads cart products through this use case, which wraps the shared
        // firebaseRepo.
        val loaderCartProductsUseCase = FirebaseCartProductsUseCase(firebaseRepo, loaderCoroutines)
        // The loader and the merger take the same obneRixManager. The loader's response mapper
        // is a separate instance from the one held inside its coroutines provider.
        val sectionDetailsLoader = SectionDetailsLoader(
            loaderResponseMapper, detailsRepo, loaderCartProductsUseCase, obneRixManager
        )

        // Section details client used by the cart merger
        val mergerCoroutines = CoroutinesProviderImpl(ResponseMapper())
        // A second cart-products use case over the same firebaseRepo, with its own coroutines
        // provider.
        val mergerCartProductsUseCase = FirebaseCartProductsUseCase(firebaseRepo, mergerCoroutines)
        // The merger's own mapper, passed directly to SectionDetailsCartMerger.
        val mergerResponseMapper = ResponseMapper()
        // Chosen from isMarketplace exactly as detailsDomain is, so the loader and the merger
        // always target the same domain.
        val mergerDomain = if (isMarketplace) ApiDomain.MARKETPLACE_DOMAIN else defaultDomain
        val mergerPrefs = AppPreferences(context)
        val mergerCacheEnabled = mergerPrefs.isApisCacheEnabled
        val mergerCacheTime = mergerPrefs.cacheTime
        val mergerLogging = HttpLoggingInterceptor()
        mergerLogging.level = HttpLoggingInterceptor.Level.HEADERS
        mergerLogging.level = HttpLoggingInterceptor.Level.BODY
        // A new AlternateBearerTokenProvider, separate from the loader's.
        val mergerToken = AlternateBearerTokenProvider(context)
        val mergerHeaders = CartMergerDomainHeaderInterceptor(
            mergerToken, false, mergerCacheTime, mergerCacheEnabled,
            mergerPrefs, false, "", mergerDomain
        )
        // Same refresh behaviour as the loader's client, but built from
        // CartMergerTokenRefreshInterceptor.
        val mergerRefresh = CartMergerTokenRefreshInterceptor(
            true, context, mergerPrefs, mergerToken, false, mergerCacheTime,
            mergerCacheEnabled, false, "", mergerDomain
        )
        // Starts from the loader client, so it inherits that client's timeouts until mergerTimeout
        // overwrites them below.
        val mergerBuilder = ApiClient.okHttpClient?.newBuilder() ?: OkHttpClient.Builder()
        mergerBuilder.interceptors().clear()
        mergerBuilder.networkInterceptors().clear()
        // Same order as the loader block, header interceptor then refresh interceptor, so a retry
        // gets headers rebuilt from a request that already had them.
        mergerBuilder.addInterceptor(mergerHeaders)
        mergerBuilder.addInterceptor(mergerRefresh)
        // Read separately from detailsTimeout, but from a new AppPreferences over the same
        // context.
        val mergerTimeout = mergerPrefs.requestTimeout
        if (AppConfig.isDebug()) {
            mergerBuilder.addInterceptor(mergerLogging)
            mergerBuilder.addNetworkInterceptor(StethoInterceptor())
        }
        mergerBuilder.readTimeout(mergerTimeout, TimeUnit.SECONDS).connectTimeout(mergerTimeout, TimeUnit.SECONDS)
        // The shared slot now holds the merger client.
        ApiClient.okHttpClient = mergerBuilder.build()
        val mergerApi: SectionDetailsApiInterface = Retrofit.Builder().baseUrl("https://api.shop.example/")
            .client(ApiClient.okHttpClient!!).addConverterFactory(ApiClient.converterFactory).build()
            .create(SectionDetailsApiInterface::class.java)
        // A separate repository and Retrofit service from the loader's, though both call
        // SectionDetailsApiInterface on the same domain.
        val mergerRepo = SectionDetailsRepositoryImpl(
            remoteDataSource = SectionDetailsRemoteDataSourceImpl(mergerApi),
            localDataSource = HomeLocalDataSourceImpl(appPreferences),
            sectionDetailsMapper = SectionDetailsMapperImpl(),
            sectionProductsMapper = SectionDetailsProductsMapperImpl(),
        )
        // The merger is handed to the view model as getSectionProductsUseCase.
        val sectionDetailsCartMerger = SectionDetailsCartMerger(
            mergerResponseMapper, mergerRepo, mergerCartProductsUseCase, obneRixManager
        )

        val rankingUseCase = RankingUseCaseImpl()
        // Builds its repository over a user local source from PreferencesImpl.getInstance, not
        // over AppPreferences.
        val preSearchConfigUseCase = PreSearchConfigUseCaseImpl(
            PreSearchConfigRepositoryImpl(
                UserLocalDataSourceImpl(PreferencesImpl.getInstance(context))
            )
        )

        // Country settings client
        val countryPrefs = AppPreferences(context)
        // Same preference reads as the other default-domain blocks.
        val countryCacheEnabled = countryPrefs.isApisCacheEnabled
        val countryCacheTime = countryPrefs.cacheTime
        val countryLogging = HttpLoggingInterceptor()
        countryLogging.level = HttpLoggingInterceptor.Level.HEADERS
        countryLogging.level = HttpLoggingInterceptor.Level.BODY
        val countryToken = BearerTokenProvider(context)
        // isQueryDomain is true only for this client. isDomainHeaderEnabled is false, so no
        // X-DOMAIN query parameter is added.
        val countryHeaders = CountrySettingsDomainHeaderInterceptor(
            countryToken, false, countryCacheTime, countryCacheEnabled,
            countryPrefs, true, "", defaultDomain
        )
        CountrySettingsTokenRefreshInterceptor(
            false, context, countryPrefs, countryToken, false, countryCacheTime,
            countryCacheEnabled, true, "", defaultDomain
        )
        // Starts from the merger client. It inherits any earlier cache and the write timeout,
        // while the read and connect timeouts are reset to 30 seconds below.
        val countryBuilder = ApiClient.okHttpClient?.newBuilder() ?: OkHttpClient.Builder()
        countryBuilder.interceptors().clear()
        countryBuilder.networkInterceptors().clear()
        countryBuilder.addInterceptor(countryHeaders)
        if (AppConfig.isDebug()) {
            countryBuilder.addInterceptor(countryLogging)
            countryBuilder.addNetworkInterceptor(StethoInterceptor())
        }
        countryBuilder.readTimeout(30L, TimeUnit.SECONDS).connectTimeout(30L, TimeUnit.SECONDS)
        // This is the client left in ApiClient.okHttpClient once create returns.
        ApiClient.okHttpClient = countryBuilder.build()
        val countryApi: CountrySettingsApiInterface = Retrofit.Builder().baseUrl("https://api.shop.example/")
            .client(ApiClient.okHttpClient!!).addConverterFactory(ApiClient.converterFactory).build()
            .create(CountrySettingsApiInterface::class.java)
        // The country repository combines the remote country settings with a local source over
        // appPreferences.
        val countriesRepo = CountriesRepositoryImpl(
            CountrySettingsRemoteDataSrcImpl(countryApi),
            LocalDataSourceImpl(appPreferences),
        )
        // The currency use case reads through countriesRepo.
        val getAppCurrencyUseCase = GetAppCurrencyUseCase(countriesRepo)

        // ProductUpdateHandler wraps the marketplace products sync source from
        // LocalMarketPlaceProductsSyncDataSource.getInstance.
        val productUpdateHandler = ProductUpdateHandler(
            LocalMarketPlaceProductsSyncDataSource.getInstance(),
        )

        // The view model's parameter names differ from the factory's variables. For example,
        // getSectionDetailsUseCase gets the loader, getSectionProductsUseCase the cart merger and
        // draleFenChangeQuantityUseCase the product update handler.
        return SectionDetailsViewModel(
            isEdit = isEdit,
            lorleRiaUseCase = homeCategoriesLorleRia,
            recommendedSkusUseCase = mostPopularUseCase,
            upSellingCouponUseCase = upsellingCouponsFetcher,
            getSectionDetailsUseCase = sectionDetailsLoader,
            getSectionProductsUseCase = sectionDetailsCartMerger,
            marketUpUpdateProductWithCartUseCase = obneRixManager,
            rankingUseCase = rankingUseCase,
            preSearchConfigUseCase = preSearchConfigUseCase,
            getAppCurrencyUseCase = getAppCurrencyUseCase,
            draleFenChangeQuantityUseCase = productUpdateHandler,
        ) as T
    }

    /**
     * Retries a request once after a 401 or 403 when refreshEnabled is true, keeping the failed
     * response open during the refresh. A refresh answered with sessionExpiredCode returns the
     * failed response with that code and an empty body. An exception returns it with its own code
     * and an empty body. A missing token returns it with its body intact.
     */
    class CartMergerTokenRefreshInterceptor(
        private val refreshEnabled: Boolean,
        private val context: Context,
        private val appPreferences: AppPreferences,
        private val token: HeaderAuthenticationToken,
        private val isDomainHeaderEnabled: Boolean,
        private val cacheTime: Long,
        private val isApisCacheEnabled: Boolean,
        private val isQueryDomain: Boolean,
        private val extraParam: String,
        private val domain: ApiDomain
    ) : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            // The first attempt always goes out. Only its status decides whether anything else
            // happens.
            var response = chain.proceed(chain.request())

            // Only these two statuses start a refresh. For example, a 500 or a 404 is returned
            // unchanged.
            if (refreshEnabled && (response.code == 403 || response.code == 401)) {
                var responseRefreshToken: String? = null

                try {
                    // The failed response stays open during the refresh call so it can still be
                    // returned with its body.
                    val refreshTokenResponse = ApiClient.refreshToken2(context)
                    // apply is inline, so the return inside it leaves intercept directly and skips
                    // the retry.
                    refreshTokenResponse?.apply {
                        if (this.code() == AuthErrorCodes.sessionExpiredCode) {
                            // The body is replaced by an empty one with no media type, and the
                            // status is rewritten from 401 or 403 to sessionExpiredCode.
                            return response.newBuilder()
                                .code(AuthErrorCodes.sessionExpiredCode).body("".toResponseBody(null)).build()
                        }
                    }
                    // A null refresh response gives a null token. A body of another type throws
                    // ClassCastException, which the catch below handles.
                    responseRefreshToken = (refreshTokenResponse?.body() as RefreshTokenResponse?)?.token
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Any exception from the refresh call or the cast ends here with the original
                    // status, an empty body and no retry.
                    return response.newBuilder().body("".toResponseBody(null)).build()
                }

                // A null token without an exception skips the retry and returns the failed
                // response, body included.
                if (responseRefreshToken != null) {
                    // The token is saved before the headers are rebuilt. appPreferences is passed
                    // to buildHeaders, so the rebuild runs with the new token already stored.
                    appPreferences.jwtToken = responseRefreshToken
                    // Reuses the request recorded on the failed response. It already carries the
                    // headers set by the header interceptor ahead of this one.
                    val request = response.request
                    val requestBuilder = request.newBuilder()
                        .headers(
                            ApiClient.buildHeaders(
                                request, token, isDomainHeaderEnabled, cacheTime,
                                isApisCacheEnabled, appPreferences, isQueryDomain, extraParam, domain
                            )
                        )
                    // Released only now, just before the second proceed, so the connection can be
                    // reused for the retry.
                    response.close()
                    // The retry's response is returned whatever its status. A second 401 or 403
                    // does not trigger another refresh.
                    response = chain.proceed(requestBuilder.build())
                }
            }

            return response
        }
    }

    /**
     * Replaces the request's headers with those from ApiClient.buildHeaders. When
     * isDomainHeaderEnabled and isApisCacheEnabled are both true, it also appends the domain as an
     * X-DOMAIN query parameter before passing the request on. The response is returned untouched.
     */
    class CountrySettingsDomainHeaderInterceptor(
        private val token: HeaderAuthenticationToken,
        private val isDomainHeaderEnabled: Boolean,
        private val cacheTime: Long,
        private val isApisCacheEnabled: Boolean,
        private val appPreferences: AppPreferences,
        private val isQueryDomain: Boolean,
        private val extraParam: String,
        private val domain: ApiDomain
    ) : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            var request = chain.request()
            // headers(...) replaces the whole header set rather than adding to it, so only what
            // buildHeaders returns is sent.
            val requestBuilder = request.newBuilder()
                .headers(ApiClient.buildHeaders(request,
                    token,
                    isDomainHeaderEnabled,
                    cacheTime,
                    isApisCacheEnabled,
                    appPreferences,
                    isQueryDomain,
                    extraParam,
                    domain))
            request = requestBuilder.build()
            // With caching on, the domain is also sent as a query parameter
            if (isDomainHeaderEnabled && isApisCacheEnabled) {
                // OkHttp keys its cache by URL, so putting the domain in the URL stores responses
                // for different domains as separate cache entries.
                val url = request.url.newBuilder()
                    .addQueryParameter("X-DOMAIN", domain.headerValue())
                    .build()
                val builder = request.newBuilder().url(url)
                request = builder.build()
            }
            // No status or body handling here. Refreshing is left to the token-refresh
            // interceptors.
            val response = chain.proceed(request)

            return response
        }
    }

    /**
     * Same refresh-and-retry flow as CartMergerTokenRefreshInterceptor, except that the failed
     * response is closed before the refresh. Every path that does not retry therefore swaps in an
     * empty body. Session expiry also swaps in sessionExpiredCode, while an exception or a missing
     * token keeps the 401 or 403.
     */
    class CountrySettingsTokenRefreshInterceptor(
        private val refreshEnabled: Boolean,
        private val context: Context,
        private val appPreferences: AppPreferences,
        private val token: HeaderAuthenticationToken,
        private val isDomainHeaderEnabled: Boolean,
        private val cacheTime: Long,
        private val isApisCacheEnabled: Boolean,
        private val isQueryDomain: Boolean,
        private val extraParam: String,
        private val domain: ApiDomain
    ) : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            // The first attempt is always sent. With refreshEnabled false its response is returned
            // as is.
            var response = chain.proceed(chain.request())

            // Only 401 and 403 lead to a refresh.
            if (refreshEnabled && (response.code == 403 || response.code == 401)) {
                var responseRefreshToken: String? = null

                try {
                    // The response is closed first to free the connection before the refresh
                    // call.
                    response.close()
                    val refreshTokenResponse = ApiClient.refreshToken2(context)
                    // The inline apply lets the return below exit intercept with a rebuilt
                    // response, which is usable because the closed body is replaced.
                    refreshTokenResponse?.apply {
                        if (this.code() == AuthErrorCodes.sessionExpiredCode) {
                            return response.newBuilder()
                                .code(AuthErrorCodes.sessionExpiredCode).body("".toResponseBody(null)).build()
                        }
                    }
                    // A body that is not a RefreshTokenResponse throws ClassCastException into the
                    // catch below.
                    responseRefreshToken = (refreshTokenResponse?.body() as RefreshTokenResponse?)?.token
                } catch (e: Exception) {
                    // The exception is only printed. responseRefreshToken stays null, and the else
                    // branch below builds the result.
                    e.printStackTrace()
                }

                // A null token means the original error status is returned with an empty body.
                if (responseRefreshToken != null) {
                    // Stored before buildHeaders runs, since appPreferences is passed to it.
                    appPreferences.jwtToken = responseRefreshToken
                    // The request comes from the closed response. Only its body was released, so
                    // the request is still usable.
                    val request = response.request
                    val requestBuilder = request.newBuilder()
                        .headers(
                            ApiClient.buildHeaders(
                                request, token, isDomainHeaderEnabled, cacheTime,
                                isApisCacheEnabled, appPreferences, isQueryDomain, extraParam, domain
                            )
                        )
                    // The retry's response is returned as is, with no second refresh.
                    response = chain.proceed(requestBuilder.build())
                } else {
                    // Example: a 401 with a JSON body becomes a 401 with an empty body.
                    response = response.newBuilder().body("".toResponseBody(null)).build()
                }
            }

            return response
        }
    }

    /**
     * Same header rewrite as CountrySettingsDomainHeaderInterceptor. The instance built in create
     * has isDomainHeaderEnabled set to true, so with caching on every categories request gets an
     * X-DOMAIN parameter holding defaultDomain.headerValue().
     */
    class HomeCategoriesDomainHeaderInterceptor(
        private val token: HeaderAuthenticationToken,
        private val isDomainHeaderEnabled: Boolean,
        private val cacheTime: Long,
        private val isApisCacheEnabled: Boolean,
        private val appPreferences: AppPreferences,
        private val isQueryDomain: Boolean,
        private val extraParam: String,
        private val domain: ApiDomain
    ) : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            var request = chain.request()
            // The whole header set is replaced by the buildHeaders result for this request.
            val requestBuilder = request.newBuilder()
                .headers(ApiClient.buildHeaders(request,
                    token,
                    isDomainHeaderEnabled,
                    cacheTime,
                    isApisCacheEnabled,
                    appPreferences,
                    isQueryDomain,
                    extraParam,
                    domain))
            request = requestBuilder.build()
            // With caching on, the domain is also sent as a query parameter
            if (isDomainHeaderEnabled && isApisCacheEnabled) {
                // Only the URL changes here. The headers built above are carried over by
                // newBuilder.
                val url = request.url.newBuilder()
                    .addQueryParameter("X-DOMAIN", domain.headerValue())
                    .build()
                val builder = request.newBuilder().url(url)
                request = builder.build()
            }
            // The response passes straight back to the caller.
            val response = chain.proceed(request)

            return response
        }
    }

    /**
     * Same close-first refresh flow as CountrySettingsTokenRefreshInterceptor. With refreshEnabled
     * false, every response goes straight back after the first proceed.
     */
    class HomeCategoriesTokenRefreshInterceptor(
        private val refreshEnabled: Boolean,
        private val context: Context,
        private val appPreferences: AppPreferences,
        private val token: HeaderAuthenticationToken,
        private val isDomainHeaderEnabled: Boolean,
        private val cacheTime: Long,
        private val isApisCacheEnabled: Boolean,
        private val isQueryDomain: Boolean,
        private val extraParam: String,
        private val domain: ApiDomain
    ) : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            // The first attempt is always sent, and its status decides whether to refresh.
            var response = chain.proceed(chain.request())

            if (refreshEnabled && (response.code == 403 || response.code == 401)) {
                var responseRefreshToken: String? = null

                try {
                    // Closed before refreshing, so none of the non-retry paths below can return
                    // the original body.
                    response.close()
                    val refreshTokenResponse = ApiClient.refreshToken2(context)
                    refreshTokenResponse?.apply {
                        if (this.code() == AuthErrorCodes.sessionExpiredCode) {
                            // Returns early from intercept through the inline apply, with the
                            // status changed to sessionExpiredCode and an empty body.
                            return response.newBuilder()
                                .code(AuthErrorCodes.sessionExpiredCode).body("".toResponseBody(null)).build()
                        }
                    }
                    // A null refresh response leaves the token null. A body of the wrong type
                    // throws into the catch below.
                    responseRefreshToken = (refreshTokenResponse?.body() as RefreshTokenResponse?)?.token
                } catch (e: Exception) {
                    // The exception is only printed, and the null-token branch below builds the
                    // result.
                    e.printStackTrace()
                }

                if (responseRefreshToken != null) {
                    // The token is stored before the headers are rebuilt.
                    appPreferences.jwtToken = responseRefreshToken
                    val request = response.request
                    val requestBuilder = request.newBuilder()
                        .headers(
                            ApiClient.buildHeaders(
                                request, token, isDomainHeaderEnabled, cacheTime,
                                isApisCacheEnabled, appPreferences, isQueryDomain, extraParam, domain
                            )
                        )
                    // The retry's response is returned as is, with no second refresh.
                    response = chain.proceed(requestBuilder.build())
                } else {
                    // The caller sees the original 401 or 403 with an empty body.
                    response = response.newBuilder().body("".toResponseBody(null)).build()
                }
            }

            return response
        }
    }

    /**
     * Same header rewrite as the other domain header interceptors. Built with
     * isDomainHeaderEnabled true, so with caching on it appends the X-DOMAIN query parameter.
     */
    class MostPopularDomainHeaderInterceptor(
        private val token: HeaderAuthenticationToken,
        private val isDomainHeaderEnabled: Boolean,
        private val cacheTime: Long,
        private val isApisCacheEnabled: Boolean,
        private val appPreferences: AppPreferences,
        private val isQueryDomain: Boolean,
        private val extraParam: String,
        private val domain: ApiDomain
    ) : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            var request = chain.request()
            // The whole header set is replaced by the buildHeaders result for this request.
            val requestBuilder = request.newBuilder()
                .headers(ApiClient.buildHeaders(request,
                    token,
                    isDomainHeaderEnabled,
                    cacheTime,
                    isApisCacheEnabled,
                    appPreferences,
                    isQueryDomain,
                    extraParam,
                    domain))
            request = requestBuilder.build()
            // With caching on, the domain is also sent as a query parameter
            if (isDomainHeaderEnabled && isApisCacheEnabled) {
                // A different domain produces a different URL, and so a separate OkHttp cache
                // entry.
                val url = request.url.newBuilder()
                    .addQueryParameter("X-DOMAIN", domain.headerValue())
                    .build()
                val builder = request.newBuilder().url(url)
                request = builder.build()
            }
            // The response is returned unchanged.
            val response = chain.proceed(request)

            return response
        }
    }

    /**
     * Same close-first refresh flow as CountrySettingsTokenRefreshInterceptor. With refreshEnabled
     * false it only forwards the first response.
     */
    class MostPopularTokenRefreshInterceptor(
        private val refreshEnabled: Boolean,
        private val context: Context,
        private val appPreferences: AppPreferences,
        private val token: HeaderAuthenticationToken,
        private val isDomainHeaderEnabled: Boolean,
        private val cacheTime: Long,
        private val isApisCacheEnabled: Boolean,
        private val isQueryDomain: Boolean,
        private val extraParam: String,
        private val domain: ApiDomain
    ) : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            // The first attempt is always sent.
            var response = chain.proceed(chain.request())

            if (refreshEnabled && (response.code == 403 || response.code == 401)) {
                var responseRefreshToken: String? = null

                try {
                    // Closed before the refresh, so no path below returns the original body.
                    response.close()
                    val refreshTokenResponse = ApiClient.refreshToken2(context)
                    refreshTokenResponse?.apply {
                        if (this.code() == AuthErrorCodes.sessionExpiredCode) {
                            // Exits intercept with sessionExpiredCode and an empty body.
                            return response.newBuilder()
                                .code(AuthErrorCodes.sessionExpiredCode).body("".toResponseBody(null)).build()
                        }
                    }
                    // A body of another type throws ClassCastException into the catch.
                    responseRefreshToken = (refreshTokenResponse?.body() as RefreshTokenResponse?)?.token
                } catch (e: Exception) {
                    // The exception is only printed, and the token stays null.
                    e.printStackTrace()
                }

                if (responseRefreshToken != null) {
                    // The token is stored before the headers are rebuilt.
                    appPreferences.jwtToken = responseRefreshToken
                    val request = response.request
                    val requestBuilder = request.newBuilder()
                        .headers(
                            ApiClient.buildHeaders(
                                request, token, isDomainHeaderEnabled, cacheTime,
                                isApisCacheEnabled, appPreferences, isQueryDomain, extraParam, domain
                            )
                        )
                    // The retry's response is returned as is.
                    response = chain.proceed(requestBuilder.build())
                } else {
                    // The original 401 or 403 is kept with an empty body.
                    response = response.newBuilder().body("".toResponseBody(null)).build()
                }
            }

            return response
        }
    }

    /**
     * Same header rewrite as the other domain header interceptors. Built with
     * isDomainHeaderEnabled false, so it never changes the URL.
     */
    class CouponsDomainHeaderInterceptor(
        private val token: HeaderAuthenticationToken,
        private val isDomainHeaderEnabled: Boolean,
        private val cacheTime: Long,
        private val isApisCacheEnabled: Boolean,
        private val appPreferences: AppPreferences,
        private val isQueryDomain: Boolean,
        private val extraParam: String,
        private val domain: ApiDomain
    ) : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            var request = chain.request()
            // The whole header set is replaced by the buildHeaders result.
            val requestBuilder = request.newBuilder()
                .headers(ApiClient.buildHeaders(request,
                    token,
                    isDomainHeaderEnabled,
                    cacheTime,
                    isApisCacheEnabled,
                    appPreferences,
                    isQueryDomain,
                    extraParam,
                    domain))
            request = requestBuilder.build()
            // With caching on, the domain is also sent as a query parameter
            if (isDomainHeaderEnabled && isApisCacheEnabled) {
                // Reached only when isDomainHeaderEnabled and caching are both true.
                val url = request.url.newBuilder()
                    .addQueryParameter("X-DOMAIN", domain.headerValue())
                    .build()
                val builder = request.newBuilder().url(url)
                request = builder.build()
            }
            // The response is returned unchanged.
            val response = chain.proceed(request)

            return response
        }
    }

    /**
     * Same close-first refresh flow as CountrySettingsTokenRefreshInterceptor. With refreshEnabled
     * false it only forwards the first response.
     */
    class CouponsTokenRefreshInterceptor(
        private val refreshEnabled: Boolean,
        private val context: Context,
        private val appPreferences: AppPreferences,
        private val token: HeaderAuthenticationToken,
        private val isDomainHeaderEnabled: Boolean,
        private val cacheTime: Long,
        private val isApisCacheEnabled: Boolean,
        private val isQueryDomain: Boolean,
        private val extraParam: String,
        private val domain: ApiDomain
    ) : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            // The first attempt is always sent.
            var response = chain.proceed(chain.request())

            if (refreshEnabled && (response.code == 403 || response.code == 401)) {
                var responseRefreshToken: String? = null

                try {
                    // Closed before the refresh, so no path below returns the original body.
                    response.close()
                    val refreshTokenResponse = ApiClient.refreshToken2(context)
                    refreshTokenResponse?.apply {
                        if (this.code() == AuthErrorCodes.sessionExpiredCode) {
                            // Exits intercept with sessionExpiredCode and an empty body.
                            return response.newBuilder()
                                .code(AuthErrorCodes.sessionExpiredCode).body("".toResponseBody(null)).build()
                        }
                    }
                    // A body of another type throws ClassCastException into the catch.
                    responseRefreshToken = (refreshTokenResponse?.body() as RefreshTokenResponse?)?.token
                } catch (e: Exception) {
                    // The exception is only printed, and the token stays null.
                    e.printStackTrace()
                }

                if (responseRefreshToken != null) {
                    // The token is stored before the headers are rebuilt.
                    appPreferences.jwtToken = responseRefreshToken
                    val request = response.request
                    val requestBuilder = request.newBuilder()
                        .headers(
                            ApiClient.buildHeaders(
                                request, token, isDomainHeaderEnabled, cacheTime,
                                isApisCacheEnabled, appPreferences, isQueryDomain, extraParam, domain
                            )
                        )
                    // The retry's response is returned as is.
                    response = chain.proceed(requestBuilder.build())
                } else {
                    // The original 401 or 403 is kept with an empty body.
                    response = response.newBuilder().body("".toResponseBody(null)).build()
                }
            }

            return response
        }
    }

    /**
     * Same header rewrite as the other domain header interceptors. It is the first interceptor on
     * the loader client, so everything after it, including the refresh interceptor, sees the
     * rebuilt headers.
     */
    class SectionDetailsDomainHeaderInterceptor(
        private val token: HeaderAuthenticationToken,
        private val isDomainHeaderEnabled: Boolean,
        private val cacheTime: Long,
        private val isApisCacheEnabled: Boolean,
        private val appPreferences: AppPreferences,
        private val isQueryDomain: Boolean,
        private val extraParam: String,
        private val domain: ApiDomain
    ) : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            var request = chain.request()
            // The whole header set is replaced by the buildHeaders result.
            val requestBuilder = request.newBuilder()
                .headers(ApiClient.buildHeaders(request,
                    token,
                    isDomainHeaderEnabled,
                    cacheTime,
                    isApisCacheEnabled,
                    appPreferences,
                    isQueryDomain,
                    extraParam,
                    domain))
            request = requestBuilder.build()
            // With caching on, the domain is also sent as a query parameter
            if (isDomainHeaderEnabled && isApisCacheEnabled) {
                // Not reached for the instance built in create, because isDomainHeaderEnabled is
                // false.
                val url = request.url.newBuilder()
                    .addQueryParameter("X-DOMAIN", domain.headerValue())
                    .build()
                val builder = request.newBuilder().url(url)
                request = builder.build()
            }
            // The response is returned unchanged. 401 and 403 handling happens in the refresh
            // interceptor added after this one.
            val response = chain.proceed(request)

            return response
        }
    }

    /**
     * Same open-response flow as CartMergerTokenRefreshInterceptor. It keeps the failed body when
     * no token comes back and clears it only on session expiry or an exception.
     */
    class SectionDetailsTokenRefreshInterceptor(
        private val refreshEnabled: Boolean,
        private val context: Context,
        private val appPreferences: AppPreferences,
        private val token: HeaderAuthenticationToken,
        private val isDomainHeaderEnabled: Boolean,
        private val cacheTime: Long,
        private val isApisCacheEnabled: Boolean,
        private val isQueryDomain: Boolean,
        private val extraParam: String,
        private val domain: ApiDomain
    ) : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            // The first attempt is always sent.
            var response = chain.proceed(chain.request())

            if (refreshEnabled && (response.code == 403 || response.code == 401)) {
                var responseRefreshToken: String? = null

                try {
                    // Called while the failed response is still open, so the non-retry paths can
                    // still return its body.
                    val refreshTokenResponse = ApiClient.refreshToken2(context)
                    refreshTokenResponse?.apply {
                        if (this.code() == AuthErrorCodes.sessionExpiredCode) {
                            // Exits intercept through the inline apply, with sessionExpiredCode
                            // and an empty body.
                            return response.newBuilder()
                                .code(AuthErrorCodes.sessionExpiredCode).body("".toResponseBody(null)).build()
                        }
                    }
                    // A null refresh response gives null. A body of another type throws into the
                    // catch.
                    responseRefreshToken = (refreshTokenResponse?.body() as RefreshTokenResponse?)?.token
                } catch (e: Exception) {
                    e.printStackTrace()
                    // An exception returns the original status with an empty body and no retry.
                    return response.newBuilder().body("".toResponseBody(null)).build()
                }

                if (responseRefreshToken != null) {
                    // The token is stored before the headers are rebuilt, since appPreferences is
                    // passed to buildHeaders.
                    appPreferences.jwtToken = responseRefreshToken
                    // The recorded request already carries the headers from
                    // SectionDetailsDomainHeaderInterceptor.
                    val request = response.request
                    val requestBuilder = request.newBuilder()
                        .headers(
                            ApiClient.buildHeaders(
                                request, token, isDomainHeaderEnabled, cacheTime,
                                isApisCacheEnabled, appPreferences, isQueryDomain, extraParam, domain
                            )
                        )
                    // Closed only when a retry is certain, right before the second proceed.
                    response.close()
                    // The retry's response is returned whatever its status.
                    response = chain.proceed(requestBuilder.build())
                }
            }

            return response
        }
    }

    /**
     * Same header rewrite as the other domain header interceptors, used as the first interceptor
     * on the cart merger client ahead of CartMergerTokenRefreshInterceptor.
     */
    class CartMergerDomainHeaderInterceptor(
        private val token: HeaderAuthenticationToken,
        private val isDomainHeaderEnabled: Boolean,
        private val cacheTime: Long,
        private val isApisCacheEnabled: Boolean,
        private val appPreferences: AppPreferences,
        private val isQueryDomain: Boolean,
        private val extraParam: String,
        private val domain: ApiDomain
    ) : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            var request = chain.request()
            // The whole header set is replaced by the buildHeaders result.
            val requestBuilder = request.newBuilder()
                .headers(ApiClient.buildHeaders(request,
                    token,
                    isDomainHeaderEnabled,
                    cacheTime,
                    isApisCacheEnabled,
                    appPreferences,
                    isQueryDomain,
                    extraParam,
                    domain))
            request = requestBuilder.build()
            // With caching on, the domain is also sent as a query parameter
            if (isDomainHeaderEnabled && isApisCacheEnabled) {
                // Not reached for the instance built in create, because isDomainHeaderEnabled is
                // false.
                val url = request.url.newBuilder()
                    .addQueryParameter("X-DOMAIN", domain.headerValue())
                    .build()
                val builder = request.newBuilder().url(url)
                request = builder.build()
            }
            // The response is returned unchanged for the refresh interceptor to inspect.
            val response = chain.proceed(request)

            return response
        }
    }

}
