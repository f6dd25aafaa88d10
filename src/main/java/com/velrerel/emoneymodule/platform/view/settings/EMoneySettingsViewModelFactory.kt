/*
 * Builds an EMoneySettingsViewModel and, on every call, assembles its dependencies from scratch:
 * four e-money use cases and two country/language repositories, each from its own `run` block.
 * Every block creates fresh preferences, a header interceptor (and in the e-money blocks a
 * token-refresh interceptor), derives an OkHttp client from the shared `ApiClient.client`, stores
 * it back there, and wraps it in a Retrofit service, remote source, repository and use case. The
 * blocks run in order, and each starts from the client the previous one stored, so
 * `ApiClient.client` is shared mutable state threaded through all six. The private classes below
 * are those interceptors: one kind replaces request headers through `ApiClient.buildHeaders`, the
 * other reacts to 401/403 by calling `ApiClient.refreshToken2`, saving the new JWT and retrying
 * once.
 */
package com.velrerel.emoneymodule.platform.view.settings

import retrofit2.Retrofit
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.network.ApiClient
import app.network.ApiDomain
import app.network.auth.AlternateBearerTokenProvider
import app.network.auth.BearerTokenProvider
import app.prefs.AppPreferences
import app.settings3.AppConfig
import app.util.AuthErrorCodes
import app.local.settings.LocalDataSourceImpl
import app.result2.CoroutinesProviderImpl
import app.configurations.ConfigurationsRepositoryImpl
import app.configurations2.ConfigurationsUseCaseImpl
import app.cashin.usecase.CashInOrderUseCaseImpl
import app.credit.CreditStatusMapper
import app.credit2.CreditStatusUseCaseImpl
import app.countries.data.CountriesRepositoryImpl
import app.countries.data.LanguagesRepositoryImpl
import app.countries2.CurrentCountryProvider
import app.language.CountryLanguagesUseCase
import app.language.CurrentLanguageProvider
import app.language.LanguageSaver
import app.language2.LanguageUiMapper
import config.local.SharedPrefConfigsLocalDataSrc
import emoney.status.impl.IxraVikRepositoryImpl
import ixravik.IxraVikUseCaseImpl
import app.coroutines2.ResponseMapper
import emoney.credit.CreditStatusRepository
import app.emoney.cashinorder.CashInOrderRepository
import cashin.order.CashInOrderMapperImpl
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.basemodule.base.core.data.remote.emoney.IxraVikApiInterface
import com.velrerel.basemodule.base.core.data.remote.emoney.IxraVikRemoteDataSourceImpl
import com.velrerel.basemodule.base.core.data.remote.emoney.credit.CreditStatusApiInterface
import com.velrerel.basemodule.base.core.data.remote.emoney.credit.CreditStatusRemoteDataSourceImpl
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import com.velrerel.talabatbase.core.remote.countrySettings.CountrySettingsApiInterface
import com.velrerel.basemodule.data.remote.countrySettings.CountrySettingsRemoteDataSrcImpl
import com.velrerel.emoneymodule.core.data.remote.configurations.ConfigurationsApiInterface
import com.velrerel.emoneymodule.core.data.remote.configurations.ConfigurationsRemoteDataSrcImpl
import com.velrerel.emoneymodule.core.data.remote.nearestcollectionorder.CashInOrderApiInterface
import com.velrerel.emoneymodule.core.data.remote.nearestcollectionorder.CashInOrderRemoteDataSrcImpl
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Holds only the Context; nothing is cached between `create` calls, so each ViewModel gets its own
 * preferences objects, interceptors and Retrofit services.
 */
class EMoneySettingsViewModelFactory(private val context: Context) : ViewModelProvider.Factory{
    /**
     * Silences the warning for the unchecked `as T` cast at the end of `create`.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Shared by the configurations block, which hands it both to the local data source and to
        // the use case; the other blocks each make their own `AppPreferences(context)`.
        val sharedPrefHelper = AppPreferences(context)

        // Ixra-vik chain: Domain header interceptor plus Fallback refresh interceptor, timeout
        // from preferences, and an `IxraVikApiInterface` service wrapped in remote source,
        // repository and use case; the block's last expression is the value of `run`.
        val ixraVikUseCase = run {

            // A fresh preferences object for this block; it feeds the cache settings, the refresh
            // interceptor (which writes the new JWT into it) and the e-money timeout.
            val config = AppPreferences(context)
            val cacheTime = config.cacheTime

            val isCacheEnabled = config.isApisCacheEnabled
            // The second assignment overwrites the first, so the level in effect is BODY; the
            // interceptor is only installed when `AppConfig.isNotRelease` is true.
            val logging = HttpLoggingInterceptor().apply {
                level = HttpLoggingInterceptor.Level.HEADERS
                level = HttpLoggingInterceptor.Level.BODY
            }
            // E-money blocks use `AlternateBearerTokenProvider`; the country and language blocks
            // use `BearerTokenProvider` instead.
            val token = AlternateBearerTokenProvider(context)

            // isVelrerelDomain is false in every block, so the interceptors built here never append
            // the X-DOMAIN query parameter.
            val isVelrerelDomain = false
            // Passed into `buildHeaders` as the interceptors' `userInfoEnabled`; the country and
            // language blocks set it to true.
            val sendClientInfo = false
            val defaultTenant = ""
            val domain = ApiDomain.VELREREL_DOMAIN

            // Arguments are positional, so `cacheTime` lands in the interceptor's `timeoutMs`,
            // `isCacheEnabled` in `installationIdEnabled`, `sendClientInfo` in `userInfoEnabled`
            // and `defaultTenant` in `defaultCurrency`; changing the order here or in the
            // constructor silently reroutes values.
            val headerAuth = HeaderAuthDomainInterceptor(
                token,
                isVelrerelDomain,
                cacheTime,
                isCacheEnabled,
                config,
                sendClientInfo,
                defaultTenant,
                domain
            )

            // The leading `true` is `isInterceptorEnabledForUnautherizedFlow`; without it the
            // interceptor only passes responses through untouched.
            val refreshTokenFallback = RefreshTokenFallbackInterceptor(
                true,
                context,
                config,
                token,
                isVelrerelDomain,
                cacheTime,
                isCacheEnabled,
                sendClientInfo,
                defaultTenant,
                domain
            )

            // Starts from whatever client the previous block (or earlier code) stored;
            // `newBuilder` keeps its settings such as connection pool, dispatcher and write
            // timeout, and a fresh builder is used only when no client exists yet.
            val builder = ApiClient.client
                ?.newBuilder()
                ?: OkHttpClient.Builder()



            // Both lists are emptied because the inherited builder carries the interceptors of the
            // client it came from; without this each block would stack its chain on top of the
            // previous block's header and refresh interceptors.
            builder.interceptors().clear()
            builder.networkInterceptors().clear()
            // OkHttp runs application interceptors in the order added, so the refresh interceptor
            // sees the request after headers are set; on a retry it calls `proceed` from its own
            // position, which is why it rebuilds the headers itself instead of relying on this one
            // running again.
            builder.addInterceptor(headerAuth)
            builder.addInterceptor(refreshTokenFallback)
            val connTimeOut = config.emoneyRequestTimeout
            // Logging and Stetho are added only in non-release builds; logging comes after the
            // refresh interceptor, so it sees both the first attempt and any retry.
            val dev = AppConfig.isNotRelease
            if (dev) {
                builder.addInterceptor(logging)
                // Added as a network interceptor, so it observes the request as actually sent,
                // after redirects and transparent headers.
                builder.addNetworkInterceptor(StethoInterceptor())
            }
            // Read and connect timeouts share one value in seconds; the write timeout is not
            // touched and stays whatever the base client had.
            builder.readTimeout(connTimeOut, TimeUnit.SECONDS)
                .connectTimeout(connTimeOut, TimeUnit.SECONDS)
            // Publishing the new client globally is what lets the next block derive from it; after
            // `create` returns, `ApiClient.client` holds the client from the languages block.
            ApiClient.client = builder.build()

            // Reads `ApiClient.client` immediately after assigning it, so this Retrofit instance
            // keeps the client built in this block even after later blocks replace the global.
            val apiService = Retrofit.Builder()
                .baseUrl("https://api.example/")
                .client(ApiClient.client)
                .addConverterFactory(ApiClient.jsonConverterFactory)
                .build()
                .create(IxraVikApiInterface::class.java)

            // Data flows upward from the Retrofit service: remote source, repository, then a use
            // case that maps responses through `ResponseMapper` inside `CoroutinesProviderImpl`.
            val ixraVikRemoteDataSrc = IxraVikRemoteDataSourceImpl(apiService)
            val ixraVikRepository = IxraVikRepositoryImpl(ixraVikRemoteDataSrc)
            IxraVikUseCaseImpl(ixraVikRepository, CoroutinesProviderImpl(ResponseMapper()))
        }

        // Configurations chain: same client recipe as above with the Session interceptor pair,
        // plus a preferences-backed local source alongside the remote one.
        val configurationsUseCase = run {

            val config = AppPreferences(context)
            val cacheTime = config.cacheTime

            val isCacheEnabled = config.isApisCacheEnabled
            val logging = HttpLoggingInterceptor().apply {
                level = HttpLoggingInterceptor.Level.HEADERS
                level = HttpLoggingInterceptor.Level.BODY
            }
            val token = AlternateBearerTokenProvider(context)

            val isVelrerelDomain = false
            val sendClientInfo = false
            val defaultTenant = ""
            val domain = ApiDomain.VELREREL_DOMAIN

            // Same header logic as the other header interceptors, only installed here; the
            // constructor arguments keep the same positional mapping.
            val headerAuth = HeaderAuthSessionInterceptor(
                token,
                isVelrerelDomain,
                cacheTime,
                isCacheEnabled,
                config,
                sendClientInfo,
                defaultTenant,
                domain
            )

            // Enabled by the leading `true`, so 401/403 responses on configuration calls trigger a
            // refresh and one retry.
            val refreshSession = RefreshTokenSessionInterceptor(
                true,
                context,
                config,
                token,
                isVelrerelDomain,
                cacheTime,
                isCacheEnabled,
                sendClientInfo,
                defaultTenant,
                domain
            )

            // Derives from the client the ixra-vik block just stored; the clear calls below drop
            // that block's interceptors.
            val builder = ApiClient.client
                ?.newBuilder()
                ?: OkHttpClient.Builder()



            builder.interceptors().clear()
            builder.networkInterceptors().clear()
            builder.addInterceptor(headerAuth)
            builder.addInterceptor(refreshSession)

            val connTimeOut = config.emoneyRequestTimeout

            val dev = AppConfig.isNotRelease
            if (dev) {
                builder.addInterceptor(logging)
                builder.addNetworkInterceptor(StethoInterceptor())
            }

            builder.readTimeout(connTimeOut, TimeUnit.SECONDS)
                .connectTimeout(connTimeOut, TimeUnit.SECONDS)
            ApiClient.client = builder.build()

            val apiService = Retrofit.Builder()
                .baseUrl("https://api.example/")
                .client(ApiClient.client)
                .addConverterFactory(ApiClient.jsonConverterFactory)
                .build()
                .create(ConfigurationsApiInterface::class.java)

            val remoteDataSrc = ConfigurationsRemoteDataSrcImpl(apiService)

            // Local configuration storage reads and writes the same `sharedPrefHelper` instance
            // that the use case receives.
            val localDataSource =
                SharedPrefConfigsLocalDataSrc(
                    sharedPrefHelper
                )

            // The repository gets both sources; how it chooses between them is up to
            // `ConfigurationsRepositoryImpl`.
            val repository =
                ConfigurationsRepositoryImpl(
                    remoteDataSrc, localDataSource
                )

            // Unlike the other use cases, this one also receives the preferences object directly.
            ConfigurationsUseCaseImpl(
                repository,
                CoroutinesProviderImpl(ResponseMapper()),
                sharedPrefHelper
            )
        }

        // Cash-in chain: Account interceptor pair, e-money timeout, and a
        // `CashInOrderApiInterface` service whose results pass through `CashInOrderMapperImpl` in
        // the repository.
        val cashInNearestOrderUseCase = run {
            val config = AppPreferences(context)
            val cacheTime = config.cacheTime
            val isCacheEnabled = config.isApisCacheEnabled
            val logging = HttpLoggingInterceptor().apply {
                level = HttpLoggingInterceptor.Level.HEADERS
                level = HttpLoggingInterceptor.Level.BODY
            }
            val token = AlternateBearerTokenProvider(context)

            val isVelrerelDomain = false
            val sendClientInfo = false
            val defaultTenant = ""
            val domain = ApiDomain.VELREREL_DOMAIN

            val headerAuth = HeaderAuthAccountInterceptor(
                token,
                isVelrerelDomain,
                cacheTime,
                isCacheEnabled,
                config,
                sendClientInfo,
                defaultTenant,
                domain
            )

            // The Account refresh interceptor, enabled by `true`; on a failed refresh call it
            // returns early from its catch block.
            val refreshTokenAccount = RefreshTokenAccountInterceptor(
                true,
                context,
                config,
                token,
                isVelrerelDomain,
                cacheTime,
                isCacheEnabled,
                sendClientInfo,
                defaultTenant,
                domain
            )

            val builder = ApiClient.client
                ?.newBuilder()
                ?: OkHttpClient.Builder()

            builder.interceptors().clear()
            builder.networkInterceptors().clear()
            builder.addInterceptor(headerAuth)
            builder.addInterceptor(refreshTokenAccount)

            val connTimeOut = config.emoneyRequestTimeout
            val dev = AppConfig.isNotRelease
            if (dev) {
                builder.addInterceptor(logging)
                builder.addNetworkInterceptor(StethoInterceptor())
            }
            builder.readTimeout(connTimeOut, TimeUnit.SECONDS)
                .connectTimeout(connTimeOut, TimeUnit.SECONDS)

            ApiClient.client = builder.build()

            val apiService = Retrofit.Builder()
                .baseUrl("https://api.example/")
                .client(ApiClient.client)
                .addConverterFactory(ApiClient.jsonConverterFactory)
                .build()
                .create(CashInOrderApiInterface::class.java)

            val cashInOrderRemoteDataSrc =
                CashInOrderRemoteDataSrcImpl(apiService)
            // A new mapper per `create` call; it is handed only to the cash-in repository.
            val cashInOrderMapper = CashInOrderMapperImpl()
            val cashInOrderRepository =
                CashInOrderRepository(
                    cashInOrderRemoteDataSrc, cashInOrderMapper
                )

            CashInOrderUseCaseImpl(cashInOrderRepository, CoroutinesProviderImpl(ResponseMapper()))
        }

        // Credit-status chain: Token/Auth interceptor pair, e-money timeout, and a
        // `CreditStatusApiInterface` service mapped through `CreditStatusMapper`.
        val creditStatusUseCase = run {

            val config = AppPreferences(context)
            val cacheTime = config.cacheTime
            val isCacheEnabled = config.isApisCacheEnabled
            val logging = HttpLoggingInterceptor().apply {
                level = HttpLoggingInterceptor.Level.HEADERS
                level = HttpLoggingInterceptor.Level.BODY
            }
            val token = AlternateBearerTokenProvider(context)

            val isVelrerelDomain = false
            val sendClientInfo = false
            val defaultTenant = ""
            val domain = ApiDomain.VELREREL_DOMAIN

            val headerAuth = HeaderAuthTokenInterceptor(
                token,
                isVelrerelDomain,
                cacheTime,
                isCacheEnabled,
                config,
                sendClientInfo,
                defaultTenant,
                domain
            )

            // The Auth refresh interceptor, enabled by `true`, retries one 401/403 per request
            // after a successful refresh.
            val refreshToken = RefreshTokenAuthInterceptor(
                true,
                context,
                config,
                token,
                isVelrerelDomain,
                cacheTime,
                isCacheEnabled,
                sendClientInfo,
                defaultTenant,
                domain
            )

            val builder = ApiClient.client
                ?.newBuilder()
                ?: OkHttpClient.Builder()



            builder.interceptors().clear()
            builder.networkInterceptors().clear()
            builder.addInterceptor(headerAuth)
            builder.addInterceptor(refreshToken)
            val connTimeOut = config.emoneyRequestTimeout
            val dev = AppConfig.isNotRelease
            if (dev) {
                builder.addInterceptor(logging)
                builder.addNetworkInterceptor(StethoInterceptor())
            }

            builder.readTimeout(connTimeOut, TimeUnit.SECONDS)
                .connectTimeout(connTimeOut, TimeUnit.SECONDS)
            ApiClient.client = builder.build()

            val apiService = Retrofit.Builder()
                .baseUrl("https://api.example/")
                .client(ApiClient.client)
                .addConverterFactory(ApiClient.jsonConverterFactory)
                .build()
                .create(CreditStatusApiInterface::class.java)

        // These lines still sit inside the `run` block despite their indentation; `apiService` is
        // the credit-status service created just above.
        val creditStatusRemoteDataSrc =
            CreditStatusRemoteDataSourceImpl(apiService)
        val creditStatusMapper = CreditStatusMapper()
        val creditStatusRepository =
            CreditStatusRepository(
                creditStatusRemoteDataSrc, creditStatusMapper
            )
        CreditStatusUseCaseImpl(creditStatusRepository, CoroutinesProviderImpl(ResponseMapper()))
        }

        // Countries chain: uses `BearerTokenProvider`, sends client info, attaches only the header
        // interceptor and uses a fixed timeout; the result is a repository, not a use case.
        val countriesRepository = run {

            val config = AppPreferences(context)
            val cacheTime = config.cacheTime
            val isCacheEnabled = config.isApisCacheEnabled

            val logging = HttpLoggingInterceptor().apply {
                level = HttpLoggingInterceptor.Level.HEADERS
                level = HttpLoggingInterceptor.Level.BODY
            }
            // The non-alternate provider, which the header interceptor hands to `buildHeaders` for
            // this and the languages block.
            val token = BearerTokenProvider(context)

            val isVelrerelDomain = false
            // True here and in the languages block, false in all four e-money blocks.
            val sendClientInfo = true
            val defaultTenant = ""
            val domain = ApiDomain.VELREREL_DOMAIN

            val headerAuth = HeaderAuthUserInterceptor(
                token,
                isVelrerelDomain,
                cacheTime,
                isCacheEnabled,
                config,
                sendClientInfo,
                defaultTenant,
                domain
            )

            // Built but not added to the client
            val refreshToken = RefreshTokenInterceptor(
                false,
                context,
                config,
                token,
                isVelrerelDomain,
                cacheTime,
                isCacheEnabled,
                sendClientInfo,
                defaultTenant,
                domain
            )

            val builder = ApiClient.client
                ?.newBuilder()
                ?: OkHttpClient.Builder()



            builder.interceptors().clear()
            builder.networkInterceptors().clear()
            // Only the header interceptor goes on this client, so 401/403 responses from the
            // country settings API reach the caller unchanged.
            builder.addInterceptor(headerAuth)

            // Fixed at 30 seconds rather than `emoneyRequestTimeout`, so changing that preference
            // has no effect on country or language calls.
            val connTimeOut = 30L

            val dev = AppConfig.isNotRelease
            if (dev) {
                builder.addInterceptor(logging)
                builder.addNetworkInterceptor(StethoInterceptor())
            }

            builder.readTimeout(connTimeOut, TimeUnit.SECONDS)
                .connectTimeout(connTimeOut, TimeUnit.SECONDS)
            ApiClient.client = builder.build()


            val apiService = Retrofit.Builder()
                .baseUrl("https://api.example/")
                .client(ApiClient.client)
                .addConverterFactory(ApiClient.jsonConverterFactory)
                .build()
                .create(CountrySettingsApiInterface::class.java)

            val countrySettingsRemote = CountrySettingsRemoteDataSrcImpl(apiService)

            // Another fresh `AppPreferences`, separate from `sharedPrefHelper`.
            val localDataSource =
                LocalDataSourceImpl(AppPreferences(context))
            // Remote country settings and the local preferences source are combined in this
            // repository, which the current-country provider reads.
            CountriesRepositoryImpl(countrySettingsRemote, localDataSource)
        }

        // Languages chain: mirrors the countries block (same provider, flags, 30-second timeout
        // and `CountrySettingsApiInterface`) but ends in a `LanguagesRepositoryImpl`.
        val languagesRepository = run {

            val config = AppPreferences(context)
            val cacheTime = config.cacheTime
            val isCacheEnabled = config.isApisCacheEnabled

            val logging = HttpLoggingInterceptor().apply {
                level = HttpLoggingInterceptor.Level.HEADERS
                level = HttpLoggingInterceptor.Level.BODY
            }
            val token = BearerTokenProvider(context)

            val isVelrerelDomain = false
            val sendClientInfo = true
            val defaultTenant = ""
            val domain = ApiDomain.VELREREL_DOMAIN

            // The plain `HeaderAuthInterceptor` is the header interceptor installed on this final
            // client.
            val headerAuth = HeaderAuthInterceptor(
                token,
                isVelrerelDomain,
                cacheTime,
                isCacheEnabled,
                config,
                sendClientInfo,
                defaultTenant,
                domain
            )

            // Built but not added to the client
            val refreshTokenRetry = RefreshTokenRetryInterceptor(
                false,
                context,
                config,
                token,
                isVelrerelDomain,
                cacheTime,
                isCacheEnabled,
                sendClientInfo,
                defaultTenant,
                domain
            )

            val builder = ApiClient.client
                ?.newBuilder()
                ?: OkHttpClient.Builder()



            builder.interceptors().clear()
            builder.networkInterceptors().clear()
            // As in the countries block, the client carries no refresh interceptor.
            builder.addInterceptor(headerAuth)

            val connTimeOut = 30L

            val dev = AppConfig.isNotRelease
            if (dev) {
                builder.addInterceptor(logging)
                builder.addNetworkInterceptor(StethoInterceptor())
            }

            builder.readTimeout(connTimeOut, TimeUnit.SECONDS)
                .connectTimeout(connTimeOut, TimeUnit.SECONDS)
            // This is the last write to `ApiClient.client` in `create`, so it stays the global
            // client until other code replaces it.
            ApiClient.client = builder.build()


            val apiService = Retrofit.Builder()
                .baseUrl("https://api.example/")
                .client(ApiClient.client)
                .addConverterFactory(ApiClient.jsonConverterFactory)
                .build()
                .create(CountrySettingsApiInterface::class.java)

            val countrySettingsRemote = CountrySettingsRemoteDataSrcImpl(apiService)

            val localDataSource =
                LocalDataSourceImpl(AppPreferences(context))
            // The single languages repository instance is shared by the three language helpers
            // built below.
            LanguagesRepositoryImpl(countrySettingsRemote, localDataSource)
        }

        // Only the current-country provider uses the countries repository.
        val currentCountryProvider = CurrentCountryProvider(countriesRepository)
        // `countryLanguagesUseCase`, `currentLanguageProvider` and `languageSaver` all wrap the
        // same `languagesRepository`, so a language saved through one is stored in the repository
        // the others read from.
        val countryLanguagesUseCase = CountryLanguagesUseCase(languagesRepository, ResponseMapper())
        val currentLanguageProvider = CurrentLanguageProvider(languagesRepository)
        val languageSaver = LanguageSaver(languagesRepository)
        val languageUiMapper = LanguageUiMapper()

        // `modelClass` is never consulted: this factory always builds an EMoneySettingsViewModel,
        // and the cast to `T` is unchecked because of erasure, so the factory must only be asked
        // for that class.
        return EMoneySettingsViewModel(
            ixraVikUseCase,
            configurationsUseCase,
            cashInNearestOrderUseCase,
            creditStatusUseCase,
            currentCountryProvider,
            countryLanguagesUseCase,
            currentLanguageProvider,
            languageSaver,
            languageUiMapper
        ) as T
    }

    /**
     * Application interceptor installed in the languages block; it swaps the outgoing headers for
     * those from `ApiClient.buildHeaders` and may append an `X-DOMAIN` query parameter. The
     * constructor takes the values in the same order the factory passes them, with each field
     * named for the slot it fills in `buildHeaders`.
     */
    private class HeaderAuthInterceptor(
        private val bearerTokenProvider: HeaderAuthenticationToken,
        private val isVelrerelDomain: Boolean,
        private val timeoutMs: Long,
        private val installationIdEnabled: Boolean,
        private val globalCache: AppPreferences,
        private val userInfoEnabled: Boolean,
        private val defaultCurrency: String,
        private val apiDomain: ApiDomain
    ) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            var request = chain.request()

            // The current request is passed in, so `buildHeaders` can base the new set on it; the
            // token provider, preferences and flags are forwarded as-is.
            val headers = ApiClient.buildHeaders(
                request,
                bearerTokenProvider,
                isVelrerelDomain,
                timeoutMs,
                installationIdEnabled,
                globalCache,
                userInfoEnabled,
                defaultCurrency,
                apiDomain
            )

            // `Request.Builder.headers` replaces the whole header set, so whatever `buildHeaders`
            // leaves out is not sent.
            request = request.newBuilder().headers(headers).build()

            // add domain as query param
            if (isVelrerelDomain && installationIdEnabled) {
                // Reached only when both `isVelrerelDomain` and `installationIdEnabled` are true;
                // the latter receives the cache-enabled preference through the factory's
                // positional arguments.
                val urlWithDomain = request.url.newBuilder()
                    .addQueryParameter("X-DOMAIN", apiDomain.domainName)
                    .build()
                request = request.newBuilder().url(urlWithDomain).build()
            }

            // Forwards the rewritten request; the response comes back untouched.
            return chain.proceed(request)
        }
    }

    /**
     * Same logic as `HeaderAuthInterceptor`; this copy is the one installed in the countries
     * block.
     */
    private class HeaderAuthUserInterceptor(
        private val bearerTokenProvider: HeaderAuthenticationToken,
        private val isVelrerelDomain: Boolean,
        private val timeoutMs: Long,
        private val installationIdEnabled: Boolean,
        private val globalCache: AppPreferences,
        private val userInfoEnabled: Boolean,
        private val defaultCurrency: String,
        private val apiDomain: ApiDomain
    ) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            var request = chain.request()

            val headers = ApiClient.buildHeaders(
                request,
                bearerTokenProvider,
                isVelrerelDomain,
                timeoutMs,
                installationIdEnabled,
                globalCache,
                userInfoEnabled,
                defaultCurrency,
                apiDomain
            )

            request = request.newBuilder().headers(headers).build()

            // add domain as query param
            if (isVelrerelDomain && installationIdEnabled) {
                val urlWithDomain = request.url.newBuilder()
                    .addQueryParameter("X-DOMAIN", apiDomain.domainName)
                    .build()
                request = request.newBuilder().url(urlWithDomain).build()
            }

            return chain.proceed(request)
        }
    }

    /**
     * Token-refresh interceptor constructed in the countries block; when enabled it turns a
     * 401/403 into one refresh call and at most one retry. Example: first call answers 401,
     * `refreshToken2` yields a body whose token is non-null, that token is saved, headers are
     * rebuilt and the second response is returned whatever its code. If the refresh reports the
     * token-expired code, that code is returned with an empty body; if no token comes back, the
     * original 401 is returned with an empty body.
     */
    private class RefreshTokenInterceptor(
        private val isInterceptorEnabledForUnautherizedFlow: Boolean,
        private val context: Context,
        private val globalCache: AppPreferences,
        private val bearerTokenProvider: HeaderAuthenticationToken,
        private val isVelrerelDomain: Boolean,
        private val timeoutMs: Long,
        private val installationIdEnabled: Boolean,
        private val userInfoEnabled: Boolean,
        private val defaultCurrency: String,
        private val apiDomain: ApiDomain
    ) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            var request = chain.request()
            // The request is always sent once first; refresh logic only inspects the result.
            var response = chain.proceed(request)

            // When the flag is false the first response is returned as received, whatever its
            // code.
            if (isInterceptorEnabledForUnautherizedFlow) {
                // Both unauthorized and forbidden trigger the same refresh path.
                if (response.code == 403 || response.code == 401) {
                    var newToken: String? = null
                    try {
                        // The body must be closed before `chain.proceed` may be called again on
                        // this chain; from here on the original body cannot be read, which is why
                        // every later path swaps in an empty body.
                        response.close()
                        // The refresh goes through `ApiClient` rather than this chain, so it does
                        // not pass back through these interceptors.
                        var apiResult: retrofit2.Response<*>? =
                            ApiClient.refreshToken2(context)
                        // Returns the closed response relabelled with the token-expired code and
                        // an empty body, with no retry and no change to the stored token.
                        if (apiResult != null && apiResult.code() == AuthErrorCodes.getTokenExpiredCode()) {
                            return response.newBuilder().code(AuthErrorCodes.getTokenExpiredCode()).body("".toResponseBody(null)).build()
                        }
                        // The `as` cast throws if the body is of another non-null type; that
                        // exception is caught below and leaves `newToken` null.
                        if (apiResult != null && (apiResult.body() as RefreshTokenResponse?) != null) {
                            newToken = (apiResult.body() as RefreshTokenResponse?)?.token
                        }
                    } catch (e: Exception) {
                        // Any failure in closing, refreshing or casting is only printed; execution
                        // continues with `newToken` still null, which leads to the empty-body
                        // branch.
                        e.printStackTrace()
                    }

                    // A null token covers a null result, a null body and an exception alike.
                    if (newToken != null) {
                        // The new JWT is stored first; headers are rebuilt afterwards from the
                        // same preferences and token provider.
                        globalCache.setJwtToken(newToken)
                        // The request attached to the first response, which is the one already
                        // carrying the header interceptor's headers.
                        request = response.request
                        val newHeaders = ApiClient.buildHeaders(
                            request,
                            bearerTokenProvider,
                            isVelrerelDomain,
                            timeoutMs,
                            installationIdEnabled,
                            globalCache,
                            userInfoEnabled,
                            defaultCurrency,
                            apiDomain
                        )
                        // Replaces every header with the freshly built set before the retry.
                        request = request.newBuilder().headers(newHeaders).build()
                        // Exactly one retry; if it also answers 401/403 that response is returned
                        // as-is, with no second refresh.
                        response = chain.proceed(request)
                    } else {
                        // Keeps the original status code but replaces the closed body with an
                        // empty one so the caller gets a readable body.
                        response = response.newBuilder().body("".toResponseBody(null)).build()
                    }
                }
            }
            // Either the untouched first response, the retry result, or a closed response rebuilt
            // with an empty body.
            return response
        }
    }

    /**
     * Token-refresh interceptor constructed in the languages block; same flow as
     * `RefreshTokenInterceptor`, written with safe calls instead of explicit null checks.
     */
    private class RefreshTokenRetryInterceptor(
        private val isInterceptorEnabledForUnautherizedFlow: Boolean,
        private val context: Context,
        private val globalCache: AppPreferences,
        private val bearerTokenProvider: HeaderAuthenticationToken,
        private val isVelrerelDomain: Boolean,
        private val timeoutMs: Long,
        private val installationIdEnabled: Boolean,
        private val userInfoEnabled: Boolean,
        private val defaultCurrency: String,
        private val apiDomain: ApiDomain
    ) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            var response = chain.proceed(request)

            if (isInterceptorEnabledForUnautherizedFlow) {
                if (response.code == 403 || response.code == 401) {
                    var newToken: String? = null
                    try {
                        response.close()
                        // A null result fails the expiry comparison below and yields a null token,
                        // so it ends in the empty-body branch.
                        val apiResult = ApiClient.refreshToken2(context)
                        // The safe call makes a null result fall through to newToken = null, so a
                        // null result returns the first response's status with an empty body and
                        // without a retry.
                        if (apiResult?.code() == AuthErrorCodes.getTokenExpiredCode()) {
                            return response.newBuilder()
                                .code(AuthErrorCodes.getTokenExpiredCode())
                                .body("".toResponseBody(null))
                                .build()
                        }
                        // One expression covers a null result, a null body and a body without a
                        // token, each leaving `newToken` null.
                        newToken = (apiResult?.body() as RefreshTokenResponse?)?.token
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    // Retry and fallback behave as in `RefreshTokenInterceptor`: save, rebuild
                    // headers, proceed once, or return the original status with an empty body.
                    if (newToken != null) {
                        globalCache.setJwtToken(newToken)
                        val originalRequest = response.request
                        val newHeaders = ApiClient.buildHeaders(
                            originalRequest,
                            bearerTokenProvider,
                            isVelrerelDomain,
                            timeoutMs,
                            installationIdEnabled,
                            globalCache,
                            userInfoEnabled,
                            defaultCurrency,
                            apiDomain
                        )
                        val newRequest = originalRequest.newBuilder().headers(newHeaders).build()
                        response = chain.proceed(newRequest)
                    } else {
                        response = response.newBuilder().body("".toResponseBody(null)).build()
                    }
                }
            }
            return response
        }
    }

    /**
     * Header interceptor installed in the cash-in block; its logic matches
     * `HeaderAuthInterceptor`.
     */
    private class HeaderAuthAccountInterceptor(
        private val bearerTokenProvider: HeaderAuthenticationToken,
        private val isVelrerelDomain: Boolean,
        private val timeoutMs: Long,
        private val installationIdEnabled: Boolean,
        private val globalCache: AppPreferences,
        private val userInfoEnabled: Boolean,
        private val defaultCurrency: String,
        private val apiDomain: ApiDomain
    ) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            var request = chain.request()

            val headers = ApiClient.buildHeaders(
                request,
                bearerTokenProvider,
                isVelrerelDomain,
                timeoutMs,
                installationIdEnabled,
                globalCache,
                userInfoEnabled,
                defaultCurrency,
                apiDomain
            )

            request = request.newBuilder().headers(headers).build()

            // add domain as query param
            if (isVelrerelDomain && installationIdEnabled) {
                val urlWithDomain = request.url.newBuilder()
                    .addQueryParameter("X-DOMAIN", apiDomain.domainName)
                    .build()
                request = request.newBuilder().url(urlWithDomain).build()
            }

            return chain.proceed(request)
        }
    }

    /**
     * Refresh interceptor installed in the cash-in block with the flag set to true; the flow
     * matches `RefreshTokenRetryInterceptor` except that an exception returns from inside the
     * catch block.
     */
    private class RefreshTokenAccountInterceptor(
        private val isInterceptorEnabledForUnautherizedFlow: Boolean,
        private val context: Context,
        private val globalCache: AppPreferences,
        private val bearerTokenProvider: HeaderAuthenticationToken,
        private val isVelrerelDomain: Boolean,
        private val timeoutMs: Long,
        private val installationIdEnabled: Boolean,
        private val userInfoEnabled: Boolean,
        private val defaultCurrency: String,
        private val apiDomain: ApiDomain
    ) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            var response = chain.proceed(request)

            if (isInterceptorEnabledForUnautherizedFlow) {
                if (response.code == 403 || response.code == 401) {
                    var newToken: String? = null
                    try {
                        response.close()
                        val apiResult = ApiClient.refreshToken2(context)
                        if (apiResult?.code() == AuthErrorCodes.getTokenExpiredCode()) {
                            return response.newBuilder()
                                .code(AuthErrorCodes.getTokenExpiredCode())
                                .body("".toResponseBody(null))
                                .build()
                        }
                        newToken = (apiResult?.body() as RefreshTokenResponse?)?.token
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // Returns the original status with an empty body straight away; the result
                        // is the same as falling through with a null token, but the token-saving
                        // branch is skipped explicitly.
                        return response.newBuilder().body("".toResponseBody(null)).build()
                    }

                    // Only a non-null token from a successful refresh leads to the single retry.
                    if (newToken != null) {
                        globalCache.setJwtToken(newToken)
                        val originalRequest = response.request
                        val newHeaders = ApiClient.buildHeaders(
                            originalRequest,
                            bearerTokenProvider,
                            isVelrerelDomain,
                            timeoutMs,
                            installationIdEnabled,
                            globalCache,
                            userInfoEnabled,
                            defaultCurrency,
                            apiDomain
                        )
                        val newRequest = originalRequest.newBuilder().headers(newHeaders).build()
                        // The retry goes through the rest of the chain (logging and network
                        // interceptors) but not through the header interceptor, whose headers were
                        // rebuilt above.
                        response = chain.proceed(newRequest)
                    } else {
                        response = response.newBuilder().body("".toResponseBody(null)).build()
                    }
                }
            }
            return response
        }
    }

    /**
     * Header interceptor installed in the ixra-vik block; its logic matches
     * `HeaderAuthInterceptor`.
     */
    private class HeaderAuthDomainInterceptor(
        private val bearerTokenProvider: HeaderAuthenticationToken,
        private val isVelrerelDomain: Boolean,
        private val timeoutMs: Long,
        private val installationIdEnabled: Boolean,
        private val globalCache: AppPreferences,
        private val userInfoEnabled: Boolean,
        private val defaultCurrency: String,
        private val apiDomain: ApiDomain
    ) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            var request = chain.request()

            val headers = ApiClient.buildHeaders(
                request,
                bearerTokenProvider,
                isVelrerelDomain,
                timeoutMs,
                installationIdEnabled,
                globalCache,
                userInfoEnabled,
                defaultCurrency,
                apiDomain
            )

            request = request.newBuilder().headers(headers).build()

            // add domain as query param
            if (isVelrerelDomain && installationIdEnabled) {
                val urlWithDomain = request.url.newBuilder()
                    .addQueryParameter("X-DOMAIN", apiDomain.domainName)
                    .build()
                request = request.newBuilder().url(urlWithDomain).build()
            }

            return chain.proceed(request)
        }
    }

    /**
     * Refresh interceptor installed in the ixra-vik block with the flag set to true; same flow as
     * `RefreshTokenAccountInterceptor`, including the early return on exception.
     */
    private class RefreshTokenFallbackInterceptor(
        private val isInterceptorEnabledForUnautherizedFlow: Boolean,
        private val context: Context,
        private val globalCache: AppPreferences,
        private val bearerTokenProvider: HeaderAuthenticationToken,
        private val isVelrerelDomain: Boolean,
        private val timeoutMs: Long,
        private val installationIdEnabled: Boolean,
        private val userInfoEnabled: Boolean,
        private val defaultCurrency: String,
        private val apiDomain: ApiDomain
    ) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            var response = chain.proceed(request)

            if (isInterceptorEnabledForUnautherizedFlow) {
                if (response.code == 403 || response.code == 401) {
                    var newToken: String? = null
                    try {
                        response.close()
                        val apiResult = ApiClient.refreshToken2(context)
                        // Comparing through a safe call means a null refresh result never matches
                        // here and falls through to a null token.
                        if (apiResult?.code() == AuthErrorCodes.getTokenExpiredCode()) {
                            return response.newBuilder()
                                .code(AuthErrorCodes.getTokenExpiredCode())
                                .body("".toResponseBody(null))
                                .build()
                        }
                        newToken = (apiResult?.body() as RefreshTokenResponse?)?.token
                    } catch (e: Exception) {
                        e.printStackTrace()
                        return response.newBuilder().body("".toResponseBody(null)).build()
                    }

                    if (newToken != null) {
                        // Saving the token in preferences means later requests, which rebuild
                        // headers from the same preferences type, can use it as well as this
                        // retry.
                        globalCache.setJwtToken(newToken)
                        val originalRequest = response.request
                        val newHeaders = ApiClient.buildHeaders(
                            originalRequest,
                            bearerTokenProvider,
                            isVelrerelDomain,
                            timeoutMs,
                            installationIdEnabled,
                            globalCache,
                            userInfoEnabled,
                            defaultCurrency,
                            apiDomain
                        )
                        val newRequest = originalRequest.newBuilder().headers(newHeaders).build()
                        response = chain.proceed(newRequest)
                    } else {
                        response = response.newBuilder().body("".toResponseBody(null)).build()
                    }
                }
            }
            return response
        }
    }

    /**
     * Header interceptor installed in the configurations block; its logic matches
     * `HeaderAuthInterceptor`.
     */
    private class HeaderAuthSessionInterceptor(
        private val bearerTokenProvider: HeaderAuthenticationToken,
        private val isVelrerelDomain: Boolean,
        private val timeoutMs: Long,
        private val installationIdEnabled: Boolean,
        private val globalCache: AppPreferences,
        private val userInfoEnabled: Boolean,
        private val defaultCurrency: String,
        private val apiDomain: ApiDomain
    ) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            var request = chain.request()

            val headers = ApiClient.buildHeaders(
                request,
                bearerTokenProvider,
                isVelrerelDomain,
                timeoutMs,
                installationIdEnabled,
                globalCache,
                userInfoEnabled,
                defaultCurrency,
                apiDomain
            )

            request = request.newBuilder().headers(headers).build()

            // add domain as query param
            if (isVelrerelDomain && installationIdEnabled) {
                val urlWithDomain = request.url.newBuilder()
                    .addQueryParameter("X-DOMAIN", apiDomain.domainName)
                    .build()
                request = request.newBuilder().url(urlWithDomain).build()
            }

            return chain.proceed(request)
        }
    }

    /**
     * Refresh interceptor installed in the configurations block with the flag set to true; same
     * flow as `RefreshTokenAccountInterceptor`.
     */
    private class RefreshTokenSessionInterceptor(
        private val isInterceptorEnabledForUnautherizedFlow: Boolean,
        private val context: Context,
        private val globalCache: AppPreferences,
        private val bearerTokenProvider: HeaderAuthenticationToken,
        private val isVelrerelDomain: Boolean,
        private val timeoutMs: Long,
        private val installationIdEnabled: Boolean,
        private val userInfoEnabled: Boolean,
        private val defaultCurrency: String,
        private val apiDomain: ApiDomain
    ) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            var response = chain.proceed(request)

            if (isInterceptorEnabledForUnautherizedFlow) {
                if (response.code == 403 || response.code == 401) {
                    var newToken: String? = null
                    try {
                        // Closed before the refresh call so the chain can be proceeded again if a
                        // token arrives.
                        response.close()
                        val apiResult = ApiClient.refreshToken2(context)
                        if (apiResult?.code() == AuthErrorCodes.getTokenExpiredCode()) {
                            return response.newBuilder()
                                .code(AuthErrorCodes.getTokenExpiredCode())
                                .body("".toResponseBody(null))
                                .build()
                        }
                        newToken = (apiResult?.body() as RefreshTokenResponse?)?.token
                    } catch (e: Exception) {
                        e.printStackTrace()
                        return response.newBuilder().body("".toResponseBody(null)).build()
                    }

                    if (newToken != null) {
                        globalCache.setJwtToken(newToken)
                        val originalRequest = response.request
                        val newHeaders = ApiClient.buildHeaders(
                            originalRequest,
                            bearerTokenProvider,
                            isVelrerelDomain,
                            timeoutMs,
                            installationIdEnabled,
                            globalCache,
                            userInfoEnabled,
                            defaultCurrency,
                            apiDomain
                        )
                        val newRequest = originalRequest.newBuilder().headers(newHeaders).build()
                        // A single retry with the rebuilt headers; a second 401/403 reaches the
                        // caller unchanged.
                        response = chain.proceed(newRequest)
                    } else {
                        response = response.newBuilder().body("".toResponseBody(null)).build()
                    }
                }
            }
            return response
        }
    }

    /**
     * Header interceptor installed in the credit-status block; its logic matches
     * `HeaderAuthInterceptor`.
     */
    private class HeaderAuthTokenInterceptor(
        private val bearerTokenProvider: HeaderAuthenticationToken,
        private val isVelrerelDomain: Boolean,
        private val timeoutMs: Long,
        private val installationIdEnabled: Boolean,
        private val globalCache: AppPreferences,
        private val userInfoEnabled: Boolean,
        private val defaultCurrency: String,
        private val apiDomain: ApiDomain
    ) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            var request = chain.request()

            val headers = ApiClient.buildHeaders(
                request,
                bearerTokenProvider,
                isVelrerelDomain,
                timeoutMs,
                installationIdEnabled,
                globalCache,
                userInfoEnabled,
                defaultCurrency,
                apiDomain
            )

            request = request.newBuilder().headers(headers).build()

            // add domain as query param
            if (isVelrerelDomain && installationIdEnabled) {
                val urlWithDomain = request.url.newBuilder()
                    .addQueryParameter("X-DOMAIN", apiDomain.domainName)
                    .build()
                request = request.newBuilder().url(urlWithDomain).build()
            }

            return chain.proceed(request)
        }
    }

    /**
     * Refresh interceptor installed in the credit-status block with the flag set to true; same
     * flow as `RefreshTokenAccountInterceptor`.
     */
    private class RefreshTokenAuthInterceptor(
        private val isInterceptorEnabledForUnautherizedFlow: Boolean,
        private val context: Context,
        private val globalCache: AppPreferences,
        private val bearerTokenProvider: HeaderAuthenticationToken,
        private val isVelrerelDomain: Boolean,
        private val timeoutMs: Long,
        private val installationIdEnabled: Boolean,
        private val userInfoEnabled: Boolean,
        private val defaultCurrency: String,
        private val apiDomain: ApiDomain
    ) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            var response = chain.proceed(request)

            if (isInterceptorEnabledForUnautherizedFlow) {
                if (response.code == 403 || response.code == 401) {
                    var newToken: String? = null
                    try {
                        response.close()
                        val apiResult = ApiClient.refreshToken2(context)
                        if (apiResult?.code() == AuthErrorCodes.getTokenExpiredCode()) {
                            return response.newBuilder()
                                .code(AuthErrorCodes.getTokenExpiredCode())
                                .body("".toResponseBody(null))
                                .build()
                        }
                        newToken = (apiResult?.body() as RefreshTokenResponse?)?.token
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // Any exception from the refresh path returns the original status with an
                        // empty body, so callers see the same code they would without a refresh.
                        return response.newBuilder().body("".toResponseBody(null)).build()
                    }

                    if (newToken != null) {
                        globalCache.setJwtToken(newToken)
                        val originalRequest = response.request
                        val newHeaders = ApiClient.buildHeaders(
                            originalRequest,
                            bearerTokenProvider,
                            isVelrerelDomain,
                            timeoutMs,
                            installationIdEnabled,
                            globalCache,
                            userInfoEnabled,
                            defaultCurrency,
                            apiDomain
                        )
                        val newRequest = originalRequest.newBuilder().headers(newHeaders).build()
                        // Replaces the closed first response with the retried one, which is
                        // returned below whatever its status.
                        response = chain.proceed(newRequest)
                    } else {
                        response = response.newBuilder().body("".toResponseBody(null)).build()
                    }
                }
            }
            // Apart from the early returns above, every path ends here with either the untouched
            // first response, the retried response or the empty-body fallback.
            return response
        }
    }

}
