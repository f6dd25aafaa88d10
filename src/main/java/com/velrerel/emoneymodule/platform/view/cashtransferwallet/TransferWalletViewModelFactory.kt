/*
 * Creates a TransferWalletViewModel and builds its two dependencies by hand: a wallet transfer
 * service and a confirm transaction use case. Each dependency is built in the same steps: a
 * Retrofit API, then a remote data source, then a repository with a TransactionDetailsMapper, then
 * a service or use case with a coroutines provider. Each API gets an OkHttp client with two
 * interceptors. The first rewrites headers, and the second refreshes the token once after a 401 or
 * 403 and retries. Both chains read and overwrite the global ApiClient.client, so the wallet chain
 * must run first. The confirm client, derived from the wallet client, is what stays stored
 * afterwards.
 */
package com.velrerel.emoneymodule.platform.view.cashtransferwallet

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.network.auth.AlternateBearerTokenProvider
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import com.velrerel.emoneymodule.core.data.remote.confirmtransaction.ConfirmTransactionApiInterface
import com.velrerel.emoneymodule.core.data.remote.confirmtransaction.ConfirmTransactionRemoteDataSrcImpl
import com.velrerel.emoneymodule.core.data.remote.wallettransfer.WalletTransferApiInterface
import com.velrerel.emoneymodule.core.data.remote.wallettransfer.WalletTransferRemoteDataSrcImpl
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation
import app.settings3.AppConfig
import app.emoney.confirm.ConfirmTransactionRepoImpl
import confirmtransaction.ConfirmTransactionUseCaseImpl
import app.result2.CoroutinesProviderImpl
import app.emoney.mapper.TransactionDetailsMapper
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import app.prefs.AppPreferences
import app.coroutines2.ResponseMapper
import retrofit2.Retrofit
import app.util.AuthErrorCodes
import app.wallettransfer2.WalletTransferRepoImpl
import app.wallettransfer.WalletTransferService
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * The context is used for preferences, for the bearer token provider and for the token refresh
 * call made inside the refresh interceptors.
 */
class TransferWalletViewModelFactory(private val context: Context) : ViewModelProvider.Factory {

    /**
     * modelClass is not consulted. The result is always a TransferWalletViewModel cast to T.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        // The same domain goes into all four interceptors. It is also the value of the X-DOMAIN
        // query parameter when that branch runs.
        val apiDomain = ApiDomain.VELREREL_DOMAIN

        val walletTransferService: WalletTransferService = run {
            val walletTransferApi = run {
                // The cache flag and cache time are read once here and fixed into the
                // interceptors. The prefs object itself is also passed along, so the interceptors
                // read it again on each request.
                val prefs = AppPreferences(context)
                val isCacheEnabled = prefs.isApisCacheEnabled
                val cacheTime = prefs.cacheTime
                val loggingInterceptor = HttpLoggingInterceptor().apply {
                    level = HttpLoggingInterceptor.Level.HEADERS
                    level = HttpLoggingInterceptor.Level.BODY
                }
                // One token provider instance is shared by the auth interceptor and the refresh
                // interceptor of this client.
                val bearerToken = AlternateBearerTokenProvider(context)
                // token_refreshed is passed as false, so the X-DOMAIN branch in this interceptor's
                // intercept is never taken for this instance.
                val whatAuthInterceptor: Interceptor =
                    WalletTransferAuthInterceptor(
                        bearerToken,
                        false,
                        cacheTime,
                        isCacheEnabled,
                        prefs,
                        false,
                        "",
                        apiDomain
                    )
                // onNotRefreshableTokens is true, which turns on the refresh-and-retry branch for
                // 401 and 403 responses.
                val whatInterceptor: Interceptor =
                    WalletTransferRefreshInterceptor(
                        true,
                        context,
                        prefs,
                        bearerToken,
                        false,
                        cacheTime,
                        isCacheEnabled,
                        false,
                        "",
                        apiDomain
                    )
                // The builder starts from the current global client if there is one. Its
                // interceptor lists are then cleared so that interceptors from an earlier client
                // do not pile up. Without the clearing, the confirm client, which starts from this
                // one, would run the wallet interceptors as well as its own.
                val builder = ApiClient.client?.newBuilder() ?: OkHttpClient.Builder()
                builder.interceptors().clear()
                builder.networkInterceptors().clear()
                // The auth interceptor comes before the refresh interceptor. When the refresh
                // interceptor retries, the request only passes through the interceptors after it,
                // not back through auth. That is why the refresh interceptor rebuilds the headers
                // itself.
                builder
                    .addInterceptor(whatAuthInterceptor)
                    .addInterceptor(whatInterceptor)
                    .apply {
                        val emoneyRequestTimeout = prefs.emoneyRequestTimeout
                        // Logging and Stetho are added only in non-release builds. Logging sits
                        // after the refresh interceptor, so it records both the first attempt and
                        // any retry.
                        if (AppConfig.isNotRelease) {
                            addInterceptor(loggingInterceptor)
                            addNetworkInterceptor(StethoInterceptor())
                        }
                        // One timeout from prefs, in seconds, is used for both reads and connects.
                        readTimeout(emoneyRequestTimeout, TimeUnit.SECONDS)
                            .connectTimeout(emoneyRequestTimeout, TimeUnit.SECONDS)
                    }
                // This replaces the global client. Any code that reads ApiClient.client afterwards
                // gets this client, including the confirm chain below.
                ApiClient.client = builder.build()
                val client = ApiClient.client
                val baseUrl = "https://api.wallet-service.example/"
                // Retrofit gets the client that was just built and the shared JSON converter from
                // ApiClient.
                val retrofit =
                    Retrofit.Builder().baseUrl(baseUrl)
                        .client(client)
                        .addConverterFactory(ApiClient.getJsonConverterFactory())
                        .build()
                retrofit.create(WalletTransferApiInterface::class.java)
            }
            // Responses move up through the remote data source and the repository, where
            // TransactionDetailsMapper converts them, before reaching the service.
            val walletTransferRemoteDataSrc =
                WalletTransferRemoteDataSrcImpl(walletTransferApi)
            val transactionDetailsMapper = TransactionDetailsMapper()
            val walletTransferRepo =
                WalletTransferRepoImpl(walletTransferRemoteDataSrc, transactionDetailsMapper)
            // Each chain gets its own CoroutinesProviderImpl and ResponseMapper. Nothing is shared
            // between the two chains.
            val coroutinesProvider = CoroutinesProviderImpl(ResponseMapper())
            WalletTransferService(walletTransferRepo, coroutinesProvider)
        }

        // These steps mirror the wallet chain. They run second, so they start from the wallet
        // client and leave ApiClient.client holding the confirm client.
        val confirmTransactionUseCase = run {
            val confirmTransactionApi = run {
                val prefs = AppPreferences(context)
                val isCacheEnabled = prefs.isApisCacheEnabled
                val cacheTime = prefs.cacheTime
                val loggingInterceptor = HttpLoggingInterceptor().apply {
                    level = HttpLoggingInterceptor.Level.HEADERS
                    level = HttpLoggingInterceptor.Level.BODY
                }
                val bearerToken = AlternateBearerTokenProvider(context)
                // As with the wallet client, token_refreshed is false, so this auth interceptor
                // always takes the plain proceed branch.
                val ctAuthInterceptor: Interceptor =
                    ConfirmTransactionAuthInterceptor(
                        bearerToken,
                        false,
                        cacheTime,
                        isCacheEnabled,
                        prefs,
                        false,
                        "",
                        apiDomain
                    )
                // With onNotRefreshableTokens set to true, confirm-transaction calls also get one
                // refresh and retry after a 401 or 403.
                val ctInterceptor: Interceptor =
                    ConfirmTransactionRefreshInterceptor(
                        true,
                        context,
                        prefs,
                        bearerToken,
                        false,
                        cacheTime,
                        isCacheEnabled,
                        false,
                        "",
                        apiDomain
                    )
                // Here ApiClient.client is the wallet client built above. Clearing its
                // interceptors keeps the wallet auth and refresh interceptors off confirm
                // requests.
                val builder = ApiClient.client?.newBuilder() ?: OkHttpClient.Builder()
                builder.interceptors().clear()
                builder.networkInterceptors().clear()
                builder
                    .addInterceptor(ctAuthInterceptor)
                    .addInterceptor(ctInterceptor)
                    .apply {
                        val emoneyRequestTimeout = prefs.emoneyRequestTimeout
                        if (AppConfig.isNotRelease) {
                            addInterceptor(loggingInterceptor)
                            addNetworkInterceptor(StethoInterceptor())
                        }
                        readTimeout(emoneyRequestTimeout, TimeUnit.SECONDS)
                            .connectTimeout(emoneyRequestTimeout, TimeUnit.SECONDS)
                    }
                // After this assignment the confirm client is the global client.
                ApiClient.client = builder.build()
                val client = ApiClient.client
                val baseUrl = "https://api.wallet-service.example/"
                val retrofit =
                    Retrofit.Builder().baseUrl(baseUrl)
                        .client(client)
                        .addConverterFactory(ApiClient.getJsonConverterFactory())
                        .build()
                retrofit.create(ConfirmTransactionApiInterface::class.java)
            }
            val confirmTransactionRemoteDataSrc =
                ConfirmTransactionRemoteDataSrcImpl(confirmTransactionApi)
            val transactionDetailsMapper = TransactionDetailsMapper()
            val confirmTransactionRepo =
                ConfirmTransactionRepoImpl(confirmTransactionRemoteDataSrc, transactionDetailsMapper)
            val coroutinesProvider = CoroutinesProviderImpl(ResponseMapper())
            ConfirmTransactionUseCaseImpl(confirmTransactionRepo, coroutinesProvider)
        }

        // Both dependency chains are fully built before the view model is created.
        return TransferWalletViewModel(
            walletTransferService,
            confirmTransactionUseCase
        ) as T
    }

    /**
     * Rewrites the headers of every outgoing request, using the fields captured at construction.
     */
    private class WalletTransferAuthInterceptor(
        private val token: HeaderAuthenticationToken,
        private val token_refreshed: Boolean,
        private val cacheTime: Long,
        private val isCacheEnabled: Boolean,
        private val prefs: AppPreferences,
        private val compress: Boolean,
        private val sort: String,
        private val apiDomain: ApiDomain
    ) : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            var request = chain.request()
            // headers() replaces the whole header set with what ApiClient.buildHeaders returns.
            // buildHeaders is given the original request and prefs as inputs.
            val builder: Request.Builder =
                request!!.newBuilder().headers(
                    ApiClient.buildHeaders(
                        request,
                        token,
                        token_refreshed,
                        cacheTime,
                        isCacheEnabled,
                        prefs,
                        compress,
                        sort,
                        apiDomain
                    )
                )
            // The request is built through the New Relic OkHttp3Instrumentation wrapper, so the
            // rebuilt request is what gets instrumented.
            request =
                if (builder is Request.Builder) OkHttp3Instrumentation.build(builder) else builder.build()
            // The X-DOMAIN query parameter is added only when token_refreshed and isCacheEnabled
            // are both true. Otherwise the request goes on with the new headers only.
            return if (token_refreshed && isCacheEnabled) {
                val url = request!!.url.newBuilder().addQueryParameter("X-DOMAIN", apiDomain!!.value).build()
                val urlBuilder: Request.Builder = request.newBuilder().url(url)
                request =
                    if (urlBuilder is Request.Builder) OkHttp3Instrumentation.build(urlBuilder) else urlBuilder.build()
                chain.proceed(request)
            } else chain.proceed(request)
        }
    }

    /**
     * Sends the request once. On a 401 or 403, it asks ApiClient for a new token, stores it,
     * rebuilds the headers and sends the request one more time.
     */
    private class WalletTransferRefreshInterceptor(
        private val onNotRefreshableTokens: Boolean,
        private val context: Context,
        private val prefs: AppPreferences,
        private val token: HeaderAuthenticationToken,
        private val token_refreshed: Boolean,
        private val cacheTime: Long,
        private val isCacheEnabled: Boolean,
        private val compress: Boolean,
        private val sort: String,
        private val apiDomain: ApiDomain
    ) : Interceptor {

        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            // This first attempt runs the interceptors that follow this one and then the network.
            var response = chain.proceed(request!!)
            // On 401/403, refresh the token and retry the request once with fresh headers
            if (onNotRefreshableTokens && (response!!.code == 403 || response?.code == 401)) {
                val refreshTokenResponse: RefreshTokenResponse?
                var retrofitResponse: retrofit2.Response<*>? = null
                var jwt: String? = null
                try {
                    // The first response stays open during the refresh call, so it can still be
                    // returned with its body. It is closed only before the retry.
                    retrofitResponse = ApiClient.refreshToken(context)
                    if (retrofitResponse != null) {
                        // If the refresh call itself is unauthorized, no retry happens. The caller
                        // gets the first response with its status code set to
                        // AuthErrorCodes.unauthorized().
                        if (retrofitResponse.code() == AuthErrorCodes.unauthorized()) {
                            return response.newBuilder().code(AuthErrorCodes.unauthorized()).build()
                        }
                    }
                    // A body that is not a RefreshTokenResponse makes the cast throw. The catch
                    // below handles it, and jwt stays null.
                    val data = retrofitResponse?.body()
                    refreshTokenResponse = data as RefreshTokenResponse?
                    if (refreshTokenResponse != null) {
                        jwt = refreshTokenResponse.token
                    }
                } catch (e: Exception) {
                    // Any failure during the refresh is printed and swallowed. jwt then stays
                    // null, and the original 401 or 403 response is returned unchanged.
                    e.printStackTrace()
                }
                // Only a non-null token leads to a retry. It is saved to prefs before the headers
                // are rebuilt, and prefs is passed into buildHeaders.
                if (jwt != null) {
                    prefs.jwtToken = jwt
                    response.close()
                    // The headers are rebuilt from the request that produced the first response,
                    // so its URL and body are reused.
                    val oldRequest = response!!.request
                    val builder: Request.Builder =
                        oldRequest!!.newBuilder().headers(
                            ApiClient.buildHeaders(
                                oldRequest,
                                token,
                                token_refreshed,
                                cacheTime,
                                isCacheEnabled,
                                prefs,
                                compress,
                                sort,
                                apiDomain
                            )
                        )
                    // The retry is made once only. Its response is returned whatever its status,
                    // including another 401 or 403.
                    response =
                        chain.proceed(if (builder is Request.Builder) OkHttp3Instrumentation.build(builder) else builder.build())
                }
            }
            return response
        }
    }

    /**
     * Works the same as WalletTransferAuthInterceptor: every header is replaced through
     * buildHeaders, and X-DOMAIN is added only when token_refreshed and isCacheEnabled are both
     * true.
     */
    private class ConfirmTransactionAuthInterceptor(
        private val token: HeaderAuthenticationToken,
        private val token_refreshed: Boolean,
        private val cacheTime: Long,
        private val isCacheEnabled: Boolean,
        private val prefs: AppPreferences,
        private val compress: Boolean,
        private val sort: String,
        private val apiDomain: ApiDomain
    ) : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            var request = chain.request()
            // The original request is passed into buildHeaders, and the result becomes the
            // request's full header set.
            val builder: Request.Builder =
                request!!.newBuilder().headers(
                    ApiClient.buildHeaders(
                        request,
                        token,
                        token_refreshed,
                        cacheTime,
                        isCacheEnabled,
                        prefs,
                        compress,
                        sort,
                        apiDomain
                    )
                )
            request =
                if (builder is Request.Builder) OkHttp3Instrumentation.build(builder) else builder.build()
            // In this factory token_refreshed is false, so the plain proceed branch is the one
            // that runs.
            return if (token_refreshed && isCacheEnabled) {
                val url = request!!.url.newBuilder().addQueryParameter("X-DOMAIN", apiDomain!!.value).build()
                val urlBuilder: Request.Builder = request.newBuilder().url(url)
                request =
                    if (urlBuilder is Request.Builder) OkHttp3Instrumentation.build(urlBuilder) else urlBuilder.build()
                chain.proceed(request)
            } else chain.proceed(request)
        }
    }

    /**
     * Works the same as WalletTransferRefreshInterceptor, but on the confirm-transaction client.
     * It refreshes the token and retries once after a 401 or 403.
     */
    private class ConfirmTransactionRefreshInterceptor(
        private val onNotRefreshableTokens: Boolean,
        private val context: Context,
        private val prefs: AppPreferences,
        private val token: HeaderAuthenticationToken,
        private val token_refreshed: Boolean,
        private val cacheTime: Long,
        private val isCacheEnabled: Boolean,
        private val compress: Boolean,
        private val sort: String,
        private val apiDomain: ApiDomain
    ) : Interceptor {

        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            // This first attempt goes through the remaining interceptors and the network.
            var response = chain.proceed(request!!)
            // On 401/403, refresh the token and retry the request once with fresh headers
            if (onNotRefreshableTokens && (response!!.code == 403 || response?.code == 401)) {
                val refreshTokenResponse: RefreshTokenResponse?
                var retrofitResponse: retrofit2.Response<*>? = null
                var jwt: String? = null
                try {
                    // The first response stays open during the refresh, so a returned response
                    // keeps its body. It is closed only before the retry.
                    retrofitResponse = ApiClient.refreshToken(context)
                    if (retrofitResponse != null) {
                        // An unauthorized refresh result ends the call without a retry. The first
                        // response comes back with its code replaced.
                        if (retrofitResponse.code() == AuthErrorCodes.unauthorized()) {
                            return response.newBuilder().code(AuthErrorCodes.unauthorized()).build()
                        }
                    }
                    val data = retrofitResponse?.body()
                    refreshTokenResponse = data as RefreshTokenResponse?
                    if (refreshTokenResponse != null) {
                        jwt = refreshTokenResponse.token
                    }
                } catch (e: Exception) {
                    // Exceptions from the refresh call or the body cast are only printed, so the
                    // first response is returned.
                    e.printStackTrace()
                }
                // The new token is saved to prefs before buildHeaders is called, so the rebuilt
                // headers are made with prefs already updated.
                if (jwt != null) {
                    prefs.jwtToken = jwt
                    response.close()
                    val oldRequest = response!!.request
                    val builder: Request.Builder =
                        oldRequest!!.newBuilder().headers(
                            ApiClient.buildHeaders(
                                oldRequest,
                                token,
                                token_refreshed,
                                cacheTime,
                                isCacheEnabled,
                                prefs,
                                compress,
                                sort,
                                apiDomain
                            )
                        )
                    // The rebuilt request goes only through the interceptors after this one. Its
                    // response is final, with no further refresh attempt.
                    response =
                        chain.proceed(if (builder is Request.Builder) OkHttp3Instrumentation.build(builder) else builder.build())
                }
            }
            return response
        }
    }

}
