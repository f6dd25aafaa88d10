/*
 * Builds a LoyaltyViewModel by wiring two HTTP stacks on the shared ApiClient: one for loyalty
 * profile calls, with header and token-refresh interceptors, and one for config calls, with a
 * header interceptor and no refresh step. Each stack copies the shared OkHttp client, clears its
 * interceptors, adds its own, stores the result with setClient and hands it to a new Retrofit
 * instance right away. The config stack is stored second, so the loyalty Retrofit has to be built
 * before that happens, and ApiClient holds the config client once create returns. Each Retrofit
 * service feeds a remote data source, then a repository or coordinator, then a use case; both use
 * cases go to the view model.
 */
package com.velrerel.loyalty.platform.view

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.network.auth.AlternateBearerTokenProvider
import app.network.auth.BearerTokenProvider
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.basemodule.base.core.data.remote.config.ConfigApiInterface
import com.velrerel.basemodule.base.core.data.remote.config.ConfigRemoteDataSourceImpl
import com.velrerel.basemodule.base.core.data.remote.loyaltyprofile.LoyaltyProfileApiInterface
import com.velrerel.basemodule.base.core.data.remote.loyaltyprofile.LoyaltyProfileRemoteDataSourceImpl
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.basemodule.data.local.user.UserLocalDataSourceImpl
import app.config.impl.ConfigCoordinator
import app.config2.ConfigUseCaseImpl
import app.result2.CoroutinesProviderImpl
import java.util.concurrent.TimeUnit
import app.loyalty.data.LoyaltyProfileRepositoryImpl
import app.loyalty2.LoyaltyProfileUseCaseImpl
import app.coroutines2.ResponseMapper
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import app.prefs.AppPreferences
import retrofit2.Retrofit
import app.settings3.AppConfig
import app.prefs.shared.PreferencesImpl
import app.util.AuthErrorCodes

/**
 * The context backs every preferences object, both token providers and the token refresh call;
 * source is passed to buildHeaders for loyalty requests only, while config requests pass an empty
 * string.
 */
class LoyaltyViewModelFactory(
    private val context: Context,
    private val source: String
) : ViewModelProvider.Factory {
    /**
     * Needed for the cast in the return statement: the factory always builds a LoyaltyViewModel,
     * so callers must ask for that class or the cast fails where they use the result.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // apiClient refers to the same ApiClient object as apiClient2 below, so getClient and
        // setClient on either act on one shared client.
        val apiClient = ApiClient
        val originalDomain = ApiDomain.VELREREL_DOMAIN

        val pref = AppPreferences(context)
        val onRelease = false
        // The cache flag and cache time are read once per create call and captured by the
        // interceptors, so later changes in preferences only apply to clients built by a later
        // create.
        val onApisCacheEnabled = pref.isApisCacheEnabled()
        val onCacheTime = pref.getCacheTime()

        val logging2 = HttpLoggingInterceptor()
        logging2.level = HttpLoggingInterceptor.Level.HEADERS
        logging2.level = HttpLoggingInterceptor.Level.BODY

        // Loyalty requests get their token from AlternateBearerTokenProvider, and config requests
        // from BearerTokenProvider.
        val tokenProvider = AlternateBearerTokenProvider(context)

        val headerInterceptor = Interceptor { chain ->
            val request = chain.request()
            // Every outgoing header set is replaced by the headers from buildHeaders, not merged
            // with the original request's headers.
            val requestBuilder = request.newBuilder()
                .headers(
                    apiClient.buildHeaders(request, tokenProvider,
                        onRelease, onCacheTime, onApisCacheEnabled,
                        pref, false, source, originalDomain)
                )
            var newRequest = requestBuilder.build()

            if (onRelease && onApisCacheEnabled) {
                val url = newRequest.url
                    .newBuilder()
                    .addQueryParameter("X-DOMAIN", originalDomain.getValue())
                    .build()
                newRequest = newRequest.newBuilder().url(url).build()
            }

            chain.proceed(newRequest)
        }
        val responseInterceptor = Interceptor { chain ->
            var response = chain.proceed(chain.request())
            // Example: a 401 closes the response and calls refreshToken2; a new token "abc" is
            // stored and the request is retried once; whatever that retry returns, even another
            // 401, goes back to the caller unchanged.
            if (response.code == 403 || response.code == 401) {
                var newToken: String? = null
                try {
                    // The first response is closed before refreshing so its connection is
                    // released; if no new token is obtained, its status is returned with an empty
                    // body.
                    response.close()
                    val refreshResult = apiClient.refreshToken2(context)
                    // A refresh that itself answers with the refresh-token error code ends the
                    // retry, and that code is returned with an empty body so callers can tell a
                    // failed refresh from an ordinary 401 or 403.
                    if (refreshResult != null && refreshResult.code() == AuthErrorCodes.refreshTokenErrorCode()) {
                        return@Interceptor response
                            .newBuilder()
                            .code(AuthErrorCodes.refreshTokenErrorCode())
                            .body("".toResponseBody(null))
                            .build()
                    }
                    // If the refresh body is not a RefreshTokenResponse, the cast throws, the
                    // catch below handles it, and newToken stays null.
                    newToken = (refreshResult?.body() as RefreshTokenResponse?)?.token
                } catch (e: Exception) {
                    // Any failure during refresh is printed and swallowed, so the caller gets the
                    // original status with an empty body rather than an exception.
                    e.printStackTrace()
                }
                // The token is stored before the headers are rebuilt, so headers built from pref
                // or the token provider can reflect it.
                if (newToken != null) {
                    // store new jwt token
                    pref.setJwtToken(newToken)
                    // The retry is sent from inside this interceptor, below headerInterceptor in
                    // the chain, so its headers must be rebuilt here; response.request is the
                    // request that already carried the old headers.
                    val requestNew = response.request
                    val newPathBuilder = requestNew
                        .newBuilder()
                        .headers(
                            apiClient.buildHeaders(requestNew, tokenProvider,
                                onRelease, onCacheTime, onApisCacheEnabled,
                                pref, false, source, originalDomain)
                        )
                    response = chain.proceed(newPathBuilder.build())
                } else {
                    // The original body was closed before refreshing, so it is swapped for an
                    // empty body to keep callers from reading a closed stream.
                    response = response.newBuilder().body("".toResponseBody(null)).build()
                }
            }
            response
        }
        // When a shared client exists, the builder copies its settings; otherwise a default
        // builder is used.
        val builder2 = apiClient.getClient()?.newBuilder() ?: OkHttpClient.Builder()
        // Clearing drops interceptors copied from the shared client, including ones added by an
        // earlier create, so header and refresh interceptors do not pile up across calls.
        builder2.interceptors().clear()
        builder2.networkInterceptors().clear()
        // headerInterceptor is added first, so responseInterceptor sees requests that already
        // carry the built headers.
        builder2.addInterceptor(headerInterceptor)
        builder2.addInterceptor(responseInterceptor)

        // The e-money request timeout, in seconds, is used for both read and connect timeouts; the
        // write timeout stays whatever the copied builder had.
        val emoneyTimeout = pref.getEmoneyRequestTimeout()
        val readTimeOut = emoneyTimeout
        val connectTimeOut = emoneyTimeout
        val readWriteTimeOutTimeUnit = TimeUnit.SECONDS
        if (AppConfig.isNotRelease()) {
            // Added after responseInterceptor, the logger sees both the first request and any
            // retry it sends.
            builder2.addInterceptor(logging2)
            builder2.addNetworkInterceptor(StethoInterceptor())
        }
        builder2
            .readTimeout(readTimeOut, readWriteTimeOutTimeUnit)
            .connectTimeout(connectTimeOut, readWriteTimeOutTimeUnit)

        // The loyalty Retrofit below reads this client back through getClient, before the config
        // stack replaces it.
        apiClient.setClient(builder2.build())

        //-- retrofit

        val loyaltyProfileApiInterface = Retrofit.Builder()
            .baseUrl("https://api.marketplace.example/")
            .client(apiClient.getClient())
            .addConverterFactory(apiClient.getJsonConverterFactory())
            .build()
            .create(LoyaltyProfileApiInterface::class.java)

        val loyaltyProfileRemoteDataSourceImpl = LoyaltyProfileRemoteDataSourceImpl(
            loyaltyProfileApiInterface
        )

        // The user local data source reads from PreferencesImpl, while the repository receives a
        // separate AppPreferences instance.
        val preferencesImpl = PreferencesImpl.getInstance(context)
        val profileLocalDataSourceImpl = UserLocalDataSourceImpl(preferencesImpl)

        val preferencesImpl2 = AppPreferences(context)

        // 4. LoyaltyProfileRepositoryImpl(remoteDataSource, localDataSource, preferences)
        val loyaltyProfileRepository = LoyaltyProfileRepositoryImpl(loyaltyProfileRemoteDataSourceImpl,
            profileLocalDataSourceImpl, preferencesImpl2
        )

        // 5. LoyaltyProfileUseCaseImpl(repository, coroutinesProvider)
        val responseMapper = ResponseMapper()

        val coroutinesProvider = CoroutinesProviderImpl(responseMapper)

        val loyaltyProfileUseCase = LoyaltyProfileUseCaseImpl(loyaltyProfileRepository,
            coroutinesProvider
        )

        //----- config

        val apiClient2 = ApiClient
        val preferenceImpl = AppPreferences(context)
        val isProduction = false
        val isCacheEnabled = preferenceImpl.isApisCacheEnabled()
        val cacheTime = preferenceImpl.getCacheTime()

        val logging = HttpLoggingInterceptor()
        logging.level = HttpLoggingInterceptor.Level.HEADERS
        logging.level = HttpLoggingInterceptor.Level.BODY

        val bearerTokenProvider = BearerTokenProvider(context)

        // Config headers use BearerTokenProvider, pass true where loyalty passes false, and pass
        // an empty source.
        val headerInterceptor2 = Interceptor { chain ->
            val request = chain.request()
            val requestBuilder = request.newBuilder()
                .headers(
                    apiClient2.buildHeaders(request, bearerTokenProvider,
                        isProduction, cacheTime, isCacheEnabled,
                        preferenceImpl, true, "", originalDomain)
                )
            var newRequest = requestBuilder.build()

            if (isProduction && isCacheEnabled) {
                val url = newRequest.url
                    .newBuilder()
                    .addQueryParameter("X-DOMAIN", originalDomain.getValue())
                    .build()
                newRequest = newRequest.newBuilder().url(url).build()
            }

            chain.proceed(newRequest)
        }

        // Built but never attached to the config client
        val responseInterceptor2 = Interceptor { chain ->
            var response = chain.proceed(chain.request())
            // Unlike the loyalty interceptor, this one tries a refresh only when isProduction is
            // also true.
            if (isProduction
                && (response.code == 403 || response.code == 401)
            ) {
                var newToken: String? = null
                try {
                    response.close()
                    val refreshResult = apiClient2.refreshToken2(context)
                    if (refreshResult != null && refreshResult.code() == AuthErrorCodes.refreshTokenErrorCode()) {
                        return@Interceptor response
                            .newBuilder()
                            .code(AuthErrorCodes.refreshTokenErrorCode())
                            .body("".toResponseBody(null))
                            .build()
                    }
                    newToken = (refreshResult?.body() as RefreshTokenResponse?)?.token
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                if (newToken != null) {
                    // store new jwt token
                    preferenceImpl.setJwtToken(newToken)
                    val requestNew = response.request
                    val newPathBuilder = requestNew
                        .newBuilder()
                        .headers(
                            apiClient2.buildHeaders(requestNew, bearerTokenProvider,
                                isProduction, cacheTime, isCacheEnabled,
                                preferenceImpl, true, "", originalDomain)
                        )
                    response = chain.proceed(newPathBuilder.build())
                } else {
                    response = response.newBuilder().body("".toResponseBody(null)).build()
                }
            }
            response
        }

        // getClient now returns the loyalty client stored above, so the clears below are what
        // remove its header and refresh interceptors from the config client.
        val builder = apiClient2.getClient()?.newBuilder() ?: OkHttpClient.Builder()
        builder.interceptors().clear()
        builder.networkInterceptors().clear()

        builder.addInterceptor(headerInterceptor2)
        if (AppConfig.isNotRelease()) {
            builder.addInterceptor(logging)
            builder.addNetworkInterceptor(StethoInterceptor())
        }
        // Config calls use fixed 30-second read and connect timeouts instead of the e-money
        // timeout from preferences.
        builder
            .readTimeout(30L, TimeUnit.SECONDS)
            .connectTimeout(30L, TimeUnit.SECONDS)

        // This replaces the shared client, so later users of ApiClient.getClient get the config
        // client, not the loyalty one.
        apiClient2.setClient(builder.build())

        //-- retrofit

        val configApiInterface = Retrofit.Builder()
            .baseUrl("https://api.marketplace.example/")
            .client(apiClient2.getClient())
            .addConverterFactory(apiClient2.getJsonConverterFactory())
            .build()
            .create(ConfigApiInterface::class.java)

        //-- DataSource

        val configRemoteDataSourceImpl = ConfigRemoteDataSourceImpl(configApiInterface)
        // The coordinator wraps the remote data source, and the config use case reaches the
        // network only through it.
        val coordinator = ConfigCoordinator(configRemoteDataSourceImpl)

        //-- Local

        val preferences = AppPreferences(context)

        //-- useCase

        val responseMapper2 = ResponseMapper()

        val coroutinesProvider2 = CoroutinesProviderImpl(responseMapper2)

        val configUseCase = ConfigUseCaseImpl(
            coordinator, preferences,
            coroutinesProvider2)

        // Both use cases are built within this call, so each create returns a view model with its
        // own fresh dependency chain.
        return LoyaltyViewModel(loyaltyProfileUseCase, configUseCase) as T
    }
}
