/*
 * Builds the object graph behind the QR scan screen on every create call. It reconfigures the
 * shared ApiClient OkHttp client with a header interceptor, a token-refresh interceptor and,
 * outside release builds, logging. It then builds Retrofit on top of that client and wires
 * DevicesApiInterface through the remote data source, repository and use case into
 * ScanQrCodeViewModel. Both nested interceptors get their headers from ApiClient.buildHeaders: the
 * first decorates each outgoing request, and the second retries once with fresh headers after a
 * 401 or 403 followed by a successful token refresh.
 */
package com.velrerel.emoneymodule.platform.view.devices.scan

import retrofit2.Retrofit
import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.network.auth.AlternateBearerTokenProvider
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import com.velrerel.emoneymodule.core.data.remote.devices.DevicesApiInterface
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation
import app.result2.CoroutinesProviderImpl
import java.io.IOException
import java.util.concurrent.TimeUnit
import app.coroutines2.ResponseMapper
import app.network.ApiClient
import app.network.ApiDomain
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import app.prefs.AppPreferences
import app.emoney.verifyqr2.VerifyQrRemoteDataSrcImpl
import app.emoney.verifyqr.VerifyQrCodeRepositoryImpl
import app.settings3.AppConfig
import emoney.verifyqr.VerifyQrCodeUseCaseImpl
import app.util.AuthErrorCodes

@StabilityInferred(parameters = 0)
class ScanQrCodeViewModelFactory(private val appContext: Context): ViewModelProvider.Factory{
    /**
     * The requested modelClass is not consulted, and the result is always a ScanQrCodeViewModel
     * cast to T, so callers must ask for that class or a supertype.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val apiClient = ApiClient
        val context = appContext

        val isAuthEnabled = false
        val apiDomain = ApiDomain.VELREREL_DOMAIN
        // The cache flag and cache time are read from preferences once here, so later preference
        // changes reach the interceptors only on the next create call.
        val appPreferences = AppPreferences(context)
        val isCacheEnabled = appPreferences.isApisCacheEnabled
        val cacheTime = appPreferences.cacheTime

        val loggingInterceptor: HttpLoggingInterceptor = HttpLoggingInterceptor()
        loggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY


        // The same token provider instance is handed to both interceptors, so both build headers
        // from one source.
        val token = AlternateBearerTokenProvider(context)

        val header = TokenHeaderInterceptor(
            token = token,
            isAuthEnabled = isAuthEnabled,
            cacheTime = cacheTime,
            isDomainRouted = isCacheEnabled,
            appPreferences = appPreferences,
            isCacheEnabled = false,
            apiDomain = apiDomain,
            deviceId = ""
        )

        val refreshToken = TokenRefreshInterceptor(
            isRefreshEnabled = true,
            context = context,
            appPreferences = appPreferences,
            token = token,
            isAuthEnabled = isAuthEnabled,
            cacheTime = cacheTime,
            isDomainRouted = isCacheEnabled,
            isCacheEnabled = false,
            apiDomain = apiDomain,
            deviceId = ""
        )

        // Starting from the existing shared client keeps its other builder settings but also
        // copies its interceptors. That is why both lists are cleared before new ones are added;
        // without the clear, each create call would stack another set.
        val okHttpClientBuilder: OkHttpClient.Builder =
            apiClient.client?.let {
                it.newBuilder()
            } ?: run {
                OkHttpClient.Builder()
            }



        // remove all interceptors
        okHttpClientBuilder.interceptors().clear()
        okHttpClientBuilder.networkInterceptors().clear()

        // Application interceptors run in the order they were added, so the header interceptor
        // decorates a request before the refresh interceptor sends it. A retry issued by the
        // refresh interceptor does not pass through the header interceptor again, which is why
        // that interceptor rebuilds the headers itself.
        okHttpClientBuilder.addInterceptor(header).addInterceptor(refreshToken)

        // The timeout is in seconds and applies to reads and connects: a value of 30 gives each a
        // 30-second limit, while the write timeout keeps whatever the builder already had.
        val timeout: Long = appPreferences.emoneyRequestTimeout
        // debug mode logger should not be added at release mode
        if (AppConfig.isNotRelease) {
            okHttpClientBuilder.addInterceptor(loggingInterceptor)
            okHttpClientBuilder.addNetworkInterceptor(StethoInterceptor())
        }

        okHttpClientBuilder
            .readTimeout(timeout, TimeUnit.SECONDS)
            .connectTimeout(timeout, TimeUnit.SECONDS)

        // The built client replaces ApiClient.client, so any code that reads that shared field
        // afterwards gets these interceptors and timeouts.
        apiClient.client = okHttpClientBuilder.build()

        // The base URL is fixed here rather than taken from apiDomain; only the JSON converter
        // comes from ApiClient.
        val retrofit = Retrofit.Builder()
            .baseUrl("https://api.retail.example/")
            .client(apiClient.client)
            .addConverterFactory(apiClient.jsonConverterFactory)
            .build()

        val devicesApi = retrofit.create(DevicesApiInterface::class.java)
        val remoteApi = VerifyQrRemoteDataSrcImpl(devicesApi)
        val verifyQrRepository = VerifyQrCodeRepositoryImpl(remoteApi)
        val verifyQrUseCase = VerifyQrCodeUseCaseImpl(verifyQrRepository, CoroutinesProviderImpl( ResponseMapper()))

        return ScanQrCodeViewModel(verifyQrUseCase) as T

    }

    /**
     * Replaces the headers of every request with the set ApiClient.buildHeaders computes from the
     * token and flags. When auth and domain routing are both on, it also appends the domain as a
     * query parameter.
     */
    class TokenHeaderInterceptor(
        private val token: HeaderAuthenticationToken,
        private val isAuthEnabled: Boolean,
        private val cacheTime: Long,
        private val isDomainRouted: Boolean,
        private val appPreferences: AppPreferences,
        private val isCacheEnabled: Boolean,
        private val deviceId: String,
        private val apiDomain: ApiDomain
    ) : Interceptor {

        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()

            val builder: Request.Builder = request.newBuilder()

            // headers() replaces the whole header set, so a header already on the request survives
            // only if buildHeaders includes it in the set it returns.
            builder.headers(
                ApiClient.buildHeaders(
                    request,
                    token,
                    isAuthEnabled,
                    cacheTime,
                    isDomainRouted,
                    appPreferences, isCacheEnabled,
                    deviceId,
                    apiDomain
                )
            )

            val newRequest = if (builder !is Request.Builder) {
                builder.build()
            } else {
                OkHttp3Instrumentation.build(builder)
            }

            // When both flags are true, the URL gains an X-DOMAIN query parameter holding
            // apiDomain.value. Otherwise the request passes on with only its headers changed.
            val finalRequest = if (isAuthEnabled && isDomainRouted) {
                val newUrl: HttpUrl = newRequest.url.newBuilder()
                    .addQueryParameter("X-DOMAIN", apiDomain.value)
                    .build()

                val requestBuilder = newRequest.newBuilder().url(newUrl)

                if (requestBuilder !is Request.Builder) {
                    requestBuilder.build()
                } else {
                    OkHttp3Instrumentation.build(requestBuilder)
                }
            } else {
                newRequest
            }

            return chain.proceed(finalRequest)
        }
    }

    /**
     * Sends each request and, when refresh is enabled and the answer is 401 or 403, fetches a new
     * token through ApiClient.refreshToken2 and stores it. It then resends the request once with
     * recomputed headers. Every outcome that is not a retry returns the first response's status
     * and headers with an empty body.
     */
    class TokenRefreshInterceptor(
        private val isRefreshEnabled: Boolean,
        private val context: Context,
        private val appPreferences: AppPreferences,
        private val token: HeaderAuthenticationToken,
        private val isAuthEnabled: Boolean,
        private val cacheTime: Long,
        private val isDomainRouted: Boolean,
        private val isCacheEnabled: Boolean,
        private val deviceId: String,
        private val apiDomain: ApiDomain
    ) : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val originalRequest = chain.request()

            // The request is first sent as it arrived, and only the status of this response
            // decides whether a refresh is tried.
            var response = chain.proceed(originalRequest)


            if (isRefreshEnabled && (response.code == 403 || response.code == 401)) {
                var token: String? = null
                try {
                    // The first response is closed before the refresh call. From here on only its
                    // status line and headers are reused, and each return below attaches a new
                    // empty body.
                    response.close()
                    val refreshTokenApiResult = ApiClient.refreshToken2(context)

                    // When the refresh endpoint answers with AuthErrorCodes.refreshTokenErrorCode,
                    // callers receive that code in place of the original 401 or 403.
                    if (refreshTokenApiResult?.code() == AuthErrorCodes.refreshTokenErrorCode) {
                        return response.newBuilder()
                            .code(AuthErrorCodes.refreshTokenErrorCode)
                            .body("".toResponseBody(null))
                            .build()
                    }

                    // A missing result or body leaves token null, which is handled below like a
                    // refresh that produced no token.
                    val refreshTokenResponse = refreshTokenApiResult?.body() as RefreshTokenResponse?
                    token = refreshTokenResponse?.token
                } catch (e: Exception) {
                    // Any exception during the refresh returns the original status with an empty
                    // body, and the request is not retried.
                    e.printStackTrace()
                    return response.newBuilder().body("".toResponseBody(null)).build()
                }

                // A new token is saved as jwtToken before the headers are rebuilt, and the request
                // is retried exactly once. A second 401 or 403 is returned as it is.
                if (token != null) {
                    appPreferences.jwtToken = token
                    // The retry starts from response.request, with its headers recomputed by the
                    // same buildHeaders call that the header interceptor uses.
                    val request = response.request
                    val requestBuilder = request.newBuilder()
                    requestBuilder.headers(
                        ApiClient.buildHeaders(
                            request,
                            this.token,
                            this.isAuthEnabled,
                            this.cacheTime,
                            this.isDomainRouted,
                            this.appPreferences,
                            this.isCacheEnabled,
                            this.deviceId,
                            this.apiDomain
                        )
                    )

                    response = chain.proceed(
                        if (requestBuilder !is Request.Builder)
                            requestBuilder.build()
                        else
                            OkHttp3Instrumentation.build(requestBuilder)
                    )
                } else {
                    // With no token, the original status is returned with an empty body in place
                    // of the closed one.
                    response = response.newBuilder().body("".toResponseBody(null)).build()
                }
            }

            return response
        }
    }

}
