/*
 * Assembles the wallet screen's view model by wiring two network stacks, one for wallet calls and
 * one for offers calls, each running from an OkHttp client through a Retrofit interface, remote
 * and local data sources and a repository to a use case. Both stacks start from the client held in
 * the shared ApiClient object and strip its interceptors. Each then adds its own header
 * interceptor, plus logging and Stetho in non-release builds, and stores the result back into
 * ApiClient before Retrofit reads it. The header interceptors stamp every request with headers
 * from ApiClient.buildHeaders. The offers stack also adds a refresh interceptor that, on a 401 or
 * 403, asks ApiClient for a new token, saves it and replays the request once.
 */
package com.velrerel.walletmodule.platform.view.wallet.balance

import app.wallet.WalletUseCaseImpl
import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.network.ApiClient
import app.network.ApiDomain
import app.network.auth.AlternateBearerTokenProvider
import app.network.auth.BearerTokenProvider
import app.prefs.AppPreferences
import app.settings3.AppConfig
import app.local.settings.LocalDataSourceImpl
import app.result2.CoroutinesProviderImpl
import app.peltetia.PelteTiaUseCaseImpl
import app.util.AuthErrorCodes
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import com.velrerel.walletmodule.core.data.remote.offers.OffersApiInterface
import com.velrerel.walletmodule.core.data.remote.wallet.WalletApiInterface
import com.velrerel.walletmodule.core.data.remote.wallet.WalletRemoteDataSourceImpl
import com.velrerel.walletmodule.core.data.remote.offers.OffersRemoteDataSourceImpl
import java.util.concurrent.TimeUnit
import app.coroutines2.ResponseMapper
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import repository.WalletRepository
import wallet.offers.OffersRepositoryImpl

/**
 * Factory handed to ViewModelProvider; it keeps only the Context and builds a fresh object graph,
 * including new AppPreferences instances, on each create call.
 */
@StabilityInferred(parameters = 0)
class WalletViewModelFactory(private val context: Context) : ViewModelProvider.Factory {

    /**
     * Refresh interceptor for wallet-style clients; it does nothing unless retryOnUnauthorized is
     * true, and the other fields are passed unchanged to ApiClient.buildHeaders when the request
     * is replayed.
     */
    class TokenRefreshInterceptor(
        private val retryOnUnauthorized: Boolean,
        private val context: Context,
        private val appPreferences: AppPreferences,
        private val tokenProvider: HeaderAuthenticationToken,
        private val addDomain: Boolean,
        private val cacheTime: Long,
        private val enableCache: Boolean,
        private val isEverythingIsChecked: Boolean,
        private val timeCacheSequence: String,
        private val apiDomain: ApiDomain
    ) : Interceptor {
        /**
         * Sends the request once and, only for a 401 or 403 with retries enabled, tries one token
         * refresh and at most one replay; a 401 from the replay is returned as is, not retried.
         */
        override fun intercept(chain: Interceptor.Chain): Response {
            var response = chain.proceed(chain.request())

            if (retryOnUnauthorized &&
                (response.code == 403 || response.code == 401)
            ) {
                var newToken: String? = null
                try {
                    // The first response is closed before refreshing so its connection is
                    // released; from here on only its status line and request are used, never its
                    // body.
                    response.close()

                    // A null result, or one without a body, leaves newToken null through the safe
                    // calls below.
                    val authResult = ApiClient.refreshToken2(context)

                    // When the refresh reports the failure code, the first response's status line
                    // is returned with that code and an empty body, so callers see a refresh
                    // failure and not the original 401 or 403.
                    if (authResult?.code() == AuthErrorCodes.getRefreshFailureCode()) {
                        return response.newBuilder()
                            .code(AuthErrorCodes.getRefreshFailureCode())
                            .body("".toResponseBody(null))
                            .build()
                    }
                    // The body is cast to RefreshTokenResponse; a non-null body of another type
                    // throws ClassCastException, which the catch below turns into the no-token
                    // path.
                    newToken = (authResult?.body() as RefreshTokenResponse?)?.token
                } catch (e: Exception) {
                    // Logged only, not rethrown, so control falls through with newToken still
                    // null.
                    e.printStackTrace()
                }

                // If the refresh threw an exception or returned no token, the first response's
                // original 401 or 403 code is returned with an empty body in place of its closed
                // one.
                if (newToken != null) {
                    // The new token is saved before the headers are rebuilt, and buildHeaders
                    // receives this same appPreferences instance.
                    appPreferences.setJwtToken(newToken)
                    // Builds on the request as this interceptor received it, and
                    // Request.Builder.headers replaces all of its headers with a freshly built
                    // set.
                    val newRequestBuilder = response.request.newBuilder()
                        .headers(
                            ApiClient.buildHeaders(
                                response.request,
                                tokenProvider,
                                addDomain,
                                cacheTime,
                                enableCache,
                                appPreferences,
                                isEverythingIsChecked,
                                timeCacheSequence,
                                apiDomain
                            )
                        )
                    // The replay goes through the rest of the chain only, so interceptors added
                    // after this one run again but ones added before it do not.
                    response = chain.proceed(newRequestBuilder.build())
                } else {
                    response = response.newBuilder().body("".toResponseBody(null)).build()
                }
            }

            return response
        }
    }

    /**
     * Stamps each wallet request with the headers from ApiClient.buildHeaders, replacing any it
     * already had.
     */
    internal class AuthHeaderInterceptor(
        private val tokenProvider: HeaderAuthenticationToken,
        private val addDomain: Boolean,
        private val cacheTime: Long,
        private val enableCache: Boolean,
        private val appPreferences: AppPreferences,
        private val isEverythingIsChecked: Boolean,
        private val timeCacheSequence: String,
        private val apiDomain: ApiDomain
    ) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val originalRequest = chain.request()
            val newRequest = originalRequest.newBuilder()
                .headers(
                    ApiClient.buildHeaders(
                        originalRequest,
                        tokenProvider,
                        addDomain,
                        cacheTime,
                        enableCache,
                        appPreferences,
                        isEverythingIsChecked,
                        timeCacheSequence,
                        apiDomain
                    )
                )
                .build()
            // Only when addDomain and enableCache are both true is the domain also sent as a query
            // parameter, so a path p goes out as p?X-DOMAIN= followed by apiDomain.getValue();
            // this factory passes addDomain = false, so the branch is not taken here.
            if (addDomain && enableCache) {
                val urlWithQuery: HttpUrl =
                    newRequest.url.newBuilder().addQueryParameter(
                        "X-DOMAIN",
                        apiDomain.getValue()
                    ).build()
                return chain.proceed(newRequest.newBuilder().url(urlWithQuery).build())
            }
            return chain.proceed(newRequest)
        }
    }

    /**
     * Ignores modelClass and returns a WalletViewModel cast to T, whatever class is requested. The
     * wallet Retrofit interface is created before the offers stack replaces the client stored in
     * ApiClient, and Retrofit keeps the client it was given, so wallet calls keep the wallet
     * interceptors and 30-second timeouts.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val apiClient = ApiClient
        val apiDomain = ApiDomain.VELREREL_DOMAIN
        // The cache flag and cache time are read once here and fixed into the interceptors; a
        // preference change takes effect only on a later create call.
        val appPreferences = AppPreferences(context)
        val enableCache = appPreferences.isApisCacheEnabled()
        val cacheTime = appPreferences.getCacheTime()
        val logging = HttpLoggingInterceptor()
        logging.level = HttpLoggingInterceptor.Level.HEADERS
        logging.level = HttpLoggingInterceptor.Level.BODY
        val tokenProvider = BearerTokenProvider(context)
        // Header interceptor for wallet calls, using BearerTokenProvider; addDomain = false means
        // no X-DOMAIN query parameter is added.
        val headerAuthenticationInterceptor = AuthHeaderInterceptor(
            tokenProvider,
            addDomain = false,
            cacheTime,
            enableCache,
            appPreferences,
            isEverythingIsChecked = false,
            "",
            apiDomain
        )
        val tokenRefreshInterceptor = TokenRefreshInterceptor(
            false,
            context,
            appPreferences,
            tokenProvider,
            addDomain = false,
            cacheTime,
            enableCache,
            isEverythingIsChecked = false,
            "",
            apiDomain
        )
        // Starts from whatever client ApiClient currently holds, or from a new builder when it
        // holds none, so that client's settings carry over through newBuilder.
        val client = apiClient.getClient()
        val newClient = client?.newBuilder() ?: OkHttpClient.Builder()
        // Interceptors from the previous client are removed, otherwise each create call would
        // stack another copy of the header, logging and Stetho interceptors on top of the stored
        // client's.
        newClient.interceptors().clear()
        newClient.networkInterceptors().clear()
        newClient.addInterceptor(headerAuthenticationInterceptor)
        val appConfig = AppConfig
        // BODY-level logging and Stetho are added only outside release builds, and logging comes
        // after the header interceptor so it records the stamped headers.
        if (appConfig.isNotRelease) {
            newClient.addInterceptor(logging)
            newClient.addNetworkInterceptor(StethoInterceptor())
        }
        newClient.readTimeout(30, TimeUnit.SECONDS)
            .connectTimeout(30, TimeUnit.SECONDS)
        // Stored before Retrofit is built because the builder below reads the client back through
        // apiClient.getClient(), so this call must stay ahead of it.
        apiClient.setClient(newClient.build())
        val apis =
            Retrofit.Builder()
                .baseUrl("https://api.marketplace.example/").client(apiClient.getClient())
                .addConverterFactory(apiClient.getJsonConverterFactory())
                .build().create(WalletApiInterface::class.java)
        // The local data source gets its own AppPreferences instance, separate from the one the
        // interceptors use.
        val remoteDataSource =
            WalletRemoteDataSourceImpl(apis)
        val localDataSource =
            LocalDataSourceImpl(AppPreferences(context))
        val repository = WalletRepository(remoteDataSource, localDataSource)

        // Pairs the repository with a coroutines provider that maps responses through
        // ResponseMapper.
        val walletUseCase = WalletUseCaseImpl(
            repository,
            CoroutinesProviderImpl(ResponseMapper())
        )
        // Second stack, for offers calls; it repeats the wallet setup but uses an alternate bearer
        // token provider, adds a refresh interceptor and takes its timeout from preferences.
        val apiClientOtp = ApiClient
        val apiDomainOtp = ApiDomain.VELREREL_DOMAIN
        val appPreferencesOtp = AppPreferences(context)
        val enableCacheOtp = appPreferencesOtp.isApisCacheEnabled()
        val cacheTimeOtp = appPreferencesOtp.getCacheTime()
        val loggingOtp = HttpLoggingInterceptor()
        loggingOtp.level = HttpLoggingInterceptor.Level.HEADERS
        loggingOtp.level = HttpLoggingInterceptor.Level.BODY
        val tokenProviderOtp = AlternateBearerTokenProvider(context)
        val headerAuthenticationInterceptorOtp = OffersAuthHeaderInterceptor(
            tokenProviderOtp,
            addDomain = false,
            cacheTimeOtp,
            enableCacheOtp,
            appPreferencesOtp,
            isEverythingIsChecked = false,
            "",
            apiDomainOtp
        )

        val tokenRefreshInterceptorOtp = OffersTokenRefreshInterceptor(
            true,
            context,
            appPreferencesOtp,
            tokenProviderOtp,
            addDomain = false,
            cacheTimeOtp,
            enableCacheOtp,
            isEverythingIsChecked = false,
            "",
            apiDomainOtp
        )
        val clientOtp = apiClientOtp.getClient()
        // If ApiClient hands back the wallet client stored above, the clears below drop its header
        // interceptor so that interceptor does not run a second time on offers calls.
        val builder = clientOtp?.newBuilder() ?: OkHttpClient.Builder()
        builder.interceptors().clear()
        builder.networkInterceptors().clear()
        builder.addInterceptor(headerAuthenticationInterceptorOtp)
        // The header interceptor is added before the refresh interceptor, so requests reach the
        // refresh step already stamped; its replay does not pass back through header stamping,
        // which is why it rebuilds headers itself.
        builder.addInterceptor(tokenRefreshInterceptorOtp)
        // Read in seconds from preferences and applied to both the read and connect timeouts.
        val timeout = appPreferencesOtp.getEmoneyRequestTimeout()
        if (appConfig.isNotRelease) {
            builder.addInterceptor(loggingOtp)
            builder.addNetworkInterceptor(StethoInterceptor())
        }
        builder.readTimeout(timeout, TimeUnit.SECONDS)
            .connectTimeout(timeout, TimeUnit.SECONDS)

        // update apiclient instance with updated client
        apiClient.setClient(builder.build())
        // Created from the client read back from ApiClient, which now carries the offers
        // interceptors, including refresh.
        val apisOtp =
            Retrofit.Builder()
                .baseUrl("https://api.marketplace.example/").client(apiClient.getClient())
                .addConverterFactory(apiClient.getJsonConverterFactory())
                .build().create(OffersApiInterface::class.java)
        val remoteDataSourceOtp =
            OffersRemoteDataSourceImpl(apisOtp)
        val localDataSourceOtp =
            LocalDataSourceImpl(AppPreferences(context))
        val repositoryOtp = OffersRepositoryImpl(remoteDataSourceOtp, localDataSourceOtp)

        val pelteTiaUseCase = PelteTiaUseCaseImpl(
            repositoryOtp,
            CoroutinesProviderImpl(ResponseMapper())
        )
        // The wallet use case runs on the 30-second client without token refresh, and the offers
        // use case runs on the client with refresh.
        return WalletViewModel(walletUseCase, pelteTiaUseCase) as T
    }

    /**
     * Behaves the same as AuthHeaderInterceptor and is used by the offers stack.
     */
    internal class OffersAuthHeaderInterceptor(
        private val tokenProvider: HeaderAuthenticationToken,
        private val addDomain: Boolean,
        private val cacheTime: Long,
        private val enableCache: Boolean,
        private val appPreferences: AppPreferences,
        private val isEverythingIsChecked: Boolean,
        private val timeCacheSequence: String,
        private val apiDomain: ApiDomain
    ) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val originalRequest = chain.request()
            val newRequest = originalRequest.newBuilder()
                .headers(
                    ApiClient.buildHeaders(
                        originalRequest,
                        tokenProvider,
                        addDomain,
                        cacheTime,
                        enableCache,
                        appPreferences,
                        isEverythingIsChecked,
                        timeCacheSequence,
                        apiDomain
                    )
                )
                .build()
            // Not taken from this factory, since addDomain is false for the offers stack too.
            if (addDomain && enableCache) {
                val urlWithQuery: HttpUrl =
                    newRequest.url.newBuilder().addQueryParameter(
                        "X-DOMAIN",
                        apiDomain.getValue()
                    ).build()
                return chain.proceed(newRequest.newBuilder().url(urlWithQuery).build())
            }
            return chain.proceed(newRequest)
        }
    }

    /**
     * Offers counterpart of TokenRefreshInterceptor, built here with retryOnUnauthorized true, so
     * 401 and 403 responses do trigger a refresh.
     */
    class OffersTokenRefreshInterceptor(
        private val retryOnUnauthorized: Boolean,
        private val context: Context,
        private val appPreferences: AppPreferences,
        private val tokenProvider: HeaderAuthenticationToken,
        private val addDomain: Boolean,
        private val cacheTime: Long,
        private val enableCache: Boolean,
        private val isEverythingIsChecked: Boolean,
        private val timeCacheSequence: String,
        private val apiDomain: ApiDomain
    ) : Interceptor {
        /**
         * Four outcomes: the failure code with an empty body when the refresh reports it; the
         * original 401 or 403 with an empty body when the refresh throws or yields no token;
         * otherwise the replayed response.
         */
        override fun intercept(chain: Interceptor.Chain): Response {
            var response = chain.proceed(chain.request())

            if (retryOnUnauthorized &&
                (response.code == 403 || response.code == 401)
            ) {
                var newToken: String? = null
                try {
                    response.close()

                    val authResult = ApiClient.refreshToken2(context)

                    // Same failure-code mapping as in TokenRefreshInterceptor, checked before any
                    // token is read.
                    if (authResult?.code() == AuthErrorCodes.getRefreshFailureCode()) {
                        return response.newBuilder()
                            .code(AuthErrorCodes.getRefreshFailureCode())
                            .body("".toResponseBody(null))
                            .build()
                    }
                    newToken = (authResult?.body() as RefreshTokenResponse?)?.token
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Unlike TokenRefreshInterceptor, an exception returns here at once instead of
                    // falling through to the no-token branch, with the same result.
                    return response.newBuilder().body("".toResponseBody(null)).build()
                }

                if (newToken != null) {
                    appPreferences.setJwtToken(newToken)
                    val newRequestBuilder = response.request.newBuilder()
                        .headers(
                            ApiClient.buildHeaders(
                                response.request,
                                tokenProvider,
                                addDomain,
                                cacheTime,
                                enableCache,
                                appPreferences,
                                isEverythingIsChecked,
                                timeCacheSequence,
                                apiDomain
                            )
                        )
                    // Only one replay is made; if it also comes back 401 or 403, it is returned as
                    // is.
                    response = chain.proceed(newRequestBuilder.build())
                } else {
                    response = response.newBuilder().body("".toResponseBody(null)).build()
                }
            }

            return response
        }
    }
}
