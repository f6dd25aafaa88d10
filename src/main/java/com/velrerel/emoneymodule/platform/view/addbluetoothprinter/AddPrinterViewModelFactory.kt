/*
 * Builds an AddPrinterViewModel by hand. It first reconfigures the process-wide ApiClient.client
 * with auth and token-refresh interceptors and the e-money timeouts. It then creates the Retrofit
 * API on that client and chains the API, remote source, repository and use case into the view
 * model. AuthInterceptor replaces every request's headers using ApiClient.buildHeaders.
 * TokenRefreshInterceptor runs after it and retries once after a token refresh on 401 or 403.
 * Because create writes the rebuilt client back to ApiClient.client, each call replaces the shared
 * client for any later reader of that field.
 */
package com.velrerel.emoneymodule.platform.view.addbluetoothprinter

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.facebook.stetho.okhttp3.StethoInterceptor
import com.velrerel.basemodule.data.helpers.network.RefreshTokenResponse
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken
import com.velrerel.emoneymodule.core.data.remote.addprinter.AddPrinterApiInterface

import app.settings3.AppConfig

import app.network.ApiClient
import app.network.ApiDomain

import app.network.auth.AlternateBearerTokenProvider

import app.prefs.AppPreferences

import app.util.AuthErrorCodes

import java.io.IOException
import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.Interceptor
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit

import com.velrerel.emoneymodule.core.data.remote.addprinter.AddPrinterRemoteDataSrcImpl
import addprinter.AddPrinterRepoImpl
import app.coroutines2.ResponseMapper
import app.result2.CoroutinesProviderImpl
import printer.addprinter.AddPrinterUseCaseImpl

class AddPrinterViewModelFactory(
    private val context: Context,
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The shared client may still be null. In that case a fresh OkHttpClient.Builder is used
        // below.
        val client = ApiClient.client

        val appPreferences = AppPreferences(context)

        val enableDomainHeaderInterceptor = appPreferences.isApisCacheEnabled()

        val cacheTime = appPreferences.getCacheTime()

        val loggingInterceptor = HttpLoggingInterceptor()
        loggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY

        // One token provider is shared by both interceptors, so they build headers from the same
        // source.
        val tokenProvider = AlternateBearerTokenProvider(context)

        val authInterceptor = AuthInterceptor(
            token = tokenProvider, isApisCacheEnabled = enableDomainHeaderInterceptor, cacheTime = cacheTime,
            cacheHeaderInterceptor = false,
            appPreferences = appPreferences,
            isRefreshTokenPage = false, otpStatus = "",
            apiDomain = ApiDomain.VELREREL_DOMAIN
        )

        val refreshTokenInterceptor = TokenRefreshInterceptor(
            refreshOnUnauthorized = true,
            context = context,
            token = tokenProvider, isApisCacheEnabled = enableDomainHeaderInterceptor, cacheTime = cacheTime,
            cacheHeaderInterceptor = false,
            appPreferences = appPreferences,
            isRefreshTokenPage = false, otpStatus = "",
            apiDomain = ApiDomain.VELREREL_DOMAIN
        )

        // newBuilder copies the existing client's interceptors. Clearing both lists keeps
        // interceptors from piling up as duplicates each time create runs on the rebuilt shared
        // client.
        val newClient = client?.newBuilder() ?: OkHttpClient.Builder()
        newClient.interceptors().clear()
        newClient.networkInterceptors().clear()

        // Application interceptors run in the order they are added. AuthInterceptor therefore sets
        // the headers before TokenRefreshInterceptor sees the request and its response.
        newClient.addInterceptor(authInterceptor)
        newClient.addInterceptor(refreshTokenInterceptor)

        val emoneyTimeout = appPreferences.getEmoneyRequestTimeout()

        // Request logging and Stetho inspection are attached only when AppConfig.isDebug is true.
        if (AppConfig.isDebug) {
            newClient.addInterceptor(loggingInterceptor)
            newClient.addNetworkInterceptor(StethoInterceptor())
        }

        // The single preference value, in seconds, is applied to both the read timeout and the
        // connect timeout. The write timeout is left as the copied client had it.
        newClient.readTimeout(emoneyTimeout, TimeUnit.SECONDS).connectTimeout(
            emoneyTimeout, TimeUnit.SECONDS
        )

        ApiClient.client = newClient.build()

        val addPrinterApi = Retrofit.Builder().baseUrl("https://api.service.example/").client(
            ApiClient.client
        ).addConverterFactory(
            ApiClient.jsonConverterFactory
        ).build().create(
            AddPrinterApiInterface::class.java
        )

        // The view model is returned whatever modelClass was requested. The unchecked cast to T
        // fails at the caller if a different class was asked for.
        return AddPrinterViewModel(
            AddPrinterUseCaseImpl(
                AddPrinterRepoImpl(
                    AddPrinterRemoteDataSrcImpl(
                        addPrinterApi
                    )
                ),
                CoroutinesProviderImpl(
                    ResponseMapper()
                )
            )
        ) as T
    }

    /**
     * Rebuilds each outgoing request with headers from ApiClient.buildHeaders. When both cache
     * flags are set, it also adds the API domain as an X-DOMAIN query parameter.
     */
    class AuthInterceptor(
        private val token: HeaderAuthenticationToken,
        private val cacheHeaderInterceptor: Boolean,
        private val cacheTime: Long,
        private val isApisCacheEnabled: Boolean,
        private val appPreferences: AppPreferences,
        private val isRefreshTokenPage: Boolean,
        private val otpStatus: String,
        private val apiDomain: ApiDomain
    ) :
        Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {

            val originalRequest = chain.request()
            // Request.Builder.headers removes all existing headers, so the request carries only
            // what buildHeaders returns.
            val request = originalRequest.newBuilder()
                .headers(
                    ApiClient.buildHeaders(
                        originalRequest,
                        token,
                        cacheHeaderInterceptor,
                        cacheTime,
                        isApisCacheEnabled,
                        appPreferences,
                        isRefreshTokenPage,
                        otpStatus,
                        apiDomain
                    )
                )
                .build()

            var newRequest = request

            // Also passes the API domain as a query parameter
            if (cacheHeaderInterceptor && isApisCacheEnabled) {
                // This branch needs both flags to be true. The factory always passes
                // cacheHeaderInterceptor = false, so its requests never get the X-DOMAIN
                // parameter.
                val newUrl = newRequest.url
                    .newBuilder()
                    .addQueryParameter("X-DOMAIN", apiDomain.value)
                    .build()

                newRequest =
                    newRequest.newBuilder()
                        .url(newUrl)
                        .build()
            }

            return chain.proceed(newRequest)
        }

    }

    // Retries the request once with a refreshed token on 401/403
    class TokenRefreshInterceptor(
        private val refreshOnUnauthorized: Boolean,
        private val context: Context,
        private val appPreferences: AppPreferences,
        private val token: HeaderAuthenticationToken,
        private val cacheHeaderInterceptor: Boolean,
        private val cacheTime: Long,
        private val isApisCacheEnabled: Boolean,
        private val isRefreshTokenPage: Boolean,
        private val otpStatus: String,
        private val apiDomain: ApiDomain
    ) :
        Interceptor {

        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {

            val response = chain.proceed(chain.request())

            // When refreshOnUnauthorized is false, or for any other status code, the response
            // passes through untouched.
            if (refreshOnUnauthorized && (response.code == 403 || response.code == 401)) {
                var accessToken: String? = null
                try {
                    // The first response is closed before the refresh call so its connection is
                    // released. Its status and request are still used afterwards to build the
                    // returned responses.
                    response.close()
                    val refreshTokenApiResult = ApiClient.refreshToken2(context)
                    // A refresh that answers with AuthErrorCodes.refreshFailureCode is reported to
                    // the caller under that code with an empty body.
                    if (refreshTokenApiResult?.code() == AuthErrorCodes.refreshFailureCode) {
                        return response
                            .newBuilder()
                            .code(AuthErrorCodes.refreshFailureCode)
                            .body("".toResponseBody(null))
                            .build()
                    }
                    // A missing body gives a null token. A body of another type throws
                    // ClassCastException, which the catch below turns into the original status
                    // with an empty body.
                    accessToken = (refreshTokenApiResult?.body() as RefreshTokenResponse?)?.token
                } catch (e: Exception) {
                    // Any exception during refresh returns the original status;
                    // its body was closed above, so an empty body takes its place.
                    e.printStackTrace()
                    return response.newBuilder().body("".toResponseBody(null)).build()
                }

                if (accessToken != null) {

                    // The new token is saved before the headers are rebuilt from the same
                    // appPreferences and token objects.
                    appPreferences.setJwtToken(accessToken)

                    val request = response.request
                    // AuthInterceptor sits earlier in the chain and will not run again for this
                    // retry, so the headers are rebuilt here.
                    val originalRequest = request.newBuilder()
                        .headers(
                            ApiClient.buildHeaders(
                                request,
                                token,
                                cacheHeaderInterceptor,
                                cacheTime,
                                isApisCacheEnabled,
                                appPreferences,
                                isRefreshTokenPage,
                                otpStatus,
                                apiDomain
                            )
                        )
                        .build()

                    // The retry's response is returned as it comes, even if it is again 401 or
                    // 403. No further refresh is attempted.
                    return chain.proceed(originalRequest)
                } else {
                    // With no token, the original 401 or 403 status is returned with an empty
                    // body, because the real body was already closed.
                    return response.newBuilder().body("".toResponseBody(null)).build()
                }
            }

            return response
        }
    }


}
