/*
 * Creates TargetOffersViewModel by assembling its dependencies by hand. Each create call reads
 * cache settings from AppPreferences and rebuilds an OkHttp client with a header-rewriting
 * interceptor, plus logging and Stetho outside release builds. That client is stored on the shared
 * ApiClient before Retrofit uses it. The resulting OffersApiInterface feeds a remote data source,
 * which joins a preferences-backed local data source in the repository, and the repository with a
 * coroutine provider forms the use case. One private interceptor replaces headers on every call,
 * while the other can retry once after refreshing a token on 401 or 403.
 */
package com.velrerel.offermodule.platform.view.targetoffers.listing

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.network.auth.BearerTokenProvider
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import com.velrerel.offermodule.core.data.remote.offers.OffersApiInterface
import com.velrerel.offermodule.core.data.remote.offers.OffersRemoteDataSourceImpl
import java.io.IOException
import java.util.concurrent.TimeUnit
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
import offersrepo.OffersRepositoryImpl
import app.result2.CoroutinesProviderImpl
import retrofit2.Retrofit
import app.settings3.AppConfig
import com.velrerel.offermodule.core.domain.offers.target.TargetOffersUseCaseImpl
import app.util.AuthErrorCodes

class TargetOffersViewModelFactory(private val context: Context) :
    ViewModelProvider.Factory {

    /**
     * modelClass is not checked: any requested class receives a TargetOffersViewModel through an
     * unchecked cast.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        val apiClient = ApiClient

        var context = context
        val apiDomain = ApiDomain.VELREREL_DOMAIN
        val appPrefs = AppPreferences(context)
        // Cache flag and time are read once here and copied into the interceptors, so later
        // preference changes reach requests only after create runs again.
        val cacheEnabled = appPrefs.isApisCacheEnabled()
        val cacheTime = appPrefs.getCacheTime()
        val loggingInterceptor = HttpLoggingInterceptor()
        loggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        val headerAuthenticationToken = BearerTokenProvider(context)
        val domainHeaderEnabled = false
        // With domainHeaderEnabled false this interceptor never appends the X-DOMAIN query
        // parameter, and debugEnabled reaches buildHeaders as false.
        val authTokenInterceptor = AuthTokenInterceptor(
            headerAuthenticationToken,
            domainHeaderEnabled,
            cacheTime,
            cacheEnabled,
            appPrefs,
            false,
            "",
            apiDomain
        )
        val enableTokenRefreshing = false
        // Built with refreshing disabled, so its intercept would return every response unchanged.
        val refreshTokenInterceptor = RefreshTokenInterceptor(
            enableTokenRefreshing,
            context,
            appPrefs,
            headerAuthenticationToken,
            domainHeaderEnabled,
            cacheTime,
            cacheEnabled,
            false,
            "",
            apiDomain
        )
        // Starting from the shared client's builder keeps its existing settings, such as OkHttp's
        // connection pool and dispatcher; a fresh builder is used only when no client exists yet.
        var httpClientBuilder = apiClient.client?.newBuilder()
        if (httpClientBuilder == null) httpClientBuilder = OkHttpClient.Builder()
        // Both lists are cleared because newBuilder copies the previous client's interceptors, and
        // without this each create call would stack another auth, logging and Stetho interceptor
        // on top.
        httpClientBuilder.interceptors().clear()
        httpClientBuilder.networkInterceptors().clear()
        // Application interceptors run in insertion order, so the auth interceptor sets headers
        // before the logging interceptor records the request.
        httpClientBuilder.addInterceptor(authTokenInterceptor)
        if (AppConfig.isNotRelease) {
            httpClientBuilder.addInterceptor(loggingInterceptor)
            httpClientBuilder.addNetworkInterceptor(StethoInterceptor())
        }
        // Read and connect timeouts are 30 seconds each, while the write timeout keeps whatever
        // the builder already held.
        httpClientBuilder.readTimeout(30, TimeUnit.SECONDS).connectTimeout(30, TimeUnit.SECONDS)
        // Replacing ApiClient.client means any later user of that shared field gets this client.
        apiClient.client = httpClientBuilder.build()

        val apiInterface = Retrofit.Builder()
            .baseUrl("https://api.marketplace.example/")
            .client(apiClient.client)
            .addConverterFactory(apiClient.jsonConverterFactory)
            .build()
            .create(OffersApiInterface::class.java)

        val remoteDataSource = OffersRemoteDataSourceImpl(apiInterface)
        val prefs = AppPreferences(context)
        val localDataSource = LocalDataSourceImpl(prefs)

        val offersRepository = OffersRepositoryImpl(
            remoteDataSource,
            localDataSource
        )
        val mapper = ResponseMapper()
        val coroutinesProvider = CoroutinesProviderImpl(mapper)

        val analyticsUseCase = TargetOffersUseCaseImpl(
            offersRepository,
            coroutinesProvider
        )
        return TargetOffersViewModel(analyticsUseCase) as T
    }

    private class AuthTokenInterceptor(
        token: HeaderAuthenticationToken?,
        domainHeaderEnabled: Boolean,
        cacheTime: Long,
        apisCacheEnabled: Boolean,
        prefs: AppPreferences,
        debugEnabled: Boolean,
        tenantId: String,
        domain: ApiDomain
    ) :
        Interceptor {
        var token: HeaderAuthenticationToken?
        var domainHeaderEnabled: Boolean
        var cacheTime: Long
        var apisCacheEnabled: Boolean
        var prefs: AppPreferences
        var debugEnabled: Boolean
        var tenantId: String
        var domain: ApiDomain

        init {
            this.token = token
            this.domainHeaderEnabled = domainHeaderEnabled
            this.cacheTime = cacheTime
            this.apisCacheEnabled = apisCacheEnabled
            this.prefs = prefs
            this.debugEnabled = debugEnabled
            this.tenantId = tenantId
            this.domain = domain
        }

        /**
         * Replaces every header of the outgoing request with the set ApiClient.buildHeaders
         * returns from the stored settings; token!! throws NullPointerException when no token
         * provider was given.
         */
        override fun intercept(chain: Interceptor.Chain): Response {
            val originalRequest = chain.request()
            val builder = originalRequest.newBuilder().headers(
                ApiClient.buildHeaders(
                    originalRequest,
                    token!!,
                    domainHeaderEnabled,
                    cacheTime,
                    apisCacheEnabled,
                    prefs,
                    debugEnabled,
                    tenantId,
                    domain
                )
            )

            var request = builder.build()
            // The domain is also sent as a query parameter
            if (domainHeaderEnabled && apisCacheEnabled) {
                // For example, a request to offers/list gets ?X-DOMAIN= followed by domain.value
                // appended, and any existing query parameters are kept.
                val url = request.url.newBuilder().addQueryParameter("X-DOMAIN", domain.value).build()
                request = request.newBuilder().url(url).build()
            }
            return chain.proceed(request)
        }
    }

    /**
     * Sends the request first and then inspects the response; when refreshing is enabled and the
     * status is 401 or 403, it refreshes the token and retries once.
     */
    private class RefreshTokenInterceptor(
        enableTokenRefreshing: Boolean,
        context: Context,
        prefs: AppPreferences,
        headerProvider: HeaderAuthenticationToken?,
        domainHeaderEnabled: Boolean,
        cacheTime: Long,
        apisCacheEnabled: Boolean,
        debugLogsEnabled: Boolean,
        tenantId: String,
        domain: ApiDomain
    ) :
        Interceptor {
        var refreshEnabled: Boolean
        var context: Context
        var prefs: AppPreferences
        var token: HeaderAuthenticationToken?
        var domainHeaderEnabled: Boolean
        var cacheTime: Long
        var apisCacheEnabled: Boolean
        var debugEnabled: Boolean
        var tenantId: String
        var domain: ApiDomain

        init {
            refreshEnabled = enableTokenRefreshing
            this.context = context
            this.prefs = prefs
            token = headerProvider
            this.domainHeaderEnabled = domainHeaderEnabled
            this.cacheTime = cacheTime
            this.apisCacheEnabled = apisCacheEnabled
            debugEnabled = debugLogsEnabled
            this.tenantId = tenantId
            this.domain = domain
        }

        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val originalRequest = chain.request()
            val response = chain.proceed(originalRequest)
            if (refreshEnabled) {
                if (response.code == 403 || response.code == 401) {
                    var newToken: String? = null
                    try {
                        // OkHttp requires the earlier response to be closed before the chain
                        // proceeds again, and closing it first also frees its connection during
                        // the refresh call.
                        response.close()
                        val refreshTokenResponseResult = ApiClient.refreshToken2(context)
                        // A refresh answered with the expired code ends here: the caller gets a
                        // response rebuilt from the original with that code and an empty body, and
                        // no retry happens.
                        if (refreshTokenResponseResult != null && refreshTokenResponseResult.code() == AuthErrorCodes.getExpiredCode()) {
                            return response.newBuilder().code(AuthErrorCodes.getExpiredCode())
                                .body("".toResponseBody(null))
                                .build()
                        }
                        if (refreshTokenResponseResult != null) {
                            // The token is taken from the body cast to RefreshTokenResponse; a
                            // null result or body leaves newToken null.
                            val refreshTokenResponse =
                                refreshTokenResponseResult.body() as RefreshTokenResponse?
                            if (refreshTokenResponse != null) {
                                newToken = refreshTokenResponse.token
                            }
                        }
                    } catch (e: Exception) {
                        // Any refresh failure is swallowed, leaving newToken null so the original
                        // 401 or 403 status is returned with an empty body.
                        e.printStackTrace()
                    }
                    if (newToken != null) {
                        // The new token is saved to prefs.jwtToken before the headers are rebuilt
                        // from the same prefs and token provider for the retry.
                        prefs.jwtToken = newToken
                        val originalRequest1 = response.request
                        val builder = originalRequest1.newBuilder().headers(
                            ApiClient.buildHeaders(
                                originalRequest1,
                                token!!,
                                domainHeaderEnabled,
                                cacheTime,
                                apisCacheEnabled,
                                prefs,
                                debugEnabled,
                                tenantId,
                                domain
                            )
                        )
                        // The retried response is returned whatever its status, so a second 401 or
                        // 403 does not trigger another refresh.
                        return chain.proceed(builder.build())
                    } else {
                        return response.newBuilder().body("".toResponseBody(null)).build()
                    }
                }
            }
            // Reached when refreshing is off or the status is neither 401 nor 403, and the
            // response passes through untouched.
            return response
        }
    }
}
