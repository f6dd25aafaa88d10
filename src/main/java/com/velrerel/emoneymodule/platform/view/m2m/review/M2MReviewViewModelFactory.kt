/*
 * Wires the review screen's view model by hand. create builds an OkHttp client with auth and
 * token-refresh interceptors, puts a Retrofit M2M API on it, and chains the data source,
 * repository and use case into M2MReviewViewModel. Building the client also replaces the client
 * held by the shared ApiClient, so other users of ApiClient see the new one afterwards. The auth
 * interceptor sets headers on the way out. The refresh interceptor sits between it and the network
 * and retries once with new headers after a 401 or 403.
 */
package com.velrerel.emoneymodule.platform.view.m2m.review

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.normetec.NormeTecPageMapper
import app.emoney.mapping.M2MConfigurationMapper
import app.m2m.M2MRepositoryImpl
import app.network.ApiClient
import app.network.ApiDomain
import app.network.auth.AlternateBearerTokenProvider
import app.prefs.AppPreferences
import app.result2.CoroutinesProviderImpl
import app.coroutines2.ResponseMapper
import app.settings3.AppConfig
import app.util.AuthErrorCodes
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import com.velrerel.emoneymodule.core.data.remote.m2m.M2MApiInterface
import com.velrerel.emoneymodule.core.data.remote.m2m.M2MDataSrcImpl
import m2m.M2MUseCaseImpl
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit

class M2MReviewViewModelFactory(private val context: Context): ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val apiClient = ApiClient
        val apiDomain = ApiDomain.VELREREL_DOMAIN
        val settings = AppPreferences(context)
        // The isApisCacheEnabled preference is passed as the centralizedErrorHandling flag, and
        // getCacheTime as the sessionTimeout, to both interceptors.
        val centralizedErrorHandling = settings.isApisCacheEnabled()
        val sessionTimeout = settings.getCacheTime()
        val loggingInterceptor = HttpLoggingInterceptor()
        loggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        val authToken = AlternateBearerTokenProvider(context)
        // This is built with useAuthHeader false, so the X-DOMAIN query branch in its intercept is
        // skipped for clients made here.
        val authInterceptor = AuthHeaderInterceptor(
            authToken,
            false,
            sessionTimeout,
            centralizedErrorHandling,
            settings,
            false,
            "",
            apiDomain
        )
        // Refresh is switched on by the first argument, and this interceptor shares authToken and
        // settings with the auth interceptor, so both build headers from the same state.
        val refreshTokenInterceptor = RefreshTokenInterceptor(
            true,
            context,
            settings,
            authToken,
            false,
            sessionTimeout,
            centralizedErrorHandling,
            false,
            "",
            apiDomain
        )
        // Starts from the shared client's builder when one exists, which keeps its other settings.
        // Both interceptor lists are then cleared so that interceptors from an earlier create call
        // are not stacked again.
        val okHttpClient = apiClient.getClient()?.newBuilder() ?: OkHttpClient.Builder()
        okHttpClient.interceptors().clear()
        okHttpClient.networkInterceptors().clear()
        // Auth is added before refresh, and application interceptors run in the order added. The
        // refresh interceptor's retry therefore proceeds below the auth interceptor and must
        // rebuild the headers itself.
        okHttpClient.addInterceptor(authInterceptor)
        okHttpClient.addInterceptor(refreshTokenInterceptor)
        val timeOutInSeconds: Long = settings.getEmoneyRequestTimeout()
        // Logging and Stetho are added only outside release builds; Stetho, as a network
        // interceptor, sees each physical request.
        if (AppConfig.isNotRelease()) {
            okHttpClient.addInterceptor(loggingInterceptor)
            okHttpClient.addNetworkInterceptor(StethoInterceptor())
        }
        // One timeout applies to both reading and connecting; for example, a stored value of 30
        // gives 30 seconds for each.
        okHttpClient.readTimeout(timeOutInSeconds, TimeUnit.SECONDS)
                .connectTimeout(timeOutInSeconds, TimeUnit.SECONDS)
        // The built client is stored back in ApiClient first, because the Retrofit builder below
        // reads it from there through getClient.
        apiClient.setClient(okHttpClient.build())
        val m2mRetrofit = Retrofit.Builder()
                .baseUrl("https://api.wholesale.example/")
                .client(apiClient.getClient())
                .addConverterFactory(apiClient.getJsonConverterFactory())
                .build().create(M2MApiInterface::class.java)
        val configurationMapper = M2MConfigurationMapper()
        val configurationDataSrc = M2MDataSrcImpl(
            m2mRetrofit,
            configurationMapper
        )
        val m2mRepo = M2MRepositoryImpl(configurationDataSrc)
        val responseMapper = ResponseMapper()
        val coroutinesProvider = CoroutinesProviderImpl(responseMapper)
        // NormeTecPageMapper is passed as an object reference, not constructed.
        val m2mUseCase = M2MUseCaseImpl(
            m2mRepo,
            NormeTecPageMapper,
            coroutinesProvider
        )
        // This cast is unchecked: whatever modelClass is asked for, an M2MReviewViewModel is
        // returned.
        return M2MReviewViewModel(m2mUseCase) as T
    }


    /**
     * ApplicationInterceptor: which is called once per logical Call to the remote server,
     * even if multiple physical request are made with that Call, (i.e. even if Redirects happen/multiple interceptors)
     *
     * NetworkInterceptor: which is called once for each physical request made
     * to the server (even if there are redirects and processes happening)
     */
    class AuthHeaderInterceptor constructor(
        private val authToken: HeaderAuthenticationToken,
        private val useAuthHeader: Boolean,
        private val sessionTimeout: Long,
        private val centralizedErrorHandling: Boolean,
        private val settings: AppPreferences,
        private val debug: Boolean,
        private val headerValue: String,
        private val apiDomain: ApiDomain
    ) : Interceptor {

        /**
         * Replaces all request headers with those from ApiClient.buildHeaders. When useAuthHeader
         * and centralizedErrorHandling are both true, it also appends an X-DOMAIN query parameter
         * holding the domain value before passing the request on.
         */
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            val builder = request.newBuilder()
                .headers(
                    ApiClient.buildHeaders(
                        request,
                        authToken,
                        useAuthHeader,
                        sessionTimeout,
                        centralizedErrorHandling,
                        settings,
                        debug,
                        headerValue,
                        apiDomain
                    )
                )
            var newRequest = OkHttp3Instrumentation.build(builder)
            if (useAuthHeader && centralizedErrorHandling) {
                val originalHttpUrl = newRequest.url
                val url: HttpUrl = originalHttpUrl.newBuilder()
                    .addQueryParameter("X-DOMAIN", apiDomain.domain)
                    .build()
                newRequest = newRequest.newBuilder().url(url).build()
            }
            return chain.proceed(newRequest)
        }
    }

    class RefreshTokenInterceptor constructor(
        private val enableRefreshTokenInterceptor: Boolean,
        private val context: Context,
        private val settings: AppPreferences,
        private val authToken: HeaderAuthenticationToken,
        private val useAuthHeader: Boolean,
        private val sessionTimeout: Long,
        private val centralizedErrorHandling: Boolean,
        private val debug: Boolean,
        private val headerValue: String,
        private val apiDomain: ApiDomain
    ) :
        Interceptor {

        /**
         * Sends the request and, when enabled, reacts to a 401 or 403 by closing that response and
         * asking ApiClient.refreshToken2 for a new token. With a token, it stores it, rebuilds the
         * headers and sends the request once more, returning that second response whatever its
         * code. Without a token it returns the first status with an empty body.
         */
        override fun intercept(chain: Interceptor.Chain): Response {
            var response = chain.proceed(chain.request())
            if (enableRefreshTokenInterceptor && (response.code == 403 || response.code == 401)) {
                var refreshedToken: String? = null
                try {
                    // The first response is closed before refreshing, so every later return reuses
                    // only its status and request and puts an empty body in place of the closed
                    // one.
                    response.close()
                    val result = ApiClient.refreshToken2(context)
                    // When the refresh call is itself unauthorized, an unauthorized code is
                    // returned on the first response's status line with an empty body, and no retry
                    // happens.
                    if (result?.code() == AuthErrorCodes.unauthorizedCode()) {
                        return response.newBuilder()
                            .code(AuthErrorCodes.unauthorizedCode()).body("".toResponseBody(null)).build()
                    }
                    // Any failure during refresh is caught and leaves refreshedToken null, so the
                    // first 401/403 status is returned with an empty body.
                    refreshedToken = (result?.body() as RefreshTokenResponse?)?.token
                } catch (e: Exception) {
                    e.printStackTrace()
                    return response.newBuilder().body("".toResponseBody(null)).build()
                }
                if (refreshedToken != null) {
                    // The token is saved before the headers are rebuilt, because the same settings
                    // object is passed to buildHeaders below.
                    settings.setJwtToken(refreshedToken)
                    // response.request is the request that produced the 401 or 403, so the retry
                    // keeps its URL, method and body.
                    val request = response.request
                    val builder = request.newBuilder()
                        .headers(
                            ApiClient.buildHeaders(
                                request,
                                authToken,
                                useAuthHeader,
                                sessionTimeout,
                                centralizedErrorHandling,
                                settings,
                                debug,
                                headerValue,
                                apiDomain
                            )
                        )
                    // Only one retry is made: the result of this proceed is returned as is, even
                    // if it is another 401.
                    response = chain.proceed(OkHttp3Instrumentation.build(builder))
                } else {
                    response = response.newBuilder().body("".toResponseBody(null)).build()
                }
            }
            return response
        }
    }
}
