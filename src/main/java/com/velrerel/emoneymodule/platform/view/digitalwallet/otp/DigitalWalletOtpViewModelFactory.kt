/*
 * Assembles by hand the object graph behind DigitalWalletOtpViewModel: an OkHttp client, a
 * Retrofit service, a remote data source, a repository with a TransactionDetailsMapper and a use
 * case, each wrapping the one before. The client is derived from the shared ApiClient instance and
 * stripped of its interceptors. It then gets a header interceptor, a token-refresh interceptor
 * and, in non-release builds, logging, and is written back to that shared instance, so each create
 * call replaces the client seen through ApiClient. The two nested interceptors run in the order
 * added: headers are set first, then a 401 or 403 triggers one refresh and one retry.
 */
package com.velrerel.emoneymodule.platform.view.digitalwallet.otp

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.network.auth.AlternateBearerTokenProvider
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import com.velrerel.emoneymodule.core.data.remote.confirmtransaction.ConfirmTransactionApiInterface
import com.velrerel.emoneymodule.core.data.remote.confirmtransaction.ConfirmTransactionRemoteDataSrcImpl
import app.settings3.AppConfig
import confirmtransaction.ConfirmTransactionUseCaseImpl
import app.result2.CoroutinesProviderImpl
import app.emoney.mapper.TransactionDetailsMapper
import app.coroutines2.ResponseMapper
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import app.prefs.AppPreferences
import app.emoney.confirm.ConfirmTransactionRepoImpl
import retrofit2.Retrofit
import app.util.AuthErrorCodes
import java.util.concurrent.TimeUnit

class DigitalWalletOtpViewModelFactory(private val context: Context) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val apiClient = ApiClient.instance
        val appContextValue = context
        val apiDomain = ApiDomain.VELREREL_DOMAIN
        val prefs = AppPreferences(appContextValue)
        val cache = prefs.isApisCacheEnabled
        val cacheDuration = prefs.cacheTime
        val debug = false
        // The later assignment overrides HEADERS, so the effective level is BODY. This interceptor
        // is only attached when AppConfig reports a non-release build.
        val loggingInterceptor = HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.HEADERS
            level = HttpLoggingInterceptor.Level.BODY
        }
        val tokenProvider = AlternateBearerTokenProvider(appContextValue)
        // Here authenticated is false, so the X-DOMAIN branch in intercept never runs for this
        // client. tenantId is passed empty.
        val authHeaderInterceptor = AuthHeaderInterceptor(
            tokenProvider, false, cacheDuration, cache, prefs, isDebug = false, tenantId = "", apiDomain = apiDomain
        )
        // Retry is enabled, so 401 and 403 responses take the refresh path in intercept.
        val refreshTokenInterceptor = TokenRefreshInterceptor(
            isRetryRequestEnabled = true, appContext = appContextValue, prefs = prefs, token = tokenProvider,
            authenticated = false, cacheTime = cacheDuration, withCache = cache, debug = debug, tenantId = "", apiDomain = apiDomain
        )
        // Starting from the shared client's builder keeps its other settings. Clearing both
        // interceptor lists drops the interceptors it already carried, so they are not stacked
        // again.
        val clientBuilder = apiClient.client?.newBuilder() ?: OkHttpClient.Builder()
        clientBuilder.interceptors().clear()
        clientBuilder.networkInterceptors().clear()
        // Order matters. The header interceptor runs before the refresh interceptor, so the first
        // attempt carries the built headers. A retry issued from the refresh interceptor does not
        // pass through the header interceptor again, so it must rebuild its own headers.
        clientBuilder.addInterceptor(authHeaderInterceptor)
        clientBuilder.addInterceptor(refreshTokenInterceptor)
        // The same preference value, in seconds, bounds both the read and the connect timeout.
        val timeout = prefs.emoneyRequestTimeout
        if (AppConfig.instance.isNotRelease) {
            clientBuilder.addInterceptor(loggingInterceptor)
            clientBuilder.addNetworkInterceptor(StethoInterceptor())
        }
        clientBuilder.readTimeout(timeout, TimeUnit.SECONDS).connectTimeout(timeout, TimeUnit.SECONDS)
        // This replaces the client on the shared ApiClient, and the Retrofit builder below reads
        // the client back from there.
        apiClient.setClient(clientBuilder.build())
        val confirmTransactionRetrofit = Retrofit.Builder()
            .baseUrl("https://api.wallet-backend.example/")
            .client(apiClient.client)
            .addConverterFactory(apiClient.jsonConverterFactory)
            .build()
        val confirmTransactionApiInterface = confirmTransactionRetrofit.create(ConfirmTransactionApiInterface::class.java)
        val confirmTransactionRemoteDataSrc = ConfirmTransactionRemoteDataSrcImpl(confirmTransactionApiInterface)
        val confirmTransactionRepo = ConfirmTransactionRepoImpl(confirmTransactionRemoteDataSrc, TransactionDetailsMapper())
        val resultMapper = ResponseMapper()
        val coroutinesProviderI = CoroutinesProviderImpl(resultMapper)
        val confirmTransactionUseCaseImpl = ConfirmTransactionUseCaseImpl(confirmTransactionRepo, coroutinesProviderI)
        return DigitalWalletOtpViewModel(confirmTransactionUseCaseImpl) as T
    }


    private class AuthHeaderInterceptor(
        private val token: HeaderAuthenticationToken,
        private val authenticated: Boolean,
        private val cacheTime: Long,
        private val isMultiTenant: Boolean,
        private val prefs: AppPreferences,
        private val isDebug: Boolean,
        private val tenantId: String,
        private val apiDomain: ApiDomain
    ) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
            val original = chain.request()
            val headers =
                ApiClient.instance.buildHeaders(original, token, authenticated, cacheTime, isMultiTenant, prefs, isDebug, tenantId, apiDomain)
            // headers() replaces the request's whole header set with what buildHeaders returns; it
            // does not merge with the existing headers.
            val builder = original.newBuilder().headers(headers)
            var request: Request = builder.build()
            // For example, with an apiDomain value d, a request to /confirm becomes
            // /confirm?X-DOMAIN=d. Any existing query parameters are kept.
            if (authenticated && isMultiTenant) {
                val url: HttpUrl = (request.url
                    .newBuilder()
                    .addQueryParameter("X-DOMAIN", apiDomain.value)
                    .build())
                val domainReq = request.newBuilder().url(url)
                request = domainReq.build()
            }
            return chain.proceed(request)
        }
    }

    /**
     * Handles auth failures on the response side. Because it sits after the header interceptor,
     * its retry reaches only the interceptors added after it.
     */
    private class TokenRefreshInterceptor(
        private val isRetryRequestEnabled: Boolean,
        private val appContext: Context,
        private val prefs: AppPreferences,
        private val token: HeaderAuthenticationToken,
        private val authenticated: Boolean,
        private val cacheTime: Long,
        private val withCache: Boolean,
        private val debug: Boolean,
        private val tenantId: String,
        private val apiDomain: ApiDomain
    ) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
            val originalRequest = chain.request()
            var response = chain.proceed(originalRequest)

            // On 401 or 403, refresh the token and retry the request once
            if (isRetryRequestEnabled && (response.code == 403 || response.code == 401)) {
                var refreshToken: String? = null
                try {
                    // Close the current response before launching a new request
                    response.close()

                    // The refresh runs synchronously on the calling OkHttp thread.
                    val result = ApiClient.instance.refreshToken2(appContext)
                    // A blocked-user result stops the retry and returns the original status line
                    // with its code replaced by the blocked code and an empty body.
                    if (result != null && result.code() == AuthErrorCodes.instance.userBlockedCode) {
                        return response.newBuilder().code(AuthErrorCodes.instance.userBlockedCode).body("".toResponseBody(null)).build()
                    }
                    // The body is cast to RefreshTokenResponse. A null result or null body leaves
                    // refreshToken null, which leads to the empty-body branch below.
                    refreshToken = (result?.body() as com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse?)?.token
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Any exception during the refresh returns the original 401 or 403 status with
                    // an empty body instead of propagating the exception.
                    return response.newBuilder().body("".toResponseBody(null)).build()
                }
                if (refreshToken != null) {
                    // The new token is saved to prefs before the retry headers are built.
                    prefs.setJwtToken(refreshToken)
                    val request = response.request
                    val newRequest = request.newBuilder().headers(
                        ApiClient.instance.buildHeaders(
                            request,
                            token,
                            authenticated,
                            cacheTime,
                            withCache,
                            prefs,
                            debug,
                            tenantId,
                            apiDomain
                        )
                    ).build()

                    // The retried response is returned as is, even if it is again 401 or 403, so
                    // there is at most one refresh per request.
                    response = chain.proceed(newRequest)
                } else {
                    // With no token, the original status is kept but an empty body is swapped in,
                    // because the original body was already closed.
                    response = response.newBuilder().body("".toResponseBody(null)).build()
                }
            }
            return response
        }

    }
}
