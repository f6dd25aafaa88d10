/*
 * Builds a MelmeVelViewModel and its whole dependency chain on every create call, caching nothing
 * in the factory. Along the way it rebuilds the shared ApiClient.client twice: first with an
 * auth-header interceptor for the marketplace or main domain, from which the MelmeVel API, data
 * sources, repository and use case are made; then with a header interceptor fixed to the main
 * domain, from which the country settings API and currency use case are made. Each Retrofit
 * service keeps the client that was current when it was built, and the second client stays in
 * ApiClient.client after create returns. The nested interceptors either rewrite headers, or
 * refresh the token and retry on 401 or 403.
 */
package com.velrerel.homemodule.platform.view.melmevel

import retrofit2.Retrofit
import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.network.auth.BearerTokenProvider
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import com.velrerel.talabatbase.core.remote.countrySettings.CountrySettingsApiInterface
import com.velrerel.basemodule.data.remote.countrySettings.CountrySettingsRemoteDataSrcImpl
import com.velrerel.homemodule.core.data.remote.melmevel.MelmeVelApiInterface
import com.velrerel.homemodule.core.data.remote.melmevel.MelmeVelRemoteDataSourceImpl
import app.settings3.AppConfig
import app.result2.CoroutinesProviderImpl
import app.countries.data.CountriesRepositoryImpl
import app.country.settings.GetAppCurrencyUseCase
import app.local.settings.LocalDataSourceImpl
import app.coroutines2.ResponseMapper
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import app.prefs.AppPreferences
import app.melmevel.data.MelmeVelRepositoryImpl
import coupons.data.MelmeVelUseCaseImpl
import app.util.AuthErrorCodes
import java.util.concurrent.TimeUnit

/**
 * The suppression covers the cast of the view model to T at the end of create.
 */
@Suppress("UNCHECKED_CAST")
@StabilityInferred(parameters = 0)
class MelmeVelViewModelFactory(private val isMarketplace: Boolean, private val context: Context) :
    ViewModelProvider.Factory {

    /**
     * Each call replaces the global ApiClient.client, so any code reading it afterwards sees the
     * client built last here.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The flag picks the domain only for the first client; the second client always uses the
        // main domain.
        val domain = if (isMarketplace) ApiDomain.MARKETPLACE_DOMAIN else ApiDomain.VELREREL_DOMAIN
        val prefs = AppPreferences(context)
        val isApisCacheEnabled = prefs.isApisCacheEnabled()
        val cacheTime = prefs.cacheTime
        val logging = HttpLoggingInterceptor()
        logging.level = HttpLoggingInterceptor.Level.HEADERS
        // Only the last assignment counts, so the logging level is BODY.
        logging.level = HttpLoggingInterceptor.Level.BODY
        val token = BearerTokenProvider(context)
        // With isDomainQuery false, this interceptor never adds the X-DOMAIN query parameter,
        // whatever the cache setting.
        val authHeaderInterceptor = AuthHeaderInterceptor(
            token, false, cacheTime, isApisCacheEnabled, prefs, false, "", domain
        )
        // Built but never added to the client
        TokenRefreshInterceptor(
            false, context, prefs, token, false, cacheTime, isApisCacheEnabled, false, "", domain
        )
        // Starting from the existing shared client keeps its other settings; without one, a
        // default builder is used.
        val builder = ApiClient.client?.newBuilder() ?: OkHttpClient.Builder()
        // Clearing both lists stops interceptors from earlier builds of the shared client from
        // stacking up on each call.
        builder.interceptors().clear()
        builder.networkInterceptors().clear()
        // Interceptors run in the order added, so the logger after it sees the request with its
        // rewritten headers.
        builder.addInterceptor(authHeaderInterceptor)
        if (AppConfig.isLoggingEnabled()) {
            builder.addInterceptor(logging)
            builder.addNetworkInterceptor(StethoInterceptor())
        }
        builder.readTimeout(30, TimeUnit.SECONDS)
            .connectTimeout(30, TimeUnit.SECONDS)
        // The Retrofit service below reads this value now, so it keeps this client even after the
        // later reassignment.
        ApiClient.client = builder.build()

        // Service built on the shared client and its converter factory
        val melmeVelApi = Retrofit.Builder().baseUrl("https://api.shop.example/")
            .client(ApiClient.client).addConverterFactory(ApiClient.converterFactory).build().create(MelmeVelApiInterface::class.java)
        val remoteDataSource = MelmeVelRemoteDataSourceImpl(melmeVelApi)
        val localDataSource = LocalDataSourceImpl(AppPreferences(context))
        val repository = MelmeVelRepositoryImpl(remoteDataSource, localDataSource)
        val useCase = MelmeVelUseCaseImpl(repository, CoroutinesProviderImpl(ResponseMapper()))

        val domainPrefs = AppPreferences(context)
        val domainApisCacheEnabled = domainPrefs.isApisCacheEnabled()
        val domainCacheTime = domainPrefs.cacheTime
        val domainLogging = HttpLoggingInterceptor()
        domainLogging.level = HttpLoggingInterceptor.Level.HEADERS
        domainLogging.level = HttpLoggingInterceptor.Level.BODY
        val domainToken = BearerTokenProvider(context)
        // Unlike the first client, isDomainHeader is true here and the domain is fixed, whatever
        // the marketplace flag.
        val domainAuthHeaderInterceptor = DomainAuthHeaderInterceptor(domainToken, false,
            domainCacheTime, domainApisCacheEnabled, domainPrefs, true, "",
            ApiDomain.VELREREL_DOMAIN
        )
        // Built but never added to the client
        DomainTokenRefreshInterceptor(false,
            context, domainPrefs, domainToken, false,
            domainCacheTime, domainApisCacheEnabled, true, "",
            ApiDomain.VELREREL_DOMAIN
        )
        // This builder starts from the client set just above, so the clears are what drop the
        // first auth interceptor and logger.
        val domainBuilder = ApiClient.client?.newBuilder() ?: OkHttpClient.Builder()
        domainBuilder.interceptors().clear()
        domainBuilder.networkInterceptors().clear()
        domainBuilder.addInterceptor(domainAuthHeaderInterceptor)
        if (AppConfig.isLoggingEnabled()) {
            domainBuilder.addInterceptor(domainLogging)
            domainBuilder.addNetworkInterceptor(StethoInterceptor())
        }
        domainBuilder.readTimeout(30, TimeUnit.SECONDS)
            .connectTimeout(30, TimeUnit.SECONDS)
        // This client remains the global one after create returns.
        ApiClient.client = domainBuilder.build()
        // Built on the second client, so country settings requests carry the main-domain headers.
        val countrySettingsApi = Retrofit.Builder().baseUrl("https://api.shop.example/")
            .client(ApiClient.client).addConverterFactory(ApiClient.converterFactory).build().create(CountrySettingsApiInterface::class.java)
        val countrySettingsRemoteDataSrc = CountrySettingsRemoteDataSrcImpl(countrySettingsApi)
        val countriesRepository = CountriesRepositoryImpl(countrySettingsRemoteDataSrc, LocalDataSourceImpl(AppPreferences(context)))
        val getAppCurrencyUseCase = GetAppCurrencyUseCase(countriesRepository)

        // The unchecked cast works only when modelClass is MelmeVelViewModel or a supertype
        // of it; any other class fails at the caller.
        return MelmeVelViewModel(useCase, getAppCurrencyUseCase) as T
    }

    /**
     * On a 401 or 403 with refresh enabled, it closes the response, asks ApiClient.refreshToken2
     * for a new token, saves it and repeats the request once with rebuilt headers; otherwise the
     * first response passes through unchanged.
     */
    class DomainTokenRefreshInterceptor(
        private val isRefreshEnabled: Boolean,
        private val context: Context,
        private val prefs: AppPreferences,
        private val token: HeaderAuthenticationToken,
        private val isDomainQuery: Boolean,
        private val cacheTime: Long,
        private val isApisCacheEnabled: Boolean,
        private val isDomainHeader: Boolean,
        private val tenantId: String,
        private val domain: ApiDomain
    ) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            var response = chain.proceed(chain.request())
            if (isRefreshEnabled) {
                if (response.code == 403 || response.code == 401) {
                    var jwtToken: String? = null
                    try {
                        // The first body is closed before the refresh; the response object is
                        // still used afterwards, but only for its request and status.
                        response.close()
                        val apiResult = ApiClient.refreshToken2(context)
                        if (apiResult != null && apiResult.code() == AuthErrorCodes.sessionExpiredCode())
                            // A session-expired result gives an empty-bodied copy with its code
                            // replaced, so callers see the session-expired code, not 401/403.
                            return response.newBuilder().code(AuthErrorCodes.sessionExpiredCode()).body("".toResponseBody(null)).build()
                        // The token is null when the refresh result or its body is null.
                        jwtToken = (apiResult?.body() as RefreshTokenResponse?)?.token
                    } catch (e: Exception) {
                        // Any exception from the refresh is swallowed and leaves jwtToken null.
                        e.printStackTrace()
                    }
                    // If the refresh threw or returned no token, the 401/403 status is returned
                    // with an empty body.
                    if (jwtToken != null) {
                        // The new token is stored in prefs before the retry, whose headers are
                        // built with the same prefs.
                        prefs.jwtToken = jwtToken
                        val request = response.request
                        // The retried response is returned as is, even if it is again 401 or 403.
                        response = chain.proceed(
                            request.newBuilder()
                            .headers(ApiClient.buildHeaders(request, token,
                                isDomainQuery, cacheTime, isApisCacheEnabled, prefs, isDomainHeader, tenantId, domain)
                            ).build()
                        )
                    } else {
                        // The original body was closed above, so an empty body replaces it while
                        // the 401 or 403 code is kept.
                        response = response.newBuilder().body("".toResponseBody(null)).build()
                    }
                }
            } else {
                return response
            }
            return response
        }
    }

    /**
     * Replaces each request's whole header set with what ApiClient.buildHeaders returns for it,
     * and may add a domain query parameter.
     */
    class DomainAuthHeaderInterceptor(
        private val token: HeaderAuthenticationToken,
        private val isDomainQuery: Boolean,
        private val cacheTime: Long,
        private val isApisCacheEnabled: Boolean,
        private val prefs: AppPreferences,
        private val isDomainHeader: Boolean,
        private val tenantId: String,
        private val domain: ApiDomain
    ) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val originalRequest = chain.request()

            var newRequest = originalRequest.newBuilder()
                .headers(
                    ApiClient.buildHeaders(originalRequest, token,
                        isDomainQuery, cacheTime, isApisCacheEnabled, prefs, isDomainHeader, tenantId, domain)
                )
                .build()

            // For example, with isDomainQuery and cache both true, the URL gains X-DOMAIN set to
            // domain.value; the factory passes isDomainQuery false, so this branch does not run
            // there.
            if (isDomainQuery && isApisCacheEnabled) {
                val urlWithDomain = newRequest.url
                    .newBuilder()
                    .addQueryParameter("X-DOMAIN", domain.value)
                    .build()
                newRequest = newRequest.newBuilder().url(urlWithDomain).build()
            }
            return chain.proceed(newRequest)
        }
    }
    /**
     * Follows the same refresh-and-retry flow as DomainTokenRefreshInterceptor; the factory builds
     * one with isDomainHeader false.
     */
    class TokenRefreshInterceptor(
        private val isRefreshEnabled: Boolean,
        private val context: Context,
        private val prefs: AppPreferences,
        private val token: HeaderAuthenticationToken,
        private val isDomainQuery: Boolean,
        private val cacheTime: Long,
        private val isApisCacheEnabled: Boolean,
        private val isDomainHeader: Boolean,
        private val tenantId: String,
        private val domain: ApiDomain
    ) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            var response = chain.proceed(chain.request())
            if (isRefreshEnabled) {
                // For example, a 401 whose refresh returns the session-expired code comes back
                // with that code and an empty body, while a refresh yielding a token stores it and
                // repeats the request.
                if (response.code == 403 || response.code == 401) {
                    var jwtToken: String? = null
                    try {
                        response.close()
                        val apiResult = ApiClient.refreshToken2(context)
                        if (apiResult != null && apiResult.code() == AuthErrorCodes.sessionExpiredCode())
                            // Session expiry is reported by rewriting the code on an empty-bodied
                            // copy of the original response.
                            return response.newBuilder().code(AuthErrorCodes.sessionExpiredCode()).body("".toResponseBody(null)).build()
                        jwtToken = (apiResult?.body() as RefreshTokenResponse?)?.token
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    if (jwtToken != null) {
                        prefs.jwtToken = jwtToken

                        val request = response.request
                        response = chain.proceed(
                            request.newBuilder()
                            .headers(ApiClient.buildHeaders(request, token,
                                isDomainQuery, cacheTime, isApisCacheEnabled, prefs, isDomainHeader, tenantId, domain)
                            ).build()
                        )
                    } else {
                        // An empty body replaces the one closed above, keeping the failing status.
                        response = response.newBuilder().body("".toResponseBody(null)).build()
                    }
                }
            } else {
                return response
            }
            return response
        }
    }

    /**
     * Does the same header rewrite as DomainAuthHeaderInterceptor; the factory gives it
     * isDomainHeader false and the domain picked by the marketplace flag.
     */
    class AuthHeaderInterceptor(
        private val token: HeaderAuthenticationToken,
        private val isDomainQuery: Boolean,
        private val cacheTime: Long,
        private val isApisCacheEnabled: Boolean,
        private val prefs: AppPreferences,
        private val isDomainHeader: Boolean,
        private val tenantId: String,
        private val domain: ApiDomain
    ) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val originalRequest = chain.request()

            var newRequest = originalRequest.newBuilder()
                .headers(
                    ApiClient.buildHeaders(originalRequest, token,
                        isDomainQuery, cacheTime, isApisCacheEnabled, prefs, isDomainHeader, tenantId, domain)
                )
                .build()

            // The query parameter is added after the headers are rebuilt, on the already rewritten
            // request.
            if (isDomainQuery && isApisCacheEnabled) {
                val urlWithDomain = newRequest.url
                    .newBuilder()
                    .addQueryParameter("X-DOMAIN", domain.value)
                    .build()
                newRequest = newRequest.newBuilder().url(urlWithDomain).build()
            }
            return chain.proceed(newRequest)
        }
    }
}
