/*
 * Builds a MarketPlaceMenuViewModel and all its collaborators by hand on every create call. Three
 * OkHttp and Retrofit stacks are set up in a fixed order: country settings with an optional disk
 * cache, then languages, then contact us. Each stack is derived from the shared ApiClient.client
 * and written back to it, so the contact-us client is what ApiClient.client holds afterwards. The
 * nested auth-header interceptors rewrite each request's headers through ApiClient.buildHeaders
 * and may append an X-DOMAIN query parameter. The token-refresh interceptors answer a 401 or 403
 * by calling ApiClient.refreshToken2, saving the new token and retrying the request once.
 */
package com.velrerel.profile.platform.view.menu.marketplacemenu

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.network.auth.BearerTokenProvider
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.basemodule.base.core.data.remote.contactus.ContactUsApiInterface
import com.velrerel.basemodule.base.core.data.remote.contactus.ContactUsRemoteDataSourceImpl
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import com.velrerel.talabatbase.core.remote.countrySettings.CountrySettingsApiInterface
import com.velrerel.basemodule.data.remote.countrySettings.CountrySettingsRemoteDataSrcImpl
import contactus.data.ContactUsRepositoryImpl
import app.result2.CoroutinesProviderImpl
import app.countries.data.CountriesRepositoryImpl
import app.countries.data.LanguagesRepositoryImpl
import app.country.settings.SetCountryMobileCodeUseCase
import app.countries2.CountriesFetcher
import app.countries2.CurrentCountryProvider
import app.settings3.AppConfig
import app.util.AuthErrorCodes
import app.moremenu2.FeatureFlags
import app.language.CountryLanguagesUseCase
import app.language.CurrentLanguageProvider
import app.language.LanguageSaver
import app.language2.LanguageUiMapper
import app.local.settings.LocalDataSourceImpl
import app.coroutines2.ResponseMapper
import app.network.ApiClient
import app.network.ApiDomain
import app.network.DiskCaches
import app.network.MaxAgeCacheInterceptor
import app.prefs.AppPreferences
import app.contactus2.ContactUsUseCaseImpl
import profile.usecases.MoreItemsUseCaseImpl
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit

/**
 * Factory that ignores any injection framework and wires the whole dependency graph from
 * appContext alone; nothing is cached between create calls, so each call builds fresh preferences,
 * clients and repositories.
 */
@StabilityInferred(parameters = 0)
class MarketPlaceMenuViewModelFactory(private val appContext: Context) : ViewModelProvider.Factory {
    /**
     * modelClass is not inspected: the result is always a MarketPlaceMenuViewModel, so callers
     * must ask for that class, or the cast fails where the result is used.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Country settings client on the main domain, with response caching
        val domain = ApiDomain.VELREREL_DOMAIN
        // Each section opens its own AppPreferences, and the cache flag read here drives two
        // things: whether a disk cache is installed below, and, through the auth interceptor,
        // whether X-DOMAIN is appended.
        val pref = AppPreferences(appContext)
        val isCacheEnabled = pref.isCacheEnabled()
        val loggingInterceptor = HttpLoggingInterceptor()
        loggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        val tokenProvider = BearerTokenProvider(appContext)
        // isCredential is true for this client, so with the cache flag on, every request gets the
        // X-DOMAIN parameter. age here is the fixed value also given to MaxAgeCacheInterceptor,
        // while the other two clients use the stored max age.
        val authInterceptor = CountriesAuthHeaderInterceptor(
            tokenProvider, true, 5184000L, isCacheEnabled, pref, true, "", domain
        )
        // built but not installed on the client
        CountriesTokenRefreshInterceptor(
            false, appContext, pref, tokenProvider, true, 5184000L, isCacheEnabled, true, "", domain
        )
        // Starts from whatever client is currently shared, or from a blank builder when none
        // exists yet.
        val builder = ApiClient.client?.newBuilder() ?: OkHttpClient.Builder()
        // newBuilder copies the previous client's interceptor lists, and clearing both keeps
        // interceptors from piling up across sections and across repeated create calls; other
        // settings, such as timeouts or an installed cache, are carried over.
        builder.interceptors().clear()
        builder.networkInterceptors().clear()
        // The auth interceptor is added first, so the logging interceptor added later sees the
        // rewritten headers and query.
        builder.addInterceptor(authInterceptor)
        if (isCacheEnabled) {
            // Example: a stored 0 gives 50 * 1024 * 1024 = 52,428,800 bytes, and a stored 100
            // gives 104,857,600 bytes.
            val cacheSizeMb = pref.getCacheSizeMb()
            // size is kept in megabytes, 50 when unset
            val cacheSize = (if (cacheSizeMb == 0L) 50L else cacheSizeMb) * 1024 * 1024
            // The disk cache lives in a fixed subfolder of the app cache directory, which the
            // system may clear when storage is low.
            // An open cache on this folder is reused, since two caches must not share one folder.
            builder.cache(DiskCaches.obtain(File(appContext.cacheDir, "Acme"), cacheSize))
            // As a network interceptor it runs beneath OkHttp's cache, so any change it makes to a
            // network response is what the cache stores.
            builder.addNetworkInterceptor(MaxAgeCacheInterceptor(5184000L))
        }
        // Logging and Stetho inspection are attached only in debug builds.
        if (AppConfig.isDebug()) {
            builder.addInterceptor(loggingInterceptor)
            builder.addNetworkInterceptor(StethoInterceptor())
        }
        // Both read and connect limits are 30 seconds; a slower server makes the call fail with a
        // timeout exception.
        builder.readTimeout(30L, TimeUnit.SECONDS).connectTimeout(30L, TimeUnit.SECONDS)
        // The shared client must be replaced before Retrofit is built, because the next statement
        // reads ApiClient.client at that moment and keeps that instance for the life of the API.
        ApiClient.client = builder.build()
        val api = Retrofit.Builder()
            .baseUrl("https://api.acme.example/")
            .client(ApiClient.client)
            .addConverterFactory(ApiClient.jsonConverterFactory)
            .build()
            .create(CountrySettingsApiInterface::class.java)
        val remote = CountrySettingsRemoteDataSrcImpl(api)
        val local = LocalDataSourceImpl(AppPreferences(appContext))
        // Country data comes through the first client; local state goes to a separate
        // preferences-backed source.
        val countriesRepository = CountriesRepositoryImpl(remote, local)

        // Country settings client on the main domain, without caching
        val pref2 = AppPreferences(appContext)
        val isCacheEnabled2 = pref2.isCacheEnabled()
        // Unlike the first section, the max age here comes from stored preferences.
        val cacheAge2 = pref2.getCacheMaxAge()
        val loggingInterceptor2 = HttpLoggingInterceptor()
        loggingInterceptor2.level = HttpLoggingInterceptor.Level.HEADERS
        loggingInterceptor2.level = HttpLoggingInterceptor.Level.BODY
        val tokenProvider2 = BearerTokenProvider(appContext)
        // isCredential is false, so requests through this client never get the X-DOMAIN parameter,
        // whatever the cache flag says.
        val authInterceptor2 = CountrySettingsAuthHeaderInterceptor(
            tokenProvider2, false, cacheAge2, isCacheEnabled2, pref2, true, "", domain
        )
        // built but not installed on the client
        CountrySettingsTokenRefreshInterceptor(
            false, appContext, pref2, tokenProvider2, false, cacheAge2, isCacheEnabled2, true, "", domain
        )
        // Derived from the client just built in the first section, so it inherits that client's
        // timeouts and any cache set there; its interceptors, including MaxAgeCacheInterceptor,
        // are cleared on the next lines.
        val builder2 = ApiClient.client?.newBuilder() ?: OkHttpClient.Builder()
        builder2.interceptors().clear()
        builder2.networkInterceptors().clear()
        builder2.addInterceptor(authInterceptor2)
        if (AppConfig.isDebug()) {
            builder2.addInterceptor(loggingInterceptor2)
            builder2.addNetworkInterceptor(StethoInterceptor())
        }
        builder2.readTimeout(30L, TimeUnit.SECONDS).connectTimeout(30L, TimeUnit.SECONDS)
        // Overwrites the first client in ApiClient.client; the first Retrofit API already holds
        // its own reference and keeps using it.
        ApiClient.client = builder2.build()
        val api2 = Retrofit.Builder()
            .baseUrl("https://api.acme.example/")
            .client(ApiClient.client)
            .addConverterFactory(ApiClient.jsonConverterFactory)
            .build()
            .create(CountrySettingsApiInterface::class.java)
        val remote2 = CountrySettingsRemoteDataSrcImpl(api2)
        val local2 = LocalDataSourceImpl(AppPreferences(appContext))
        // Languages use this second client, while countries keep the first one.
        val languagesRepository = LanguagesRepositoryImpl(remote2, local2)
        // Country-based use cases share countriesRepository, and language-based ones share
        // languagesRepository, so state each repository holds is seen by every use case built on
        // it.
        val currentCountryProvider = CurrentCountryProvider(countriesRepository)
        val countryLanguagesUseCase = CountryLanguagesUseCase(languagesRepository, ResponseMapper())
        val currentLanguageProvider = CurrentLanguageProvider(languagesRepository)
        val languageSaver = LanguageSaver(languagesRepository)
        val moreItemsUseCase = MoreItemsUseCaseImpl(FeatureFlags(true))
        val countriesFetcher = CountriesFetcher(countriesRepository, ResponseMapper())
        val setCountryMobileCodeUseCase = SetCountryMobileCodeUseCase(countriesRepository)

        // Contact us client on the marketplace domain
        val marketplaceDomain = ApiDomain.MARKETPLACE_DOMAIN
        val pref3 = AppPreferences(appContext)
        val isCacheEnabled3 = pref3.isCacheEnabled()
        val cacheAge3 = pref3.getCacheMaxAge()
        val loggingInterceptor3 = HttpLoggingInterceptor()
        loggingInterceptor3.level = HttpLoggingInterceptor.Level.HEADERS
        loggingInterceptor3.level = HttpLoggingInterceptor.Level.BODY
        val tokenProvider3 = BearerTokenProvider(appContext)
        // Same interceptor shape as the other clients, but pointed at the marketplace domain with
        // isTenantAware false; isCredential false means no X-DOMAIN parameter here either.
        val authInterceptor3 = MarketplaceAuthHeaderInterceptor(
            tokenProvider3, false, cacheAge3, isCacheEnabled3, pref3, false, "", marketplaceDomain
        )
        // built but not installed on the client
        MarketplaceTokenRefreshInterceptor(
            false, appContext, pref3, tokenProvider3, false, cacheAge3, isCacheEnabled3, false, "", marketplaceDomain
        )
        // Derived from the languages client, so settings carried over from the first section also
        // reach this client.
        val builder3 = ApiClient.client?.newBuilder() ?: OkHttpClient.Builder()
        builder3.interceptors().clear()
        builder3.networkInterceptors().clear()
        builder3.addInterceptor(authInterceptor3)
        if (AppConfig.isDebug()) {
            builder3.addInterceptor(loggingInterceptor3)
            builder3.addNetworkInterceptor(StethoInterceptor())
        }
        builder3.readTimeout(30L, TimeUnit.SECONDS).connectTimeout(30L, TimeUnit.SECONDS)
        // After this assignment ApiClient.client stays the contact-us client, and any later read
        // of it gets this instance until it is reassigned.
        ApiClient.client = builder3.build()
        val contactUsApi =
            Retrofit.Builder()
                .baseUrl("https://api.acme.example/")
                .client(ApiClient.client)
                .addConverterFactory(ApiClient.jsonConverterFactory)
                .build().create(
                    ContactUsApiInterface::class.java
                )

        val contactUsRemoteDataSrc =
            ContactUsRemoteDataSourceImpl(contactUsApi)
        val contactUsLocalDataSource =
            LocalDataSourceImpl(AppPreferences(appContext))
        val contactUsRepository =
            ContactUsRepositoryImpl(contactUsRemoteDataSrc, contactUsLocalDataSource)
        // Contact-us calls get their own CoroutinesProviderImpl and ResponseMapper instances.
        val contactUsUseCase =
            ContactUsUseCaseImpl(contactUsRepository, CoroutinesProviderImpl(ResponseMapper()))
        val languageUiMapper: LanguageUiMapper = LanguageUiMapper()
        // The cast is unchecked because T is erased at runtime; nothing here verifies that T is
        // MarketPlaceMenuViewModel.
        @Suppress("UNCHECKED_CAST")
        return MarketPlaceMenuViewModel(
            moreItemsUseCase,
            currentCountryProvider,
            countryLanguagesUseCase,
            currentLanguageProvider,
            languageSaver,
            languageUiMapper,
            countriesFetcher,
            setCountryMobileCodeUseCase,
            contactUsUseCase
        ) as T
    }


    /**
     * Application interceptor for the country client. Every request has its whole header set
     * replaced by ApiClient.buildHeaders, built from the constructor arguments. When isCredential
     * and isCacheEnabled are both true, the interceptor also appends the domain as a query
     * parameter.
     */
    class CountriesAuthHeaderInterceptor(
        private val token: HeaderAuthenticationToken,
        private val isCredential: Boolean,
        private val age: Long,
        private val isCacheEnabled: Boolean,
        private val pref: AppPreferences,
        private val isTenantAware: Boolean,
        private val tenant: String,
        private val apiDomain: ApiDomain
    ) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val original = chain.request()
            // headers(...) replaces the entire header set of the request with the one buildHeaders
            // returns, instead of merging it.
            var updated = original.newBuilder().headers(
                ApiClient.buildHeaders(
                    original,
                    token,
                    isCredential,
                    age,
                    isCacheEnabled,
                    pref,
                    isTenantAware,
                    tenant,
                    apiDomain
                )
            ).build()

            // Add X-DOMAIN query only when credentials and cache are enabled
            if (isCredential && isCacheEnabled) {
                // addQueryParameter appends rather than replaces, so a URL that already carries
                // X-DOMAIN ends up with two. For example, path/x?a=1 becomes
                // path/x?a=1&X-DOMAIN=<domain>.
                val urlWithQuery = updated.url.newBuilder()
                    .addQueryParameter("X-DOMAIN", apiDomain.domain)
                    .build()
                updated = updated.newBuilder().url(urlWithQuery).build()
            }
            // Only the rewritten request is sent; the original is not used again.
            return chain.proceed(updated)
        }
    }

    /**
     * Same steps as CountriesAuthHeaderInterceptor; create builds it for the language client with
     * isCredential false, so the X-DOMAIN branch is never taken there.
     */
    class CountrySettingsAuthHeaderInterceptor(
        private val token: HeaderAuthenticationToken,
        private val isCredential: Boolean,
        private val age: Long,
        private val isCacheEnabled: Boolean,
        private val pref: AppPreferences,
        private val isTenantAware: Boolean,
        private val tenant: String,
        private val apiDomain: ApiDomain
    ) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val original = chain.request()
            var updated = original.newBuilder().headers(
                ApiClient.buildHeaders(
                    original,
                    token,
                    isCredential,
                    age,
                    isCacheEnabled,
                    pref,
                    isTenantAware,
                    tenant,
                    apiDomain
                )
            ).build()

            // Add X-DOMAIN query only when credentials and cache are enabled
            if (isCredential && isCacheEnabled) {
                val urlWithQuery = updated.url.newBuilder()
                    .addQueryParameter("X-DOMAIN", apiDomain.domain)
                    .build()
                updated = updated.newBuilder().url(urlWithQuery).build()
            }
            // The response is passed back unchanged; this class never inspects status codes.
            return chain.proceed(updated)
        }
    }

    /**
     * Same steps as the other auth interceptors; create builds it for the marketplace domain with
     * isTenantAware and isCredential both false.
     */
    class MarketplaceAuthHeaderInterceptor(
        private val token: HeaderAuthenticationToken,
        private val isCredential: Boolean,
        private val age: Long,
        private val isCacheEnabled: Boolean,
        private val pref: AppPreferences,
        private val isTenantAware: Boolean,
        private val tenant: String,
        private val apiDomain: ApiDomain
    ) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val original = chain.request()
            var updated = original.newBuilder().headers(
                ApiClient.buildHeaders(
                    original,
                    token,
                    isCredential,
                    age,
                    isCacheEnabled,
                    pref,
                    isTenantAware,
                    tenant,
                    apiDomain
                )
            ).build()

            // Add X-DOMAIN query only when credentials and cache are enabled
            if (isCredential && isCacheEnabled) {
                val urlWithQuery = updated.url.newBuilder()
                    .addQueryParameter("X-DOMAIN", apiDomain.domain)
                    .build()
                updated = updated.newBuilder().url(urlWithQuery).build()
            }
            // As in the other auth interceptors, failures from chain.proceed propagate to the
            // caller unchanged.
            return chain.proceed(updated)
        }
    }

    /**
     * Refreshes the token on 401/403 and retries the request once with new headers.
     */
    class CountriesTokenRefreshInterceptor(
        private val retryUnauthorizedRequest: Boolean,
        private val context: Context,
        private val pref: AppPreferences,
        private val token: HeaderAuthenticationToken,
        private val isCredential: Boolean,
        private val age: Long,
        private val isCacheEnabled: Boolean,
        private val isTenantAware: Boolean,
        private val tenant: String,
        private val apiDomain: ApiDomain
    ) : Interceptor {
        /**
         * Sends the request once, and only if retryUnauthorizedRequest is true and the status is
         * 401 or 403 does it try a refresh; otherwise the first response is returned untouched.
         */
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            val response = chain.proceed(request)
            var responseFinal = response
            if (retryUnauthorizedRequest && (responseFinal.code == 403 || responseFinal.code == 401)) {

                var newToken: String? = null
                try {
                    // The first response is closed before the refresh, because OkHttp needs the
                    // earlier response closed before chain.proceed is called again for the retry.
                    responseFinal.close()
                    val apiResult = ApiClient.refreshToken2(context)

                    // the refresh itself was rejected: pass that code on
                    if ((apiResult?.code() == AuthErrorCodes.unauthorized())) {
                        // Builds on the closed first response but swaps in an empty body, so
                        // callers get a readable body and the status code from
                        // AuthErrorCodes.unauthorized().
                        return responseFinal.newBuilder().body("".toResponseBody(null))
                            .code(AuthErrorCodes.unauthorized())
                            .build()
                    }
                    // A body that is not a RefreshTokenResponse makes this cast throw, and the
                    // catch below turns that into the empty-body first response.
                    val result = apiResult?.body() as RefreshTokenResponse?
                    newToken = result?.token
                } catch (e: Exception) {
                    // Any failure during the refresh returns the first response with an empty
                    // body.
                    e.printStackTrace()
                    return responseFinal.newBuilder().body("".toResponseBody(null)).build()
                }
                // A null result, null body or null token skips the retry and keeps the original
                // 401 or 403 status with an empty body.
                if (newToken != null) {
                    // store the new token and retry with rebuilt headers
                    pref.setJwtToken(newToken)
                    // The retry starts from the request attached to the first response, not from
                    // chain.request(), and keeps its URL, method and body while its headers are
                    // rebuilt.
                    val requestFinally = responseFinal.request
                    val requestBuilder = requestFinally.newBuilder()

                    // Headers are rebuilt with the same arguments the auth interceptors use, after
                    // the new token has been written to pref.
                    requestBuilder.headers(
                        ApiClient.buildHeaders(
                            requestFinally,
                            token,
                            isCredential,
                            age,
                            isCacheEnabled,
                            pref,
                            isTenantAware,
                            tenant,
                            apiDomain
                        )
                    )
                    // The retry's response is returned as is, even if it is again 401 or 403, so
                    // each request is refreshed and retried at most once.
                    responseFinal = chain.proceed(requestBuilder.build())
                } else {
                    // The first response was already closed, so it is returned only with a fresh
                    // empty body and its original status.
                    responseFinal = responseFinal.newBuilder().body("".toResponseBody(null)).build()
                }
            }
            return responseFinal
        }
    }

    /**
     * Same refresh-and-retry steps as CountriesTokenRefreshInterceptor, built by create with the
     * language client's arguments.
     */
    class CountrySettingsTokenRefreshInterceptor(
        private val retryUnauthorizedRequest: Boolean,
        private val context: Context,
        private val pref: AppPreferences,
        private val token: HeaderAuthenticationToken,
        private val isCredential: Boolean,
        private val age: Long,
        private val isCacheEnabled: Boolean,
        private val isTenantAware: Boolean,
        private val tenant: String,
        private val apiDomain: ApiDomain
    ) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            val response = chain.proceed(request)
            var responseFinal = response
            if (retryUnauthorizedRequest && (responseFinal.code == 403 || responseFinal.code == 401)) {

                var newToken: String? = null
                try {
                    // Closed before the refresh so that chain.proceed can be called a second time
                    // for the retry.
                    responseFinal.close()
                    val apiResult = ApiClient.refreshToken2(context)

                    // the refresh itself was rejected: pass that code on
                    if ((apiResult?.code() == AuthErrorCodes.unauthorized())) {
                        return responseFinal.newBuilder().body("".toResponseBody(null))
                            .code(AuthErrorCodes.unauthorized())
                            .build()
                    }
                    val result = apiResult?.body() as RefreshTokenResponse?
                    newToken = result?.token
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Any failure in the refresh, the status check or the cast above ends here
                    // with the first status and an empty body.
                    return responseFinal.newBuilder().body("".toResponseBody(null)).build()
                }
                if (newToken != null) {
                    // store the new token and retry with rebuilt headers
                    pref.setJwtToken(newToken)
                    val requestFinally = responseFinal.request
                    val requestBuilder = requestFinally.newBuilder()

                    requestBuilder.headers(
                        ApiClient.buildHeaders(
                            requestFinally,
                            token,
                            isCredential,
                            age,
                            isCacheEnabled,
                            pref,
                            isTenantAware,
                            tenant,
                            apiDomain
                        )
                    )
                    responseFinal = chain.proceed(requestBuilder.build())
                } else {
                    responseFinal = responseFinal.newBuilder().body("".toResponseBody(null)).build()
                }
            }
            return responseFinal
        }
    }

    /**
     * Same refresh-and-retry steps as CountriesTokenRefreshInterceptor, built by create with the
     * marketplace domain and isTenantAware false.
     */
    class MarketplaceTokenRefreshInterceptor(
        private val retryUnauthorizedRequest: Boolean,
        private val context: Context,
        private val pref: AppPreferences,
        private val token: HeaderAuthenticationToken,
        private val isCredential: Boolean,
        private val age: Long,
        private val isCacheEnabled: Boolean,
        private val isTenantAware: Boolean,
        private val tenant: String,
        private val apiDomain: ApiDomain
    ) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            val response = chain.proceed(request)
            var responseFinal = response
            // Only the codes 401 and 403 trigger a refresh; every other status, including other
            // 4xx codes, passes straight through.
            if (retryUnauthorizedRequest && (responseFinal.code == 403 || responseFinal.code == 401)) {

                var newToken: String? = null
                try {
                    responseFinal.close()
                    val apiResult = ApiClient.refreshToken2(context)

                    // the refresh itself was rejected: pass that code on
                    if ((apiResult?.code() == AuthErrorCodes.unauthorized())) {
                        return responseFinal.newBuilder().body("".toResponseBody(null))
                            .code(AuthErrorCodes.unauthorized())
                            .build()
                    }
                    val result = apiResult?.body() as RefreshTokenResponse?
                    newToken = result?.token
                } catch (e: Exception) {
                    e.printStackTrace()
                    return responseFinal.newBuilder().body("".toResponseBody(null)).build()
                }
                if (newToken != null) {
                    // store the new token and retry with rebuilt headers
                    pref.setJwtToken(newToken)
                    val requestFinally = responseFinal.request
                    val requestBuilder = requestFinally.newBuilder()

                    requestBuilder.headers(
                        ApiClient.buildHeaders(
                            requestFinally,
                            token,
                            isCredential,
                            age,
                            isCacheEnabled,
                            pref,
                            isTenantAware,
                            tenant,
                            apiDomain
                        )
                    )
                    // The retried request goes through the rest of the chain again, so
                    // interceptors added after this one also see the retry.
                    responseFinal = chain.proceed(requestBuilder.build())
                } else {
                    responseFinal = responseFinal.newBuilder().body("".toResponseBody(null)).build()
                }
            }
            // Either the untouched first response, a rebuilt empty-body response or the retried
            // response.
            return responseFinal
        }
    }

    companion object
}
