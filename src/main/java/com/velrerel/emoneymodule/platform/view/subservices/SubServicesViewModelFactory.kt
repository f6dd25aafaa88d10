/*
 * Builds a SubServicesViewModel from four use cases, each backed by its own Retrofit API, remote
 * data source and repository. For every API it copies the client currently held by ApiClient with
 * newBuilder, clears the interceptors and adds its own header, token-refresh and debug logging
 * interceptors. It then sets the timeouts and stores the result with ApiClient.setClient before
 * Retrofit fetches it with getClient. Each Retrofit must therefore be built before the next block
 * replaces the shared client. The country-settings client stays the shared one after create
 * returns.
 */
package com.velrerel.emoneymodule.platform.view.subservices

import app.network.DiskCaches
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.network.ApiClient
import app.network.ApiDomain
import app.network.MaxAgeCacheInterceptor
import app.network.auth.AlternateBearerTokenProvider
import app.network.auth.BearerTokenProvider
import app.prefs.AppPreferences
import app.prefs.emoneyCacheTime
import app.prefs.cacheSize
import app.settings3.AppConfig
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.basemodule.base.core.data.remote.emoney.IxraVikApiInterface
import com.velrerel.basemodule.base.core.data.remote.emoney.IxraVikRemoteDataSourceImpl
import com.velrerel.talabatbase.core.remote.countrySettings.CountrySettingsApiInterface
import com.velrerel.basemodule.data.remote.countrySettings.CountrySettingsRemoteDataSrcImpl
import com.velrerel.emoneymodule.core.data.remote.checkeligibility.CheckEligibilityApiInterface
import com.velrerel.emoneymodule.core.data.remote.checkeligibility.CheckEligibilityRemoteDataSrcImpl
import com.velrerel.emoneymodule.core.data.remote.subservices.SubServicesApiInterface
import com.velrerel.emoneymodule.core.data.remote.subservices.SubServicesRemoteDataSrcImpl
import emoney.status.impl.IxraVikRepositoryImpl
import ixravik.IxraVikUseCaseImpl
import app.result2.CoroutinesProviderImpl
import app.coroutines2.ResponseMapper
import eligibility.CashinEligibilityMapper
import app.emoney.eligibility2.CheckEligibilityRepository
import app.emoney.eligibility.CheckEligibilityUseCaseImpl
import subservices.SubServicesRepositoryImpl
import app.subservices.domain.SubServicesUseCaseImpl
import app.local.settings.LocalDataSourceImpl
import app.countries.data.CountriesRepositoryImpl
import app.country.settings.GetAppCurrencyUseCase
import retrofit2.Retrofit
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Keeps only the Context, so each create call makes new preferences, interceptors, clients and use
 * cases.
 */
class SubServicesViewModelFactory(private val context: Context) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        // This instance supplies emoneyCacheTime for the sub-services client and backs
        // LocalDataSourceImpl for the currency use case.
        val appPreferences = AppPreferences(context)
        // Each API gets its own client setup; the shared client is replaced before each Retrofit instance is built.
        val appPreferencesForApis =  AppPreferences(context)
        val isCachingEnabledForApis = appPreferencesForApis.isApisCacheEnabled
        val cacheTimeForApis = appPreferencesForApis.cacheTime
        val level = HttpLoggingInterceptor.Level.HEADERS
        val level2 = HttpLoggingInterceptor.Level.BODY
        // Both assignments run in order and the second one sets BODY, which is the level every
        // logger built this way ends with.
        val logging = HttpLoggingInterceptor().apply { this.level = level; this.level = level2 }
        val bearerTokenProviders = AlternateBearerTokenProvider(context)

        // enabled is false, so no X-DOMAIN query parameter is added for the IxraVik API; the
        // caching flag fills the addDomainParam slot.
        val authInterceptor = AuthHeaderInterceptor(
            bearerTokenProviders,
            false,
            cacheTimeForApis,
            isCachingEnabledForApis,
            appPreferencesForApis,
            false,
            "",
            ApiDomain.VELREREL_DOMAIN
        )

        // retryOnUnauthorized is true, so a 401 or 403 from this API triggers one token refresh
        // and one resend.
        val refreshTokenInterceptor = TokenRefreshInterceptor(
            true,
            context,
            appPreferencesForApis,
            bearerTokenProviders,
            false,
            cacheTimeForApis,
            isCachingEnabledForApis,
            false,
            "",
            ApiDomain.VELREREL_DOMAIN
        )

        // newBuilder copies the earlier shared client's settings, including its interceptors,
        // cache and timeouts. With no client in ApiClient yet, a fresh builder with OkHttp
        // defaults is used.
        val builderForApis = ApiClient.getClient()?.newBuilder() ?: OkHttpClient.Builder()

        // The copied builder still carries the previous client's interceptors; without clearing,
        // each new client would stack those on top of its own.
        builderForApis.interceptors().clear()
        builderForApis.networkInterceptors().clear()

        // The header interceptor runs first and the refresh interceptor below it. A resend starts
        // from the refresh interceptor's position and does not pass back through the header
        // interceptor, which is why the refresh interceptor rebuilds the headers itself.
        builderForApis.addInterceptor(authInterceptor)
        builderForApis.addInterceptor(refreshTokenInterceptor)
        val timeoutForApis = appPreferencesForApis.emoneyRequestTimeout
        // Being added after the two auth interceptors, the logger sees the requests they produced,
        // and each attempt made by the refresh interceptor separately.
        if (AppConfig.isNotRelease) {
            builderForApis.addInterceptor(logging)
            builderForApis.addNetworkInterceptor(StethoInterceptor())
        }
        // emoneyRequestTimeout is taken as seconds for both the read and the connect timeout.
        builderForApis.readTimeout(timeoutForApis, TimeUnit.SECONDS).connectTimeout(
            timeoutForApis,
            TimeUnit.SECONDS
        )

        // Stored before the Retrofit below calls getClient, so the IxraVik API uses exactly this
        // client.
        ApiClient.setClient(builderForApis.build())

        // Retrofit keeps the client passed here, so later setClient calls leave this API's client
        // unchanged.
        val ixraVikApi = Retrofit.Builder()
            .baseUrl("https://api.vendor.example/")
            .client(ApiClient.getClient())
            .addConverterFactory(ApiClient.getJsonConverterFactory())
            .build()
            .create(IxraVikApiInterface::class.java)
        val ixraVikRemote = IxraVikRemoteDataSourceImpl(ixraVikApi)
        val ixraVikRepositorySrc = IxraVikRepositoryImpl(ixraVikRemote)
        val ixraVikUseCase = IxraVikUseCaseImpl(ixraVikRepositorySrc, CoroutinesProviderImpl(ResponseMapper()))

        // The eligibility API repeats the same setup with its own preferences and token provider,
        // using DomainAuthInterceptor and RetryRefreshInterceptor.
        val appPreferencesForAuth = AppPreferences(context)
        val isCachingEnabledForAuth = appPreferencesForAuth.isApisCacheEnabled
        val cacheTimeForAuth = appPreferencesForAuth.cacheTime
        val logging2 = HttpLoggingInterceptor().apply { this.level = level; this.level = level2 }

        val bearerTokenProviders2 = AlternateBearerTokenProvider(context)

        val headerInterceptor2 = DomainAuthInterceptor(
            bearerTokenProviders2,
            false,
            cacheTimeForAuth,
            isCachingEnabledForAuth,
            appPreferencesForAuth,
            false,
            "",
            ApiDomain.VELREREL_DOMAIN
        )

        val tokenRefreshInterceptor = RetryRefreshInterceptor(
            true,
            context,
            appPreferencesForAuth,
            bearerTokenProviders2,
            false,
            cacheTimeForAuth,
            isCachingEnabledForAuth,
            false,
            "",
            ApiDomain.VELREREL_DOMAIN
        )


        // The source now is the IxraVik client stored above. Its interceptors are cleared next,
        // but its timeouts and other settings carry over until overwritten.
        val builderForAuth = ApiClient.getClient()?.newBuilder() ?: OkHttpClient.Builder()

        builderForAuth.interceptors().clear()
        builderForAuth.networkInterceptors().clear()
        builderForAuth.addInterceptor(headerInterceptor2)
        builderForAuth.addInterceptor(tokenRefreshInterceptor)
        val timeoutForAuth = appPreferencesForAuth.emoneyRequestTimeout
        if (AppConfig.isNotRelease) {
            builderForAuth.addInterceptor(logging2)
            builderForAuth.addNetworkInterceptor(StethoInterceptor())
        }
        builderForAuth.readTimeout(timeoutForAuth, TimeUnit.SECONDS).connectTimeout(
            timeoutForAuth,
            TimeUnit.SECONDS
        )

        // Must come before the Retrofit below, which reads the shared client at build time.
        ApiClient.setClient(builderForAuth.build())

        val checkEligibilityApi = Retrofit.Builder()
            .baseUrl("https://api.vendor.example/")
            .client(ApiClient.getClient())
            .addConverterFactory(ApiClient.getJsonConverterFactory())
            .build()
            .create(CheckEligibilityApiInterface::class.java)
        val checkEligibilityRemote = CheckEligibilityRemoteDataSrcImpl(checkEligibilityApi)
        val cashinEligibilityMapper = CashinEligibilityMapper()
        val checkEligibilityRepositorySrc = CheckEligibilityRepository(checkEligibilityRemote, cashinEligibilityMapper)
        val checkEligibilityUseCase = CheckEligibilityUseCaseImpl(checkEligibilityRepositorySrc, CoroutinesProviderImpl(ResponseMapper()))

        // Sent as cacheTime through the header and refresh interceptors and also handed to
        // MaxAgeCacheInterceptor when caching is on.
        val emoneyCacheTime = appPreferences.emoneyCacheTime
        val appPreferencesForApiCache =  AppPreferences(context)
        val isCachingEnabled = appPreferencesForApiCache.isApisCacheEnabled
        val logging3 = HttpLoggingInterceptor().apply { this.level = level; this.level = level2 }
        val bearerTokenProviders3 = AlternateBearerTokenProvider(context)

        // enabled is true and addDomainParam is the caching flag, so sub-services requests carry
        // X-DOMAIN only while API caching is on.
        val authInterceptor3 = QueryDomainInterceptor(
            bearerTokenProviders3,
            true,
            emoneyCacheTime,
            isCachingEnabled,
            appPreferencesForApiCache,
            false,
            "",
            ApiDomain.VELREREL_DOMAIN
        )

        // enabled is true here as well, so headers rebuilt for a resend use the same settings as
        // the first attempt.
        val reauthenticationInterceptor = ReauthInterceptor(
            true,
            context,
            appPreferencesForApiCache,
            bearerTokenProviders3,
            true,
            emoneyCacheTime,
            isCachingEnabled,
            false,
            "",
            ApiDomain.VELREREL_DOMAIN
        )

        val builder = ApiClient.getClient()?.newBuilder() ?: OkHttpClient.Builder()
        builder.interceptors().clear()
        builder.networkInterceptors().clear()

        builder.addInterceptor(authInterceptor3)

        builder.addInterceptor(reauthenticationInterceptor)
        val timeout = appPreferencesForApiCache.emoneyRequestTimeout

        // Responses of this API are cached on disk; cache size is configured in megabytes.
        if (isCachingEnabled) {
            // A stored size of zero counts as unset and becomes 50.
            var size = appPreferencesForApiCache.cacheSize
            if (size == 0L) {
                size = 50L //Default Value
            }
            val filePath: File = File(context.cacheDir, "Vendor")
            // Example: the default 50 gives 50 * 1024 * 1024 = 52,428,800 bytes.
            val cacheSize = size * 1024 * 1024
            // The cache lives in a "Vendor" directory under the app's cache directory.
            val cache: Cache = DiskCaches.obtain(filePath, cacheSize)
            builder.cache(cache)
            // Registered only together with the cache, at network level, with the same
            // emoneyCacheTime passed to the interceptors above.
            builder.addNetworkInterceptor(MaxAgeCacheInterceptor(emoneyCacheTime))
        }

        if (AppConfig.isNotRelease) {
            builder.addInterceptor(logging3)
            builder.addNetworkInterceptor(StethoInterceptor())
        }
        builder.readTimeout(timeout, TimeUnit.SECONDS).connectTimeout(timeout, TimeUnit.SECONDS)

        ApiClient.setClient(builder.build())

        val subServicesApi = Retrofit.Builder()
            .baseUrl("https://api.vendor.example/")
            .client(ApiClient.getClient())
            .addConverterFactory(ApiClient.getJsonConverterFactory())
            .build()
            .create(SubServicesApiInterface::class.java)
        val subServicesRemote = SubServicesRemoteDataSrcImpl(subServicesApi)
        val subServicesRepositorySrc = SubServicesRepositoryImpl(subServicesRemote)

        val subServicesUseCase = SubServicesUseCaseImpl(subServicesRepositorySrc, CoroutinesProviderImpl(ResponseMapper()))

        val appPreferencesForAppCurrency = AppPreferences(context)
        val cachingForAppCurrency = appPreferencesForAppCurrency.isApisCacheEnabled
        val cacheTimeForAppCurrency = appPreferencesForAppCurrency.cacheTime
        val logging5 = HttpLoggingInterceptor().apply { this.level = level; this.level = level2 }
        // The currency API uses BearerTokenProvider rather than the alternate provider used by the
        // other three, and passes secure as true.
        val providers = BearerTokenProvider(context)
        val bearerInterceptor = TokenHeaderInterceptor(providers, false, cacheTimeForAppCurrency, cachingForAppCurrency, appPreferencesForAppCurrency, true, "", ApiDomain.VELREREL_DOMAIN)
        // Created but not added to this client.
        val refreshInterceptor = SessionRefreshInterceptor(false, context, appPreferencesForAppCurrency, providers, false, cacheTimeForAppCurrency, cachingForAppCurrency, true, "", ApiDomain.VELREREL_DOMAIN)
        // Clearing interceptors does not remove a cache, so when caching was enabled this client
        // inherits the sub-services disk cache but not MaxAgeCacheInterceptor.
        val httpClient = ApiClient.getClient()?.newBuilder() ?: OkHttpClient.Builder()

        httpClient.interceptors().clear()
        httpClient.networkInterceptors().clear()

        // Only the header interceptor is added, so 401 and 403 answers from the settings API are
        // never refreshed.
        httpClient.addInterceptor(bearerInterceptor)

        // Fixed at 30 seconds each, not read from emoneyRequestTimeout.
        val readTimeout: Long = 30
        val connectTimeout: Long = 30
        if (AppConfig.isNotRelease) {
            httpClient.addInterceptor(logging5)
            httpClient.addNetworkInterceptor(StethoInterceptor())
        }
        httpClient.readTimeout(readTimeout, TimeUnit.SECONDS).connectTimeout(
            connectTimeout,
            TimeUnit.SECONDS
        )
        // Left in ApiClient after create returns, so it becomes the base for the next client
        // copied from there.
        ApiClient.setClient(httpClient.build())

        val settingsApi = Retrofit.Builder()
            .baseUrl("https://api.vendor.example/")
            .client(ApiClient.getClient())
            .addConverterFactory(ApiClient.getJsonConverterFactory())
            .build()
            .create(CountrySettingsApiInterface::class.java)
        val appConfigRemote = CountrySettingsRemoteDataSrcImpl(settingsApi)
        // Reads from the first preferences instance created at the top of create.
        val localDataSrc = LocalDataSourceImpl(appPreferences)
        val countriesRepositoryImpl = CountriesRepositoryImpl(appConfigRemote, localDataSrc)
        val getAppCurrencyUseCase = GetAppCurrencyUseCase(countriesRepositoryImpl)

        // modelClass is never inspected and the cast is unchecked; requesting any class that
        // SubServicesViewModel does not satisfy fails with a ClassCastException where the result
        // is used.
        return SubServicesViewModel(subServicesUseCase, checkEligibilityUseCase, ixraVikUseCase, getAppCurrencyUseCase) as T
    }
}
