/*
 * Builds an IxleVelViewModel by wiring two use-case chains by hand, each with its own OkHttp
 * client and Retrofit API. Each client starts from the shared ApiClient.client and drops its
 * interceptors. It then adds an auth interceptor that rebuilds headers through
 * ApiClient.buildHeaders, adds logging and Stetho in debug builds, sets 30-second timeouts and is
 * stored back into ApiClient.client. Order matters: each Retrofit instance takes the client that
 * is current when it is built, so the ixlevel API keeps the first client while ApiClient.client
 * ends up holding the second.
 */
package com.velrerel.homemodule.platform.view.ixlevel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.network.auth.BearerTokenProvider
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.homemodule.core.data.remote.ixlevel.IxleVelApiInterface
import com.velrerel.homemodule.core.data.remote.ixlevel.IxleVelRemoteDataSourceImpl
import com.velrerel.talabatbase.core.remote.garretro.GarreTroApiInterface
import com.velrerel.talabatbase.core.remote.garretro.GarreTroRemoteDataSourceImpl
import app.result2.CoroutinesProviderImpl
import app.repo.firebase.FirebaseRepositoryImpl
import data.home.HomeLocalDataSourceImpl
import app.local.settings.LocalDataSourceImpl
import app.coroutines2.ResponseMapper
import app.network.ApiClient
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import app.network.ApiDomain
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import app.prefs.AppPreferences
import garretro.GarreTroUseCaseImpl
import garretro.GarreTroRepositoryImpl
import ixlevel.IxleVelRepositoryImpl
import retrofit2.Retrofit
import seller.SellerMapper
import app.settings3.AppConfig
import home.ixlevel.IxleVelUseCaseImpl
import app.util.AuthErrorCodes
import java.util.concurrent.TimeUnit

/**
 * Builds both use cases by hand, each with its own OkHttp client, and always returns a
 * IxleVelViewModel whatever modelClass asks for.
 */
class IxleVelViewModelFactory(private val context: Context) : ViewModelProvider.Factory {
    /**
     * Apart from starting from ApiClient.client, every call builds new preferences, clients,
     * repositories and use cases.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val domain = ApiDomain.VELREREL_DOMAIN

        // These preference values are read once here and captured by the interceptor, so changes
        // made to the preferences after create returns do not reach this client's headers.
        val prefs = AppPreferences(context)
        val domainParameterEnabled = prefs.isApisCacheEnabled()
        val headerId = prefs.getCacheTime()
        // The second assignment overrides the first, leaving the level at BODY, which logs bodies
        // as well as headers.
        val loggingInterceptor = HttpLoggingInterceptor()
        loggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        val tokenProvider = BearerTokenProvider(context)
        // headers(...) replaces the request's whole header set, so a header the caller added
        // survives only if buildHeaders carries it over from the request passed to it.
        val authInterceptor = object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                val request = chain.request()
                val builder = request.newBuilder()
                    .headers(ApiClient.buildHeaders(request, tokenProvider, false, headerId, domainParameterEnabled, prefs, false, "", domain))
                var newRequest = builder.build()
                if (false && domainParameterEnabled) {
                    val url = newRequest.url.newBuilder().addQueryParameter("X-DOMAIN", domain.value).build()
                    newRequest = newRequest.newBuilder().url(url).build()
                }
                return chain.proceed(newRequest)
            }
        }
        // Token refresh interceptor; it is built but never added to the client
        val refreshInterceptor = object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                var response = chain.proceed(chain.request())
                if (false && (response.code == 403 || response.code == 401)) {
                    var token: String? = null
                    try {
                        response.close()
                        val refreshResponse = ApiClient.refreshToken(context)
                        if (refreshResponse != null && refreshResponse.code() == AuthErrorCodes.getRefreshFailureCode()) {
                            return response.newBuilder().code(AuthErrorCodes.getRefreshFailureCode()).body("".toResponseBody(null)).build()
                        }
                        if (refreshResponse != null) {
                            token = (refreshResponse.body() as RefreshTokenResponse?)?.token
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // The request is retried only when a new token arrived; otherwise the original
                    // status is returned with an empty body.
                    if (token != null) {
                        prefs.saveToken(token)
                        val request = response.request
                        val builder = request.newBuilder()
                            .headers(ApiClient.buildHeaders(request, tokenProvider, false, headerId, domainParameterEnabled, prefs, false, "", domain))
                        response = chain.proceed(builder.build())
                    } else {
                        response = response.newBuilder().body("".toResponseBody(null)).build()
                    }
                }
                return response
            }
        }
        // newBuilder on an existing client keeps its settings and shares its connection pool and
        // dispatcher. The interceptor lists are cleared so that interceptors inherited from the
        // previous client, including those an earlier create added, are not stacked again.
        val builder = ApiClient.client?.newBuilder() ?: OkHttpClient.Builder()
        builder.interceptors().clear()
        builder.networkInterceptors().clear()
        // Application interceptors run in the order they are added, so in debug builds the logger,
        // added after this one, records the request with the rebuilt headers.
        builder.addInterceptor(authInterceptor)
        if (AppConfig.isDebug()) {
            builder.addInterceptor(loggingInterceptor)
            // As a network interceptor, Stetho sees each request as it is sent on the connection,
            // including redirect follow-ups.
            builder.addNetworkInterceptor(StethoInterceptor())
        }
        // Only the read and connect timeouts are set; the write timeout and other settings come
        // from the base client or from OkHttp's defaults.
        builder.readTimeout(30L, TimeUnit.SECONDS).connectTimeout(30L, TimeUnit.SECONDS)
        // Storing the client in the shared static makes it the client that any other reader of
        // ApiClient.client gets, until the second block below replaces it.
        ApiClient.client = builder.build()
        // Retrofit keeps the client instance passed here, so this API goes on using the first
        // client after ApiClient.client is reassigned.
        val ixleVelApi = Retrofit.Builder().baseUrl("https://api.market.example/")
            .client(ApiClient.client).addConverterFactory(ApiClient.converterFactory).build()
            .create(IxleVelApiInterface::class.java)

        // The ixlevel chain is a remote source over the API, a home local source over preferences,
        // a Firebase repository built from SellerMapper and a local settings source, and a
        // coroutine provider using ResponseMapper. Each AppPreferences is a separate instance on
        // the same context.
        val ixleVelUseCase = IxleVelUseCaseImpl(
            ixleVelRepository = IxleVelRepositoryImpl(
                remoteDataSource = IxleVelRemoteDataSourceImpl(
                    ixleVelApiInterface = ixleVelApi
                ),
                localDataSource = HomeLocalDataSourceImpl(
                    preferences = AppPreferences(context = context)
                )
            ),
            firebaseRepository = FirebaseRepositoryImpl(
                remoteDataSource = SellerMapper(),
                localDataSource = LocalDataSourceImpl(
                    preferences = AppPreferences(context = context)
                )
            ),
            coroutines = CoroutinesProviderImpl(ResponseMapper())
        )

        // The second block repeats the first for the garretro API with its own preferences,
        // interceptors and builder; only domain is shared. The values are read again here and
        // match the first block's unless the preferences changed in between.
        val replacementPrefs = AppPreferences(context)
        val replacementDomainParameterEnabled = replacementPrefs.isApisCacheEnabled()
        val replacementHeaderId = replacementPrefs.getCacheTime()
        val replacementLoggingInterceptor = HttpLoggingInterceptor()
        replacementLoggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
        replacementLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        val replacementTokenProvider = BearerTokenProvider(context)
        // Same header rebuild as the first auth interceptor, using this block's token provider,
        // preferences and captured values.
        val replacementAuthInterceptor = object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                val request = chain.request()
                val builder = request.newBuilder()
                    .headers(ApiClient.buildHeaders(request, replacementTokenProvider, false, replacementHeaderId, replacementDomainParameterEnabled, replacementPrefs, false, "", domain))
                var newRequest = builder.build()
                if (false && replacementDomainParameterEnabled) {
                    val url = newRequest.url.newBuilder().addQueryParameter("X-DOMAIN", domain.value).build()
                    newRequest = newRequest.newBuilder().url(url).build()
                }
                return chain.proceed(newRequest)
            }
        }
        // Token refresh interceptor; it is built but never added to the client
        val replacementRefreshInterceptor = object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                var response = chain.proceed(chain.request())
                if (false && (response.code == 403 || response.code == 401)) {
                    var token: String? = null
                    try {
                        response.close()
                        val refreshResponse = ApiClient.refreshToken(context)
                        if (refreshResponse != null && refreshResponse.code() == AuthErrorCodes.getRefreshFailureCode()) {
                            return response.newBuilder().code(AuthErrorCodes.getRefreshFailureCode()).body("".toResponseBody(null)).build()
                        }
                        if (refreshResponse != null) {
                            token = (refreshResponse.body() as RefreshTokenResponse?)?.token
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    if (token != null) {
                        replacementPrefs.saveToken(token)
                        val request = response.request
                        val builder = request.newBuilder()
                            .headers(ApiClient.buildHeaders(request, replacementTokenProvider, false, replacementHeaderId, replacementDomainParameterEnabled, replacementPrefs, false, "", domain))
                        response = chain.proceed(builder.build())
                    } else {
                        response = response.newBuilder().body("".toResponseBody(null)).build()
                    }
                }
                return response
            }
        }
        // This builder starts from the client stored at the end of the first block, so clearing
        // the interceptors here removes the first auth interceptor before this block's own is
        // added.
        val replacementBuilder = ApiClient.client?.newBuilder() ?: OkHttpClient.Builder()
        replacementBuilder.interceptors().clear()
        replacementBuilder.networkInterceptors().clear()
        replacementBuilder.addInterceptor(replacementAuthInterceptor)
        if (AppConfig.isDebug()) {
            replacementBuilder.addInterceptor(replacementLoggingInterceptor)
            replacementBuilder.addNetworkInterceptor(StethoInterceptor())
        }
        replacementBuilder.readTimeout(30L, TimeUnit.SECONDS).connectTimeout(30L, TimeUnit.SECONDS)
        // After this assignment ApiClient.client holds the garretro client, and it keeps holding
        // it after create returns.
        ApiClient.client = replacementBuilder.build()
        // Bound to the second client, for the same reason that the ixlevel API is bound to the
        // first.
        val garreTroApi = Retrofit.Builder().baseUrl("https://api.market.example/")
            .client(ApiClient.client).addConverterFactory(ApiClient.converterFactory).build()
            .create(GarreTroApiInterface::class.java)

        // The garretro chain is a remote source over its API, a local settings source over fresh
        // preferences, and its own coroutine provider.
        val garreTroUseCase = GarreTroUseCaseImpl(
            garreTroRepository = GarreTroRepositoryImpl(
                remoteDataSource = GarreTroRemoteDataSourceImpl(
                    garreTroApiInterface = garreTroApi
                ),
                localDataSource = LocalDataSourceImpl(
                    preferences = AppPreferences(context = context)
                )
            ),
            coroutines = CoroutinesProviderImpl(ResponseMapper())
        )

        // The cast is unchecked because of erasure, so if modelClass names another type, the
        // ClassCastException is raised where the caller uses the result, not here.
        @Suppress("UNCHECKED_CAST")
        return IxleVelViewModel(
            ixleVelUseCase = ixleVelUseCase,
            garreTroUseCase = garreTroUseCase
        ) as T
    }
}
