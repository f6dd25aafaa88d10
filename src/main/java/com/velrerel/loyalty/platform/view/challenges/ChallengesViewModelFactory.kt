/*
 * Builds the challenges view model's dependency chain by hand. It rebuilds the shared OkHttp
 * client with auth-header and token-refresh interceptors and writes it back into the ApiClient
 * singleton. A Retrofit service is then created on that client and wrapped in a remote data
 * source, a repository backed by a preferences-based local source, and a use case. The interceptor
 * order matters: the auth interceptor sets headers on the way out, and the refresh interceptor
 * sees the response first on the way back. Because the singleton's client is replaced, other code
 * that reads it afterwards gets these interceptors too.
 */
package com.velrerel.loyalty.platform.view.challenges

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.challenges.data.ChallengesRepositoryImpl
import app.local.settings.LocalDataSourceImpl
import app.network.ApiClient
import app.network.ApiDomain
import app.network.auth.AlternateBearerTokenProvider
import app.prefs.AppPreferences
import app.coroutines2.ResponseMapper
import app.result2.CoroutinesProviderImpl
import app.settings3.AppConfig
import app.util.AuthErrorCodes
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import com.velrerel.loyalty.core.data.remote.challenges.ChallengesApiInterface
import com.velrerel.loyalty.core.data.remote.challenges.ChallengesRemoteDataSourceImpl
import loyalty.challenges.ChallengesUseCaseImpl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit

class ChallengesViewModelFactory(private val context: Context,private val source:String) : ViewModelProvider.Factory {

    /**
     * modelClass is not checked, so any request returns a ChallengesViewModel cast to T.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val okHttpClient =
            ApiClient.instance.client
        val context = context
        val source=source
        val domain = ApiDomain.VELREREL_DOMAIN

        val preferences = AppPreferences(context)
        // Cache settings and the token provider are read once here and passed to both
        // interceptors. Later changes to these preferences do not affect this client.
        val apiCachingEnabled = preferences.isApisCacheEnabled()
        val cacheTime = preferences.getCacheTime()
        val interceptor = HttpLoggingInterceptor()
        interceptor.level = HttpLoggingInterceptor.Level.HEADERS
        interceptor.level = HttpLoggingInterceptor.Level.BODY

        val alternateTokenProvider = AlternateBearerTokenProvider(context) as HeaderAuthenticationToken
        val authInterceptor =
            AuthTokenInterceptor(alternateTokenProvider, false, cacheTime, apiCachingEnabled, preferences, false, source, domain)
        val refreshTokenInterceptor =
            RefreshTokenInterceptor(true, context, preferences, alternateTokenProvider,false, cacheTime, apiCachingEnabled, false, source, domain)

        // Starting from the existing client keeps its other settings. Clearing every interceptor
        // keeps repeated create calls from stacking duplicate auth, refresh or logging
        // interceptors.
        val newBuilder = okHttpClient?.newBuilder() ?: OkHttpClient.Builder()
        newBuilder.interceptors().clear()
        newBuilder.networkInterceptors().clear()
        // Application interceptors run in the order they are added, so the auth interceptor wraps
        // the refresh interceptor.
        newBuilder.addInterceptor(authInterceptor)
        newBuilder.addInterceptor(refreshTokenInterceptor)

        val timeout = preferences.getEmoneyRequestTimeout()
        // Logging and Stetho are added only in non-release builds. They sit inside the refresh
        // interceptor, so they also see any retried request.
        if (AppConfig.instance.isNotRelease) {
            newBuilder.addInterceptor(interceptor)
            newBuilder.addNetworkInterceptor(StethoInterceptor())
        }
        // The one preference value serves as both the read and connect timeout, in seconds.
        newBuilder.readTimeout(timeout, TimeUnit.SECONDS)
            .connectTimeout(timeout, TimeUnit.SECONDS)

        // The rebuilt client replaces the singleton's client, and the Retrofit builder below reads
        // it back from there.
        ApiClient.instance.client = newBuilder.build()

        val retrofit = Retrofit.Builder()
            .baseUrl("https://api.service.example/")
            .client(ApiClient.instance?.client)
            .addConverterFactory(ApiClient.instance.jsonConverterFactory)
            .build()

        val restService = retrofit.create(ChallengesApiInterface::class.java)


        val challengesRemoteDataSourceImpl = ChallengesRemoteDataSourceImpl(restService)


        // A second AppPreferences instance is created over the same context for the local data
        // source.
        val localSource = LocalDataSourceImpl(AppPreferences(context))
        val repository =
            ChallengesRepositoryImpl(challengesRemoteDataSourceImpl, localSource)

        val useCase = ChallengesUseCaseImpl(
            repository,
            CoroutinesProviderImpl(ResponseMapper())
        )
        return ChallengesViewModel(useCase) as T
    }

    class AuthTokenInterceptor(
        private val token: HeaderAuthenticationToken,
        private val isDomainRouted: Boolean,
        private val cacheTime: Long,
        private val apisCacheEnabled: Boolean,
        private val prefs: AppPreferences,
        private val withTenant: Boolean,
        private val source: String,
        private val apiDomain: ApiDomain
    ) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            // The request's whole header set is replaced with the one buildHeaders returns for
            // this token, source, domain and cache settings.
            val newChain = request.newBuilder().headers(
                ApiClient.instance.buildHeaders(
                    request,
                    token,
                    isDomainRouted,
                    cacheTime,
                    apisCacheEnabled,
                    prefs,
                    withTenant,
                    source,
                    apiDomain
                )
            ).build()
            var newRequest = newChain
            // With domain routing and API caching on, the domain is also sent as a query parameter
            if (isDomainRouted && apisCacheEnabled) {
                // Appends X-DOMAIN with the domain's value and keeps any existing query
                // parameters.
                val url = newRequest.url.newBuilder().addQueryParameter("X-DOMAIN", apiDomain.domain).build()
                newRequest = newRequest.newBuilder().url(url).build()
            }
            return chain.proceed(newRequest)

        }

    }

    class RefreshTokenInterceptor(
        private val refreshOnUnauthorized: Boolean,
        private val context: Context,
        private val prefs: AppPreferences,
        private val token: HeaderAuthenticationToken,
        private val isDomainRouted: Boolean,
        private val cacheTime: Long,
        private val apisCacheEnabled: Boolean,
        private val withTenant: Boolean,
        private val source: String,
        private val apiDomain: ApiDomain
    ) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            // The request is sent once. Responses other than 401 or 403 return unchanged, and when
            // refreshOnUnauthorized is false every response returns unchanged.
            var response = chain.proceed(request)

            return if (refreshOnUnauthorized) {
                when {
                    response.code == 403 || response.code == 401 -> {

                        var responseResult: RefreshTokenResponse? = null
                        var newToken: String? = null
                        try {
                            // Closing the first response releases its connection before the
                            // refresh call. Its body can no longer be read, so each path below
                            // that returns it swaps in an empty body.
                            response.close()
                            val result = ApiClient.instance.refreshToken2(context)
                            // An expired session is passed on with its own status code instead of retrying
                            if (result != null && result.code() == AuthErrorCodes.expiredCode) {
                                // The response keeps its headers but takes the expired status and
                                // an empty body, and the original request is not retried.
                                return response.newBuilder().code(AuthErrorCodes.expiredCode).body("".toResponseBody(null)).build()
                            }
                            // A null result or a body without a token leaves newToken null, which
                            // leads to the else branch below.
                            responseResult = result?.body() as RefreshTokenResponse?
                            newToken = responseResult?.token
                        } catch (e: Exception) {
                            // Any exception during refresh returns the original status;
                            // its body was closed above, so an empty body takes its place.
                            e.printStackTrace()
                            return response.newBuilder().body("".toResponseBody(null)).build()
                        }

                        // Retry the original request with headers built from the refreshed token
                        if (newToken != null) {
                            // The refreshed token is saved to prefs, which are passed into
                            // buildHeaders for the retry.
                            prefs.jwtToken = newToken
                            val request1 = response.request
                            val newRequest = request1.newBuilder().headers(
                                ApiClient.instance.buildHeaders(
                                    request1,
                                    token,
                                    isDomainRouted,
                                    cacheTime,
                                    apisCacheEnabled,
                                    prefs,
                                    withTenant,
                                    source,
                                    apiDomain
                                )
                            ).build()
                            // The retry passes through the rest of the chain once. If it fails
                            // with 401 or 403 again, that response is returned as is, because this
                            // interceptor does not loop.
                            response = chain.proceed(newRequest)
                        } else {
                            // With no new token, the caller gets the original 401 or 403 status
                            // with an empty body.
                            response = response.newBuilder().body("".toResponseBody(null)).build()
                        }
                        response
                    }
                    else -> response
                }
            } else response

        }
    }
}
