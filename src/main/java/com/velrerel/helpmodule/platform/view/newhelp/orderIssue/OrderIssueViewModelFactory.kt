/*
 * Assembles the order-history use case that OrderIssueViewModel needs. On each call, create builds
 * two OkHttp clients in turn, each with its own header interceptor and with settings read from
 * AppPreferences. It installs each client as the shared ApiClient client and binds a Retrofit
 * interface to it. The two interfaces feed one remote data source, which together with local
 * preferences and a mapper forms the repository behind the use case. The nested interceptors set
 * headers through ApiClient.buildHeaders, and the refresh variants call ApiClient.refreshToken2 on
 * a 401 or 403 and replay the request with the new token.
 */
package com.velrerel.helpmodule.platform.view.newhelp.orderIssue

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.network.auth.AlternateBearerTokenProvider
import app.network.auth.BearerTokenProvider
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import com.velrerel.orderhistory.core.data.remote.orderhistory.MPOrderHistoryApiInterface
import com.velrerel.orderhistory.core.data.remote.orderhistory.OrderHistoryApiInterface
import com.velrerel.orderhistory.core.data.remote.orderhistory.OrderHistoryRemoteDataSourceImpl
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation
import retrofit2.Retrofit
import java.io.IOException
import java.util.concurrent.TimeUnit
import app.local.settings.LocalDataSourceImpl
import app.orderhistory.mapper.OrderHistoryMapper
import app.orderhistory.mapper.ShipmentDeliveredSkuMapper
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import app.orderhistory.OrderHistoryRepositoryImpl
import app.prefs.AppPreferences
import app.coroutines2.ResponseMapper
import app.result2.CoroutinesProviderImpl
import app.settings3.AppConfig
import orderhistory.usecase.OrderHistoryUseCaseImpl
import app.util.AuthErrorCodes

/**
 * Every create call builds a new network stack and a new view model from the stored context.
 */
class OrderIssueViewModelFactory(private val context: Context) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val appContext = context
        // Both header interceptors receive isGlobal false, so their X-DOMAIN query parameter
        // branch never runs for the clients built here.
        val isGlobal = false
        val domain = ApiDomain.VELREREL_DOMAIN
        val appPreferences = AppPreferences(appContext)
        // The cache flag and cache time are read once here and passed by value, so later
        // preference changes reach these interceptors only on a later create call.
        val shouldUseCache = appPreferences.isApisCacheEnabled()
        val cacheTimeSeconds = appPreferences.cacheTime
        val loggingInterceptor = HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.HEADERS
            level = HttpLoggingInterceptor.Level.BODY
        }
        // This token provider supplies the headers for the first client's requests.
        val headerAuthToken = BearerTokenProvider(appContext)
        // The header interceptor is built with shouldRefreshToken false, and that value is passed
        // straight to ApiClient.buildHeaders.
        val headerAuthInterceptor = AuthHeaderInterceptor(
            headerAuthToken,
            isGlobal,
            cacheTimeSeconds,
            shouldUseCache,
            appPreferences,
            shouldRefreshToken = false,
            tenantId = "",
            domain = domain
        )
        val refreshInterceptor = RefreshTokenInterceptor(
            shouldRefreshToken = false,
            context = appContext,
            appPreferences,
            headerAuthToken,
            isGlobal,
            cacheTimeSeconds,
            shouldUseCache,
            sendRefreshToken = false,
            tenantId = "",
            domain = domain
        )

        // The builder starts from the current shared client when there is one, which keeps that
        // client's other settings; otherwise it starts from a plain builder.
        var modifiedSecureClient = ApiClient.getClient()?.newBuilder() ?: OkHttpClient.Builder()

        // Clearing both lists drops the interceptors copied from the shared client, so that only
        // the interceptors added below run on this client.
        modifiedSecureClient.interceptors().clear()
        modifiedSecureClient.networkInterceptors().clear()

        // Application interceptors run in the order they are added. The header interceptor is
        // first, so the logging interceptor added after it sees the rebuilt headers.
        modifiedSecureClient.addInterceptor(headerAuthInterceptor)

        if (AppConfig.isNotRelease()) {
            modifiedSecureClient.addInterceptor(loggingInterceptor)
            modifiedSecureClient.addNetworkInterceptor(StethoInterceptor())
        }

        // Read and connect timeouts are both fixed at 30 seconds for this client.
        modifiedSecureClient = modifiedSecureClient
            .readTimeout(30L, TimeUnit.SECONDS)
            .connectTimeout(30L, TimeUnit.SECONDS)
        // This replaces the shared ApiClient client. The Retrofit instance below reads
        // ApiClient.getClient() immediately, so it binds to this client even though the client is
        // replaced again further down.
        ApiClient.setClient(modifiedSecureClient.build())
        // The base URL and JSON converter are shared with the second Retrofit instance. Only the
        // client and the interface type differ between them.
        val remoteMPOrderHistoryApi = Retrofit.Builder()
            .baseUrl("https://api.shop.example/")
            .client(ApiClient.getClient())
            .addConverterFactory(ApiClient.getJsonConverterFactory())
            .build()
            .create(OrderHistoryApiInterface::class.java)

        // MarketPlace APIs
        var pref = AppPreferences(appContext)
        val shouldUseCache2 = pref.isApisCacheEnabled()
        val cacheTimeSeconds2 = pref.cacheTime


        val loggingInterceptor2 = HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.HEADERS
            level = HttpLoggingInterceptor.Level.BODY
        }

        // This provider supplies the second client's header token. It is also handed to the
        // refresh interceptor, which uses it when rebuilding the headers of a replayed request.
        val headerAuthToken2 = AlternateBearerTokenProvider(appContext)
        val domainAuthInterceptor: DomainAuthHeaderInterceptor = DomainAuthHeaderInterceptor(
            headerAuthToken2,
            isGlobal,
            cacheTimeSeconds2,
            shouldUseCache2,
            pref,
            shouldRefreshToken = false, tenantId = "", domain = domain
        )

        // This is the only interceptor built with shouldRefreshToken true, so only the second
        // client refreshes the token and retries on a 401 or 403.
        val refreshInterceptor2: RetryRefreshTokenInterceptor = RetryRefreshTokenInterceptor(
            shouldRefreshToken = true,
            context = appContext,
            pref,
            headerAuthToken2,
            isGlobal,
            cacheTimeSeconds2,
            shouldUseCache2,
            sendRefreshToken = false,
            tenantId = "",
            domain = domain
        )
        // Here getClient returns the first client installed above, so its non-interceptor settings
        // carry over. Its interceptors are cleared next and its timeouts are replaced.
        var secureClient: OkHttpClient.Builder = ApiClient.getClient()?.newBuilder() ?: OkHttpClient.Builder()

        // clear existing interceptors
        secureClient.interceptors().clear()
        secureClient.networkInterceptors().clear()

        // first (outer): DomainAuthHeaderInterceptor
        secureClient.addInterceptor(domainAuthInterceptor)

        // second (inner): RetryRefreshTokenInterceptor
        secureClient.addInterceptor(refreshInterceptor2)

        // The value is used in seconds for both the read and the connect timeout. For example, 60
        // gives 60 seconds each.
        var nativeRetrofitRequestTimeoutSeconds2 = pref.emoneyRequestTimeout

        // outside release builds, log traffic and attach Stetho
        if (AppConfig.isNotRelease()) {
            // Logging is added after the refresh interceptor and sits inside it. As a result, both
            // the first attempt and any replayed request pass through the logger.
            secureClient.addInterceptor(loggingInterceptor2)
            secureClient.addNetworkInterceptor(StethoInterceptor())
        }

        // apply timeouts and build
        secureClient = secureClient
            .readTimeout(nativeRetrofitRequestTimeoutSeconds2, TimeUnit.SECONDS)
            .connectTimeout(nativeRetrofitRequestTimeoutSeconds2, TimeUnit.SECONDS)
        // The second client stays installed after create returns, so any later ApiClient.getClient
        // call gets this client.
        ApiClient.setClient(secureClient.build())

        // This builder reads the second client just installed, so MPOrderHistoryApiInterface calls
        // go through the domain header and refresh interceptors.
        val remoteOrderHistoryApi = Retrofit.Builder()
            .baseUrl("https://api.shop.example/")
            .client(ApiClient.getClient())
            .addConverterFactory(ApiClient.getJsonConverterFactory())
            .build()
            .create(MPOrderHistoryApiInterface::class.java)

        // The OrderHistoryApiInterface instance is passed first and the MPOrderHistoryApiInterface
        // instance second.
        val remote = OrderHistoryRemoteDataSourceImpl(remoteMPOrderHistoryApi, remoteOrderHistoryApi)

        // The local source gets its own preferences instance built from the same context.
        val local = LocalDataSourceImpl(AppPreferences(context))
        val mapper = OrderHistoryMapper()
        val repository = OrderHistoryRepositoryImpl(remote, local, mapper)
        // The use case runs through CoroutinesProviderImpl, which wraps a ResponseMapper.
        val useCase = OrderHistoryUseCaseImpl(repository, CoroutinesProviderImpl(ResponseMapper()))
        val sdMapper = ShipmentDeliveredSkuMapper()

        // An OrderIssueViewModel is returned whatever modelClass is requested, cast to T.
        return OrderIssueViewModel(useCase, sdMapper) as T
    }

    /**
     * Rebuilds each request with the full header set from ApiClient.buildHeaders, which replaces
     * every original header, and then passes it down the chain unchanged otherwise.
     */
    private class AuthHeaderInterceptor internal constructor(
        private val headerAuthenticationToken: HeaderAuthenticationToken,
        private val isGlobal: Boolean,
        private val cacheTimeSeconds: Long,
        private val shouldUseCache: Boolean,
        private val appPreferences: AppPreferences,
        private val shouldRefreshToken: Boolean,
        private val tenantId: String,
        private val domain: ApiDomain
    ) : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val originalRequest: Request = chain.request()
            val builder: Request.Builder =
                originalRequest.newBuilder()
                    .headers(
                        ApiClient.buildHeaders(
                            originalRequest,
                            headerAuthenticationToken,
                            isGlobal,
                            cacheTimeSeconds,
                            shouldUseCache,
                            appPreferences,
                            shouldRefreshToken,
                            tenantId,
                            domain
                        )
                    )
            // The request is built through the New Relic OkHttp3 instrumentation helper instead of
            // builder.build().
            var request: Request = OkHttp3Instrumentation.build(builder)

            // If global, add domain query param
            if (isGlobal && shouldUseCache) {
                val requestUrl: HttpUrl =
                    request.url.newBuilder()
                        .addQueryParameter("X-DOMAIN", domain.value)
                        .build()
                request = OkHttp3Instrumentation.build(request.newBuilder().url(requestUrl))
            }

            return chain.proceed(request)
        }
    }

    /**
     * Passes the request on first and acts only when refresh is enabled and the reply is 401 or
     * 403. It then fetches a new token once and either replays the request with rebuilt headers or
     * returns the original status with an empty body.
     */
    private class RefreshTokenInterceptor(
        shouldRefreshToken: Boolean, context: Context, appPreferences: AppPreferences,
        headerAuthenticationToken: HeaderAuthenticationToken, private val isGlobal: Boolean,
        private val cacheTimeSeconds: Long, private val shouldUseCache: Boolean, private val sendRefreshToken: Boolean,
        private val tenantId: String, private val domain: ApiDomain
    ) :
        Interceptor {
        /**
         * This field is assigned in the init block from the constructor flag and never changes
         * afterwards.
         */
        private val mShouldRefreshToken: Boolean

        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val request: Request = chain.request()
            var response: Response = chain.proceed(request)
            if (mShouldRefreshToken && (response.code == 403 || response.code == 401)) {
                var newToken: String? = null
                try {
                    // The failed response is closed before the refresh call. Afterwards the object
                    // is still used, but only for its request and status line through newBuilder.
                    response.close()
                    val refreshTokenResponse = ApiClient.refreshToken2(mContext)
                    // When the refresh call itself reports unauthorized, the original response's
                    // status line is returned with its code set to that value and an empty body,
                    // and no retry is made.
                    if (refreshTokenResponse != null && refreshTokenResponse.code() == AuthErrorCodes.unauthorized()) {
                        return response.newBuilder().code(AuthErrorCodes.unauthorized()).body("".toResponseBody(null)).build()
                    }
                    if (refreshTokenResponse != null) {
                        // The refresh body is cast to RefreshTokenResponse. A null body or a null
                        // token leaves newToken null and leads to the empty-body branch.
                        val tokenResponse = refreshTokenResponse.body() as RefreshTokenResponse?
                        if (tokenResponse != null) {
                            newToken = tokenResponse.token
                        }
                    }
                } catch (e: Exception) {
                    // Any exception during the refresh leaves newToken null, so the original status
                    // is returned with an empty body.
                    e.printStackTrace()
                }
                if (newToken != null) {
                    // Retry the original request with the new token
                    mAppPreferences.jwtToken = newToken
                    val originalRequest: Request = response.request
                    val builder: Request.Builder =
                        originalRequest.newBuilder()
                            .headers(
                                ApiClient.buildHeaders(
                                    originalRequest,
                                    mHeaderAuthToken,
                                    isGlobal,
                                    cacheTimeSeconds,
                                    shouldUseCache,
                                    mAppPreferences,
                                    sendRefreshToken,
                                    tenantId,
                                    domain
                                )
                            )
                    // The replayed response is returned as it is, even if it is again 401 or 403.
                    // Only one refresh and one retry happen per call.
                    response = chain.proceed( OkHttp3Instrumentation.build(builder))
                } else {
                    // The status line of the original response is kept and the body is replaced by
                    // an empty one.
                    response = response.newBuilder().body("".toResponseBody(null)).build()
                }
            }
            return response
        }

        /**
         * These fields keep the constructor arguments for use when a replayed request's headers
         * are rebuilt.
         */
        private val mHeaderAuthToken: HeaderAuthenticationToken =
            headerAuthenticationToken
        private val mAppPreferences: AppPreferences =
            appPreferences
        private val mContext: Context = context

        init {
            mShouldRefreshToken = shouldRefreshToken
        }
    }

    /**
     * Uses the same header and X-DOMAIN logic as AuthHeaderInterceptor. As the first interceptor
     * of the second client, it sets the headers of the first attempt before the refresh
     * interceptor sees the request.
     */
    private class DomainAuthHeaderInterceptor internal constructor(
        private val headerAuthenticationToken: HeaderAuthenticationToken,
        private val isGlobal: Boolean,
        private val cacheTimeSeconds: Long,
        private val shouldUseCache: Boolean,
        private val appPreferences: AppPreferences,
        private val shouldRefreshToken: Boolean,
        private val tenantId: String,
        private val domain: ApiDomain
    ) : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val originalRequest: Request = chain.request()
            val builder: Request.Builder =
                originalRequest.newBuilder()
                    .headers(
                        ApiClient.buildHeaders(
                            originalRequest,
                            headerAuthenticationToken,
                            isGlobal,
                            cacheTimeSeconds,
                            shouldUseCache,
                            appPreferences,
                            shouldRefreshToken,
                            tenantId,
                            domain
                        )
                    )
            var request: Request = OkHttp3Instrumentation.build(builder)

            // If global, add domain query param
            if (isGlobal && shouldUseCache) {
                val requestUrl: HttpUrl =
                    request.url.newBuilder()
                        .addQueryParameter("X-DOMAIN", domain.value)
                        .build()
                request = OkHttp3Instrumentation.build(request.newBuilder().url(requestUrl))
            }
            return chain.proceed(request)
        }
    }

     /**
      * Works like RefreshTokenInterceptor, except that an exception during the refresh returns at
      * once from inside the catch block. Because it sits inner to DomainAuthHeaderInterceptor, it
      * receives requests that already carry domain headers. On a retry it rebuilds them from
      * mHeaderAuthToken with sendRefreshToken.
      */
     private class RetryRefreshTokenInterceptor(
        shouldRefreshToken: Boolean, context: Context, appPreferences: AppPreferences,
        headerAuthenticationToken: HeaderAuthenticationToken, private val isGlobal: Boolean,
        private val cacheTimeSeconds: Long, private val shouldUseCache: Boolean, private val sendRefreshToken: Boolean,
        private val tenantId: String, private val domain: ApiDomain
    ) : Interceptor {
        private val mShouldRefreshToken: Boolean

        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val request: Request = chain.request()
            var response: Response = chain.proceed(request)

            // For example, a 401 followed by a refresh that yields token "abc" sets jwtToken to
            // "abc", replays the request once and returns the replay's response.
            if (mShouldRefreshToken && (response.code == 403 || response.code == 401)) {
                var newToken: String? = null
                try {
                    response.close()
                    val refreshTokenResponse = ApiClient.refreshToken2(mContext)
                    // Handle refresh token failure
                    if (refreshTokenResponse != null && refreshTokenResponse.code() == AuthErrorCodes.unauthorized()) {
                        return response.newBuilder().code(AuthErrorCodes.unauthorized()).body("".toResponseBody(null)).build()
                    }
                    if (refreshTokenResponse != null) {
                        val tokenResponse = refreshTokenResponse.body() as RefreshTokenResponse?
                        if (tokenResponse != null) {
                            newToken = tokenResponse.token
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // This returns the original status with an empty body, the same result as the
                    // null-token branch below, but without reaching it.
                    return response.newBuilder().body("".toResponseBody(null)).build()
                }
                // A null token can come from a null refresh response, null data or an exception. In
                // each case the original status is returned with an empty body.
                if (newToken != null) {
                    mAppPreferences.jwtToken = newToken
                    val originalRequest = response.request
                    val builder = originalRequest.newBuilder()
                        .headers(
                            ApiClient.buildHeaders(
                                originalRequest, mHeaderAuthToken, isGlobal,
                                cacheTimeSeconds, shouldUseCache, mAppPreferences, sendRefreshToken, tenantId, domain
                            )
                        )
                    // The replay goes down the remaining chain, so it passes through logging and
                    // the network interceptors again.
                    response = chain.proceed(OkHttp3Instrumentation.build(builder))
                } else {
                    response = response.newBuilder().body("".toResponseBody(null)).build()
                }
            }
            return response
        }

        private val mHeaderAuthToken: HeaderAuthenticationToken = headerAuthenticationToken
        private val mAppPreferences: AppPreferences = appPreferences
        private val mContext: Context = context

        init {
            // The flag is copied once at construction and decides whether any refresh is
            // attempted.
            mShouldRefreshToken = shouldRefreshToken
        }
    }
}
