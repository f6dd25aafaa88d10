package com.velrerel.emoneymodule.platform.view.servicedetails

import app.network.DiskCaches
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.network.auth.AlternateBearerTokenProvider
import app.network.auth.BearerTokenProvider
import app.renrotra.RenroTraRepoImpl
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.basemodule.base.core.data.remote.emoney.IxraVikApiInterface
import com.velrerel.basemodule.base.core.data.remote.emoney.IxraVikRemoteDataSourceImpl
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import com.velrerel.talabatbase.core.remote.countrySettings.CountrySettingsApiInterface
import com.velrerel.basemodule.data.remote.countrySettings.CountrySettingsRemoteDataSrcImpl
import com.velrerel.basemodule.data.remote.kycstatus.KycStatusApiInterface
import com.velrerel.basemodule.data.remote.kycstatus.KycStatusRemoteDataSrcImpl
import com.velrerel.emoneymodule.core.data.remote.checkeligibility.CheckEligibilityApiInterface
import com.velrerel.emoneymodule.core.data.remote.checkeligibility.CheckEligibilityRemoteDataSrcImpl
import com.velrerel.emoneymodule.core.data.remote.renrotra.RenroTraApiInterface
import com.velrerel.emoneymodule.core.data.remote.renrotra.RenroTraRemoteDataSrcImpl
import com.velrerel.emoneymodule.core.data.remote.services.ServicesApiInterface
import com.velrerel.emoneymodule.core.data.remote.services.ServicesRemoteDataSrcImpl
import app.settings3.AppConfig
import app.countries.data.CountriesRepositoryImpl
import app.country.settings.GetAppCurrencyUseCase
import eligibility.CashinEligibilityMapper
import app.emoney.eligibility2.CheckEligibilityRepository
import app.emoney.eligibility.CheckEligibilityUseCaseImpl
import emoney.status.impl.IxraVikRepositoryImpl
import ixravik.IxraVikUseCaseImpl
import app.util.AuthErrorCodes
import kycstatus.KycStatusRepoImpl
import app.kyc.usecase.KycStatusUseCaseImpl
import app.local.settings.LocalDataSourceImpl
import app.coroutines2.ResponseMapper
import app.network.ApiClient
import app.network.ApiDomain
import app.network.MaxAgeCacheInterceptor
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import app.prefs.AppPreferences
import app.result2.CoroutinesProviderImpl
import retrofit2.Retrofit
import renrotra.RenroTraUseCaseImpl
import emoney.services.ServicesUseCaseImpl
import app.emoney.data.ServicesRepositoryImpl
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit

class ServiceDetailsViewModelFactory(
    private val context: Context
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        // shared preferences for the local data sources
        val appPreferences = AppPreferences(context)

        // IxraVikRepo IxraVikUseCase
        val ixraVikUseCase = kotlin.run {

            val baseApiUrl = "https://api.shop.example/"

            /**
             * Retrofit ApiClient
             */
            val apiClient: ApiClient = kotlin.run {
                val apiClient = ApiClient
                // api domain
                val apiDomain = ApiDomain.VELREREL_DOMAIN

                val prefs = AppPreferences(context)
                val apisCacheEnabled = prefs.isApisCacheEnabled
                val cacheTime = prefs.cacheTime

                val httpLoggingInterceptor: HttpLoggingInterceptor =
                    HttpLoggingInterceptor()
                httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
                // Only the last assignment counts: the level ends as BODY, which also logs
                // headers.
                httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY

                // Token, shared by both interceptors
                val tokenProvider = AlternateBearerTokenProvider(context)

                // Headers Interceptor
                val headersInterceptor = kotlin.run {
                    var maxAge: Long =
                        cacheTime // Set Cache time for cache
                    var useCache: Boolean =
                        apisCacheEnabled // Enable the caching by changing the caching header
                    var addDomainQuery: Boolean =
                        false // to tell interceptor to add domain value to the query for cache
                    var forceHeaderValue: Boolean =
                        false // mark if you want to force setting value into header
                    var setHeaderValue: String =
                        "" // the value to be set in header if forceHeader is true
                    var setApiDomain: ApiDomain = apiDomain // set the API Domain

                    DomainHeaderInterceptorIxraVik(
                        tokenProvider,
                        addDomainQuery,
                        maxAge,
                        useCache,
                        prefs, forceHeaderValue, setHeaderValue, setApiDomain
                    )
                }

                // Token Refresh Interceptor
                val tokenRefreshInterceptor = kotlin.run {
                    // Both 401 and 403 trigger a refresh, see the refresh interceptor.
                    val refreshTokenOnUnAuthorized: Boolean =
                        true // Mark if you want to refresh token on un-authorized (403:401) response
                    var maxAge: Long =
                        cacheTime // Set Cache time for cache
                    var useCache: Boolean =
                        apisCacheEnabled // Enable the caching by changing the caching header
                    var addDomainQuery: Boolean =
                        false // to tell interceptor to add domain value to the query for cache
                    var forceHeaderValue: Boolean =
                        false // mark if you want to force setting value into header
                    var setHeaderValue: String =
                        "" // the value to be set in header if forceHeader is true
                    var setApiDomain: ApiDomain = apiDomain // set the API Domain

                    TokenRefreshInterceptorIxraVik(
                        refreshTokenOnUnAuthorized,
                        context,
                        prefs,
                        tokenProvider,
                        addDomainQuery,
                        maxAge,
                        useCache,
                        forceHeaderValue,
                        setHeaderValue,
                        setApiDomain
                    )
                }

                // build http client with interceptors
                val httpClientBuilder = kotlin.run {
                    // ApiClient is one shared object, so the builder starts from the client set by
                    // the previous block in this method. Timeouts, cache and other settings carry
                    // over unless they are set again below; only the interceptor lists are reset.
                    val builder = apiClient.getClient()?.newBuilder() ?: OkHttpClient.Builder()

                    // clear existing interceptors to prevent adding the same interceptor more than once
                    builder.interceptors().clear()
                    // Network interceptors are cleared too, so the Stetho and cache interceptors
                    // of an earlier block are not inherited.
                    builder.networkInterceptors().clear()

                    // add the current interceptors
                    builder.addInterceptor(headersInterceptor)
                    // Order matters: the header interceptor runs first and its request is what the
                    // refresh interceptor sees, so a retried request starts from the same headers.
                    builder.addInterceptor(tokenRefreshInterceptor)

                    // set the request time out
                    val requestTimeout = prefs.emoneyRequestTimeout
                    val appConfig = AppConfig
                    if (appConfig.isNotRelease) {
                        // Logging is added after the refresh interceptor, so it logs each attempt
                        // separately, the first call and the retry after a refresh alike.
                        builder.addInterceptor(httpLoggingInterceptor)

                        // Stetho Network Interceptor
                        val stethonOkhttpNetworkInjectorInterceptor: StethoInterceptor =
                            StethoInterceptor()
                        builder.addNetworkInterceptor(stethonOkhttpNetworkInjectorInterceptor)
                    }
                    // configuration - timeout
                    builder.readTimeout(
                        requestTimeout,
                        TimeUnit.SECONDS
                    )
                    builder.connectTimeout(
                        requestTimeout, TimeUnit.SECONDS
                    )
                    builder
                }
                // assign http client to the api client to be returned
                apiClient.setClient(httpClientBuilder.build())
                // return api client
                apiClient
            }

            // Remote data source
            val remoteDataSrc = kotlin.run {
                // getClient() is read right after setClient, so this service holds the client
                // built just above; a later setClient does not change it.
                val service =
                    Retrofit.Builder().baseUrl(baseApiUrl)
                        .client(apiClient.getClient())
                        .addConverterFactory(apiClient.getJsonConverterFactory()).build()
                        .create(IxraVikApiInterface::class.java)
                IxraVikRemoteDataSourceImpl(
                    service
                )
            }

            // Repo
            val repo = kotlin.run {
                IxraVikRepositoryImpl(
                    ixraVikRemoteDataSrc = remoteDataSrc,
                )
            }

            //  Result Helpers
            val responseMapper = ResponseMapper()
            val coroutinesProvider =
                CoroutinesProviderImpl(responseMapper)

            // UseCase for getting the e-money status
            kotlin.run {

                IxraVikUseCaseImpl(
                    repo,
                    coroutinesProvider
                )
            }
        }

        // CheckEligibility repo
        val checkEligibilityUseCase = kotlin.run {

            val baseApiUrl = "https://api.shop.example/"

            /**
             * Retrofit ApiClient
             */
            val apiClient: ApiClient = kotlin.run {
                val apiClient = ApiClient
                // api domain
                val apiDomain = ApiDomain.VELREREL_DOMAIN

                val prefs = AppPreferences(context)
                val apisCacheEnabled = prefs.isApisCacheEnabled
                val cacheTime = prefs.cacheTime

                val httpLoggingInterceptor: HttpLoggingInterceptor =
                    HttpLoggingInterceptor()
                httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
                httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY

                // Token, shared by both interceptors
                val tokenProvider = AlternateBearerTokenProvider(context)

                // Headers Interceptor
                val headersInterceptor = kotlin.run {
                    var maxAge: Long =
                        cacheTime // Set Cache time for cache
                    var useCache: Boolean =
                        apisCacheEnabled // Enable the caching by changing the caching header
                    var addDomainQuery: Boolean =
                        false // to tell interceptor to add domain value to the query for cache
                    var forceHeaderValue: Boolean =
                        false // mark if you want to force setting value into header
                    var setHeaderValue: String =
                        "" // the value to be set in header if forceHeader is true
                    var setApiDomain: ApiDomain = apiDomain // set the API Domain

                    DomainHeaderInterceptorCheckEligibility(
                        tokenProvider,
                        addDomainQuery,
                        maxAge,
                        useCache,
                        prefs, forceHeaderValue, setHeaderValue, setApiDomain
                    )
                }

                // Token Refresh Interceptor
                val tokenRefreshInterceptor = kotlin.run {
                    val refreshTokenOnUnAuthorized: Boolean =
                        true // Mark if you want to refresh token on un-authorized (403:401) response
                    var maxAge: Long =
                        cacheTime // Set Cache time for cache
                    var useCache: Boolean =
                        apisCacheEnabled // Enable the caching by changing the caching header
                    var addDomainQuery: Boolean =
                        false // to tell interceptor to add domain value to the query for cache
                    var forceHeaderValue: Boolean =
                        false // mark if you want to force setting value into header
                    var setHeaderValue: String =
                        "" // the value to be set in header if forceHeader is true
                    var setApiDomain: ApiDomain = apiDomain // set the API Domain

                    TokenRefreshInterceptorCheckEligibility(
                        refreshTokenOnUnAuthorized,
                        context,
                        prefs,
                        tokenProvider,
                        addDomainQuery,
                        maxAge,
                        useCache,
                        forceHeaderValue,
                        setHeaderValue,
                        setApiDomain
                    )
                }

                // build http client with interceptors
                val httpClientBuilder = kotlin.run {
                    val builder = apiClient.getClient()?.newBuilder() ?: OkHttpClient.Builder()

                    // clear existing interceptors to prevent adding the same interceptor more than once
                    builder.interceptors().clear()
                    builder.networkInterceptors().clear()

                    // add the current interceptors
                    builder.addInterceptor(headersInterceptor)
                    builder.addInterceptor(tokenRefreshInterceptor)

                    // set the request time out
                    val requestTimeout = prefs.emoneyRequestTimeout
                    val appConfig = AppConfig
                    if (appConfig.isNotRelease) {
                        builder.addInterceptor(httpLoggingInterceptor)

                        // Stetho Network Interceptor
                        val stethonOkhttpNetworkInjectorInterceptor: StethoInterceptor =
                            StethoInterceptor()
                        builder.addNetworkInterceptor(stethonOkhttpNetworkInjectorInterceptor)
                    }
                    // configuration - timeout
                    builder.readTimeout(
                        requestTimeout,
                        TimeUnit.SECONDS
                    )
                    builder.connectTimeout(
                        requestTimeout, TimeUnit.SECONDS
                    )
                    builder
                }
                // assign http client to the api client to be returned
                apiClient.setClient(httpClientBuilder.build())
                // return api client
                apiClient
            }

            // Remote data source
            val remoteDataSrc = kotlin.run {
                val service =
                    Retrofit.Builder().baseUrl(baseApiUrl)
                        .client(apiClient.getClient())
                        .addConverterFactory(apiClient.getJsonConverterFactory()).build()
                        .create(CheckEligibilityApiInterface::class.java)
                CheckEligibilityRemoteDataSrcImpl(
                    service
                )
            }

            // Repo
            val repo = kotlin.run {
                CheckEligibilityRepository(
                    remoteDataSrc,
                    CashinEligibilityMapper()
                )
            }

            //  Result Helpers
            val responseMapper = ResponseMapper()
            val coroutinesProvider =
                CoroutinesProviderImpl(responseMapper)

            // UseCase for checking the eligibility
            kotlin.run {

                CheckEligibilityUseCaseImpl(
                    repo,
                    coroutinesProvider
                )
            }
        }

        /**
         * CountrySettings UseCase - Get Country
         */
        val countrySettingsUseCase = kotlin.run {

            val baseApiUrl = "https://api.shop.example/"

            /**
             * Retrofit ApiClient
             */
            val apiClient: ApiClient = kotlin.run {
                val apiClient = ApiClient
                // api domain
                val apiDomain = ApiDomain.VELREREL_DOMAIN

                val prefs = AppPreferences(context)
                val apisCacheEnabled = prefs.isApisCacheEnabled
                val cacheTime = prefs.cacheTime

                val httpLoggingInterceptor: HttpLoggingInterceptor =
                    HttpLoggingInterceptor()
                httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
                httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY

                // Token, shared by both interceptors
                val tokenProvider = BearerTokenProvider(context)

                // Headers Interceptor
                val headersInterceptor = kotlin.run {
                    var maxAge: Long =
                        cacheTime // Set Cache time for cache
                    var useCache: Boolean =
                        apisCacheEnabled // Enable the caching by changing the caching header
                    var addDomainQuery: Boolean =
                        false // to tell interceptor to add domain value to the query for cache
                    // Unlike the other clients, this one forces the header value, and the value it
                    // forces is the empty string set just below.
                    var forceHeaderValue: Boolean =
                        true // mark if you want to force setting value into header
                    var setHeaderValue: String =
                        "" // the value to be set in header if forceHeader is true
                    var setApiDomain: ApiDomain = apiDomain // set the API Domain

                    DomainHeaderInterceptorCountrySettings(
                        tokenProvider,
                        addDomainQuery,
                        maxAge,
                        useCache,
                        prefs, forceHeaderValue, setHeaderValue, setApiDomain
                    )
                }

                // Token Refresh Interceptor, created but not added to this client
                val tokenRefreshInterceptor = kotlin.run {
                    val refreshTokenOnUnAuthorized: Boolean =
                        false // Mark if you want to refresh token on un-authorized (403:401) response
                    var maxAge: Long =
                        cacheTime // Set Cache time for cache
                    var useCache: Boolean =
                        apisCacheEnabled // Enable the caching by changing the caching header
                    var addDomainQuery: Boolean =
                        false // to tell interceptor to add domain value to the query for cache
                    var forceHeaderValue: Boolean =
                        true // mark if you want to force setting value into header
                    var setHeaderValue: String =
                        "" // the value to be set in header if forceHeader is true
                    var setApiDomain: ApiDomain = apiDomain // set the API Domain

                    TokenRefreshInterceptorCountrySettings(
                        refreshTokenOnUnAuthorized,
                        context,
                        prefs,
                        tokenProvider,
                        addDomainQuery,
                        maxAge,
                        useCache,
                        forceHeaderValue,
                        setHeaderValue,
                        setApiDomain
                    )
                }

                // build http client with interceptors
                val httpClientBuilder = kotlin.run {
                    val builder = apiClient.getClient()?.newBuilder() ?: OkHttpClient.Builder()

                    // clear existing interceptors to prevent adding the same interceptor more than once
                    builder.interceptors().clear()
                    builder.networkInterceptors().clear()

                    // add the current interceptors
                    builder.addInterceptor(headersInterceptor)

                    // set the request time out
                    val requestTimeout: Long = 30 // setting fixed 30 seconds
                    val appConfig = AppConfig
                    if (appConfig.isNotRelease) {
                        builder.addInterceptor(httpLoggingInterceptor)

                        // Stetho Network Interceptor
                        val stethonOkhttpNetworkInjectorInterceptor: StethoInterceptor =
                            StethoInterceptor()
                        builder.addNetworkInterceptor(stethonOkhttpNetworkInjectorInterceptor)
                    }
                    // configuration - timeout
                    builder.readTimeout(
                        requestTimeout,
                        TimeUnit.SECONDS
                    )
                    builder.connectTimeout(
                        requestTimeout, TimeUnit.SECONDS
                    )
                    builder
                }
                // assign http client to the api client to be returned
                apiClient.setClient(httpClientBuilder.build())
                // return api client
                apiClient
            }

            // Data Sources

            // Remote data source
            val remoteDataSrc = kotlin.run {
                val service =
                    Retrofit.Builder().baseUrl(baseApiUrl)
                        .client(apiClient.getClient())
                        .addConverterFactory(apiClient.getJsonConverterFactory()).build()
                        .create(CountrySettingsApiInterface::class.java)
                CountrySettingsRemoteDataSrcImpl(
                    service
                )
            }
            // Local Data
            val localDataSrc = kotlin.run {
                // Shares the appPreferences from the top of create(), while the network layer here
                // makes its own AppPreferences.
                LocalDataSourceImpl(appPreferences)
            }

            // Repo
            val repo = kotlin.run {
                CountriesRepositoryImpl(
                    remoteDataSource = remoteDataSrc,
                    localeDataSource = localDataSrc
                )
            }


            // UseCase for getting the app currency
            kotlin.run {
                GetAppCurrencyUseCase(
                    repo
                )
            }
        }

        // KYCStatus UseCase
        val kycStatusUseCase = kotlin.run {

            val baseApiUrl = "https://api.shop.example/"

            /**
             * Retrofit ApiClient
             */
            val apiClient: ApiClient = kotlin.run {
                val apiClient = ApiClient
                // api domain
                val apiDomain = ApiDomain.VELREREL_DOMAIN

                val prefs = AppPreferences(context)
                val apisCacheEnabled = prefs.isApisCacheEnabled
                val cacheTime = prefs.cacheTime

                val httpLoggingInterceptor: HttpLoggingInterceptor =
                    HttpLoggingInterceptor()
                httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
                httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY

                // Token, shared by both interceptors
                val tokenProvider = AlternateBearerTokenProvider(context)

                // Headers Interceptor
                val headersInterceptor = kotlin.run {
                    var maxAge: Long =
                        cacheTime // Set Cache time for cache
                    var useCache: Boolean =
                        apisCacheEnabled // Enable the caching by changing the caching header
                    var addDomainQuery: Boolean =
                        false // to tell interceptor to add domain value to the query for cache
                    var forceHeaderValue: Boolean =
                        false // mark if you want to force setting value into header
                    var setHeaderValue: String =
                        "" // the value to be set in header if forceHeader is true
                    var setApiDomain: ApiDomain = apiDomain // set the API Domain

                    DomainHeaderInterceptorKycStatus(
                        tokenProvider,
                        addDomainQuery,
                        maxAge,
                        useCache,
                        prefs, forceHeaderValue, setHeaderValue, setApiDomain
                    )
                }

                // Token Refresh Interceptor
                val tokenRefreshInterceptor = kotlin.run {
                    val refreshTokenOnUnAuthorized: Boolean =
                        true // Mark if you want to refresh token on un-authorized (403:401) response
                    var maxAge: Long =
                        cacheTime // Set Cache time for cache
                    var useCache: Boolean =
                        apisCacheEnabled // Enable the caching by changing the caching header
                    var addDomainQuery: Boolean =
                        false // to tell interceptor to add domain value to the query for cache
                    var forceHeaderValue: Boolean =
                        false // mark if you want to force setting value into header
                    var setHeaderValue: String =
                        "" // the value to be set in header if forceHeader is true
                    var setApiDomain: ApiDomain = apiDomain // set the API Domain

                    TokenRefreshInterceptorKycStatus(
                        refreshTokenOnUnAuthorized,
                        context,
                        prefs,
                        tokenProvider,
                        addDomainQuery,
                        maxAge,
                        useCache,
                        forceHeaderValue,
                        setHeaderValue,
                        setApiDomain
                    )
                }

                // build http client with interceptors
                val httpClientBuilder = kotlin.run {
                    val builder = apiClient.getClient()?.newBuilder() ?: OkHttpClient.Builder()

                    // clear existing interceptors to prevent adding the same interceptor more than once
                    builder.interceptors().clear()
                    builder.networkInterceptors().clear()

                    // add the current interceptors
                    builder.addInterceptor(headersInterceptor)
                    builder.addInterceptor(tokenRefreshInterceptor)

                    // set the request time out
                    val requestTimeout = prefs.emoneyRequestTimeout
                    val appConfig = AppConfig
                    if (appConfig.isNotRelease) {
                        builder.addInterceptor(httpLoggingInterceptor)

                        // Stetho Network Interceptor
                        val stethonOkhttpNetworkInjectorInterceptor: StethoInterceptor =
                            StethoInterceptor()
                        builder.addNetworkInterceptor(stethonOkhttpNetworkInjectorInterceptor)
                    }
                    // configuration - timeout
                    builder.readTimeout(
                        requestTimeout,
                        TimeUnit.SECONDS
                    )
                    builder.connectTimeout(
                        requestTimeout, TimeUnit.SECONDS
                    )
                    builder
                }
                // assign http client to the api client to be returned
                apiClient.setClient(httpClientBuilder.build())
                // return api client
                apiClient
            }

            // Data Sources

            // Remote data source
            val remoteDataSrc = kotlin.run {
                val service =
                    Retrofit.Builder().baseUrl(baseApiUrl)
                        .client(apiClient.getClient())
                        .addConverterFactory(apiClient.getJsonConverterFactory()).build()
                        .create(KycStatusApiInterface::class.java)
                KycStatusRemoteDataSrcImpl(
                    service
                )
            }
            // Local Data
            val localDataSrc = kotlin.run {
                LocalDataSourceImpl(appPreferences)
            }

            // Repo
            val repo = kotlin.run {
                KycStatusRepoImpl(
                    remoteDataSrc,
                    localDataSrc
                )
            }

            //  Result Helpers
            val responseMapper = ResponseMapper()
            val coroutinesProvider =
                CoroutinesProviderImpl(responseMapper)

            // UseCase for getting the KYC status
            kotlin.run {

                KycStatusUseCaseImpl(
                    repo,
                    coroutinesProvider
                )
            }
        }

        // Services repo ServicesUseCase
        val servicesUseCase = kotlin.run {

            val baseApiUrl = "https://api.shop.example/"

            /**
             * Retrofit ApiClient
             */
            val apiClient: ApiClient = kotlin.run {
                val apiClient = ApiClient
                // api domain
                val apiDomain = ApiDomain.VELREREL_DOMAIN

                val prefs = AppPreferences(context)
                val apisCacheEnabled = prefs.isApisCacheEnabled
                val cacheTime = prefs.cacheTime

                val httpLoggingInterceptor: HttpLoggingInterceptor =
                    HttpLoggingInterceptor()
                httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
                httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY

                // Token, shared by both interceptors
                val tokenProvider = AlternateBearerTokenProvider(context)

                // Headers Interceptor
                val headersInterceptor = kotlin.run {
                    var maxAge: Long =
                        cacheTime // Set Cache time for cache
                    var useCache: Boolean =
                        apisCacheEnabled // Enable the caching by changing the caching header
                    var addDomainQuery: Boolean =
                        false // to tell interceptor to add domain value to the query for cache
                    var forceHeaderValue: Boolean =
                        false // mark if you want to force setting value into header
                    var setHeaderValue: String =
                        "" // the value to be set in header if forceHeader is true
                    var setApiDomain: ApiDomain = apiDomain // set the API Domain

                    DomainHeaderInterceptorServices(
                        tokenProvider,
                        addDomainQuery,
                        maxAge,
                        useCache,
                        prefs, forceHeaderValue, setHeaderValue, setApiDomain
                    )
                }

                // Token Refresh Interceptor
                val tokenRefreshInterceptor = kotlin.run {
                    val refreshTokenOnUnAuthorized: Boolean =
                        true // Mark if you want to refresh token on un-authorized (403:401) response
                    var maxAge: Long =
                        cacheTime // Set Cache time for cache
                    var useCache: Boolean =
                        apisCacheEnabled // Enable the caching by changing the caching header
                    var addDomainQuery: Boolean =
                        false // to tell interceptor to add domain value to the query for cache
                    var forceHeaderValue: Boolean =
                        false // mark if you want to force setting value into header
                    var setHeaderValue: String =
                        "" // the value to be set in header if forceHeader is true
                    var setApiDomain: ApiDomain = apiDomain // set the API Domain

                    TokenRefreshInterceptorServices(
                        refreshTokenOnUnAuthorized,
                        context,
                        prefs,
                        tokenProvider,
                        addDomainQuery,
                        maxAge,
                        useCache,
                        forceHeaderValue,
                        setHeaderValue,
                        setApiDomain
                    )
                }

                // build http client with interceptors
                val httpClientBuilder = kotlin.run {
                    val builder = apiClient.getClient()?.newBuilder() ?: OkHttpClient.Builder()

                    // clear existing interceptors to prevent adding the same interceptor more than once
                    builder.interceptors().clear()
                    builder.networkInterceptors().clear()

                    // add the current interceptors
                    builder.addInterceptor(headersInterceptor)
                    builder.addInterceptor(tokenRefreshInterceptor)

                    // set the request time out
                    val requestTimeout = prefs.emoneyRequestTimeout
                    val appConfig = AppConfig
                    if (appConfig.isNotRelease) {
                        builder.addInterceptor(httpLoggingInterceptor)

                        // Stetho Network Interceptor
                        val stethonOkhttpNetworkInjectorInterceptor: StethoInterceptor =
                            StethoInterceptor()
                        builder.addNetworkInterceptor(stethonOkhttpNetworkInjectorInterceptor)
                    }
                    // configuration - timeout
                    builder.readTimeout(
                        requestTimeout,
                        TimeUnit.SECONDS
                    )
                    builder.connectTimeout(
                        requestTimeout, TimeUnit.SECONDS
                    )
                    builder
                }
                // assign http client to the api client to be returned
                apiClient.setClient(httpClientBuilder.build())
                // return api client
                apiClient
            }

            // Remote data source
            val remoteDataSrc = kotlin.run {
                val service =
                    Retrofit.Builder().baseUrl(baseApiUrl)
                        .client(apiClient.getClient())
                        .addConverterFactory(apiClient.getJsonConverterFactory()).build()
                        .create(ServicesApiInterface::class.java)
                ServicesRemoteDataSrcImpl(
                    service
                )
            }

            // Repo
            val repo = kotlin.run {
                ServicesRepositoryImpl(
                    servicesRemoteDataSrc = remoteDataSrc,
                )
            }

            //  Result Helpers
            val responseMapper = ResponseMapper()
            val coroutinesProvider =
                CoroutinesProviderImpl(responseMapper)

            // UseCase for getting all services
            kotlin.run {

                ServicesUseCaseImpl(
                    repo,
                    coroutinesProvider
                )
            }
        }

        // RenroTra UseCase
        val renroTraUseCase = kotlin.run {

            val baseApiUrl = "https://api.shop.example/"

            /**
             * Retrofit ApiClient
             */
            val apiClient: ApiClient = kotlin.run {
                val apiClient = ApiClient
                // api domain
                val apiDomain = ApiDomain.VELREREL_DOMAIN

                val prefs = AppPreferences(context)
                val apisCacheEnabled = prefs.isApisCacheEnabled
                // One hour in seconds: 60 * 60 = 3600, used as the max age instead of
                // prefs.cacheTime.
                val cacheTime = (60 * 60).toLong() // fixed one hour

                val httpLoggingInterceptor: HttpLoggingInterceptor =
                    HttpLoggingInterceptor()
                httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
                httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY

                // Token, shared by both interceptors
                val tokenProvider = AlternateBearerTokenProvider(context)

                // Headers Interceptor
                val headersInterceptor = kotlin.run {
                    var maxAge: Long =
                        cacheTime // Set Cache time for cache
                    var useCache: Boolean =
                        apisCacheEnabled // Enable the caching by changing the caching header
                    // With addDomainQuery true and caching on, requests get an X-DOMAIN query
                    // parameter, so cached answers are kept apart per domain.
                    var addDomainQuery: Boolean =
                        true // to tell interceptor to add domain value to the query for cache
                    var forceHeaderValue: Boolean =
                        false // mark if you want to force setting value into header
                    var setHeaderValue: String =
                        "" // the value to be set in header if forceHeader is true
                    var setApiDomain: ApiDomain = apiDomain // set the API Domain

                    DomainHeaderInterceptorRenroTra(
                        tokenProvider,
                        addDomainQuery,
                        maxAge,
                        useCache,
                        prefs, forceHeaderValue, setHeaderValue, setApiDomain
                    )
                }

                // Token Refresh Interceptor
                val tokenRefreshInterceptor = kotlin.run {
                    val refreshTokenOnUnAuthorized: Boolean =
                        true // Mark if you want to refresh token on un-authorized (403:401) response
                    var maxAge: Long =
                        cacheTime // Set Cache time for cache
                    var useCache: Boolean =
                        apisCacheEnabled // Enable the caching by changing the caching header
                    var addDomainQuery: Boolean =
                        true // to tell interceptor to add domain value to the query for cache
                    var forceHeaderValue: Boolean =
                        false // mark if you want to force setting value into header
                    var setHeaderValue: String =
                        "" // the value to be set in header if forceHeader is true
                    var setApiDomain: ApiDomain = apiDomain // set the API Domain

                    TokenRefreshInterceptorRenroTra(
                        refreshTokenOnUnAuthorized,
                        context,
                        prefs,
                        tokenProvider,
                        addDomainQuery,
                        maxAge,
                        useCache,
                        forceHeaderValue,
                        setHeaderValue,
                        setApiDomain
                    )
                }

                // build http client with interceptors
                val httpClientBuilder = kotlin.run {
                    val builder = apiClient.getClient()?.newBuilder() ?: OkHttpClient.Builder()

                    // clear existing interceptors to prevent adding the same interceptor more than once
                    builder.interceptors().clear()
                    builder.networkInterceptors().clear()

                    // add the current interceptors
                    builder.addInterceptor(headersInterceptor)
                    builder.addInterceptor(tokenRefreshInterceptor)

                    // set the request time out
                    val requestTimeout = prefs.emoneyRequestTimeout
                    val appConfig = AppConfig
                    // Only this client gets a disk cache; the others have their network
                    // interceptors cleared first, and do not set a cache themselves.
                    if (apisCacheEnabled) {
                        // cache size in MB, 50 when not set
                        val cacheSize = prefs.getCacheSize()
                        var cacheSizeMb: Long = 50
                        // A stored size of 0 counts as unset and falls back to 50 MB; any other
                        // value, even a negative one, is used as is.
                        if (cacheSize != 0L) {
                            cacheSizeMb = cacheSize
                        }

                        //Caching
                        val httpCacheDirectory =
                            File(context.cacheDir, "NetCache")
                        // MB to bytes: the default 50 gives 50 * 1024 * 1024 = 52,428,800 bytes.
                        val cacheSizeDevice = cacheSizeMb * 1024 * 1024 // MB to bytes
                        // The "NetCache" directory sits under the app cache dir; OkHttp expects
                        // only one Cache per directory at a time, so the first create() call makes
                        // it and later calls reuse it.
                        val cache = DiskCaches.obtain(httpCacheDirectory, cacheSizeDevice)
                        builder.cache(cache)
                        // caching with the max age of this client
                        builder.addNetworkInterceptor(MaxAgeCacheInterceptor(cacheTime))
                    }
                    if (appConfig.isNotRelease) {
                        builder.addInterceptor(httpLoggingInterceptor)

                        // Stetho Network Interceptor
                        val stethonOkhttpNetworkInjectorInterceptor: StethoInterceptor =
                            StethoInterceptor()
                        builder.addNetworkInterceptor(stethonOkhttpNetworkInjectorInterceptor)
                    }
                    // configuration - timeout
                    builder.readTimeout(
                        requestTimeout,
                        TimeUnit.SECONDS
                    )
                    builder.connectTimeout(
                        requestTimeout, TimeUnit.SECONDS
                    )
                    builder
                }
                // assign http client to the api client to be returned
                apiClient.setClient(httpClientBuilder.build())
                // return api client
                apiClient
            }

            // Remote data source
            val remoteDataSrc = kotlin.run {
                val service =
                    Retrofit.Builder().baseUrl(baseApiUrl)
                        .client(apiClient.getClient())
                        .addConverterFactory(apiClient.getJsonConverterFactory()).build()
                        .create(RenroTraApiInterface::class.java)
                RenroTraRemoteDataSrcImpl(
                    service
                )
            }

            // Repo
            val repo = kotlin.run {
                RenroTraRepoImpl(
                    remoteDataSrc,
                )
            }

            //  Result Helpers
            val responseMapper = ResponseMapper()
            val coroutinesProvider =
                CoroutinesProviderImpl(responseMapper)

            // UseCase for getting all service brands
            kotlin.run {

                RenroTraUseCaseImpl(
                    repo,
                    coroutinesProvider
                )
            }
        }

        val viewModel = ServiceDetailsViewModel(
            renroTraUseCase = renroTraUseCase,
            servicesUseCase = servicesUseCase,
            checkEligibilityUseCase = checkEligibilityUseCase,
            ixraVikUseCase = ixraVikUseCase,
            getAppCurrencyUseCase = countrySettingsUseCase,
            kycStatusUseCase = kycStatusUseCase
        )
        // The cast is unchecked: whatever modelClass asks for, this factory builds a
        // ServiceDetailsViewModel, so asking for any other ViewModel type fails with a
        // ClassCastException where the result is used, not here.
        return viewModel as T
    }

    /**
     * Private classes: the interceptors used here
     */
    /**
     * header interceptor
     */
    private class DomainHeaderInterceptorIxraVik(
        private val token: HeaderAuthenticationToken,
        private val addDomainQuery: Boolean,
        private val maxAge: Long,
        private val useCache: Boolean,
        private val prefs: AppPreferences,
        private val forceHeader: Boolean,
        private val headerValue: String,
        private val domain: ApiDomain
    ) : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val original = chain.request()

            // Request customization: add request headers
            val requestBuilder = original.newBuilder()
                .headers(
                    ApiClient.buildHeaders(
                        original,
                        token, addDomainQuery, maxAge, useCache, prefs, forceHeader, headerValue,
                        domain
                    )
                )
            var request: Request
            // Builds the request with the headers from ApiClient.buildHeaders, which replace all
            // the original headers.
            run { request = requestBuilder.build() }

            // if cache, add DOMAIN to the query to avoid mixing requests for different domains
            if (addDomainQuery && useCache) {
                val url =
                    request.url.newBuilder().addQueryParameter("X-DOMAIN", domain.domainName())
                        .build()
                val requestBuilderUrl = request.newBuilder().url(url)
                request = requestBuilderUrl.build()
            }
            return chain.proceed(request)
        }
    }

    /**
     * Token Refresh Interceptor
     */
    private class TokenRefreshInterceptorIxraVik(
        private val refreshOnUnauthorized: Boolean,
        private val context: Context, // Context used to refresh the token
        private val prefs: AppPreferences,
        private val token: HeaderAuthenticationToken,
        private val addDomainQuery: Boolean,
        private val maxAge: Long,
        private val useCache: Boolean,
        private val forceHeader: Boolean,
        private val headerValue: String,
        private val domain: ApiDomain
    ) : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {

            // original request
            val original = chain.request()
            // The first call goes through with the current token; only its status code decides
            // whether a refresh happens.
            var response = chain.proceed(original)

            // Response 401 is Unauthorized
            if (refreshOnUnauthorized && (response.code == 403 || response.code == 401)) {
                var newToken: String? = null
                try {
                    // The first response is closed before the refresh so its connection is
                    // released. It is still used below for its request and for building the
                    // session-expired response, which does not read the closed body.
                    response.close()

                    // refresh token
                    val result =
                        ApiClient.refreshToken2(context)
                    // An expired refresh token is reported to the caller as a response with
                    // sessionExpiredCode, built from the first response with its status replaced,
                    // so the upper layers can end the session.
                    if (result != null && result.code() == AuthErrorCodes.sessionExpiredCode) {
                        // refresh token expired
                        return response.newBuilder().code(AuthErrorCodes.sessionExpiredCode).body("".toResponseBody(null)).build()
                    }
                    // get the result response
                    val tokenResponse = result?.body() as RefreshTokenResponse?
                    if (tokenResponse != null) {
                        newToken = tokenResponse.token
                    }
                } catch (e: Exception) {
                    // Any exception during refresh returns the original status;
                    // its body was closed above, so an empty body takes its place.
                    e.printStackTrace()
                    return response.newBuilder().body("".toResponseBody(null)).build()
                }
                // Without a new token, no retry is made and the original error status is returned
                // with an empty body.
                if (newToken != null) {
                    // new token success - update preferences
                    prefs.setJwtToken(newToken)

                    // retry the request with new headers
                    val origRequest = response.request
                    val requestBuilder = origRequest.newBuilder()
                        .headers(
                            ApiClient.buildHeaders(
                                origRequest,
                                token,
                                addDomainQuery,
                                maxAge,
                                useCache,
                                prefs,
                                forceHeader,
                                headerValue,
                                domain
                            )
                        )
                    val request: Request =
                        requestBuilder.build()
                    // Only one retry is made: a second 401/403 is returned as is, with no further
                    // refresh.
                    response = chain.proceed(request)
                } else {
                    response = response.newBuilder().body("".toResponseBody(null)).build()
                }
            }
            return response
        }
    }

    /**
     * header interceptor
     */
    private class DomainHeaderInterceptorCheckEligibility(
        private val token: HeaderAuthenticationToken,
        private val addDomainQuery: Boolean,
        private val maxAge: Long,
        private val useCache: Boolean,
        private val prefs: AppPreferences,
        private val forceHeader: Boolean,
        private val headerValue: String,
        private val domain: ApiDomain
    ) : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val original = chain.request()

            // Request customization: add request headers
            val requestBuilder = original.newBuilder()
                .headers(
                    ApiClient.buildHeaders(
                        original,
                        token, addDomainQuery, maxAge, useCache, prefs, forceHeader, headerValue,
                        domain
                    )
                )
            var request: Request
            // Same as in the other header interceptors: all original headers are replaced by those
            // from ApiClient.buildHeaders.
            run { request = requestBuilder.build() }

            // if cache, add DOMAIN to the query to avoid mixing requests for different domains
            if (addDomainQuery && useCache) {
                val url =
                    request.url.newBuilder().addQueryParameter("X-DOMAIN", domain.domainName())
                        .build()
                val requestBuilderUrl = request.newBuilder().url(url)
                request = requestBuilderUrl.build()
            }
            return chain.proceed(request)
        }
    }

    /**
     * Token Refresh Interceptor
     */
    private class TokenRefreshInterceptorCheckEligibility(
        private val refreshOnUnauthorized: Boolean,
        private val context: Context, // Context used to refresh the token
        private val prefs: AppPreferences,
        private val token: HeaderAuthenticationToken,
        private val addDomainQuery: Boolean,
        private val maxAge: Long,
        private val useCache: Boolean,
        private val forceHeader: Boolean,
        private val headerValue: String,
        private val domain: ApiDomain
    ) : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {

            // original request
            val original = chain.request()
            var response = chain.proceed(original)

            // Response 401 is Unauthorized
            if (refreshOnUnauthorized && (response.code == 403 || response.code == 401)) {
                var newToken: String? = null
                try {
                    // Closed before the refresh; only its request and headers are reused below.
                    response.close()

                    // refresh token
                    val result =
                        ApiClient.refreshToken2(context)
                    // A session-expired refresh result is turned into a response with that code,
                    // not an exception.
                    if (result != null && result.code() == AuthErrorCodes.sessionExpiredCode) {
                        // refresh token expired
                        return response.newBuilder().code(AuthErrorCodes.sessionExpiredCode).body("".toResponseBody(null)).build()
                    }
                    // get the result response
                    val tokenResponse = result?.body() as RefreshTokenResponse?
                    if (tokenResponse != null) {
                        newToken = tokenResponse.token
                    }
                } catch (e: Exception) {
                    // Any exception during refresh returns the original status;
                    // its body was closed above, so an empty body takes its place.
                    e.printStackTrace()
                    return response.newBuilder().body("".toResponseBody(null)).build()
                }
                if (newToken != null) {
                    // new token success - update preferences
                    prefs.setJwtToken(newToken)

                    // retry the request with new headers
                    val origRequest = response.request
                    val requestBuilder = origRequest.newBuilder()
                        .headers(
                            ApiClient.buildHeaders(
                                origRequest,
                                token,
                                addDomainQuery,
                                maxAge,
                                useCache,
                                prefs,
                                forceHeader,
                                headerValue,
                                domain
                            )
                        )
                    val request: Request =
                        requestBuilder.build()
                    // The retry result is returned whatever its status.
                    response = chain.proceed(request)
                } else {
                    response = response.newBuilder().body("".toResponseBody(null)).build()
                }
            }
            return response
        }
    }

    /**
     * header interceptor
     */
    private class DomainHeaderInterceptorRenroTra(
        private val token: HeaderAuthenticationToken,
        private val addDomainQuery: Boolean,
        private val maxAge: Long,
        private val useCache: Boolean,
        private val prefs: AppPreferences,
        private val forceHeader: Boolean,
        private val headerValue: String,
        private val domain: ApiDomain
    ) : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val original = chain.request()

            // Request customization: add request headers
            val requestBuilder = original.newBuilder()
                .headers(
                    ApiClient.buildHeaders(
                        original,
                        token, addDomainQuery, maxAge, useCache, prefs, forceHeader, headerValue,
                        domain
                    )
                )
            var request: Request
            run { request = requestBuilder.build() }

            // if cache, add DOMAIN to the query to avoid mixing requests for different domains
            if (addDomainQuery && useCache) {
                val url =
                    request.url.newBuilder().addQueryParameter("X-DOMAIN", domain.domainName())
                        .build()
                val requestBuilderUrl = request.newBuilder().url(url)
                request = requestBuilderUrl.build()
            }
            return chain.proceed(request)
        }
    }

    /**
     * Token Refresh Interceptor
     */
    private class TokenRefreshInterceptorRenroTra(
        private val refreshOnUnauthorized: Boolean,
        private val context: Context, // Context used to refresh the token
        private val prefs: AppPreferences,
        private val token: HeaderAuthenticationToken,
        private val addDomainQuery: Boolean,
        private val maxAge: Long,
        private val useCache: Boolean,
        private val forceHeader: Boolean,
        private val headerValue: String,
        private val domain: ApiDomain
    ) : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {

            // original request
            val original = chain.request()
            var response = chain.proceed(original)

            // Response 401 is Unauthorized
            if (refreshOnUnauthorized && (response.code == 403 || response.code == 401)) {
                var newToken: String? = null
                try {
                    // The response is closed before the refresh and is reused only for its request
                    // and for building the session-expired result.
                    response.close()

                    // refresh token
                    val result =
                        ApiClient.refreshToken2(context)
                    if (result != null && result.code() == AuthErrorCodes.sessionExpiredCode) {
                        // refresh token expired
                        return response.newBuilder().code(AuthErrorCodes.sessionExpiredCode).body("".toResponseBody(null)).build()
                    }
                    // get the result response
                    val tokenResponse = result?.body() as RefreshTokenResponse?
                    if (tokenResponse != null) {
                        newToken = tokenResponse.token
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    return response.newBuilder().body("".toResponseBody(null)).build()
                }
                if (newToken != null) {
                    // new token success - update preferences
                    prefs.setJwtToken(newToken)

                    // retry the request with new headers
                    val origRequest = response.request
                    val requestBuilder = origRequest.newBuilder()
                        .headers(
                            ApiClient.buildHeaders(
                                origRequest,
                                token,
                                addDomainQuery,
                                maxAge,
                                useCache,
                                prefs,
                                forceHeader,
                                headerValue,
                                domain
                            )
                        )
                    val request: Request =
                        requestBuilder.build()
                    // With caching on, this retry can also be answered from the disk cache set up
                    // for this client.
                    response = chain.proceed(request)
                } else {
                    response = response.newBuilder().body("".toResponseBody(null)).build()
                }
            }
            return response
        }
    }

    /**
     * header interceptor
     */
    private class DomainHeaderInterceptorCountrySettings(
        private val token: HeaderAuthenticationToken,
        private val addDomainQuery: Boolean,
        private val maxAge: Long,
        private val useCache: Boolean,
        private val prefs: AppPreferences,
        private val forceHeader: Boolean,
        private val headerValue: String,
        private val domain: ApiDomain
    ) : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val original = chain.request()

            // Request customization: add request headers
            val requestBuilder = original.newBuilder()
                .headers(
                    ApiClient.buildHeaders(
                        original,
                        token, addDomainQuery, maxAge, useCache, prefs, forceHeader, headerValue,
                        domain
                    )
                )
            var request: Request
            run { request = requestBuilder.build() }

            // if cache, add DOMAIN to the query to avoid mixing requests for different domains
            if (addDomainQuery && useCache) {
                val url =
                    request.url.newBuilder().addQueryParameter("X-DOMAIN", domain.domainName())
                        .build()
                val requestBuilderUrl = request.newBuilder().url(url)
                request = requestBuilderUrl.build()
            }
            return chain.proceed(request)
        }
    }

    /**
     * Token Refresh Interceptor
     */
    private class TokenRefreshInterceptorCountrySettings(
        private val refreshOnUnauthorized: Boolean,
        private val context: Context, // Context used to refresh the token
        private val prefs: AppPreferences,
        private val token: HeaderAuthenticationToken,
        private val addDomainQuery: Boolean,
        private val maxAge: Long,
        private val useCache: Boolean,
        private val forceHeader: Boolean,
        private val headerValue: String,
        private val domain: ApiDomain
    ) : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {

            // original request
            val original = chain.request()
            var response = chain.proceed(original)

            // Response 401 is Unauthorized
            if (refreshOnUnauthorized && (response.code == 403 || response.code == 401)) {
                var newToken: String? = null
                try {
                    response.close()

                    // refresh token
                    val result =
                        ApiClient.refreshToken2(context)
                    if (result != null && result.code() == AuthErrorCodes.sessionExpiredCode) {
                        // refresh token expired
                        return response.newBuilder().code(AuthErrorCodes.sessionExpiredCode).body("".toResponseBody(null)).build()
                    }
                    // get the result response
                    val tokenResponse = result?.body() as RefreshTokenResponse?
                    if (tokenResponse != null) {
                        newToken = tokenResponse.token
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    return response.newBuilder().body("".toResponseBody(null)).build()
                }
                if (newToken != null) {
                    // new token success - update preferences
                    prefs.setJwtToken(newToken)

                    // retry the request with new headers
                    val origRequest = response.request
                    val requestBuilder = origRequest.newBuilder()
                        .headers(
                            ApiClient.buildHeaders(
                                origRequest,
                                token,
                                addDomainQuery,
                                maxAge,
                                useCache,
                                prefs,
                                forceHeader,
                                headerValue,
                                domain
                            )
                        )
                    val request: Request =
                        requestBuilder.build()
                    response = chain.proceed(request)
                } else {
                    response = response.newBuilder().body("".toResponseBody(null)).build()
                }
            }
            return response
        }
    }

    /**
     * header interceptor
     */
    private class DomainHeaderInterceptorKycStatus(
        private val token: HeaderAuthenticationToken,
        private val addDomainQuery: Boolean,
        private val maxAge: Long,
        private val useCache: Boolean,
        private val prefs: AppPreferences,
        private val forceHeader: Boolean,
        private val headerValue: String,
        private val domain: ApiDomain
    ) : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val original = chain.request()

            // Request customization: add request headers
            val requestBuilder = original.newBuilder()
                .headers(
                    ApiClient.buildHeaders(
                        original,
                        token, addDomainQuery, maxAge, useCache, prefs, forceHeader, headerValue,
                        domain
                    )
                )
            var request: Request
            run { request = requestBuilder.build() }

            // if cache, add DOMAIN to the query to avoid mixing requests for different domains
            if (addDomainQuery && useCache) {
                val url =
                    request.url.newBuilder().addQueryParameter("X-DOMAIN", domain.domainName())
                        .build()
                val requestBuilderUrl = request.newBuilder().url(url)
                request = requestBuilderUrl.build()
            }
            return chain.proceed(request)
        }
    }

    /**
     * Token Refresh Interceptor
     */
    private class TokenRefreshInterceptorKycStatus(
        private val refreshOnUnauthorized: Boolean,
        private val context: Context, // Context used to refresh the token
        private val prefs: AppPreferences,
        private val token: HeaderAuthenticationToken,
        private val addDomainQuery: Boolean,
        private val maxAge: Long,
        private val useCache: Boolean,
        private val forceHeader: Boolean,
        private val headerValue: String,
        private val domain: ApiDomain
    ) : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {

            // original request
            val original = chain.request()
            var response = chain.proceed(original)

            // Response 401 is Unauthorized
            if (refreshOnUnauthorized && (response.code == 403 || response.code == 401)) {
                var newToken: String? = null
                try {
                    response.close()

                    // refresh token
                    val result =
                        ApiClient.refreshToken2(context)
                    if (result != null && result.code() == AuthErrorCodes.sessionExpiredCode) {
                        // refresh token expired
                        return response.newBuilder().code(AuthErrorCodes.sessionExpiredCode).body("".toResponseBody(null)).build()
                    }
                    // get the result response
                    val tokenResponse = result?.body() as RefreshTokenResponse?
                    if (tokenResponse != null) {
                        newToken = tokenResponse.token
                    }
                } catch (e: Exception) {
                    // Any exception during refresh returns the original status;
                    // its body was closed above, so an empty body takes its place.
                    e.printStackTrace()
                    return response.newBuilder().body("".toResponseBody(null)).build()
                }
                if (newToken != null) {
                    // new token success - update preferences
                    prefs.setJwtToken(newToken)

                    // retry the request with new headers
                    val origRequest = response.request
                    val requestBuilder = origRequest.newBuilder()
                        .headers(
                            ApiClient.buildHeaders(
                                origRequest,
                                token,
                                addDomainQuery,
                                maxAge,
                                useCache,
                                prefs,
                                forceHeader,
                                headerValue,
                                domain
                            )
                        )
                    val request: Request =
                        requestBuilder.build()
                    response = chain.proceed(request)
                } else {
                    response = response.newBuilder().body("".toResponseBody(null)).build()
                }
            }
            return response
        }
    }

    /**
     * header interceptor
     */
    private class DomainHeaderInterceptorServices(
        private val token: HeaderAuthenticationToken,
        private val addDomainQuery: Boolean,
        private val maxAge: Long,
        private val useCache: Boolean,
        private val prefs: AppPreferences,
        private val forceHeader: Boolean,
        private val headerValue: String,
        private val domain: ApiDomain
    ) : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val original = chain.request()

            // Request customization: add request headers
            val requestBuilder = original.newBuilder()
                .headers(
                    ApiClient.buildHeaders(
                        original,
                        token, addDomainQuery, maxAge, useCache, prefs, forceHeader, headerValue,
                        domain
                    )
                )
            var request: Request
            run { request = requestBuilder.build() }

            // if cache, add DOMAIN to the query to avoid mixing requests for different domains
            if (addDomainQuery && useCache) {
                val url =
                    request.url.newBuilder().addQueryParameter("X-DOMAIN", domain.domainName())
                        .build()
                val requestBuilderUrl = request.newBuilder().url(url)
                request = requestBuilderUrl.build()
            }
            return chain.proceed(request)
        }
    }

    /**
     * Token Refresh Interceptor
     */
    private class TokenRefreshInterceptorServices(
        private val refreshOnUnauthorized: Boolean,
        private val context: Context, // Context used to refresh the token
        private val prefs: AppPreferences,
        private val token: HeaderAuthenticationToken,
        private val addDomainQuery: Boolean,
        private val maxAge: Long,
        private val useCache: Boolean,
        private val forceHeader: Boolean,
        private val headerValue: String,
        private val domain: ApiDomain
    ) : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {

            // original request
            val original = chain.request()
            var response = chain.proceed(original)

            // Response 401 is Unauthorized
            if (refreshOnUnauthorized && (response.code == 403 || response.code == 401)) {
                var newToken: String? = null
                try {
                    response.close()

                    // refresh token
                    val result =
                        ApiClient.refreshToken2(context)
                    if (result != null && result.code() == AuthErrorCodes.sessionExpiredCode) {
                        // refresh token expired
                        return response.newBuilder().code(AuthErrorCodes.sessionExpiredCode).body("".toResponseBody(null)).build()
                    }
                    // get the result response
                    val tokenResponse = result?.body() as RefreshTokenResponse?
                    if (tokenResponse != null) {
                        newToken = tokenResponse.token
                    }
                } catch (e: Exception) {
                    // Any exception during refresh returns the original status;
                    // its body was closed above, so an empty body takes its place.
                    e.printStackTrace()
                    return response.newBuilder().body("".toResponseBody(null)).build()
                }
                if (newToken != null) {
                    // new token success - update preferences
                    prefs.setJwtToken(newToken)

                    // retry the request with new headers
                    val origRequest = response.request
                    val requestBuilder = origRequest.newBuilder()
                        .headers(
                            ApiClient.buildHeaders(
                                origRequest,
                                token,
                                addDomainQuery,
                                maxAge,
                                useCache,
                                prefs,
                                forceHeader,
                                headerValue,
                                domain
                            )
                        )
                    val request: Request =
                        requestBuilder.build()
                    response = chain.proceed(request)
                } else {
                    response = response.newBuilder().body("".toResponseBody(null)).build()
                }
            }
            return response
        }
    }

}
