/*
 * Builds the cash-in/out final page view model by wiring two Retrofit stacks, one for the M2M API
 * and one for general onboarding. Each stack runs over an OkHttp client whose application
 * interceptors add auth headers and, on a 401 or 403, refresh the token and retry once. The
 * factory reads cache and timeout settings from AppPreferences, assembles a client starting from
 * the shared ApiClient.client and stores it back there, then wraps the API interface in data
 * source, repository and use case layers. The second stack starts from the client the first one
 * just stored, so the order of the two blocks decides what is inherited. The two nested
 * interceptor pairs behave identically and differ only in name.
 */
package com.velrerel.emoneymodule.platform.view.cashin.finalpage

import retrofit2.Retrofit
import T6.GeneralOnBoardingRepoImpl
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.normetec.NormeTecPageMapper
import app.emoney.mapping.M2MConfigurationMapper
import app.m2m.M2MRepositoryImpl
import m2m.M2MUseCaseImpl
import app.network.ApiClient
import app.network.ApiDomain
import app.network.auth.AlternateBearerTokenProvider
import app.onboarding.data.GeneralOnBoardingUseCaseImpl
import app.prefs.AppPreferences
import app.result2.CoroutinesProviderImpl
import app.settings3.AppConfig
import app.util.AuthErrorCodes
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import com.velrerel.emoneymodule.core.data.remote.m2m.M2MApiInterface
import com.velrerel.emoneymodule.core.data.remote.m2m.M2MDataSrcImpl
import com.velrerel.emoneymodule.core.data.remote.onboarding.GeneralOnBoardingApiInterface
import com.velrerel.emoneymodule.core.data.remote.onboarding.GeneralOnBoardingRemoteDataSrcImpl
import app.coroutines2.ResponseMapper
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * Holds only the Context, used for preferences, the token providers and token refresh; every
 * create call builds new clients, Retrofit instances and use case chains.
 */
class CashInOutFinalPageViewModelFactory(
    private val context: Context
) : ViewModelProvider.Factory {

    /**
     * modelClass is never checked: the method always builds CashInOutFinalPageViewModel and casts
     * it to T without a check.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // ApiClient.client is shared state; this method reads it and replaces it twice, once per
        // stack.
        val provide = ApiClient
        val apiDomain = ApiDomain.VELREREL_DOMAIN
        // The cache flag, cache time and timeout are captured here as values, so later preference
        // changes do not reach these interceptors or timeouts.
        val appPreferences = AppPreferences(context)
        val isApisCacheEnabled = appPreferences.isApisCacheEnabled
        val cacheTime = appPreferences.cacheTime
        val emoneyRequestTimeout = appPreferences.emoneyRequestTimeout

        // Of the two assignments to level, the later one wins, so the level ends at BODY, which
        // logs headers and bodies.
        val loggingInterceptor = HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.HEADERS
            level = HttpLoggingInterceptor.Level.BODY
        }
        // One token provider instance is shared by this client's header and refresh interceptors.
        val token = AlternateBearerTokenProvider(context)
        // Arguments turn off the domain query and the merchant tenant, so this interceptor only
        // swaps in headers from ApiClient.buildHeaders.
        val headerAuthToken = AuthHeaderInterceptor(
            token,
            false,
            cacheTime,
            isApisCacheEnabled,
            appPreferences,
            false,
            "",
            apiDomain
        )
        // Refresh on 401 or 403 is enabled, and the remaining arguments match the header
        // interceptor, so a retried request gets headers built the same way.
        val retryAuthTokenInterceptor = TokenRefreshInterceptor(
            true,
            context,
            appPreferences,
            token,
            false,
            cacheTime,
            isApisCacheEnabled,
            false,
            "",
            apiDomain
        )

        // Starts from the shared client's settings when one exists, otherwise from a fresh
        // builder.
        val okHttpClient = provide.client?.newBuilder() ?: OkHttpClient.Builder()
        // Clearing the inherited interceptors keeps repeated create calls from stacking another
        // header and refresh pair onto the shared client.
        okHttpClient.interceptors().clear()
        okHttpClient.networkInterceptors().clear()
        // Order matters: headers are set first, so the refresh interceptor sees the authenticated
        // request and its response, and a retry replaces those headers.
        okHttpClient.addInterceptor(headerAuthToken).addInterceptor(retryAuthTokenInterceptor)


        with(AppConfig) {
            // Logging is added after the refresh interceptor, so both the first call and any retry
            // pass through it; Stetho sits among the network interceptors.
            if (this.isNotRelease) {
                okHttpClient.addInterceptor(loggingInterceptor)
                    .addNetworkInterceptor(StethoInterceptor())
            }
        }


        // Both timeouts use the same preference value in seconds, e.g. 30 gives 30 s to connect
        // and 30 s per read.
        okHttpClient.readTimeout(emoneyRequestTimeout, TimeUnit.SECONDS)
            .connectTimeout(emoneyRequestTimeout, TimeUnit.SECONDS)


        // Written back before Retrofit reads it, so the M2M Retrofit instance keeps this client
        // even after the property is replaced below.
        provide.client = okHttpClient.build()

        val emoneyRetrofitInstance = Retrofit.Builder()
            .baseUrl("https://backend.example/")
            .client(provide.client)
            .addConverterFactory(provide.jsonConverterFactory)
            .build()

        // Calls flow from the use case through the repository and data source to this generated
        // API.
        val emoneyApiInterface =
            emoneyRetrofitInstance.create(M2MApiInterface::class.java)
        val configurationMapper = M2MConfigurationMapper()
        val dataSrc = M2MDataSrcImpl(emoneyApiInterface, configurationMapper)
        val emoneyRepository = M2MRepositoryImpl(dataSrc)
        val responseMapper = ResponseMapper()
        val coroutinesProvider = CoroutinesProviderImpl(responseMapper)
        // NormeTecPageMapper is passed without being constructed, so the same instance is used on
        // every create call.
        val emoneyUseCase = M2MUseCaseImpl(
            emoneyRepository,
            NormeTecPageMapper,
            coroutinesProvider
        )


        //////////////////////////////////////////////////////////////////////////////////
        ///////////////////////////////////// GENERAL ONBOARDING SERVICES //////////////////////////////
        ///////////////////////////////////////////////////////////////////////////////

        val appPreferences2 = AppPreferences(context)
        // A separate preferences instance feeds the onboarding interceptors, while appPreferences2
        // goes to the onboarding repository.
        val appPreferences2228 = AppPreferences(context)
        val isApisCacheEnabled2228 = appPreferences2228.isApisCacheEnabled
        val cacheTime2228 = appPreferences2228.cacheTime
        val emoneyRequestTimeout2228 = appPreferences2228.emoneyRequestTimeout

        // Same logging setup as the M2M client, again ending at BODY level.
        val loggingInterceptor2228 = HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.HEADERS
            level = HttpLoggingInterceptor.Level.BODY
        }
        val token2228 = AlternateBearerTokenProvider(context)
        // The domain-named pair gets the same arguments as the M2M pair: no domain query, no
        // merchant tenant, and refresh enabled.
        val headerAuthToken2228 = AuthHeaderDomainInterceptor(
            token2228,
            false,
            cacheTime2228,
            isApisCacheEnabled2228,
            appPreferences2228,
            false,
            "",
            apiDomain
        )
        val retryAuthTokenInterceptor2228 = TokenRefreshRetryInterceptor(
            true,
            context,
            appPreferences2228,
            token2228,
            false,
            cacheTime2228,
            isApisCacheEnabled2228,
            false,
            "",
            apiDomain
        )

        // provide.client now holds the M2M client, so this builder inherits its settings and then
        // drops its interceptors before adding the onboarding pair.
        val okHttpClient2228 = provide.client?.newBuilder() ?: OkHttpClient.Builder()
        okHttpClient2228.interceptors().clear()
        okHttpClient2228.networkInterceptors().clear()
        okHttpClient2228.addInterceptor(headerAuthToken2228).addInterceptor(retryAuthTokenInterceptor2228)


        with(AppConfig) {
            if (this.isNotRelease) {
                okHttpClient2228.addInterceptor(loggingInterceptor2228)
                    .addNetworkInterceptor(StethoInterceptor())
            }
        }


        // The inherited timeouts are overwritten with the value read through appPreferences2228.
        okHttpClient2228.readTimeout(emoneyRequestTimeout2228, TimeUnit.SECONDS)
            .connectTimeout(emoneyRequestTimeout2228, TimeUnit.SECONDS)


        // After this line, ApiClient.client is the onboarding client; the M2M Retrofit built
        // earlier keeps its own client.
        provide.client = okHttpClient2228.build()

        val emoneyRetrofitInstance2228 = Retrofit.Builder()
            .baseUrl("https://backend.example/")
            .client(provide.client)
            .addConverterFactory(provide.jsonConverterFactory)
            .build()

        val emoneyApiInterface2228 =
            emoneyRetrofitInstance2228.create(GeneralOnBoardingApiInterface::class.java)
        // Same layering as the M2M stack, except that the repository also receives preferences.
        val dataSrc2228 = GeneralOnBoardingRemoteDataSrcImpl(emoneyApiInterface2228)
        val onboardingRepo = GeneralOnBoardingRepoImpl(dataSrc2228, appPreferences2)
        val responseMapper2228 = ResponseMapper()
        val coroutinesProvider2228 = CoroutinesProviderImpl(responseMapper2228)
        val onboardingUseCase =
            GeneralOnBoardingUseCaseImpl(onboardingRepo, coroutinesProvider2228)


        // The view model receives both use cases, and each one reaches its API over its own
        // client.
        return CashInOutFinalPageViewModel(
            emoneyUseCase,
            onboardingUseCase
        ) as T
    }


    /**
     * Rewrites each outgoing request's headers with ApiClient.buildHeaders, and adds an X-DOMAIN
     * query parameter holding apiDomain.domain when addDomainQuery and isApisCacheEnabled are both
     * true. headers() replaces the whole header set, so a header the caller put on the request
     * survives only if buildHeaders carries it over.
     */
    class AuthHeaderDomainInterceptor(
        private val token: HeaderAuthenticationToken,
        private val addDomainQuery: Boolean,
        private val cacheTime: Long,
        private val isApisCacheEnabled: Boolean,
        private val appPreferences: AppPreferences,
        private val useMerchantTenant: Boolean,
        private val merchantTenantId: String,
        private val apiDomain: ApiDomain
    ) : Interceptor {
        /**
         * Single pass: builds headers from the incoming request, hands the rebuilt request to the
         * next interceptor and returns that response untouched.
         */
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val originalRequest = chain.request()
            val newHeaders = ApiClient.buildHeaders(
                originalRequest,
                token,
                addDomainQuery,
                cacheTime,
                isApisCacheEnabled,
                appPreferences,
                useMerchantTenant,
                merchantTenantId,
                apiDomain
            )
            var requestBuilder = originalRequest.newBuilder().headers(newHeaders)
            // Example: a URL ending in list?page=2 gets X-DOMAIN and the domain appended as a
            // second parameter. This factory passes false for addDomainQuery, so the URL stays as
            // it is.
            if (addDomainQuery && isApisCacheEnabled) {
                val modifiedUrl =
                    originalRequest.url.newBuilder().addQueryParameter("X-DOMAIN", apiDomain.domain)
                        .build()
                requestBuilder = requestBuilder.url(modifiedUrl)
            }
            return chain.proceed(requestBuilder.build())
        }
    }

    /**
     * Passes the request on. When refreshOnUnauthorized is set and the response is 401 or 403, it
     * refreshes the token through ApiClient.refreshToken2 and retries the request once with
     * rebuilt headers.
     */
    class TokenRefreshRetryInterceptor(
        private val refreshOnUnauthorized: Boolean,
        private val context: Context,
        private val appPreferences: AppPreferences,
        private val token: HeaderAuthenticationToken,
        private val addDomainQuery: Boolean,
        private val cacheTime: Long,
        private val isApisCacheEnabled: Boolean,
        private val useMerchantTenant: Boolean,
        private val merchantTenantId: String,
        private val apiDomain: ApiDomain
    ) :Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val originalRequest = chain.request()
            var response = chain.proceed(originalRequest)
            // && binds tighter than ||, so the method returns unless refresh is on and the code is
            // 401 or 403. For example, a 500 returns at once, while a 401 with refresh on carries
            // on.
            if (!refreshOnUnauthorized || response.code != 403 && response.code != 401) {
                return response
            }
            var newToken: String? = null
            try {
                // The first body is closed before the refresh call. Later branches reuse this
                // response only for its status and request, putting an empty body in place of the
                // old one.
                response.close()
                val refreshResult = ApiClient.refreshToken2(context)
                // A refresh answered with the session-expired code becomes a response with that
                // code and an empty body, so callers can tell an expired session from a plain 401
                // or 403.
                if (refreshResult != null && refreshResult.code() == AuthErrorCodes.sessionExpired()) {
                    return response.newBuilder().code(AuthErrorCodes.sessionExpired()).body("".toResponseBody(null)).build()
                }
                // A null refresh result or a missing token leaves newToken null; a failed cast to
                // RefreshTokenResponse throws inside the try and is caught below.
                val tokenResponse =
                    if (refreshResult != null) refreshResult.body() as RefreshTokenResponse? else null
                newToken = tokenResponse?.token
            } catch (e: Exception) {
                e.printStackTrace()
                // Any exception during refresh keeps the first status but returns an empty body,
                // with no retry.
                return response.newBuilder().body("".toResponseBody(null)).build()
            }
            if (newToken != null) {
                // The new token is saved before the headers are rebuilt. chain.proceed does not
                // pass back through this interceptor, so a second 401 from the retry is returned
                // as it is.
                appPreferences.jwtToken = newToken
                // The failed request already carries the header interceptor's headers; headers()
                // below replaces them wholesale.
                val failedRequest = response.request
                val newHeaders = ApiClient.buildHeaders(
                    failedRequest,
                    token,
                    addDomainQuery,
                    cacheTime,
                    isApisCacheEnabled,
                    appPreferences,
                    useMerchantTenant,
                    merchantTenantId,
                    apiDomain
                )
                val newRequest: Request =
                    failedRequest.newBuilder().headers(newHeaders).build()
                response = chain.proceed(newRequest)
            } else {
                response = response.newBuilder().body("".toResponseBody(null)).build()
            }
            return response
        }
    }


    /**
     * Same header rewrite as AuthHeaderDomainInterceptor; the factory installs this one on the M2M
     * client, ahead of TokenRefreshInterceptor.
     */
    class AuthHeaderInterceptor(
        private val token: HeaderAuthenticationToken,
        private val addDomainQuery: Boolean,
        private val cacheTime: Long,
        private val isApisCacheEnabled: Boolean,
        private val appPreferences: AppPreferences,
        private val useMerchantTenant: Boolean,
        private val merchantTenantId: String,
        private val apiDomain: ApiDomain
    ) : Interceptor {

        /**
         * Runs once per request and forwards exactly one request down the chain.
         */
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val originalRequest = chain.request()
            val newHeaders = ApiClient.buildHeaders(
                originalRequest,
                token,
                addDomainQuery,
                cacheTime,
                isApisCacheEnabled,
                appPreferences,
                useMerchantTenant,
                merchantTenantId,
                apiDomain
            )
            var requestBuilder = originalRequest.newBuilder().headers(newHeaders)

            // Both flags must be true; if either is false, the original URL is kept.
            if (addDomainQuery && isApisCacheEnabled) {
                val modifiedUrl =
                    originalRequest.url.newBuilder().addQueryParameter("X-DOMAIN", apiDomain.domain)
                        .build()
                requestBuilder = requestBuilder.url(modifiedUrl)
            }

            return chain.proceed(requestBuilder.build())
        }
    }


    /**
     * Same refresh-and-retry logic as TokenRefreshRetryInterceptor, installed on the M2M client
     * after AuthHeaderInterceptor.
     */
    class TokenRefreshInterceptor(
        private val refreshOnUnauthorized: Boolean,
        private val context: Context,
        private val appPreferences: AppPreferences,
        private val token: HeaderAuthenticationToken,
        private val addDomainQuery: Boolean,
        private val cacheTime: Long,
        private val isApisCacheEnabled: Boolean,
        private val useMerchantTenant: Boolean,
        private val merchantTenantId: String,
        private val apiDomain: ApiDomain
    ):Interceptor {

        /**
         * Returns the first response unless refresh applies; otherwise it sends at most one extra
         * request.
         */
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val originalRequest = chain.request()
            var response = chain.proceed(originalRequest)


            if (!refreshOnUnauthorized || response.code != 403 && response.code != 401) {
                return response
            }

            var newToken: String? = null
            try {
                response.close()
                // The refresh call blocks this thread while the original request waits, and it
                // uses the Context rather than this chain.
                val refreshResult = ApiClient.refreshToken2(context)
                if (refreshResult != null && refreshResult.code() == AuthErrorCodes.sessionExpired()) {
                    return response.newBuilder().code(AuthErrorCodes.sessionExpired()).body("".toResponseBody(null)).build()
                }
                val tokenResponse =
                    if (refreshResult != null) refreshResult.body() as RefreshTokenResponse? else null
                newToken = tokenResponse?.token
            } catch (e: Exception) {
                e.printStackTrace()
                return response.newBuilder().body("".toResponseBody(null)).build()
            }

            // A null token, whether from a null result, a missing token or an exception, returns
            // the first response's status with an empty body.
            if (newToken != null) {
                // Saved to preferences before buildHeaders, which is also given appPreferences, is
                // called for the retry.
                appPreferences.jwtToken = newToken

                val failedRequest = response.request
                val newHeaders = ApiClient.buildHeaders(
                    failedRequest,
                    token,
                    addDomainQuery,
                    cacheTime,
                    isApisCacheEnabled,
                    appPreferences,
                    useMerchantTenant,
                    merchantTenantId,
                    apiDomain
                )
                val newRequest = failedRequest.newBuilder().headers(newHeaders).build()
                // One retry only; its response is returned whatever its status code.
                response = chain.proceed(newRequest)
            } else {
                response = response.newBuilder().body("".toResponseBody(null)).build()
            }

            return response
        }
    }



}
