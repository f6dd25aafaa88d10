/*
 * Builds a MenuViewModel by wiring its twelve constructor arguments inside one create call. Five
 * run blocks each build an OkHttp client, a Retrofit instance and the data source, repository or
 * use case for one API. Each block stores its client in the shared ApiClient.client before
 * Retrofit reads it, so every block starts from whatever client the block before it left there.
 * The countries and languages repositories built here are then shared by several smaller use cases
 * and providers, and every call creates new instances of all twelve.
 */
package com.velrerel.profile.platform.view.menu.commercemenu

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.network.auth.AlternateBearerTokenProvider
import app.network.auth.BearerTokenProvider
import app.countries.data.CountriesRepositoryImpl
import app.countries.data.LanguagesRepositoryImpl
import app.country.settings.GetAppCurrencyUseCase
import app.country.settings.SetCountryMobileCodeUseCase
import app.countries2.CountriesFetcher
import app.countries2.CurrentCountryProvider
import app.credit.CreditStatusMapper
import emoney.credit.CreditStatusRepository
import app.credit2.CreditStatusUseCaseImpl
import app.moremenu2.FeatureFlags
import app.language.CountryLanguagesUseCase
import app.language.CurrentLanguageProvider
import app.language.LanguageSaver
import app.language2.LanguageUiMapper
import app.local.settings.LocalDataSourceImpl
import app.network.ApiClient
import app.network.ApiDomain
import app.network.DiskCaches
import app.network.MaxAgeCacheInterceptor
import app.prefs.AppPreferences
import app.coroutines2.ResponseMapper
import app.result2.CoroutinesProviderImpl
import app.settings3.AppConfig
import app.wallet.WalletUseCaseImpl
import app.wallet.data.WalletRepositoryImpl
import app.contactus2.ContactUsUseCaseImpl
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.basemodule.base.core.data.remote.contactus.ContactUsApiInterface
import com.velrerel.basemodule.base.core.data.remote.contactus.ContactUsRemoteDataSourceImpl
import com.velrerel.basemodule.base.core.data.remote.emoney.credit.CreditStatusApiInterface
import com.velrerel.basemodule.base.core.data.remote.emoney.credit.CreditStatusRemoteDataSourceImpl
import com.velrerel.talabatbase.core.remote.countrySettings.CountrySettingsApiInterface
import com.velrerel.basemodule.data.remote.countrySettings.CountrySettingsRemoteDataSrcImpl
import com.velrerel.talabatbase.core.remote.wallet.BaseWalletApiInterface
import com.velrerel.talabatbase.core.remote.wallet.BaseWalletRemoteDataSourceImpl
import contactus.data.ContactUsRepositoryImpl
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import profile.usecases.MoreItemsUseCaseImpl
import com.velrerel.profile.platform.view.menu.MenuViewModel
import retrofit2.Retrofit

@StabilityInferred(parameters = 0)
class MenuViewModelFactory(private val context: Context) : ViewModelProvider.Factory {
    /**
     * modelClass is never read: every call returns a new MenuViewModel cast to T, which is why the
     * unchecked-cast warning is suppressed.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Wallet client: BearerTokenProvider, no domain parameter, no cache bypass, and fixed
        // 30-second read and connect timeouts.
        val walletUseCase = run {
            val url = ApiDomain.VELREREL_DOMAIN

            // Each block makes its own AppPreferences; the cache flag and cache time read from it
            // are copied into the interceptors' fields when they are constructed.
            val appPrefs = AppPreferences(context)

            val cachingEnabled = appPrefs.isApisCacheEnabled
            val cacheDuration = appPrefs.cacheTime
            // The second assignment is the one in effect, so the level ends at BODY.
            val logginInterceptor = HttpLoggingInterceptor().apply {
                level = HttpLoggingInterceptor.Level.HEADERS
                level = HttpLoggingInterceptor.Level.BODY
            }
            val tokenProvider = BearerTokenProvider(context = context)
            val headerAuthInterceptor = HeaderAuthInterceptor(
                token = tokenProvider,
                sendDomainHeader = false,
                cacheTime = cacheDuration,
                apisCacheEnabled = cachingEnabled,
                prefs = appPrefs,
                cacheBypass = false,
                tag = "",
                domain = url
            )
            val refreshingAuthInterceptor = RefreshingAuthInterceptorTwo(
                refreshOnAuthFailure = false,
                context = context,
                prefs = appPrefs,
                token = tokenProvider,
                sendDomainHeader = false,
                cacheTime = cacheDuration,
                apisCacheEnabled = cachingEnabled,
                cacheBypass = false,
                tag = "",
                domain = url
            )
            // Starting from the existing shared client carries over its settings, including any
            // cache, because newBuilder copies them. newBuilder also copies both interceptor
            // lists. That is why they are cleared next; otherwise each block would stack the
            // previous block's interceptors on its own.
            val okHttpBuilder = ApiClient.client?.newBuilder() ?: OkHttpClient.Builder()
            // apply returns the same builder, so the timeouts chained after it change
            // okHttpBuilder itself and are part of the build below.
            okHttpBuilder.apply {
                interceptors().clear()
                networkInterceptors().clear()
                addInterceptor(headerAuthInterceptor)
                // Logging and Stetho are attached only when AppConfig.isNotRelease is true. The
                // logger is added after the header interceptor, so it sees the headers that
                // interceptor set.
                if (AppConfig.isNotRelease) {
                    addInterceptor(logginInterceptor)
                    // As a network interceptor, Stetho sees only requests that actually go to the
                    // network.
                    addNetworkInterceptor(StethoInterceptor())
                }
            }.readTimeout(
                timeout = 30, unit = TimeUnit.SECONDS
            ).connectTimeout(
                timeout = 30, unit = TimeUnit.SECONDS
            )
            // This overwrites the shared ApiClient.client. Retrofit below and every later block in
            // this method read it back, so the order of the run blocks decides which client each
            // one starts from.
            ApiClient.client = okHttpBuilder.build()

            // Retrofit takes the client just stored, so calls made through this API interface use
            // this block's interceptors and timeouts; base URL and converter are the same in all
            // five blocks.
            val retrofit = Retrofit.Builder()
                .baseUrl("https://api.store.example/")
                .client(ApiClient.client)
                .addConverterFactory(
                    ApiClient.jsonConverterFactory
                ).build()

            val apiInterface = retrofit.create(BaseWalletApiInterface::class.java)

            val dataSource = BaseWalletRemoteDataSourceImpl(apiInterface)

            val appPrefsLocal = AppPreferences(context)

            val localSource = LocalDataSourceImpl(appPrefsLocal)

            val repository = WalletRepositoryImpl(
                remoteDataSource = dataSource,
                localDataSource = localSource
            )
            val responseMapper2 = ResponseMapper()
            // As the last expression of run, this use case becomes walletUseCase.
            WalletUseCaseImpl(
                walletRepository = repository,
                coroutines = CoroutinesProviderImpl(responseMapper2)
            )
        }
        // Credit-status client: AlternateBearerTokenProvider instead of BearerTokenProvider,
        // timeouts taken from preferences, and a refresh interceptor on the chain.
        val creditStatusUseCase = run {
            val url = ApiDomain.VELREREL_DOMAIN

            val appPrefs = AppPreferences(context)

            val cachingEnabled = appPrefs.isApisCacheEnabled
            val cacheDuration = appPrefs.cacheTime
            // Applied in seconds to both the read and the connect timeout below; a stored 45 gives
            // 45 seconds for each.
            val readWriteTimeout = appPrefs.emoneyRequestTimeout
            val logginInterceptor = HttpLoggingInterceptor().apply {
                level = HttpLoggingInterceptor.Level.HEADERS
                level = HttpLoggingInterceptor.Level.BODY
            }
            val tokenProvider = AlternateBearerTokenProvider(context = context)
            val headerAuthInterceptor = HeaderAuthInterceptorTwo(
                token = tokenProvider,
                sendDomainHeader = false,
                cacheTime = cacheDuration,
                apisCacheEnabled = cachingEnabled,
                prefs = appPrefs,
                cacheBypass = false,
                tag = "",
                domain = url
            )
            // This is the only refresh interceptor in this method constructed with
            // refreshOnAuthFailure = true.
            val refreshingAuthInterceptor = RefreshingAuthInterceptorThree(
                refreshOnAuthFailure = true,
                context = context,
                prefs = appPrefs,
                token = tokenProvider,
                sendDomainHeader = false,
                cacheTime = cacheDuration,
                apisCacheEnabled = cachingEnabled,
                cacheBypass = false,
                tag = "",
                domain = url
            )

            val okHttpBuilder = ApiClient.client?.newBuilder() ?: OkHttpClient.Builder()
            okHttpBuilder.apply {
                interceptors().clear()
                networkInterceptors().clear()
                addInterceptor(headerAuthInterceptor)
                // Application interceptors run in the order added. The header interceptor runs
                // first and its proceed reaches this one, which therefore sees requests that
                // already carry headers. On a 401 or 403, the retry proceeds from this
                // interceptor's own position, so it does not pass back through the header
                // interceptor; that is why the refresher rebuilds the headers itself.
                addInterceptor(refreshingAuthInterceptor)
                if (AppConfig.isNotRelease) {
                    addInterceptor(logginInterceptor)
                    addNetworkInterceptor(StethoInterceptor())
                }
            }.readTimeout(
                timeout = readWriteTimeout, unit = TimeUnit.SECONDS
            ).connectTimeout(
                timeout = readWriteTimeout, unit = TimeUnit.SECONDS
            )
            ApiClient.client = okHttpBuilder.build()

            val retrofit = Retrofit.Builder()
                .baseUrl("https://api.store.example/")
                .client(ApiClient.client)
                .addConverterFactory(
                    ApiClient.jsonConverterFactory
                ).build()

            val apiInterface = retrofit.create(CreditStatusApiInterface::class.java)

            // The mapper and remote data source are joined in the repository, which the use case
            // then wraps with a CoroutinesProviderImpl.
            val dataSource = CreditStatusRemoteDataSourceImpl(apiInterface)
            val mapper = CreditStatusMapper()
            val repository = CreditStatusRepository(
                creditStatusRemoteDataSrc = dataSource,
                creditStatusMapper = mapper
            )
            val responseMapper = ResponseMapper()
            CreditStatusUseCaseImpl(
                creditStatusRepo = repository,
                coroutinesProvider = CoroutinesProviderImpl(responseMapper)
            )
        }
        // Countries client: domain query parameter on, cache bypass on, a fixed cache duration,
        // and a disk cache when caching is enabled.
        val countriesRepository = run {
            val url = ApiDomain.VELREREL_DOMAIN

            val appPrefs = AppPreferences(context)

            val cachingEnabled = appPrefs.isApisCacheEnabled
            // Evaluates to 5,184,000 (60 × 60 × 24 × 60). It is used instead of the stored
            // cacheTime for both the header interceptor and MaxAgeCacheInterceptor.
            val cacheDuration = 60 * 60 * 24 * 60L // two months
            val logginInterceptor = HttpLoggingInterceptor().apply {
                level = HttpLoggingInterceptor.Level.HEADERS
                level = HttpLoggingInterceptor.Level.BODY
            }
            val tokenProvider = BearerTokenProvider(context = context)
            // With sendDomainHeader = true, requests get the X-DOMAIN query parameter whenever
            // cachingEnabled is also true.
            val headerAuthInterceptor = HeaderAuthInterceptorThree(
                token = tokenProvider,
                sendDomainHeader = true,
                cacheTime = cacheDuration,
                apisCacheEnabled = cachingEnabled,
                prefs = appPrefs,
                cacheBypass = true,
                tag = "",
                domain = url
            )
            val refreshingAuthInterceptor = RefreshingAuthInterceptorFour(
                refreshOnAuthFailure = false,
                context = context,
                prefs = appPrefs,
                token = tokenProvider,
                sendDomainHeader = true,
                cacheTime = cacheDuration,
                apisCacheEnabled = cachingEnabled,
                cacheBypass = true,
                tag = "",
                domain = url
            )

            // The nested run keeps the client setup local and yields only the remote data source
            // to the repository below.
            val remoteDataSourceImpl = run {
                val okHttpBuilder = ApiClient.client?.newBuilder() ?: OkHttpClient.Builder()
                okHttpBuilder.apply {
                    interceptors().clear()
                    networkInterceptors().clear()
                    addInterceptor(headerAuthInterceptor)
                    // With caching off, none of this runs. The client then keeps whatever cache,
                    // if any, newBuilder copied from ApiClient.client.
                    if (cachingEnabled) {
                        // a stored size of 0 falls back to 50 MB
                        val size = appPrefs.getCacheSize().let { if (it == 0L) 50L else it }
                        // The stored size is taken as megabytes: 50 gives 1024 × 1024 × 50 =
                        // 52,428,800 bytes. Multiplying by the Long size makes the product a Long,
                        // so sizes of 2048 and above, which would overflow Int, stay correct.
                        val cacheSize = 1024 * 1024 * size
                        val cacheDirectory = File(context.cacheDir, "AppCache")
                        // Reuse the cache already open on this directory rather than opening another.
                        cache(DiskCaches.obtain(cacheDirectory, cacheSize))
                        // Network interceptors are not invoked for responses served from the
                        // cache, so this runs only on responses fetched from the network.
                        addNetworkInterceptor(MaxAgeCacheInterceptor(cacheDuration))
                    }
                    if (AppConfig.isNotRelease) {
                        addInterceptor(logginInterceptor)
                        addNetworkInterceptor(StethoInterceptor())
                    }
                }.readTimeout(
                    timeout = 30, unit = TimeUnit.SECONDS
                ).connectTimeout(
                    timeout = 30, unit = TimeUnit.SECONDS
                )
                // From here on ApiClient.client carries this block's cache. The languages and
                // contact-us blocks start from it, so they keep that cache. They do not keep
                // MaxAgeCacheInterceptor, because they clear the network interceptors.
                ApiClient.client = okHttpBuilder.build()

                val retrofit = Retrofit.Builder().baseUrl("https://api.store.example/")
                    .client(ApiClient.client).addConverterFactory(
                        ApiClient.jsonConverterFactory
                    ).build()

                val apiInterface = retrofit.create(CountrySettingsApiInterface::class.java)

                CountrySettingsRemoteDataSrcImpl(apiInterface)
            }
            val appPrefsLocal = AppPreferences(context)
            val localDataSourceImpl = LocalDataSourceImpl(appPrefsLocal)

            // Positional arguments: remote data source first, local second.
            CountriesRepositoryImpl(
                remoteDataSourceImpl,
                localDataSourceImpl
            )
        }
        // Languages client: cache bypass on, no domain parameter, 30-second timeouts, and the same
        // country-settings API as the countries block.
        val languagesRepository = run {
            val url = ApiDomain.VELREREL_DOMAIN

            val appPrefs = AppPreferences(context)

            val cachingEnabled = appPrefs.isApisCacheEnabled
            val cacheDuration = appPrefs.cacheTime
            val logginInterceptor = HttpLoggingInterceptor().apply {
                level = HttpLoggingInterceptor.Level.HEADERS
                level = HttpLoggingInterceptor.Level.BODY
            }
            val tokenProvider = BearerTokenProvider(context = context)
            val headerAuthInterceptor = HeaderAuthInterceptorFour(
                token = tokenProvider,
                sendDomainHeader = false,
                cacheTime = cacheDuration,
                apisCacheEnabled = cachingEnabled,
                prefs = appPrefs,
                cacheBypass = true,
                tag = "",
                domain = url
            )
            val refreshingAuthInterceptor = RefreshingAuthInterceptorFive(
                refreshOnAuthFailure = false,
                context = context,
                prefs = appPrefs,
                token = tokenProvider,
                sendDomainHeader = false,
                cacheTime = cacheDuration,
                apisCacheEnabled = cachingEnabled,
                cacheBypass = true,
                tag = "",
                domain = url
            )
            val okHttpBuilder = ApiClient.client?.newBuilder() ?: OkHttpClient.Builder()
            okHttpBuilder.apply {
                interceptors().clear()
                networkInterceptors().clear()
                addInterceptor(headerAuthInterceptor)
                if (AppConfig.isNotRelease) {
                    addInterceptor(logginInterceptor)
                    addNetworkInterceptor(StethoInterceptor())
                }
            }.readTimeout(
                timeout = 30, unit = TimeUnit.SECONDS
            ).connectTimeout(
                timeout = 30, unit = TimeUnit.SECONDS
            )
            ApiClient.client = okHttpBuilder.build()

            val retrofit = Retrofit.Builder()
                .baseUrl("https://api.store.example/")
                .client(ApiClient.client)
                .addConverterFactory(
                    ApiClient.jsonConverterFactory
                ).build()

            // Same interface as the countries block, but created on this block's client, whose
            // header interceptor sends cacheBypass = true without the domain parameter.
            val apiInterface = retrofit.create(CountrySettingsApiInterface::class.java)

            val dataSource = CountrySettingsRemoteDataSrcImpl(apiInterface)
            val appPrefsLocal = AppPreferences(context)

            val localSource = LocalDataSourceImpl(appPrefsLocal)

            LanguagesRepositoryImpl(
                dataSource, localSource
            )

        }
        // countriesRepository is a single instance shared by this use case,
        // currentCountryProvider, countriesFactory and currentCountryMobileCode, so all four read
        // through the same repository.
        val getAppCurrencyUseCase = GetAppCurrencyUseCase(countriesRepository)

        val currentCountryProvider = CurrentCountryProvider(countriesRepository)

        // Contact-us client: set up like the wallet block, with BearerTokenProvider, no domain
        // parameter, no cache bypass and 30-second timeouts.
        val contactUsUseCase = run {
            val url = ApiDomain.VELREREL_DOMAIN

            val appPrefs = AppPreferences(context)

            val cachingEnabled = appPrefs.isApisCacheEnabled
            val cacheDuration = appPrefs.cacheTime
            val logginInterceptor = HttpLoggingInterceptor().apply {
                level = HttpLoggingInterceptor.Level.HEADERS
                level = HttpLoggingInterceptor.Level.BODY
            }
            val tokenProvider = BearerTokenProvider(context = context)
            val headerAuthInterceptor = HeaderAuthInterceptorFive(
                token = tokenProvider,
                sendDomainHeader = false,
                cacheTime = cacheDuration,
                apisCacheEnabled = cachingEnabled,
                prefs = appPrefs,
                cacheBypass = false,
                tag = "",
                domain = url
            )
            val refreshingAuthInterceptor = RefreshingAuthInterceptor(
                refreshOnAuthFailure = false,
                context = context,
                prefs = appPrefs,
                token = tokenProvider,
                sendDomainHeader = false,
                cacheTime = cacheDuration,
                apisCacheEnabled = cachingEnabled,
                cacheBypass = false,
                tag = "",
                domain = url
            )
            val okHttpBuilder = ApiClient.client?.newBuilder() ?: OkHttpClient.Builder()
            okHttpBuilder.apply {
                interceptors().clear()
                networkInterceptors().clear()
                addInterceptor(headerAuthInterceptor)
                if (AppConfig.isNotRelease) {
                    addInterceptor(logginInterceptor)
                    addNetworkInterceptor(StethoInterceptor())
                }
            }.readTimeout(
                timeout = 30, unit = TimeUnit.SECONDS
            ).connectTimeout(
                timeout = 30, unit = TimeUnit.SECONDS
            )
            ApiClient.client = okHttpBuilder.build()

            val retrofit = Retrofit.Builder()
                .baseUrl("https://api.store.example/")
                .client(ApiClient.client)
                .addConverterFactory(
                    ApiClient.jsonConverterFactory
                ).build()

            val apiInterface = retrofit.create(ContactUsApiInterface::class.java)

            val dataSource = ContactUsRemoteDataSourceImpl(apiInterface)

            val appPrefsLocal = AppPreferences(context)

            val localSource = LocalDataSourceImpl(appPrefsLocal)

            val repository = ContactUsRepositoryImpl(
                remoteDataSource = dataSource,
                localDataSource = localSource
            )
            val responseMapper = ResponseMapper()
            ContactUsUseCaseImpl(
                repository = repository,
                coroutines = CoroutinesProviderImpl(responseMapper)
            )
        }
        // languagesRepository is likewise one instance behind this use case,
        // currentLanguageProvider and languageSaver.
        val countryLanguagesUseCase = run {
            CountryLanguagesUseCase(
                languagesRepository,
                ResponseMapper()
            )
        }
        val currentLanguageProvider = CurrentLanguageProvider(languagesRepository)
        val languageSaver = LanguageSaver(languagesRepository)
        val languageUiMapper = LanguageUiMapper()
        // FeatureFlags is passed as the repository, so this use case needs no network client.
        val moreItemsUseCase = run {
            val featureFlags = FeatureFlags()
            MoreItemsUseCaseImpl(
                repository = featureFlags
            )
        }
        // The run block only returns the CountriesFetcher, which is passed on under this name.
        val countriesFactory = run {
            val fetcher = CountriesFetcher(
                countriesRepository,
                ResponseMapper()
            )
            fetcher
        }
        val currentCountryMobileCode = SetCountryMobileCodeUseCase(countriesRepository)
        // The arguments are positional, so their order has to match MenuViewModel's constructor
        // parameters.
        return MenuViewModel(
            walletUseCase,
            getAppCurrencyUseCase,
            moreItemsUseCase,
            currentCountryProvider,
            countryLanguagesUseCase,
            currentLanguageProvider,
            languageSaver,
            languageUiMapper,
            creditStatusUseCase,
            countriesFactory,
            contactUsUseCase,
            currentCountryMobileCode
        ) as T
    }

    companion object
}
