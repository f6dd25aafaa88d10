/*
 * Builds the whole chain behind DalreRoViewModel each time create is called. It reads timeouts and
 * cache settings from preferences and reconfigures the shared ApiClient's OkHttp client with an
 * auth-header interceptor and a token-refresh interceptor. The new client is stored back into
 * ApiClient, so it replaces the shared client for all of its users. Retrofit is built on that
 * client, and its API interface is wrapped in turn by a remote data source, a repository and a use
 * case, which the view model receives.
 */
package com.velrerel.emoneymodule.platform.view.dalrero

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.network.auth.AlternateBearerTokenProvider
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import com.velrerel.emoneymodule.core.data.remote.dalrero.DalreRoApiInterface
import com.velrerel.emoneymodule.core.data.remote.dalrero.DalreRoRemoteDataSrcImpl
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation
import app.coroutines2.ResponseMapper
import app.util.AuthErrorCodes
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import app.prefs.AppPreferences
import app.dalrero.repo.DalreRoRepoImpl
import app.result2.CoroutinesProviderImpl
import retrofit2.Retrofit
import app.dalrero.DalreRoUseCaseImpl
import app.settings3.AppConfig
import java.util.concurrent.TimeUnit

class DalreRoViewModelFactory(private val context: Context) : ViewModelProvider.Factory {

    /**
     * modelClass is ignored, so every request returns a DalreRoViewModel cast to T. Each call also
     * rebuilds the shared client.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val emoneyClient = ApiClient
        val domain = ApiDomain.VELREREL_DOMAIN
        val appPreferences = AppPreferences(context)
        val apisCacheEnabled = appPreferences.isApisCacheEnabled()
        val cacheTime = appPreferences.getCacheTime()


        val httpLoggingInterceptor = HttpLoggingInterceptor()
        httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
        httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY

        val headerAuthenticationToken = AlternateBearerTokenProvider(context)

        // Arguments are bound by position. The apisCacheEnabled parameter gets false, and
        // emoneyLabelEnabled gets the preference flag. With apisCacheEnabled false, the X-DOMAIN
        // query branch in intercept does not run for this instance.
        val authHeaderInterceptor = AuthHeaderInterceptor(
            headerAuthenticationToken, false, cacheTime,
            apisCacheEnabled, appPreferences, false, "", domain
        )

        // The first true turns on the 401/403 refresh logic. The later false is passed as the
        // label flag used when headers are rebuilt for the retry.
        val tokenRefreshInterceptor = TokenRefreshInterceptor(
            true,
            context, appPreferences,
            headerAuthenticationToken, false, cacheTime, apisCacheEnabled,
            false, "", domain
        )

        // If ApiClient already has a client, building from it keeps that client's other settings;
        // otherwise a new builder is used.
        val clientBuilder = emoneyClient.getClient()?.newBuilder() ?: OkHttpClient.Builder()


        // Clearing both interceptor lists stops repeated create calls from stacking another copy
        // of each interceptor onto the shared client.
        clientBuilder.interceptors().clear()
        clientBuilder.networkInterceptors().clear()
        // Application interceptors run in the order they are added. The header interceptor applies
        // headers first and passes the request down to the refresh interceptor, so a retry made
        // there does not pass back through this one.
        clientBuilder.addInterceptor(authHeaderInterceptor)
        clientBuilder.addInterceptor(tokenRefreshInterceptor)

        // The same preference value, read as seconds, is used for both the read and connect
        // timeouts.
        val connectTimeout = appPreferences.getEmoneyRequestTimeout()
        if (AppConfig.isNotRelease()) {
            // The logging interceptor runs at BODY level, the last level assigned above. It and
            // the Stetho network interceptor are added only in non-release builds.
            clientBuilder.addInterceptor(httpLoggingInterceptor)
            clientBuilder.addNetworkInterceptor(StethoInterceptor())
        }

        clientBuilder
            .readTimeout(connectTimeout, TimeUnit.SECONDS)
            .connectTimeout(connectTimeout, TimeUnit.SECONDS)
        // Storing the client here means the Retrofit builder below, and any other ApiClient user,
        // gets this configuration.
        emoneyClient.setClient(clientBuilder.build())

        val retrofitClient = Retrofit.Builder()
            .baseUrl("https://api.shop.example/")
            .client(emoneyClient.getClient())
            .addConverterFactory(emoneyClient.getJsonConverterFactory())
            .build()

        val dalreRoApi = retrofitClient.create(DalreRoApiInterface::class.java)

        val dalreRoRemoteDataSrc = DalreRoRemoteDataSrcImpl(dalreRoApi)
        val dalreRoRepo = DalreRoRepoImpl(dalreRoRemoteDataSrc)

        val coroutineProvider = CoroutinesProviderImpl(ResponseMapper())

        val dalreRoUseCase = DalreRoUseCaseImpl(dalreRoRepo, coroutineProvider)

        // The cast is unchecked, because DalreRoViewModel is returned whatever class was
        // requested.
        return DalreRoViewModel(dalreRoUseCase) as T
    }

    class AuthHeaderInterceptor(
        private val bearerTokenProvider: HeaderAuthenticationToken,
        private val apisCacheEnabled: Boolean,
        private val cacheTime: Long,
        private val emoneyLabelEnabled: Boolean,
        private val appPreferences: AppPreferences,
        private val uniServiceActivated: Boolean,
        private val uniServiceId: String,

        private val apiDomain: ApiDomain
    ) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            var request = chain.request()

            // Request.Builder.headers replaces the whole header set, so only headers returned by
            // ApiClient.buildHeaders are sent.
            val requestBuilder = request.newBuilder().headers(
                ApiClient.buildHeaders(
                    request, bearerTokenProvider,
                    apisCacheEnabled, cacheTime, emoneyLabelEnabled, appPreferences, uniServiceActivated, uniServiceId, apiDomain
                )
            )

            // The builder is an okhttp3 Request.Builder, so the request is built through the New
            // Relic instrumentation helper.
            request =
                if (requestBuilder !is okhttp3.Request.Builder) requestBuilder.build() else OkHttp3Instrumentation.build(
                    requestBuilder
                )

            // The X-DOMAIN query parameter is added only when both the cache flag and the label
            // flag are true.
            if (apisCacheEnabled && emoneyLabelEnabled) {
                val urlBuilder = request.url.newBuilder()

                urlBuilder.addQueryParameter("X-DOMAIN", apiDomain.domain)

                val url = urlBuilder.build()

                val urlRequestBuilder = request.newBuilder().url(url)
                request =
                    if (urlRequestBuilder !is okhttp3.Request.Builder) urlRequestBuilder.build() else OkHttp3Instrumentation.build(
                        urlRequestBuilder
                    )
            }

            return chain.proceed(request)
        }
    }

    class TokenRefreshInterceptor(
        private val emoneyLabelEnabled: Boolean,
        private val context: Context,
        private val appPreferences: AppPreferences,
        private val headerAuthenticationToken: HeaderAuthenticationToken,
        private val apisCacheEnabled: Boolean,
        private val cacheTime: Long,
        private val emoneyLabelEnabled1: Boolean,
        private val uniServiceActivated: Boolean,
        private val uniServiceId: String,
        private val apiDomain: ApiDomain
    ) : Interceptor {
        /**
         * Sends the request first. On a 401 or 403 it refreshes the token, stores it and retries
         * once with rebuilt headers. If there is no token, it returns the failed response with an
         * empty body.
         */
        override fun intercept(chain: Interceptor.Chain): Response {
            var response = chain.proceed(chain.request())
            if (emoneyLabelEnabled == true
                && (response.code == 403 || response.code == 401)
            ) {

                var newToken: String? = null

                try {
                    // The original response is closed before the refresh request to free its
                    // connection. After that it is used only as a template for its status code and
                    // request.
                    response.close()
                    val apiResult = ApiClient.refreshToken2(
                        context
                    )
                    // If the refresh endpoint returns its error code, that code replaces the
                    // status. newToken stays null, so the else branch below keeps this code and
                    // adds an empty body.
                    if (apiResult?.code() == AuthErrorCodes.refreshTokenErrorCode()) {
                        response =
                            response.newBuilder().code(AuthErrorCodes.refreshTokenErrorCode()).body("".toResponseBody(null)).build()
                    } else {
                        // A null result, a null body or a missing token leaves newToken null, so
                        // the caller gets the original 401 or 403 with an empty body.
                        newToken = (apiResult?.body() as RefreshTokenResponse?)?.token
                    }
                } catch (e: Exception) {
                    // Any exception during refresh returns the original status;
                    // its body was closed above, so an empty body takes its place.
                    e.printStackTrace()
                    return response.newBuilder().body("".toResponseBody(null)).build()
                }

                if (newToken != null) {

                    // The token is saved before the headers are rebuilt for the retry.
                    appPreferences.setJwtToken(newToken)

                    val request = response.request

                    val requestBuilder = request.newBuilder().headers(
                        ApiClient.buildHeaders(
                            request, headerAuthenticationToken,
                            apisCacheEnabled, cacheTime, emoneyLabelEnabled1, appPreferences, uniServiceActivated, uniServiceId, apiDomain
                        )
                    )

                    // The retry goes down the chain once, and its response is returned as it is,
                    // even if it is another 401 or 403.
                    response =
                        chain.proceed(if (requestBuilder !is okhttp3.Request.Builder) requestBuilder.build() else OkHttp3Instrumentation.build(
                            requestBuilder
                        ))
                } else {
                    // An empty body replaces the body that was closed above, so callers never read
                    // a closed stream.
                    response = response.newBuilder().body("".toResponseBody(null)).build()
                }
            }
            return response
        }
    }
}
